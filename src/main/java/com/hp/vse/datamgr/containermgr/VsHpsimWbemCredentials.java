package com.hp.vse.datamgr.containermgr;

import com.hp.vse.model.VsAssociation;
import com.hp.vse.util.prop.VsServerProperty_t;

/**
 * The WBEM credentials of the managed nodes, from the settings (WBEM_USER, WBEM_PASSWORD).
 */
class VsHpsimWbemCredentials
{
	private static final VsHpsimWbemCredentials ourInstance = new VsHpsimWbemCredentials();

	static VsHpsimWbemCredentials getInstance()
	{
		return ourInstance;
	}

	/**
	 * @param node a node; every node shares the credentials of the settings
	 * @return the user and password of the node's WBEM server
	 */
	VsWbemUserPassword getWbemCredentials(VsAssociation node)
	{
		// The node is not consulted; every node gets the same user and password from the settings.
		return new VsWbemUserPassword(VsServerProperty_t.WBEM_USER.getValue(),
			VsServerProperty_t.WBEM_PASSWORD.getValue());
	}
}
