package com.hp.vse.datamgr;

import com.hp.vse.datamgr.datacollector.VsTaskDefinition;
import com.hp.vse.datamgr.datacollector.VsTaskResults;
import com.hp.vse.datamgr.licensemgr.VsLicenseScanStatus_t;
import com.hp.vse.event.VsCollectionEventListener;
import com.hp.vse.exception.VsAuthorizationCheckException;
import com.hp.vse.exception.VsCollectionException;
import com.hp.vse.exception.VsInvalidAttributeException;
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
 * Interface to be used to interact with the Data Manager layer.
 */
public interface VsCollectorFacadeable
{
	/**
	 * The VsSessionObjFactory associated with this VsCollectorFacadeable
	 */
	VsSessionObjFactory getSessionObjs();


	/**
	 *  Set the VsSessionObjFactory 
	 * @param sessionObjs
	 */
	void setSessionObjs(VsSessionObjFactory sessionObjs);

	/**
	 *  Returns a Collection of names of nodes that have any VSE identification.
	 * The argument is a regular expression.
	 * @param nameRegex regular expression
	 * @return Collection of Strings
	 */
	Collection getNodeNames(String nameRegex);

	/**
	 * Given the VM UUID, get the name associated with this UUID
	 * @param UUID VM UUID
	 * @return String name associated with the VM UUID
	 */
	String getNameByVmUuid(String UUID) throws VsRepositoryException;

	/**
	 * Get the associations for a specified hostname/nodename.
	 * @param hostname
	 * @return Collection of VsAssociation.
	 * @throws VsRepositoryException 
	 */
	Collection getAssociations(String hostname) throws VsRepositoryException;

	/**
	 * Get the associations for the specified hostname/nodenames of interest.
	 * @param hostnameList Collection&lt;String&gt;
	 * @return Collection of VsAssociation objects.
	 * @throws VsRepositoryException 
	 */
	Collection getAssociations(Collection hostnameList) throws VsRepositoryException;

	/**
	 * Get vPar data regarding a VSE Workload's Virtualization configuration
	 * into the given VsAssociation.
	 */
	void getVparData(VsAssociation virtualization) throws VsCollectionException;


	/**
	 * Indicate an interest in managing a Workload
	 * @param workloadDesc contains information needed to link Workload(s)
	 * @return VsAssociation
	 * @throws VsInvalidAttributeException
	 * @throws VsCollectionException
	 * @throws VsRepositoryException
	 */
	VsAssociation addWorkload(VsWorkloadDescriptor workloadDesc)
			throws VsInvalidAttributeException, VsCollectionException,
			VsRepositoryException;

	/**
	 * Update the workload associated with the given workloadID with the given
	 * workload descriptor
	 * @param workloadID long
	 * @param updatedWlDesc VsWorkloadDescriptor containing updated values
	 * @throws VsInvalidAttributeException 
	 * @throws VsCollectionException 
	 * @throws VsRepositoryException 
	 * @throws VsAuthorizationCheckException
	 */
	void modifyWorkload(long workloadID, VsWorkloadDescriptor updatedWlDesc)
		throws VsInvalidAttributeException,VsCollectionException,
			VsRepositoryException, VsAuthorizationCheckException;

	/**
	 * De-select interest for a list of Workloads in VSE
	 * @param hostnameList Collection&lt;String&gt;
	 * @throws VsInvalidAttributeException 
	 * @throws VsCollectionException 
	 * @throws VsRepositoryException 
	 * @throws VsAuthorizationCheckException 
	 */
	void removeWorkload(Collection hostnameList)
			throws VsInvalidAttributeException, VsCollectionException,
			VsRepositoryException, VsAuthorizationCheckException;

	/**
	 * De-select interest for a Workload in VSE
	 * @param hostname String
	 * @throws VsInvalidAttributeException 
	 * @throws VsCollectionException 
	 * @throws VsRepositoryException 
	 * @throws VsAuthorizationCheckException 
	 */
	void removeWorkload(String hostname)
			throws VsInvalidAttributeException, VsCollectionException,
			VsRepositoryException, VsAuthorizationCheckException;

	/**
	 * Refresh all the content associated with the Workloads specified by
	 * the Collection of hostname Strings.
	 * @param hostnameList Collection&lt;String&gt;
	 */
	void updateAll(Collection hostnameList);

	/**
	 * Refresh specified information for an indicated Workload.
	 * @param hostnameList Collection&lt;String&gt;
	 * @param attributeList Collection&lt;String&gt;
	 * @return Collection
	 */
	Collection update(Collection hostnameList, Collection attributeList);
	
	/**
	 * Refresh specified information for an indicated Workload and provides a 
	 * listener for collection events.
	 * @param hostnameList Collection&lt;String&gt;
	 * @param attributeList Collection&lt;String&gt;
	 * @param listener Instance of VsCollectionEventListener class
	 * @return Collection
	 */	
	Collection update(Collection hostnameList, Collection attributeList, VsCollectionEventListener listener);

	
	/**
	 * Creates a VsTreeNode representing the nodes most directly
	 * under this Hostname in a containment hierarchy.
	 * @param hostname String
	 * @throws VsRepositoryException
	 */
	void buildRelationship(String hostname) throws VsRepositoryException;

	/**
	 * Collection form of buildRelationship(String); like the single form it returns nothing. The
	 * raw Collection is named like the other hostname lists in this interface.
	 */
	void buildRelationship(Collection hostnameList)
			throws VsRepositoryException;

	/**
	 * @param hostname String 
	 * @param licAttr expected attribute for this hostname
	 * @throws VsRepositoryException 
	 */
	public void buildRelationship(String hostname, VsLicenseAttribute_t licAttr)
			throws VsRepositoryException;
	
	/**
	 * Adds a showOrphans flag to buildRelationship(String, VsLicenseAttribute_t). Its effect is
	 * left to the implementation, since this interface fixes nothing about it.
	 */
	public void buildRelationship(String hostname, VsLicenseAttribute_t licAttr, boolean showOrphans)
			throws VsRepositoryException;

	/**
	 * Collection form of the license-checked overload, with the same raw, untyped hostname list as
	 * the other Collection overloads.
	 */
	void buildRelationship(Collection hostnameList, VsLicenseAttribute_t licAttr)
		throws VsRepositoryException;

	/**
	 * Gets a VsTreeNode representing the most directly related items in a 
	 * containment hierarchy associated with this Hostname.
	 * @param hostname Object
	 * @return VsTreeNode 
	 */
	VsTreeNode getRelationship(Object hostname);

	/**
	 * Gets a Collection containing VsTreeNode(s) representing the most
	 * directly related items in a containment hierarchy associated with 
	 * this Hostname.
	 * @param hostname String
	 * @return Collection&lt;VsTreeNode&gt;
	 */
	Collection getRelationships(String hostname);

	/**
	 * Gets a Collection of VsTreeNode(s) representing the most directly 
	 * related items in a containment hierarchy associated with the Collection
	 * of hostname strings.
	 * @param hostnameList Collection&lt;String&gt;
	 * @return Collection&lt;VsTreeNode&gt;
	 */
	Collection getRelationships(Collection hostnameList);
	
	/**
	 * Takes no key, unlike getRelationship, which looks a node up by hostname.
	 */
	VsTreeNode getRootNode();
	
	
	/**
	 * Looks a tree node up by workload name, where getRelationship looks one up by hostname.
	 */
	public VsTreeNode getTreeNodeByWorkloadName(String workloadName);
	/**
	 * Takes a boxed Long, unlike getWorkloadByID's primitive long, so a null id can reach
	 * implementations and must be handled there.
	 */
	public VsTreeNode getTreeNodeByWorkloadID(Long id);
	
	/**
	 *  Run the specified VSE tool.  This returns the handle associated with
	 * the tool.
	 * @param toolName String
	 * @param hostname  String 
	 * @return String
	 */
	String runTool(String toolName, String hostname) throws VsCollectionException;

	/**
	 * Runs the task described by the given definition.
	 * @param taskDef
	 * @return the results of the task
	 * @throws VsCollectionException
	 */
	VsTaskResults runToolAndReturnResults(VsTaskDefinition taskDef) 
		throws VsCollectionException;

	/**
	 * Gets license information for VSE Workloads and their related 
	 * Workloads.
	 */
	void scanForLicenses() throws VsRepositoryException;
	
	/**
	 * Raw Map: this signature fixes neither key nor value types. getOverallLicenseScanStatus
	 * returns a single VsLicenseScanStatus_t instead.
	 */
	Map getLicenseScanStatus();
	
	/**
	 * Lists the systems known that are licensed
	 * @param desiredLicense
	 * @param fields
	 * @return Collection
	 * @throws VsRepositoryException 
	 */
	Collection getSystemsLicensedFor(VsLicenseAttribute_t desiredLicense, String fields)
		throws VsRepositoryException;
	
	
	/**
	 * 
	 * @param name
	 * @return boolean
	 * @throws VsAuthorizationCheckException
	 */
	boolean isAuthorizedToChange(Collection name) throws VsAuthorizationCheckException;
	
	/**
	 * The hostname parameter is a Collection despite its singular name, so the check covers a
	 * group of nodes at once. isAuthorizedForToolOnCMS below takes the tool alone, with no node
	 * list.
	 */
	boolean isAuthorizedForTool(String toolname, Collection hostname)
			throws VsAuthorizationCheckException;

	/**
	 * Checks the tool without any node list, as opposed to isAuthorizedForTool, which checks it
	 * against named nodes.
	 */
	boolean isAuthorizedForToolOnCMS(String toolname)
			throws VsAuthorizationCheckException;

	/**
	 * Checks one name at a time, where isAuthorizedToChange takes a Collection.
	 */
	boolean hasFullConfigurationRights(String nameToVerify)
			throws VsAuthorizationCheckException;
	/**
	 * Declares no exception, unlike the authorization checks above. An implementation must report
	 * a failed check through the return value or an unchecked exception.
	 */
	boolean isValidLogonSession();

	
	/**
	 * Returns the workloads related to the given managed node.
	 * @param any_managed_node name of any managed node
	 * @return Collection VsWorkload 
	 * @throws VsRepositoryException 
	 */
	Collection getAllWorkloads(String any_managed_node) throws VsRepositoryException;
        
        /**
         * Takes a host name, while getAllWorkloads above takes the name of any managed node. Both
         * return raw Collections.
         */
        public Collection getAllWorkloadsForHost(String hostName) throws VsRepositoryException;

        /**
         * Takes a primitive long, so callers cannot pass a null id here, unlike
         * getTreeNodeByWorkloadID.
         */
        public VsWorkload getWorkloadByID(long workloadID) throws VsRepositoryException;

	/**
	 * Update Data Managers cached Workload info
	 * 
	 */
	void updateWorkloadCache() throws VsRepositoryException;

	/**
	 * Clears Data Managers cached data
	 *
	 */
	void clearCaches();
	
	
	/**
    * Synchronizes the stored workloads with the given workloads
    * @param containerizedWorkloads -- workloads successfully containerized
    * @throws VsRepositoryException
    * @throws VsCollectionException
    */
	void synchronizeWorkloads(Collection containerizedWorkloads) 
   		throws VsCollectionException, VsInvalidAttributeException, VsRepositoryException;
	
	/**
	 * Gets overall license scan status
	 */
	VsLicenseScanStatus_t getOverallLicenseScanStatus();
	
	/**
	 * Gets time of the last license scan
	 */
	Date getLastScanTime();
	
	/**
	 * Is this name a managed node in CMS?
	 * @param name node name
	 * @return boolean true if name is a managed node, false otherwise.
	 */
	boolean isManagedNode(String name);
	
	/**
	 * Get cluster names accessible to the session
	 * @return Collection -- collection of cluster names accessible to the session
	 * @throws VsRepositoryException 
	 */
	Collection getClusterNames() throws VsRepositoryException;
	
	/**
	 * Get cluster members given name of cluster
	 * @return Collection --Nodes that have given name as cluster name
	 * @throws VsRepositoryException 
	 */
	Collection getClusterMembers(String clusterName) throws VsRepositoryException;
}
