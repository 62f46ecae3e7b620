/*
 * Stand-in for HP SIM's MX SOAP value type MxpiNodeRelationship (HP SIM can't be had here):
 * node 1 is contained in node 2.
 */
package com.hp.mx.soap.v5_0.server;

public class MxpiNodeRelationship {
    private String nodeName1;
    private String nodeName2;
    private String relationship;

    public String getNodeName1() {
        return nodeName1;
    }

    public void setNodeName1(String nodeName1) {
        this.nodeName1 = nodeName1;
    }

    public String getNodeName2() {
        return nodeName2;
    }

    public void setNodeName2(String nodeName2) {
        this.nodeName2 = nodeName2;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }
}
