package com.hp.vse.datamgr.containermgr;

import com.hp.mx.soap.v5_0.server.MxpiEZNode;
import com.hp.mx.soap.v5_0.server.MxpiGetNodesResults;
import com.hp.mx.soap.v5_0.server.MxpiJobResults;
import com.hp.mx.soap.v5_0.server.MxpiNodeRelationship;
import com.hp.mx.soap.v5_0.server.MxpiServer;
import com.hp.vse.exception.VsAuthorizationCheckException;
import com.hp.vse.util.log.VsLog;

/**
 * The HP SIM adapter: makes the data manager's HP SIM calls on the HP SIM of this CMS, in the
 * session kept in the authorisation it is given. The system authorisation signs in as the
 * administrator.
 */
public class VsHpsimAdminRawDataImporter implements VsRawDataImporter
{
	private static final VsLog LOG = VsLog.getInstance(VsHpsimAdminRawDataImporter.class);

	private final MxpiServer myHpsim = MxpiServer.getInstance();

	public void connect(VsAuthInfo authInfo)
	{
		LOG.enter();
		// The system identity signs in as the administrator and needs no password.
		if (authInfo != null) { // no user: the session's caller joins it later with setAuth
			authInfo.setSession(authInfo.isSystem() ? myHpsim.signInSystem()
				: myHpsim.signIn(authInfo.getUser(), authInfo.getPassword()));
		}
		LOG.exit();
	}

	/**
	 * Ends the authorisation's HP SIM session.
	 * @param authInfo the authorisation
	 */
	public void disconnect(VsAuthInfo authInfo)
	{
		LOG.visit();
		// After this, every call with this authorisation has a null session until connect runs
		// again.
		myHpsim.signOut(authInfo.getSession());
		authInfo.setSession(null);
	}

	public MxpiEZNode[] getNodeList(VsAuthInfo authInfo, String nodeListName)
	{
		LOG.visit();
		return myHpsim.getNodesOfGroup(authInfo.getSession(), nodeListName);
	}

	public MxpiGetNodesResults getNodeObjectsByName(VsAuthInfo authInfo, String[] nodeNames)
	{
		LOG.visit();
		return myHpsim.getNodesByName(authInfo.getSession(), nodeNames);
	}

	public MxpiNodeRelationship[] getNodeRelationships(VsAuthInfo authInfo, String[] mxNodesList)
	{
		LOG.visit();
		return myHpsim.getRelationships(authInfo.getSession(), mxNodesList);
	}

	/*
	 * HP SIM takes the language and country for the job's messages; the tools the data
	 * manager runs print no messages of HP SIM's, so they are not handed on.
	 */
	public MxpiJobResults runToolAndReturnResults(VsAuthInfo authInfo, String toolName, String[] targets,
		String[] parameters, String language, String country)
	{
		LOG.visit();
		return myHpsim.runTool(authInfo.getSession(), toolName, targets, parameters);
	}

	public String runTool(VsAuthInfo authInfo, String toolName, String[] targets,
		String[] parameters, String language, String country)
	{
		// This waits for the job too, since it goes through runToolAndReturnResults, and keeps
		// only the job id.
		return runToolAndReturnResults(authInfo, toolName, targets, parameters, language, country).getJobId();
	}

	public void setNode(VsAuthInfo authInfo, MxpiEZNode node)
	{
		LOG.visit();
		myHpsim.setNode(authInfo.getSession(), node);
	}

	/**
	 * Asks HP SIM to identify the systems, which makes those it doesn't manage yet managed nodes.
	 * Existing nodes are kept, and the systems are added whether discovered and owned by this CMS
	 * or not: the data manager only asks with all three flags false.
	 * @param authInfo the authorisation
	 * @param nodes the systems, by name
	 * @param unregisterExisting false
	 * @param skipUndiscovered false
	 * @param skipNonCms false
	 * @return the names of the nodes added
	 */
	public String[] setNodes(VsAuthInfo authInfo, MxpiEZNode[] nodes, boolean unregisterExisting,
		boolean skipUndiscovered, boolean skipNonCms)
	{
		LOG.visit();
		// The three flags are not passed on to HP SIM.
		return myHpsim.identifyNodes(authInfo.getSession(), nodes);
	}

	public boolean isAuthorizedForTool(VsAuthInfo authInfo, String toolName, String[] targets)
		throws VsAuthorizationCheckException
	{
		LOG.visit();
		try {
			// The targets are not passed on: the answer depends on the tool alone. An
			// IllegalStateException from HP SIM is reported as VsAuthorizationCheckException.
			return myHpsim.mayRunTool(authInfo.getSession(), toolName);
		} catch (IllegalStateException e) {
			throw new VsAuthorizationCheckException(e);
		}
	}

	public boolean isAuthorizedForToolOnCMS(VsAuthInfo authInfo, String toolName)
		throws VsAuthorizationCheckException
	{
		// The CMS name is only a target, and isAuthorizedForTool does not pass targets on.
		return isAuthorizedForTool(authInfo, toolName, new String[] {authInfo.getCmsNodename()});
	}

	public boolean hasFullConfigurationRights(VsAuthInfo authInfo, String targetName)
		throws VsAuthorizationCheckException
	{
		LOG.visit();
		try {
			return myHpsim.hasFullConfigurationRights(authInfo.getSession(), targetName);
		} catch (IllegalStateException e) {
			throw new VsAuthorizationCheckException(e);
		}
	}

	public boolean isValidLogonSession(VsAuthInfo authInfo)
	{
		LOG.visit();
		return myHpsim.isSessionValid(authInfo.getSession());
	}
}
