/*
 * Gives every VsCollectorFacadeable operation a body that throws VsMethodNotImplementedException
 * carrying the operation's name, so a concrete facade extends this class and overrides only the
 * operations it supports. Any call that reaches a method left unoverridden fails at run time
 * instead of returning a default value. Several of these methods declare no checked exceptions yet
 * still throw it, so by Java's rules it must be unchecked, and callers can see it in addition to
 * whatever checked exceptions a signature lists. No state is held, and each method stands alone.
 */
package com.hp.vse.datamgr;

import com.hp.vse.datamgr.datacollector.VsTaskDefinition;
import com.hp.vse.datamgr.datacollector.VsTaskResults;
import com.hp.vse.datamgr.licensemgr.VsLicenseScanStatus_t;
import com.hp.vse.event.VsCollectionEventListener;
import com.hp.vse.exception.VsAuthorizationCheckException;
import com.hp.vse.exception.VsCollectionException;
import com.hp.vse.exception.VsInvalidAttributeException;
import com.hp.vse.exception.VsMethodNotImplementedException;
import com.hp.vse.exception.VsRepositoryException;
import com.hp.vse.model.VsAssociation;
import com.hp.vse.model.VsLicenseAttribute_t;
import com.hp.vse.model.VsTreeNode;
import com.hp.vse.model.VsWorkload;
import com.hp.vse.model.VsWorkloadDescriptor;

import java.util.Collection;
import java.util.Date;
import java.util.Map;

/**
 * Marked abstract although it declares no abstract methods, so it cannot be instantiated; a
 * concrete subclass is needed even if it overrides nothing.
 */
public abstract class VsCollectorFacadeDefault implements VsCollectorFacadeable 
{
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.hp.vse.datamgr.VsCollectorFacadeable#getSessionObjs()
	 */
	public VsSessionObjFactory getSessionObjs()
	{
		// Overriding this getter without setSessionObjs, or the reverse, leaves the other half of
		// the pair still throwing.
		throw new VsMethodNotImplementedException("getSessionObjs");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.hp.vse.datamgr.VsCollectorFacadeable#setSessionObjs(com.hp.vse.datamgr.VsSessionObjFactory)
	 */
	public void setSessionObjs(VsSessionObjFactory sessionObjs)
	{
		// Throws before looking at the argument, so a null factory is not rejected here; any null
		// handling belongs to the override.
		throw new VsMethodNotImplementedException("setSessionObjs");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.hp.vse.datamgr.VsCollectorFacadeable#getNodeNames(java.lang.String)
	 */
	public Collection getNodeNames(String nameRegex)
	{
		// nameRegex is never compiled or checked, so a malformed pattern raises nothing beyond
		// this exception.
		throw new VsMethodNotImplementedException("getNodeNames");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.hp.vse.datamgr.VsCollectorFacadeable#getNameByVmUuid(java.lang.String )
	 */
	public String getNameByVmUuid(String vmUuid)
	{
		// Declared without the interface's VsRepositoryException, so by Java override rules no
		// subclass override of this method may throw that checked exception either.
		throw new VsMethodNotImplementedException("getNameByVmUuid");
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.hp.vse.datamgr.VsCollectorFacadeable#getAssociations(java.lang.String)
	 */
	public Collection getAssociations(String hostname)
			throws VsRepositoryException
	{
		// Both getAssociations overloads pass the same name, so the message alone does not show
		// which one was called; the stack trace does.
		throw new VsMethodNotImplementedException("getAssociations");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.hp.vse.datamgr.VsCollectorFacadeable#getAssociations(java.util.Collection)
	 */
	public Collection getAssociations(Collection hostnameList)
			throws VsRepositoryException
	{
		// The Collection form is not routed through the single-hostname form, so each overload
		// needs its own override.
		throw new VsMethodNotImplementedException("getAssociations");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.hp.vse.datamgr.VsCollectorFacadeable#getVparData(com.hp.vse.model.VsAssociation)
	 */
	public void getVparData(VsAssociation virtualization)
	{
		// The interface declares VsCollectionException here but this method does not, so subclass
		// overrides of getVparData cannot throw it as a checked exception.
		throw new VsMethodNotImplementedException("getVparData");
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see com.hp.vse.datamgr.VsCollectorFacadeable#addWorkload(com.hp.vse.model.VsWorkloadDescriptor)
	 */
	public VsAssociation addWorkload(VsWorkloadDescriptor workloadDescriptor)
			throws VsInvalidAttributeException, VsCollectionException,
			VsRepositoryException
	{
		// The checked exceptions in the signature are never thrown by this body; declaring them
		// lets overrides throw them.
		throw new VsMethodNotImplementedException("addWorkload");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.hp.vse.datamgr.VsCollectorFacadeable#modifyWorkload(long, com.hp.vse.model.VsWorkloadDescriptor)
	 */
	public void modifyWorkload(long workloadID,
					VsWorkloadDescriptor workloadDesc)
			throws VsInvalidAttributeException, VsCollectionException,
			VsRepositoryException, VsAuthorizationCheckException
	{
		// An override may drop any of these four checked exceptions but cannot add new ones.
		throw new VsMethodNotImplementedException("modifyWorkload");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.hp.vse.datamgr.VsCollectorFacadeable#removeWorkload(java.util.Collection)
	 */
	public void removeWorkload(Collection hostnameList)
			throws VsInvalidAttributeException, VsCollectionException,
			VsRepositoryException, VsAuthorizationCheckException
	{
		// The message differs from the single-hostname overload's, so logs can tell the two
		// removeWorkload forms apart.
		throw new VsMethodNotImplementedException("removeWorkloadList");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.hp.vse.datamgr.VsCollectorFacadeable#removeWorkload(java.lang.String)
	 */
	public void removeWorkload(String hostname)
			throws VsInvalidAttributeException, VsCollectionException,
			VsRepositoryException, VsAuthorizationCheckException
	{
		throw new VsMethodNotImplementedException("removeWorkload");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.hp.vse.datamgr.VsCollectorFacadeable#updateAll(java.util.Collection)
	 */
	public void updateAll(Collection hostnameList)
	{
		// With no return value, there is no silent no-op; an unsupported refresh always surfaces
		// as this exception.
		throw new VsMethodNotImplementedException("updateAll");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.hp.vse.datamgr.VsCollectorFacadeable#update(java.util.Collection, java.util.Collection)
	 */
	public Collection update(Collection hostnameList, Collection attributeList)
	{
		// The listener form of update does not forward to this one, so each overload needs its own
		// override.
		throw new VsMethodNotImplementedException("update");
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.hp.vse.datamgr.VsCollectorFacadeable#update(java.util.Collection,
	 *      java.util.Collection, com.hp.vse.event.VsCollectionEventListener)
	 */
	public Collection update(Collection hostnameList, Collection attributes,
			VsCollectionEventListener eventListener)
	{
		// The listener is never stored or notified when this body runs.
		throw new VsMethodNotImplementedException("update");
	}	

	public void buildRelationship(String hostname)
			throws VsRepositoryException
	{
		// Reports the same name as the Collection overload below.
		throw new VsMethodNotImplementedException("buildRelationship");
	}

	public void buildRelationship(Collection hostnameList)
			throws VsRepositoryException
	{
		throw new VsMethodNotImplementedException("buildRelationship");
	}

	public void buildRelationship(String hostname, VsLicenseAttribute_t licLevelExpected)
			throws VsRepositoryException
	{
		// This form and the Collection form with a license attribute put the parameter types in
		// the message, which sets them apart from the one-argument buildRelationship forms.
		throw new VsMethodNotImplementedException("buildRelationship(String,VsLicenseAttribute_t)");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.hp.vse.datamgr.VsCollectorFacadeable#buildRelationship(java.lang.String,
	 *      com.hp.vse.model.VsLicenseAttribute_t, boolean)
	 */
	public void buildRelationship(String hostname, VsLicenseAttribute_t licAttr,
			boolean showOrphans) throws VsRepositoryException
	{
		throw new VsMethodNotImplementedException("buildRelationship(String,VsLicenseAttribute_t)");
	}

	public void buildRelationship(Collection hostnameList, VsLicenseAttribute_t licLevelExpected)
			throws VsRepositoryException
	{
		throw new VsMethodNotImplementedException("buildRelationship(Collection,VsLicenseAttribute_t)");
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see com.hp.vse.datamgr.VsCollectorFacadeable#getRelationship(java.lang.Object)
	 */
	public VsTreeNode getRelationship(Object key)
	{
		// The key is typed Object to match the interface, so callers may pass any key type;
		// nothing about it is inspected before the throw.
		throw new VsMethodNotImplementedException("getRelationship");
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.hp.vse.datamgr.VsCollectorFacadeable#getRelationships(java.lang.String)
	 */
	public Collection getRelationships(String key)
	{
		// The String and Collection overloads both report getRelationships.
		throw new VsMethodNotImplementedException("getRelationships");
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.hp.vse.datamgr.VsCollectorFacadeable#getRelationships(java.util.Collection)
	 */
	public Collection getRelationships(Collection keyList)
	{
		throw new VsMethodNotImplementedException("getRelationships");
	}
	
	public VsTreeNode getRootNode()
	{
		throw new VsMethodNotImplementedException("getRootNode");
	}
	
	public VsTreeNode getTreeNodeByWorkloadName(String workloadName)
	{
		throw new VsMethodNotImplementedException("getTreeNodeByWorkloadName");
	}
	
	/**
	 * Takes a boxed Long, so an override must handle a null ID, unlike getWorkloadByID further
	 * down, which takes a primitive long.
	 */
	public VsTreeNode getTreeNodeByWorkloadID(Long workloadID)
	{
		throw new VsMethodNotImplementedException("getTreeNodeByWorkloadID");
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.hp.vse.datamgr.VsCollectorFacadeable#runTool(java.lang.String, java.lang.String)
	 */
	public String runTool(String toolName, String targetName)
			throws VsCollectionException
	{
		// No tool runs and no handle is produced.
		throw new VsMethodNotImplementedException("runTool");
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.hp.vse.datamgr.VsCollectorFacadeable#runToolAndReturnResults(
	 *  com.hp.vse.datamgr.datacollector.VsTaskDefinition)
	 */
	public VsTaskResults runToolAndReturnResults(VsTaskDefinition taskDef)
			throws VsCollectionException
	{
		// taskDef is not checked for null before the throw.
		throw new VsMethodNotImplementedException("runToolAndReturnResults");
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.hp.vse.datamgr.VsCollectorFacadeable#scanForLicenses()
	 */
	public void scanForLicenses() throws VsRepositoryException
	{
		// Only the unchecked exception is thrown, never the declared VsRepositoryException.
		throw new VsMethodNotImplementedException("scanForLicenses");		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.hp.vse.datamgr.VsCollectorFacadeable#getLicenseScanStatus()
	 */
	public Map getLicenseScanStatus()
	{
		// getLicenseScanStatus, getOverallLicenseScanStatus and getLastScanTime each throw on
		// their own, so overriding one does not make the others answer.
		throw new VsMethodNotImplementedException("getLicenseScanStatus");		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.hp.vse.datamgr.VsCollectorFacadeable#getSystemsLicensedFor(com.hp.vse.model.
	 *  VsLicenseAttribute_t, java.lang.String)
	 */
	public Collection getSystemsLicensedFor(VsLicenseAttribute_t desiredLicense, String fieldNames)
		throws VsRepositoryException
	{
		throw new VsMethodNotImplementedException("getSystemsLicensedFor");		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.hp.vse.datamgr.VsCollectorFacadeable#isAuthorizedToChange(java.util.Collection)
	 */
	public boolean isAuthorizedToChange(Collection name) 
		throws VsAuthorizationCheckException 
	{
		// None of the authorization checks here returns true or false; a caller that treats only
		// false as a denial gets an exception instead.
		throw new VsMethodNotImplementedException("isAuthorizedToChange");		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.hp.vse.datamgr.VsCollectorFacadeable#isAuthorizedForTool(
	 *  java.lang.String, java.util.Collection)
	 */
	public boolean isAuthorizedForTool(String tool, Collection nameList)
			throws VsAuthorizationCheckException
	{
		throw new VsMethodNotImplementedException("isAuthorizedForTool");		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.hp.vse.datamgr.VsCollectorFacadeable#isAuthorizedForToolOnCMS(java.lang.String)
	 */
	public boolean isAuthorizedForToolOnCMS(String tool)
			throws VsAuthorizationCheckException
	{
		throw new VsMethodNotImplementedException("isAuthorizedForToolOnCMS");		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.hp.vse.datamgr.VsCollectorFacadeable#hasFullConfigurationRights(java.lang.String)
	 */
	public boolean hasFullConfigurationRights(String name)
			throws VsAuthorizationCheckException
	{
		throw new VsMethodNotImplementedException("hasFullConfigurationRights");		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.hp.vse.datamgr.VsCollectorFacadeable#isValidLogonSession()
	 */
	public boolean isValidLogonSession()
	{
		// Declares no checked exception, so this unchecked throw is the only failure its callers
		// see.
		throw new VsMethodNotImplementedException("isValidLogonSession");		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.hp.vse.datamgr.VsCollectorFacadeable#getAllWorkloads(java.lang.String)
	 */
	public Collection getAllWorkloads(String name) throws VsRepositoryException {
		// The host-specific and ID-based workload lookups below are separate methods, and each
		// needs its own override.
		throw new VsMethodNotImplementedException("getAllWorkloads");
	}

        public Collection getAllWorkloadsForHost(String hostName)
            throws VsRepositoryException {
            throw new VsMethodNotImplementedException("getAllWorkloadsForHost");
        }

        public VsWorkload getWorkloadByID(long workloadID)
            throws VsRepositoryException {
            // A primitive long parameter means a null ID cannot reach this method or its
            // overrides.
            throw new VsMethodNotImplementedException("getWorkloadByID");
        }

	public void updateWorkloadCache() throws VsRepositoryException {
		// Cache upkeep throws as well, so calling updateWorkloadCache or clearCaches on a facade
		// that leaves them unoverridden fails rather than doing nothing.
		throw new VsMethodNotImplementedException("updateWorkloadCache");
	}

	public void clearCaches() {
		throw new VsMethodNotImplementedException("clearCaches");
	}

        /*
         * (non-Javadoc)
         * 
         * @see com.hp.vse.datamgr.VsCollectorFacadeable#synchronizeWorkloads( java.util.Collection)
         */
        public void synchronizeWorkloads(Collection deployedWorkloads) 
        	throws VsCollectionException, VsInvalidAttributeException, VsRepositoryException
        {
			// The given collection is left untouched; nothing is synchronized before the throw.
			throw new VsMethodNotImplementedException("synchronizeWorkloads");      
        }
        
        /*
         * (non-Javadoc)
         * 
         * @see com.hp.vse.datamgr.VsCollectorFacadeable#getOverallLicenseScanStatus()
         */
        public VsLicenseScanStatus_t getOverallLicenseScanStatus(){
        	throw new VsMethodNotImplementedException("getOverallLicenseScanStatus");
        }
        
        /*
         * (non-Javadoc)
         * 
         * @see com.hp.vse.datamgr.VsCollectorFacadeable#getLastScanTime()
         */
        public Date getLastScanTime(){
        	throw new VsMethodNotImplementedException("getLastScanTime");
        }

	/**
		 * (non-Javadoc)
		 * 
		 * @see com.hp.vse.datamgr.VsCollectorFacadeable#isManagedNode(java.lang.String)
		 */
	public boolean isManagedNode(String name) {
		// Never answers false; callers get the exception rather than a negative result.
		throw new VsMethodNotImplementedException("isManagedNode");
	}

	/**
         * (non-Javadoc)
         * 
         * @see com.hp.vse.datamgr.VsCollectorFacadeable#getClusterNames()
         */	
    public Collection getClusterNames() throws VsRepositoryException {
		// VsRepositoryException is declared here and on getClusterMembers, but neither body throws
		// it.
		throw new VsMethodNotImplementedException("getClusterNames");
	}

    /**
     * (non-Javadoc)
     * 
     * @see com.hp.vse.datamgr.VsCollectorFacadeable#getClusterMembers(java.lang.String)
     */	
    public Collection getClusterMembers(String clusteName) throws VsRepositoryException {
		// The parameter is spelled clusteName here and clusterName in the interface; Java matches
		// overrides by parameter types only, so this still overrides it.
		throw new VsMethodNotImplementedException("getClusterMembers");
	}
}
