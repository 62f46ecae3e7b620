/*
 * Stand-in for the SNIA WBEM client type CIMException (served by no registry): an error
 * the CIM server answered.
 */
package org.snia.wbem.cim;

public class CIMException extends Exception {
    public CIMException(String message) {
        super(message);
    }
}
