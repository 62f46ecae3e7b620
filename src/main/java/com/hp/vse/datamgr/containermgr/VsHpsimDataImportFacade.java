package com.hp.vse.datamgr.containermgr;

import com.hp.mx.soap.v5_0.server.MxpiAttribute;
import com.hp.mx.soap.v5_0.server.MxpiEZNode;
import com.hp.mx.soap.v5_0.server.MxpiGetNodesResults;
import com.hp.mx.soap.v5_0.server.MxpiJobResults;
import com.hp.mx.soap.v5_0.server.MxpiNodeRelationship;
import com.hp.vse.datamgr.datacollector.VsDataImportFacade;
import com.hp.vse.datamgr.datacollector.VsDataImportFactory;
import com.hp.vse.datamgr.datacollector.VsTaskDefinition;
import com.hp.vse.datamgr.datacollector.VsTaskResults;
import com.hp.vse.datamgr.repository.VSEFactory;
import com.hp.vse.datamgr.repository.VSERepositoryException;
import com.hp.vse.datamgr.repository.VSERepositoryManager;
import com.hp.vse.exception.VsAuthorizationCheckException;
import com.hp.vse.exception.VsCollectionException;
import com.hp.vse.exception.VsObjectCreationException;
import com.hp.vse.exception.VsRepositoryException;
import com.hp.vse.model.VsAssociation;
import com.hp.vse.model.VsAttribute;
import com.hp.vse.model.VsLicense;
import com.hp.vse.model.VsLicenseAttributeSet;
import com.hp.vse.util.log.VsLog;
import com.hp.vse.util.prop.VsServerProperty_t;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

/**
 * This class is a wrapper for the HPSIM SOAP calls made to HP Systems Insight Manager.
 **/

public class VsHpsimDataImportFacade extends VsDataImportFacade
{
    /**
     * One of three things: the adapter passed to setImporter, one created lazily on first use, or
     * null when creation failed.
     */
    private static final VsLog LOG = VsLog.getInstance( VsHpsimDataImportFacade.class );
    private VsRawDataImporter myRawImporter;
	private VSERepositoryManager myRepositoryManager = null;
     
    public VsHpsimDataImportFacade()
    {
		try
		{
			// A repository failure is logged and leaves the manager null. identifyNodes then
			// silently does nothing.
			myRepositoryManager = VSEFactory.getFactory().create();
		}
		catch (VSERepositoryException exception)
		{
			VsRepositoryException veException = new VsRepositoryException(exception);
			LOG.exception(veException);
			myRepositoryManager = null;
		}
    }
    
    /**
     * Create and set the HPSIM raw data adapter (either HPSIM Admin or Non-Admin).
     */
    private void setImporter() {
    	LOG.enter();
    	
    	if (null == myRawImporter) {
            LOG.log( "Creating a Raw Importer." );
    		VsDataImportFactory factory = new VsDataImportFactory();
			try {
				myRawImporter = factory.createRawImporter();
			} catch (VsObjectCreationException e) {
				LOG.exception(e);
				LOG.log( "Error setting data import facade" );
				assert(false);
			}
    	}
    	LOG.exit();
    }

    /**
     * Set the HPSIM raw data adapter (either HPSIM Admin or Non-Admin).
     * @param rawImporter
     */
    public void setImporter( VsRawDataImporter rawImporter ) {
        myRawImporter = rawImporter;
    }

    /**
     * Return the HPSIM raw data adapter (either HPSIM Admin or Non-Admin).
     */
    public VsRawDataImporter getRawDataImporter() {
    	LOG.enter();
    	setImporter();
    	LOG.exit();
    	return myRawImporter;
    }
    
    /**
     * @param authInfo
     * @param groupName name of the node group to return names for
     * @return the names of the nodes in the group
     */
    public Collection getNodeNamesForNodeGroup( VsAuthInfo authInfo, String groupName )
    {
        LOG.enter();
        // A null group returns an empty list without contacting HPSIM. A null result array below
        // is treated as zero nodes.
        if( null == groupName )
        {
            LOG.exit();
            return new ArrayList();
        }
        MxpiEZNode[] results = getRawDataImporter().getNodeList( authInfo, groupName );
        
        int length = 0;
        if (results != null) {
            length = results.length;
        }
        Collection arr = new ArrayList(length);
        for( int idx = 0; idx < length; idx++ )
        {
            arr.add( results[idx].getName() );
        }
        LOG.log("Returning nodenames : ");
        LOG.log(arr);
        LOG.exit();
        return arr;
    }

    /**
     *  Given a collection of names of objects to fetch, grab them and return a collection of VsAssociation objects.
     *  Note that "fetch" is sort of vague and doesn't really mean anything in this context. For the MX API it
     *  might be a call through the Java Stub. But for alternative implementations, it might mean a read from
     *  a database.
     *  @param authInfo The VSE Authorization object used by HP Insight Control to make sure the user has permission to run the requested command.
     *  @param nodeNames A collection of names which are either IP/absolute path hostnames or node names from HPSIM.
     */
    public Collection getNodeObjectsForName( VsAuthInfo authInfo, Collection nodeNames )
        throws VsRepositoryException
    {
        LOG.enter();
        LOG.log("Received these names:");
        LOG.log(nodeNames);

        if( null == nodeNames )
        {
            // Give them an empty collection, not null to loop on.
            LOG.exit();
            return new ArrayList();
        }

        MxpiGetNodesResults rawResults;
        Collection associations;
        String[] nodeNameArray = (String[]) nodeNames.toArray(new String[0]);
        rawResults = getRawDataImporter().getNodeObjectsByName( authInfo, nodeNameArray );
        if( null == rawResults )
        {
        	return new ArrayList(0);
        }
        
        LOG.log("Got Results.");

        String[] rawFaults = rawResults.getFaults();
        if (null != rawFaults)
        {
            int count = rawFaults.length;
            for (int idx = 0; idx < count; idx++)
            {
                LOG.log("Fault : " + rawFaults[idx]);
            }
        }
        
        MxpiEZNode[] results     = rawResults.getNodes();
        int          resultCount = 0;
        if( null != results )
        {
            resultCount = results.length;
        }
        LOG.log( "HPSIM returned " + resultCount + " node objects" );

        associations = new ArrayList( resultCount );

        VsAssociation tempAssoc = null;
        for( int idx = 0; idx < resultCount; idx++ )
        {
            tempAssoc = VsModelConversion.convertToAssociation( authInfo, results[idx] );
            LOG.debug( "Coverted node " + results[ idx ].getName() + " to a VsAssociation." );
            //
            // Set the initial (migration) license attributes on the node if they never have been before.
            // This code block adds the initial license attributes.
            //
        	if(tempAssoc.getContainer().hasOS()) {
                LOG.debug( "This node runs an OS, so we are checking its licenses." );
        		VsLicenseAttributeSet licenseAttrs = tempAssoc.getContainer().getLicenseAttributeSet();
        		if(!licenseAttrs.isRestoredFlag()) {
        			// license attributes have never been set on this node yet.
        			String nodeName = results[ idx ].getName();
                    LOG.debug( "For node " + nodeName + " writing the initial license attributes." );
        			this.updateNodeLicense(authInfo, results[idx], licenseAttrs);
        		}
        	}
            associations.add( tempAssoc );
        }
        
        // Lazy VsWorkload instantiation
        VsWorkloadManager wm = VsWorkloadManager.getInstance();
        wm.persistWorkloads();
        Iterator iter = associations.iterator();
        while (iter.hasNext()) {
        	VsAssociation ass = (VsAssociation) iter.next();
        	// Determine the default workload for this container and set it on the object.
        	ass.setWorkload(wm.determineDefaultWorkload(ass.getContainer()));
        }
        LOG.exit();
        return associations;
    }

    /*
     *  This returns a collection of the relationships converted from the HPSIM node relationships.
     */
    public Collection getRelationshipsForNodes( VsAuthInfo authInfo, Collection nodeNames )
    {
      LOG.enter();
      // Null names return an empty list without contacting HPSIM. A null relationship array counts
      // as zero.
      if( null == nodeNames )
      {
          return new ArrayList();
      }
      String[] nodeNameArray = (String[]) nodeNames.toArray(new String[0]);
      MxpiNodeRelationship[] relationships = getRawDataImporter().getNodeRelationships( authInfo, nodeNameArray );
      int                    resultCount   = 0;
      if( null != relationships )
      {
    	  resultCount = relationships.length;
      }
      Collection returnedResults = new ArrayList( resultCount );
      for( int idx = 0; idx < resultCount; idx++ )
      {
          returnedResults.add( VsModelConversion.convertToRelationship( relationships[ idx ] ) );
      }
      LOG.exit();
      return returnedResults;
    }
  
    /**
     * Run the specified tool on the specified list of target systems like a TASK.
     * 
     * Returns the results of the task upon completion.
     * 
     * The method call will block until the task is completed.
     * 
     * @param authInfo The VSE Authorization object used by HP Insight Control to make sure the user has permission to run the requested command.
     * @param taskDef A helper object which holds the pieces required to run a task on a remote or local machine.
     */
    public VsTaskResults runToolAndReturnResults( VsAuthInfo authInfo, VsTaskDefinition taskDef )
        throws VsCollectionException {
    	LOG.enter();
    	try {
            MxpiJobResults results = null;
            VsRawDataImporter importer = getRawDataImporter();
            // Get the raw input arguments from the service provider interface
            String toolName = taskDef.getToolName();
            String[] targetNodes = taskDef.getTargetNodes();
            String[] parameters = taskDef.getParameters();
            Locale locale = authInfo.getLocale();
            results = importer.runToolAndReturnResults( authInfo, toolName,
                    targetNodes, parameters, locale.getLanguage(), locale.getCountry());
            return new VsTaskResults(results);
    	} catch (Exception e) {
    		throw new VsCollectionException(3, e);
    	} finally {
    		LOG.exit();
    	}
    }

    /**
     * Run the specified tool on the specified target system like a TASK.
     * 
     * Returns the session ID under which this task was run.
     * This session ID can be used to get the results of the task after completion.
     * 
     *  @param authInfo The VSE Authorization object used by HP Insight Control to make sure the user has permission to run the requested command.
	 *  @param taskDef A helper object which holds the pieces required to run a task on a remote or local machine.
	 *  @throws VsCollectionException Repackage the exception if anything goes wrong.
	 * 
     */
	public String runTool(VsAuthInfo authInfo, VsTaskDefinition taskDef) throws VsCollectionException {
		LOG.enter();
		try {
	    	String sessionid = null;
			VsRawDataImporter importer = getRawDataImporter();
			// Get the raw input arguments from the service provider interface
			String toolName = taskDef.getToolName();
			String[] targetNodes = taskDef.getTargetNodes();
			String[] parameters = taskDef.getParameters();
			Locale locale = authInfo.getLocale();
			sessionid = importer.runTool(authInfo, toolName, targetNodes,
					parameters, locale.getLanguage(), locale.getCountry());
			return sessionid;
		} catch (Exception e) {
			throw new VsCollectionException(3, e);
		} finally {
			LOG.exit();
		}
	}
	
	/**
     * This routine will update a node's license attributes in HP SIM.
     * 
     * @param authInfo The VSE Authorization object used by HP Insight Control to make sure the user has permission to run the requested command.
     * @param nodeName the name of the node to update
     * @param licenseAttrs the VsLicenseAttributeSet for the node.
     */
    public void updateNodeLicense( VsAuthInfo authInfo, String nodeName, VsLicenseAttributeSet licenseAttrs ) {
     	LOG.enter();
    	LOG.debug("Updating the node license attributes for node " + nodeName);
        VsRawDataImporter importer = getRawDataImporter();
        // Get the MxpiObject for the node.
        String[] nodeNames = {nodeName};
        MxpiGetNodesResults nodeResults = importer.getNodeObjectsByName( authInfo, nodeNames );
        if (nodeResults == null) {
        	LOG.log("No results for nodeName " + nodeName);
         	LOG.exit();
        	return;
        }
        
        LOG.log("Got the node object back from HP SIM. Now we can update.");

        String[] rawFaults = nodeResults.getFaults();
        if (null != rawFaults)
        {
            int count = rawFaults.length;
            for (int idx = 0; idx < count; idx++)
            {
                LOG.log("fault : " + rawFaults[idx]);
            }
        }
                
        MxpiEZNode[] results = nodeResults.getNodes();
        if (results == null) {
        	LOG.log("Node was removed before we could get its info from HPSIM.");
            LOG.exit();
        	return;
        }
        if (results.length != 1) {
        	LOG.log("Incorrect number of nodes " + results.length + " for nodeName " + nodeName );
            LOG.exit();
        	return;
        }
        
        this.updateNodeLicense(authInfo, results[0], licenseAttrs);
       	LOG.exit();
    }
	
	/**
     * This routine will update a node's license attributes in HP SIM.
     * 
     * @param authInfo The VSE Authorization object used by HP Insight Control to make sure the user has permission to run the requested command.
     * @param node the MxpiEZNode.
     * @param licenseAttrs the VsLicenseAttributeSet for the node.
     */
    public void updateNodeLicense( VsAuthInfo authInfo, MxpiEZNode node, VsLicenseAttributeSet licenseAttrs ) {
     	LOG.enter();
     	
    	// Preserve any non-VSE attributes on the node
    	MxpiAttribute[] attribs = node.getAttributes();
    	Collection attribList = new ArrayList(attribs.length);
    	String attribKeyName = VsLicense.getAttributeKeyName();
        for (int idx = 0; idx < attribs.length; idx++)
        {
            // Old entries are removed only by this prefix, so the names built below must share it.
            // Otherwise repeated updates would pile up duplicate license entries.
            if (!attribs[idx].name.startsWith(attribKeyName)) {
            	attribList.add(attribs[idx]);	// Copy non-VSE data
            }
        }        
        
        // Now add the (new) vse attributes from the license attribute set.
        String nodeName = node.getName();
        LOG.debug("Updating the license attributes for node " + nodeName);
        Iterator attrIter = licenseAttrs.getAttributeList().iterator();
        int i = 0;
        while (attrIter.hasNext()) {
        	VsAttribute attr = (VsAttribute) attrIter.next();
        	LOG.log("Attempting to update license " + attr.getCategory().getName());
        	// Unset licenses are skipped and do not consume an index.
        	VsLicense lic = (VsLicense) attr.getAsObj();
        	if (null == lic) {
        		continue;
        	}
        	// replaceFirst turns the first "x", the one inside the brackets, into the index. With
        	// licenses [A, unset, C], the names come out as vse_license[0] and vse_license[1], so
        	// the indices stay contiguous.
        	String name = "vse_license[x]".replaceFirst("x", Integer.toString(i));
        	String value = lic.toString();
           	LOG.debug("For node " + nodeName + " adding this license attribute " + name + ":" + value);
        	attribList.add(new MxpiAttribute(name, value));

        	LOG.log("THE ATTRIBUTE NAME " + name + " VALUE " + value);
        	i++;
        }
        // Write the new attributes into the node object.
        node.setAttributes((MxpiAttribute[])attribList.toArray(new MxpiAttribute[0]));
        // Now update the node object in HP SIM.
        VsRawDataImporter importer = getRawDataImporter();
        // The write uses a fresh system VsAuthInfo connected through an admin importer, not the
        // caller's authInfo. The finally block disconnects that session even if setNode throws.
        VsHpsimAdminRawDataImporter adminRaw = new VsHpsimAdminRawDataImporter();
        VsAuthInfo systemAuth = new VsAuthInfo();
        adminRaw.connect( systemAuth );
        try {
            importer.setNode(systemAuth, node);
        } finally {
            adminRaw.disconnect(systemAuth);
        }
        LOG.exit();
    }
	
	
    /**
     * This routine adds an identification task to the background identification queue. It does not wait for the identification to complete.
     * 
     * @param authInfo For a repository-based system, the VSE Authorization object is used by HP Insight Control to make sure the user 
     *                 has permission to run the requested command whereas in a non-Repository-based system this is responsible for 
     *                 handling the actual transfer of credentials. 
     *                              
     * @param nodeList a list of names or IP address that are to be identified.
     */
	public void identifyNodes(VsAuthInfo authInfo, Collection nodeList) {
    	LOG.enter();

    	if (myRepositoryManager != null)
		{
			myRepositoryManager.queueAction(new DiscoveryCmd(authInfo, nodeList));
		}
	    LOG.exit();
    }
    
    /**
     * This routine return true if the current user is authorized to change the Control System
     * on the given collection, false if not authorized.
     * 
     * @param authInfo host and security token information used to authorize user with target agent(s).
     * @param nodeNames a Collection of node names or IP addresses to check for authorization.
     */
	public boolean isAuthorizedToChange(VsAuthInfo authInfo, Collection nodeNames)
    	throws VsAuthorizationCheckException
    {
		// These asserts run only with assertions enabled. Otherwise a null list fails on toArray.
		assert(authInfo != null):"The authorization information object was null.";
		assert(nodeNames != null):"The node name list was null.";

		String[] nodeNameArray = (String[]) nodeNames.toArray(new String[0]);

        // The tool checked here is the one configured as CHANGE_TOOL_NAME.
        return getRawDataImporter().isAuthorizedForTool(authInfo, VsServerProperty_t.CHANGE_TOOL_NAME.getValue(), nodeNameArray);
    }
    
    /**
     * This routine return true if the current user is authorized to run the tool given by the parameter.
     * This method is similar to the IsAuthorizedToChange but it checks the configured Tool Name instead
     * of Change Control System.
     * @param authInfo host and security token information used to authorize user with target agent(s).
     * @param toolName tool to run
     * @param nodeNames a Collection of node names or IP addresses to check for authorization.
     */
	public boolean isAuthorizedForTool(VsAuthInfo authInfo, String toolName, Collection nodeNames)
    	throws VsAuthorizationCheckException
    {
		assert(authInfo != null):"The authorization information object was null.";
		assert(toolName != null):"The tool name was null.";
		assert(nodeNames != null):"The node name list was null.";

		String[] nodeNameArray = (String[]) nodeNames.toArray(new String[0]);

        return getRawDataImporter().isAuthorizedForTool(authInfo, toolName, nodeNameArray);
    }


	public boolean isAuthorizedForToolOnCMS(VsAuthInfo authInfo, String toolName)
		throws VsAuthorizationCheckException
	{
		assert(authInfo != null):"The authorization information object was null.";
		assert(toolName != null):"The tool name was null.";

        return getRawDataImporter().isAuthorizedForToolOnCMS(authInfo, toolName);
	}

    /**
     * Is the given host name managed by the Control System where the Admin API is running?
     * @param host Name of host to be tested.
     * @return true if managed by the VSE Control System, false if not.
     */
    public boolean isManagedNode( final String host ) 
    {
        LOG.enter();
        
        if (null == host) {
        	return false;
        }        
        
        String canonical;
        try {
            InetAddress inetHost = InetAddress.getByName(host);
            canonical = inetHost.getCanonicalHostName();
            LOG.log("canonical name=" + canonical);
            String name = null;
            if (canonical != null) {
            	String [] splitnames = canonical.split("\\.");
            	LOG.log("split fields: " + splitnames.length);
            	if (splitnames != null) {
            		// grab the first segment
            		name = splitnames[0];
            	}
            }
            String[] names = {canonical, name};
        } catch (Exception e) {
        	LOG.exception(e);
            LOG.exit();
            return false;
		}       
        VsRawDataImporter importer = getRawDataImporter();
        VsHpsimAdminRawDataImporter adminRaw = new VsHpsimAdminRawDataImporter();
        VsAuthInfo systemAuth = new VsAuthInfo();
        // The admin session is always disconnected in the finally block, even when the lookup
        // throws.
        adminRaw.connect( systemAuth );
        MxpiGetNodesResults nodeResults;
        try {
            nodeResults = importer.getNodeObjectsByName( systemAuth, new String[] {host} );
        } finally {
            adminRaw.disconnect(systemAuth);
        }
        LOG.exit();
        return (   (nodeResults != null)
        	    && (nodeResults.nodes != null)
        		&& (0 < nodeResults.nodes.length) );
    }

    /**
     * Asks the raw data adapter whether the given user has full configuration rights.
     */
    public boolean hasFullConfigurationRights( VsAuthInfo authInfo, String host )
        throws VsAuthorizationCheckException {
		assert(authInfo != null):"The authorization information object was null.";
		assert(host != null):"The user name was null.";
    	
    	return getRawDataImporter().hasFullConfigurationRights( authInfo, host );
    }

    /**
     * Test the HPSIM session to see if it is still valid...
     * @param authInfo
     * @return true if the session ID is still valid, false if not.
     */
    public boolean isValidLogonSession(VsAuthInfo authInfo) {
		assert(authInfo != null):"The authorization information object was null.";

    	return getRawDataImporter().isValidLogonSession(authInfo);
    }
    
    /**
     * If the Adapter manages node licenses, then this is true,
     * if not, this is false.
     */
    public boolean isManagingLicenses() {
    	// This adapter always reports that it manages licenses, which is what lets
    	// getNodeObjectsForName write the initial license attributes.
    	return true;
    }

	public VsWbemUserPassword getWbemCredentials(VsAssociation node) {
		return VsHpsimWbemCredentials.getInstance().getWbemCredentials(node);
	}


}
