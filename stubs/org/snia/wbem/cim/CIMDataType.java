/*
 * Stand-in for the SNIA WBEM client type CIMDataType (served by no registry): the CIM type
 * of a value, by its code. The codes the project uses: 8 a 64-bit integer, 9 a string,
 * 21 an array of integers, 29 an array of strings.
 */
package org.snia.wbem.cim;

public class CIMDataType {
    private final int type;

    public CIMDataType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
