/*
 * Stand-in for the SNIA WBEM client class CIMClient (served by no registry) together with the
 * managed nodes' CIM servers (CIMOMs) it talks to, which can't be had here. Each node is
 * registered by its address with the WBEM user and password it accepts; its only provider is
 * HP's HP_WorkloadUtilization in root/cimv2, which keeps the watched-workload instances of
 * that node, beginning with its built-in OTHER workload. watchWorkload adds an instance,
 * modifyWorkload renames and updates one, stopWatchingWorkload removes one; an instance the
 * node doesn't have is an error.
 */
package org.snia.wbem.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class CIMClient {
    private static final String CLASS_NAME = "HP_WorkloadUtilization";
    private static final String NAME_SPACE = "root/cimv2";
    private static final Map ourNodes = new HashMap();

    private static class Node {
        String user;
        String password;
        List instances = new ArrayList();   // of Instance
    }

    private static class Instance {
        Vector keys;
        Vector properties;

        Instance(Vector keys, Vector properties) {
            this.keys = keys;
            this.properties = properties;
        }
    }

    private Node myNode;

    /** Registers the CIM server of the node at the given address. */
    public static synchronized void addNode(String address, String user, String password) {
        Node node = new Node();
        node.user = user;
        node.password = password;
        Vector keys = new Vector();
        keys.add(stringProperty("DailyTimeStamp", "00000000000000.000000:000"));
        keys.add(stringProperty("WorkloadName", "OTHER"));
        node.instances.add(new Instance(keys, new Vector()));
        ourNodes.put(address, node);
    }

    /** Connects to the CIM server at the given address. */
    public CIMClient(String address, String user, String password) throws CIMException {
        synchronized (CIMClient.class) {
            Node node = (Node) ourNodes.get(address);
            if (node == null) {
                throw new CIMException("CIM_ERR_FAILED: no CIM server at " + address);
            }
            if (!node.user.equals(user) || !node.password.equals(password)) {
                throw new CIMException("CIM_ERR_ACCESS_DENIED: " + address);
            }
            myNode = node;
        }
    }

    public CIMValue invokeMethod(CIMObjectPath path, String methodName, Vector inParams, Vector outParams)
        throws CIMException {
        synchronized (CIMClient.class) {
            checkClass(path);
            Instance instance = find(path.getKeys());
            if ("watchWorkload".equals(methodName)) {
                if (instance != null) {
                    throw new CIMException("CIM_ERR_ALREADY_EXISTS: " + keyText(path.getKeys()));
                }
                myNode().instances.add(new Instance(path.getKeys(), inParams));
                return null;
            }
            if (!"modifyWorkload".equals(methodName) && !"stopWatchingWorkload".equals(methodName)) {
                throw new CIMException("CIM_ERR_METHOD_NOT_FOUND: " + methodName);
            }
            if (instance == null) {
                throw new CIMException("CIM_ERR_NOT_FOUND: " + keyText(path.getKeys()));
            }
            if ("stopWatchingWorkload".equals(methodName)) {
                myNode().instances.remove(instance);
                return null;
            }
            Vector keys = new Vector();
            for (Iterator it = instance.keys.iterator(); it.hasNext();) {
                CIMProperty key = (CIMProperty) it.next();
                String renamed = key.getName().equals("WorkloadName") ? "newWorkloadName"
                    : key.getName().equals("GUID") ? "newGUID" : null;
                CIMProperty replacement = renamed == null ? null : find(inParams, renamed);
                keys.add(replacement == null ? key
                    : stringProperty(key.getName(), String.valueOf(replacement.getValue().getValue())));
            }
            instance.keys = keys;
            instance.properties = inParams;
            return null;
        }
    }

    /** @return the paths (CIMObjectPath) of the instances of the path's class */
    public Enumeration enumerateInstanceNames(CIMObjectPath path) throws CIMException {
        synchronized (CIMClient.class) {
            if (path.getNameSpace() != null && !NAME_SPACE.equals(path.getNameSpace())) {
                throw new CIMException("CIM_ERR_INVALID_NAMESPACE: " + path.getNameSpace());
            }
            checkClass(path);
            List names = new ArrayList();
            for (Iterator it = myNode().instances.iterator(); it.hasNext();) {
                names.add(new CIMObjectPath(CLASS_NAME, ((Instance) it.next()).keys));
            }
            return Collections.enumeration(names);
        }
    }

    /** @return the properties (CIMProperty) of the instance the path names */
    public Vector getInstance(CIMObjectPath path) throws CIMException {
        synchronized (CIMClient.class) {
            checkClass(path);
            Instance instance = find(path.getKeys());
            if (instance == null) {
                throw new CIMException("CIM_ERR_NOT_FOUND: " + keyText(path.getKeys()));
            }
            return instance.properties;
        }
    }

    public void close() {
        myNode = null;
    }

    private Node myNode() throws CIMException {
        if (myNode == null) {
            throw new CIMException("CIM_ERR_FAILED: connection closed");
        }
        return myNode;
    }

    private static void checkClass(CIMObjectPath path) throws CIMException {
        if (!CLASS_NAME.equals(path.getObjectName())) {
            throw new CIMException("CIM_ERR_INVALID_CLASS: " + path.getObjectName());
        }
    }

    private Instance find(Vector keys) throws CIMException {
        String wanted = keyText(keys);
        for (Iterator it = myNode().instances.iterator(); it.hasNext();) {
            Instance instance = (Instance) it.next();
            if (keyText(instance.keys).equals(wanted)) {
                return instance;
            }
        }
        return null;
    }

    private static CIMProperty find(Vector properties, String name) {
        for (Iterator it = properties.iterator(); it.hasNext();) {
            CIMProperty property = (CIMProperty) it.next();
            if (property.getName().equals(name)) {
                return property;
            }
        }
        return null;
    }

    /** Key bindings as text, in name order; keys travel as strings. */
    private static String keyText(Vector keys) {
        // Key names are matched exactly here, unlike CIM, which treats property names without
        // regard to case, so a key spelled in another case finds no instance in this stub.
        Map sorted = new TreeMap();
        for (Iterator it = keys.iterator(); it.hasNext();) {
            CIMProperty key = (CIMProperty) it.next();
            sorted.put(key.getName(), String.valueOf(key.getValue().getValue()));
        }
        return sorted.toString();
    }

    private static CIMProperty stringProperty(String name, String value) {
        return new CIMProperty(name, new CIMValue(value, new CIMDataType(9)));
    }
}
