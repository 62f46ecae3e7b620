/*
 * Stand-in for HP SIM's MX SOAP value type MxpiGetNodesResults (HP SIM can't be had here):
 * the nodes found by name and a fault for each name HP SIM doesn't know.
 */
package com.hp.mx.soap.v5_0.server;

public class MxpiGetNodesResults {
    public MxpiEZNode[] nodes;
    private String[] faults;

    public MxpiEZNode[] getNodes() {
        return nodes;
    }

    public void setNodes(MxpiEZNode[] nodes) {
        this.nodes = nodes;
    }

    public String[] getFaults() {
        return faults;
    }

    public void setFaults(String[] faults) {
        this.faults = faults;
    }
}
