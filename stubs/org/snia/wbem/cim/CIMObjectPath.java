/*
 * Stand-in for the SNIA WBEM client type CIMObjectPath (served by no registry): names a CIM
 * class, or one of its instances by its key bindings (CIMProperty), in a namespace.
 */
package org.snia.wbem.cim;

import java.util.Vector;

public class CIMObjectPath {
    private final String objectName;
    private final String nameSpace;
    private final Vector keys;

    /** An instance path in the connection's namespace. */
    public CIMObjectPath(String objectName, Vector keys) {
        this.objectName = objectName;
        this.nameSpace = null;
        this.keys = keys;
    }

    /** A class path in the given namespace. */
    public CIMObjectPath(String objectName, String nameSpace) {
        this.objectName = objectName;
        this.nameSpace = nameSpace;
        this.keys = new Vector();
    }

    public String getObjectName() {
        return objectName;
    }

    public String getNameSpace() {
        return nameSpace;
    }

    public Vector getKeys() {
        return keys;
    }
}
