package com.hp.vse.datamgr.datacollector;

import com.hp.vse.datamgr.containermgr.VsAuthInfo;
import com.hp.vse.datamgr.containermgr.VsWbemUserPassword;
import com.hp.vse.exception.VsAuthorizationCheckException;
import com.hp.vse.exception.VsCollectionException;
import com.hp.vse.exception.VsRepositoryException;
import com.hp.vse.model.VsAssociation;

import java.util.Collection;

/**
 * Where the data manager imports its data about managed systems from (HP SIM, say).
 */
public abstract class VsDataImportFacade
{
	/**
	 * @param authInfo the user's authorisation
	 * @param groupName a node group
	 * @return the names of the nodes in the group
	 */
	public abstract Collection getNodeNamesForNodeGroup(VsAuthInfo authInfo, String groupName);

	/**
	 * @param authInfo the user's authorisation
	 * @param nodeNames node names
	 * @return a VsAssociation for each node known
	 * @throws VsRepositoryException when the VSE repository fails
	 */
	public abstract Collection getNodeObjectsForName(VsAuthInfo authInfo, Collection nodeNames)
		throws VsRepositoryException;

	/**
	 * @param authInfo the user's authorisation
	 * @param nodeNames node names
	 * @return the VsNodeRelationships the nodes take part in
	 */
	public abstract Collection getRelationshipsForNodes(VsAuthInfo authInfo, Collection nodeNames);

	/**
	 * Runs a tool and waits for its results.
	 * @param authInfo the user's authorisation
	 * @param taskDef the tool, its targets and parameters
	 * @return the job's results
	 * @throws VsCollectionException when the tool can't be run
	 */
	public abstract VsTaskResults runToolAndReturnResults(VsAuthInfo authInfo, VsTaskDefinition taskDef)
		throws VsCollectionException;

	/**
	 * Runs a tool.
	 * @param authInfo the user's authorisation
	 * @param taskDef the tool, its targets and parameters
	 * @return the job's id
	 * @throws VsCollectionException when the tool can't be run
	 */
	public abstract String runTool(VsAuthInfo authInfo, VsTaskDefinition taskDef)
		throws VsCollectionException;

	/**
	 * @param authInfo the user's authorisation
	 * @param nodeNames nodes
	 * @return true when the user may change the control system on the nodes
	 * @throws VsAuthorizationCheckException when the check can't be made
	 */
	public abstract boolean isAuthorizedToChange(VsAuthInfo authInfo, Collection nodeNames)
		throws VsAuthorizationCheckException;

	/**
	 * @param authInfo the user's authorisation
	 * @param toolName a tool
	 * @param nodeNames nodes
	 * @return true when the user may run the tool on the nodes
	 * @throws VsAuthorizationCheckException when the check can't be made
	 */
	public abstract boolean isAuthorizedForTool(VsAuthInfo authInfo, String toolName, Collection nodeNames)
		throws VsAuthorizationCheckException;

	/**
	 * @param authInfo the user's authorisation
	 * @param toolName a tool
	 * @return true when the user may run the tool on the central management server
	 * @throws VsAuthorizationCheckException when the check can't be made
	 */
	public abstract boolean isAuthorizedForToolOnCMS(VsAuthInfo authInfo, String toolName)
		throws VsAuthorizationCheckException;

	/**
	 * @param authInfo the user's authorisation
	 * @param userName a user
	 * @return true when that user has full configuration rights
	 * @throws VsAuthorizationCheckException when the check can't be made
	 */
	public abstract boolean hasFullConfigurationRights(VsAuthInfo authInfo, String userName)
		throws VsAuthorizationCheckException;

	/**
	 * @param authInfo the user's authorisation
	 * @return true when the user's logon session is still valid
	 */
	public abstract boolean isValidLogonSession(VsAuthInfo authInfo);

	/**
	 * @param host a host name or address
	 * @return true when the host is a managed node
	 */
	public abstract boolean isManagedNode(String host);

	/**
	 * @param node a node
	 * @return the user and password of the node's WBEM server
	 */
	public abstract VsWbemUserPassword getWbemCredentials(VsAssociation node);
}
