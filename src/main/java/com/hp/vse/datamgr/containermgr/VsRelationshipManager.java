package com.hp.vse.datamgr.containermgr;

import com.hp.vse.datamgr.VsSessionObjFactory;
import com.hp.vse.datamgr.datacollector.VsDataImportFacade;
import com.hp.vse.exception.VsRepositoryException;
import com.hp.vse.model.VsAssociation;
import com.hp.vse.model.VsContainer_t;
import com.hp.vse.model.VsNodeRelationship;
import com.hp.vse.model.VsTreeNode;
import com.hp.vse.util.log.VsLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The containment tree of a session's managed nodes: which node is contained in which
 * (a node in its cluster, say), built from the relationships HP SIM holds.
 */
public class VsRelationshipManager
{
	private static final VsLog LOG = VsLog.getInstance(VsRelationshipManager.class);

	/** HP SIM's node group of all systems. */
	static final String ourRootNodeGroupName = "All Systems";

	private final VsSessionObjFactory mySessionObjs;
	/**
	 * Null until the first build succeeds. Each build replaces the whole map rather than updating
	 * it.
	 */
	private Map myTreeNodes;

	/**
	 * @param sessionObjs the session whose data importer the tree is built through
	 */
	public VsRelationshipManager(VsSessionObjFactory sessionObjs)
	{
		mySessionObjs = sessionObjs;
	}

	/**
	 * Builds the tree of the group's nodes and of every node they are related to.
	 * @param authInfo the authorisation to import with
	 * @param nodeGroupName the node group
	 * @throws VsRepositoryException when the VSE repository fails
	 */
	synchronized void buildRelationship(VsAuthInfo authInfo, String nodeGroupName) throws VsRepositoryException
	{
		LOG.enter();
		VsDataImportFacade importer = mySessionObjs.getDataImporter();
		VsRelationshipCollectionBuilder builder = new VsRelationshipCollectionBuilder(importer);
		builder.build(authInfo, nodeGroupName, false);

		// LinkedHashMap keeps the importer's order, so getClusterList returns clusters in that
		// order.
		Map treeNodes = new LinkedHashMap();
		Iterator it = importer.getNodeObjectsForName(authInfo, builder.getMyNodeNameSet()).iterator();
		while (it.hasNext()) {
			VsAssociation association = (VsAssociation) it.next();
			treeNodes.put(association.getName(), new VsTreeNode(association));
		}
		it = builder.getMyRelationshipCollection().iterator();
		while (it.hasNext()) {
			VsNodeRelationship relationship = (VsNodeRelationship) it.next();
			// The source is contained in the target. A relationship naming a node the importer did
			// not return is dropped.
			VsTreeNode contained = (VsTreeNode) treeNodes.get(relationship.getSourceNode());
			VsTreeNode container = (VsTreeNode) treeNodes.get(relationship.getTargetNode());
			if (contained != null && container != null) {
				container.addChild(contained);
			}
		}
		// Assigned only after the whole build, so a failed build leaves the earlier tree in place.
		myTreeNodes = treeNodes;
		LOG.exit();
	}

	/**
	 * @return the names of the cluster nodes
	 */
	synchronized Collection getClusterList()
	{
		Collection clusters = new ArrayList();
		Iterator it = treeNodes().values().iterator();
		while (it.hasNext()) {
			VsTreeNode node = (VsTreeNode) it.next();
			if (node.getAssociation().getContainer().isA(VsContainer_t.CLUSTER)) {
				clusters.add(node.getName());
			}
		}
		return clusters;
	}

	/**
	 * @param clusterName a cluster node
	 * @return the tree nodes contained in the cluster, none when it is no cluster
	 */
	synchronized Collection getSGMemberList(String clusterName)
	{
		VsTreeNode cluster = (VsTreeNode) treeNodes().get(clusterName);
		if (cluster == null || !cluster.getAssociation().getContainer().isA(VsContainer_t.CLUSTER)) {
			// A fresh list each time; changing it leaves the tree as it is.
			return new ArrayList();
		}
		return new ArrayList(cluster.getChildren());
	}

	/** The tree, built for all systems with the session's authorisation if it never was. */
	private Map treeNodes()
	{
		// Called only from synchronized methods; buildRelationship locks the same object and so
		// re-enters. On failure nothing is stored, so the next call tries again.
		if (myTreeNodes == null) {
			try {
				buildRelationship(mySessionObjs.getAuth(), ourRootNodeGroupName);
			} catch (VsRepositoryException e) {
				LOG.exception(e);
				return new LinkedHashMap();
			}
		}
		return myTreeNodes;
	}
}
