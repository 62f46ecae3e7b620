package com.hp.vse.datamgr.wbem.util;

import com.hp.vse.datamgr.VsSessionObjFactory;
import com.hp.vse.exception.VsWbemException;
import com.hp.vse.model.VsInet;

import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMClient;

/**
 * A connection to a managed node's WBEM server (CIMOM).
 */
public class VsDTFWbemConnection
{
	/**
	 * Type code handed to CIMDataType for the key properties built in invokeMethod.
	 */
	private static final int CIM_STRING = 9;

	private final CIMClient myClient;

	/**
	 * Connects to the WBEM server at the node's IP address.
	 * @param address the node's address
	 * @param username the WBEM user
	 * @param password the user's password
	 * @param sessionObjs the session that connects
	 * @throws VsWbemException when the server can't be reached or refuses the user
	 */
	public VsDTFWbemConnection(VsInet address, String username, String password, VsSessionObjFactory sessionObjs)
		throws VsWbemException
	{
		try {
			// Only the IP address is passed, and VsInet.getAddress() gives null when the node has
			// none.
			myClient = new CIMClient(address.getAddress(), username, password);
		} catch (CIMException e) {
			throw new VsWbemException(e);
		}
	}

	/**
	 * Invokes a method of a CIM instance; the key values travel as strings.
	 * @param className the instance's class
	 * @param keyNames the names of its keys
	 * @param keyValues their values
	 * @param methodName the method
	 * @param inputs the method's parameters (CIMProperty)
	 * @throws VsWbemException when the server answers an error
	 */
	public void invokeMethod(String className, String[] keyNames, Object[] keyValues, String methodName, Vector inputs)
		throws VsWbemException
	{
		Vector keys = new Vector();
		// keyValues must be at least as long as keyNames. Each value travels as String.valueOf
		// text, so a null value becomes "null".
		for (int i = 0; i < keyNames.length; i++) {
			keys.add(new CIMProperty(keyNames[i],
				new CIMValue(String.valueOf(keyValues[i]), new CIMDataType(CIM_STRING))));
		}
		try {
			// Output parameters go into a fresh vector that is then dropped, so only success or
			// failure reaches the caller.
			myClient.invokeMethod(new CIMObjectPath(className, keys), methodName, inputs, new Vector());
		} catch (CIMException e) {
			throw new VsWbemException(e);
		}
	}

	/**
	 * @param className a CIM class
	 * @param nameSpace its namespace
	 * @return the paths (CIMObjectPath) of the class's instances
	 * @throws VsWbemException when the server answers an error
	 */
	public Enumeration enumerateInstanceNames(String className, String nameSpace) throws VsWbemException
	{
		try {
			// Here the second CIMObjectPath argument is the namespace, whereas in invokeMethod it
			// is the key list.
			return myClient.enumerateInstanceNames(new CIMObjectPath(className, nameSpace));
		} catch (CIMException e) {
			throw new VsWbemException(e);
		}
	}

	/**
	 * Closes the connection.
	 */
	public void close()
	{
		myClient.close();
	}
}
