/*
 * Stand-in for HP SIM's MX SOAP value type MxpiAttribute (HP SIM can't be had here):
 * one name/value attribute of a managed node.
 */
package com.hp.mx.soap.v5_0.server;

public class MxpiAttribute {
    public String name;
    private String value;

    public MxpiAttribute() {
    }

    public MxpiAttribute(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
