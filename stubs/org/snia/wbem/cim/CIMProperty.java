/*
 * Stand-in for the SNIA WBEM client type CIMProperty (served by no registry): a named value,
 * used for instance properties, key bindings and method parameters.
 */
package org.snia.wbem.cim;

public class CIMProperty {
    private final String name;
    private final CIMValue value;

    public CIMProperty(String name, CIMValue value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public CIMValue getValue() {
        return value;
    }
}
