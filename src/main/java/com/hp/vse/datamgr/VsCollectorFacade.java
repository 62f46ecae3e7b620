/*
 * Forwards each call it overrides to the data importer or cluster manager of its current session,
 * adding that session's authorisation. Both are resolved on every call rather than stored, so a
 * setSessionObjs call changes where all later calls go. Single-name and single-target variants
 * wrap their argument and share the collection path.
 */
package com.hp.vse.datamgr;

import com.hp.vse.datamgr.datacollector.VsDataImportFacade;
import com.hp.vse.datamgr.datacollector.VsTaskDefinition;
import com.hp.vse.datamgr.datacollector.VsTaskResults;
import com.hp.vse.exception.VsAuthorizationCheckException;
import com.hp.vse.exception.VsCollectionException;
import com.hp.vse.exception.VsRepositoryException;

import java.util.Collection;
import java.util.Collections;

/**
 * The session's facade: hands each call it backs on to the session's data importer or cluster
 * manager, with the session's authorisation. The others stay as VsCollectorFacadeDefault has them.
 */
public class VsCollectorFacade extends VsCollectorFacadeDefault
{
	/**
	 * Not final: setSessionObjs may replace it, and every forwarding call reads it afresh.
	 */
	private VsSessionObjFactory mySessionObjs;

	VsCollectorFacade(VsSessionObjFactory sessionObjs)
	{
		mySessionObjs = sessionObjs;
	}

	public VsSessionObjFactory getSessionObjs()
	{
		return mySessionObjs;
	}

	public void setSessionObjs(VsSessionObjFactory sessionObjs)
	{
		mySessionObjs = sessionObjs;
	}

	/**
	 * Looked up on each call so a replaced session is followed at once.
	 */
	private VsDataImportFacade importer()
	{
		return mySessionObjs.getDataImporter();
	}

	public Collection getAssociations(String hostname) throws VsRepositoryException
	{
		// A one-element list sends single lookups down the same path as the list version.
		return getAssociations(Collections.singletonList(hostname));
	}

	public Collection getAssociations(Collection hostnameList) throws VsRepositoryException
	{
		return importer().getNodeObjectsForName(mySessionObjs.getAuth(), hostnameList);
	}

	public String runTool(String toolName, String targetName) throws VsCollectionException
	{
		// One target and an empty parameter array.
		return importer().runTool(mySessionObjs.getAuth(),
			new VsTaskDefinition(toolName, new String[] {targetName}, new String[0]));
	}

	public VsTaskResults runToolAndReturnResults(VsTaskDefinition taskDef) throws VsCollectionException
	{
		return importer().runToolAndReturnResults(mySessionObjs.getAuth(), taskDef);
	}

	public boolean isAuthorizedToChange(Collection name) throws VsAuthorizationCheckException
	{
		return importer().isAuthorizedToChange(mySessionObjs.getAuth(), name);
	}

	public boolean isAuthorizedForTool(String tool, Collection nameList) throws VsAuthorizationCheckException
	{
		return importer().isAuthorizedForTool(mySessionObjs.getAuth(), tool, nameList);
	}

	public boolean isAuthorizedForToolOnCMS(String tool) throws VsAuthorizationCheckException
	{
		return importer().isAuthorizedForToolOnCMS(mySessionObjs.getAuth(), tool);
	}

	public boolean hasFullConfigurationRights(String name) throws VsAuthorizationCheckException
	{
		return importer().hasFullConfigurationRights(mySessionObjs.getAuth(), name);
	}

	public boolean isValidLogonSession()
	{
		return importer().isValidLogonSession(mySessionObjs.getAuth());
	}

	public boolean isManagedNode(String name)
	{
		// The only forwarded call made without the session's authorisation.
		return importer().isManagedNode(name);
	}

	public Collection getClusterNames() throws VsRepositoryException
	{
		// The cluster manager gets the whole session, not just its authorisation.
		return mySessionObjs.getClusterManager().getClusterNames(mySessionObjs);
	}

	public Collection getClusterMembers(String clusterName) throws VsRepositoryException
	{
		return mySessionObjs.getClusterManager().getClusterMembers(mySessionObjs, clusterName);
	}
}
