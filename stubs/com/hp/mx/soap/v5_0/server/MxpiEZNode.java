/*
 * Stand-in for HP SIM's MX SOAP value type MxpiEZNode (HP SIM can't be had here):
 * a managed node with its attributes.
 */
package com.hp.mx.soap.v5_0.server;

public class MxpiEZNode {
    private String name;
    private String hostname;
    private String guid;
    private MxpiAttribute[] attributes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getGuid() {
        return guid;
    }

    void setGuid(String guid) {
        this.guid = guid;
    }

    public MxpiAttribute[] getAttributes() {
        return attributes;
    }

    public void setAttributes(MxpiAttribute[] attributes) {
        this.attributes = attributes;
    }

    /** A copy, as a SOAP call would hand over. */
    MxpiEZNode copy() {
        MxpiEZNode node = new MxpiEZNode();
        node.name = name;
        node.hostname = hostname;
        node.guid = guid;
        if (attributes != null) {
            node.attributes = new MxpiAttribute[attributes.length];
            for (int i = 0; i < attributes.length; i++) {
                node.attributes[i] = new MxpiAttribute(attributes[i].name, attributes[i].getValue());
            }
        }
        return node;
    }
}
