package com.hp.vse.datamgr.containermgr;

import com.hp.mx.soap.v5_0.server.MxpiEZNode;
import com.hp.vse.util.log.VsLog;

import java.util.Collection;
import java.util.Iterator;

/**
 * The background action that asks HP SIM to identify systems, so that they become managed nodes.
 */
class DiscoveryCmd implements Runnable
{
	private static final VsLog LOG = VsLog.getInstance(DiscoveryCmd.class);

	private final VsAuthInfo myAuthInfo;
	private final Collection myNodeNames;

	/**
	 * @param authInfo the authorisation to ask with
	 * @param nodeNames the names or IP addresses of the systems
	 */
	DiscoveryCmd(VsAuthInfo authInfo, Collection nodeNames)
	{
		myAuthInfo = authInfo;
		myNodeNames = nodeNames;
	}

	public void run()
	{
		LOG.enter();
		// The iterator is read exactly size() times, so the collection must not change while this
		// runs.
		MxpiEZNode[] nodes = new MxpiEZNode[myNodeNames.size()];
		Iterator it = myNodeNames.iterator();
		for (int i = 0; i < nodes.length; i++) {
			nodes[i] = new MxpiEZNode();
			nodes[i].setName((String) it.next());
		}
		// All flags false: existing nodes are kept, and undiscovered and non-CMS systems are added
		// too. myAuthInfo must already hold a connected session.
		String[] added = new VsHpsimAdminRawDataImporter().setNodes(myAuthInfo, nodes, false, false, false);
		LOG.log("Identified " + added.length + " new nodes");
		LOG.exit();
	}
}
