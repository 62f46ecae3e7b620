package com.hp.vse.datamgr.containermgr;

import com.hp.mx.soap.v5_0.server.MxpiEZNode;
import com.hp.mx.soap.v5_0.server.MxpiGetNodesResults;
import com.hp.mx.soap.v5_0.server.MxpiJobResults;
import com.hp.mx.soap.v5_0.server.MxpiNodeRelationship;
import com.hp.vse.exception.VsAuthorizationCheckException;

/**
 * The HP SIM calls the data manager makes, in HP SIM's own types. Every call but connect
 * works in the HP SIM session that connect stored in the authorisation it is given.
 */
public interface VsRawDataImporter
{
	/**
	 * Signs in to HP SIM and keeps the session in the authorisation.
	 * @param authInfo the user's (or the system's) authorisation
	 */
	void connect(VsAuthInfo authInfo);

	/**
	 * @param authInfo the authorisation
	 * @param nodeListName a node group
	 * @return the group's nodes
	 */
	MxpiEZNode[] getNodeList(VsAuthInfo authInfo, String nodeListName);

	/**
	 * @param authInfo the authorisation
	 * @param nodeNames node names
	 * @return the nodes found, with a fault for each name not found
	 */
	MxpiGetNodesResults getNodeObjectsByName(VsAuthInfo authInfo, String[] nodeNames);

	/**
	 * @param authInfo the authorisation
	 * @param mxNodesList node names
	 * @return the relationships the nodes take part in
	 */
	MxpiNodeRelationship[] getNodeRelationships(VsAuthInfo authInfo, String[] mxNodesList);

	/**
	 * Runs a tool and waits for its results.
	 * @param authInfo the authorisation
	 * @param toolName the tool
	 * @param targets the target nodes
	 * @param parameters the tool's parameters
	 * @param language the user's language
	 * @param country the user's country
	 * @return the job's results
	 */
	MxpiJobResults runToolAndReturnResults(VsAuthInfo authInfo, String toolName, String[] targets,
		String[] parameters, String language, String country);

	/**
	 * Runs a tool.
	 * @param authInfo the authorisation
	 * @param toolName the tool
	 * @param targets the target nodes
	 * @param parameters the tool's parameters
	 * @param language the user's language
	 * @param country the user's country
	 * @return the job's id
	 */
	String runTool(VsAuthInfo authInfo, String toolName, String[] targets,
		String[] parameters, String language, String country);

	/**
	 * Writes the node (its attributes) to HP SIM.
	 * @param authInfo the authorisation
	 * @param node the node
	 */
	void setNode(VsAuthInfo authInfo, MxpiEZNode node);

	/**
	 * @param authInfo the authorisation
	 * @param toolName a tool
	 * @param targets nodes
	 * @return true when the user may run the tool on the nodes
	 * @throws VsAuthorizationCheckException when HP SIM can't tell
	 */
	boolean isAuthorizedForTool(VsAuthInfo authInfo, String toolName, String[] targets)
		throws VsAuthorizationCheckException;

	/**
	 * @param authInfo the authorisation
	 * @param toolName a tool
	 * @return true when the user may run the tool on the central management server
	 * @throws VsAuthorizationCheckException when HP SIM can't tell
	 */
	boolean isAuthorizedForToolOnCMS(VsAuthInfo authInfo, String toolName)
		throws VsAuthorizationCheckException;

	/**
	 * @param authInfo the authorisation
	 * @param targetName a user
	 * @return true when that user has full configuration rights
	 * @throws VsAuthorizationCheckException when HP SIM can't tell
	 */
	boolean hasFullConfigurationRights(VsAuthInfo authInfo, String targetName)
		throws VsAuthorizationCheckException;

	/**
	 * @param authInfo the authorisation
	 * @return true when its HP SIM session is still valid
	 */
	boolean isValidLogonSession(VsAuthInfo authInfo);
}
