/*
 * Stand-in for the SNIA WBEM client type CIMValue (served by no registry): a value with its CIM type.
 */
package org.snia.wbem.cim;

public class CIMValue {
    private final Object value;
    private final CIMDataType type;

    public CIMValue(Object value, CIMDataType type) {
        this.value = value;
        this.type = type;
    }

    public Object getValue() {
        return value;
    }

    public CIMDataType getType() {
        return type;
    }
}
