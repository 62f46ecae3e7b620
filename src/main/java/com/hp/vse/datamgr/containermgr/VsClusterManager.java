package com.hp.vse.datamgr.containermgr;

import com.hp.vse.datamgr.VsCollectorFacadeable;
import com.hp.vse.datamgr.VsSessionObjFactory;
import com.hp.vse.datamgr.datacollector.VsDataImportFacade;
import com.hp.vse.exception.VsCommandException;
import com.hp.vse.exception.VsRepositoryException;
import com.hp.vse.model.VsTreeNode;
import com.hp.vse.util.log.VsLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class is responsible for initializing the data import strategy and retrieving 
 * cluster data
 */

public class VsClusterManager implements VsClusterManageable
{
    private static final VsLog LOG = VsLog.getInstance( VsClusterManager.class );
	/**
	 * Static, so every constructed manager shares this slot, the admin session factory and the
	 * admin auth below.
	 */
	private static VsClusterManageable ourInstance;
    private Map myCurrentClusterMap;
    private Map myPreviousClusterMap;
    private static VsSessionObjFactory ourAdminSessionObjs;
	private static VsAuthInfo ourAdminAuth;

    /**
     * This constructor never sets ourAdminAuth. initialize() then builds relations with whatever
     * auth is already stored, or null if the no-arg constructor has never run.
     */
    VsClusterManager( VsDataImportFacade inDataImporter ) throws VsRepositoryException
    {
        LOG.enter();

        myCurrentClusterMap  = Collections.synchronizedMap( new HashMap() );
        myPreviousClusterMap = Collections.synchronizedMap( new HashMap() );
        // Each construction replaces the shared static session factory. Every instance then reads
        // relations through the most recently built importer.
        ourAdminSessionObjs  = new VsSessionObjFactory(null);
        
        this.initialize( inDataImporter );
    }

    /**
     * Builds the cluster manager on top of an HPSIM facade that uses an admin raw importer.
     */
	VsClusterManager() throws VsRepositoryException
	{
        LOG.enter();
        myCurrentClusterMap  = Collections.synchronizedMap( new HashMap() );
        myPreviousClusterMap = Collections.synchronizedMap( new HashMap() );
        ourAdminSessionObjs  = new VsSessionObjFactory(null);
        
        //  Bootstrap the system
        VsHpsimDataImportFacade importer = new VsHpsimDataImportFacade();
        VsHpsimAdminRawDataImporter rawImporter = new VsHpsimAdminRawDataImporter();
		importer.setImporter( rawImporter );
		// Order matters: the auth is connected first, then handed to the session factory, then
		// used by initialize() to build relations.
		ourAdminAuth = new VsAuthInfo();
		
        rawImporter.connect( ourAdminAuth );
        ourAdminSessionObjs.setAuth(ourAdminAuth);

        this.initialize( importer );
        LOG.exit();
    }
   	

    /**
     * The "other" initialize function has all of the GUTS to initialize the cluster manager
     * @param inDataImporter
     * @throws VsRepositoryException
     */
    private void initialize( VsDataImportFacade inDataImporter ) throws VsRepositoryException
    {
        LOG.enter();
        ourAdminSessionObjs.setDataImporter( inDataImporter );
        ourAdminSessionObjs.getRelationManager().buildRelationship( ourAdminAuth, VsRelationshipManager.ourRootNodeGroupName );
        // Now populate the cluster list.

        Collection clusterNames = ourAdminSessionObjs.getRelationManager().getClusterList();

        Iterator it = clusterNames.iterator();
        while( it.hasNext() )
        {
            String nextCluster = (String)it.next();
            myCurrentClusterMap.put( nextCluster, this.getAllClusterMembers( nextCluster ) );
        }
        LOG.exit();
    }
	
    /**
     * This is a singleton factory that is used to create a single instance and retrieve
     * the instance that has already been created.
     * 
     * @return An instance of the VsClusterManageable interface.
     * @throws VsRepositoryException
     */
    public static synchronized VsClusterManageable getInstance() throws VsRepositoryException
    {
        if( null == ourInstance )
        {
            ourInstance = new VsClusterManager();
        }
        return ourInstance;
    }
    
    /**
     * Copies the members into a new HashSet, so later diffs compare fixed snapshots using
     * VsTreeNode equals/hashCode. The set is replaced on refresh, never mutated.
     */
    private Set getAllClusterMembers( String inCluster ) 
    {
        return new HashSet( ourAdminSessionObjs.getRelationManager().getSGMemberList( inCluster ) );
    }

	/**
	 * Returns a list of strings which are cluster names based on a provided session object.
	 * @param inSessionObjFact The session factory that determines what cluster collection is returned.
	 * @return A collection of strings which are the cluster names defined in the relation class.
	 */
	public Collection getClusterNames( VsSessionObjFactory inSessionObjFact)
	{
		LOG.visit();
		return inSessionObjFact.getRelationManager().getClusterList();
	}
	
	/**
	 * Returns the global list of clusters.
	 * @return The global cluster list.
	 */
	public Collection getAllClusterNames()
	{
		LOG.visit();
		return ourAdminSessionObjs.getRelationManager().getClusterList();
	}

	/**
	 * Returns a collection of VsTreeNodes which are the members of a provided cluster.
	 * @param inSessionObjFact The session factory that determines what cluster collection is returned.
	 * @param inClusterName The name of the cluster.
	 * @return A collection of VsTreeNodes which are part of the provided cluster name.
	 */
	public Collection getClusterMembers( VsSessionObjFactory inSessionObjFact, String inClusterName )
	{
		LOG.visit();
		return inSessionObjFact.getRelationManager().getSGMemberList( inClusterName );
	}

	/**
	 * Returns a list of VsAssociation nodes that no longer exist in cluster.
	 * A node counts as removed when it is in the previous member set but not in the current one.
	 * @param inClusterName The name of the cluster for which the removed node list is desired.
	 * @return A list of VsAssociations of the nodes that have left the provided cluster.
	 */
	public List getRemovedNodes( String inClusterName )
	{
		LOG.enter();
		List   returnedList          = new ArrayList();
		Set    clusterSet            = null;
		Set    previousMembers       = null;

		// Both maps are read under the same lock that refreshMembership holds while swapping them,
		// so the current and previous sets always belong to the same refresh.
		synchronized( myCurrentClusterMap )
		{
			clusterSet = (Set)myCurrentClusterMap.get( inClusterName );
			if( null != clusterSet )
			{
				previousMembers = (Set)myPreviousClusterMap.get( inClusterName );
			}
		}

		// An unknown cluster, or one never refreshed, has no previous set and yields an empty
		// list.
		if( null != clusterSet && null != previousMembers )
		{
			Iterator iter = previousMembers.iterator();
			while( iter.hasNext() )
			{
				VsTreeNode tempNode = (VsTreeNode)iter.next();
				if( !clusterSet.contains( tempNode ) )
				{
					returnedList.add( tempNode.getAssociation() );
				}
			}
		}
		LOG.exit();
		return returnedList;
	}
    
	/**
	 * Returns a list of VsAssociation nodes that are new in the current cluster list.
	 * A node counts as added when it is in the current member set but not in the previous one.
	 * @param inClusterName The cluster for which the newly added member list is needed.
	 * @return A collection of VsAssociation members that are members of the provided cluster now.
	 */
    public List getAddedNodes( String inClusterName )
    {
        LOG.enter();
        List returnedList          = new ArrayList();
        Set  clusterSet            = null;
        Set  previousMembers       = null;

        synchronized( myCurrentClusterMap )
        {
        	clusterSet = (Set)myCurrentClusterMap.get( inClusterName );
        	if( null != clusterSet )
        	{
	        	previousMembers = (Set)myPreviousClusterMap.get( inClusterName );
        	}
        }

        // Iterating outside the lock is fine because refresh puts in new set objects instead of
        // changing these.
        if( null != clusterSet )
        {
            Iterator iter = clusterSet.iterator();
            while( iter.hasNext() )
            {
                VsTreeNode tempNode = (VsTreeNode) iter.next();
                // With no previous snapshot, which is the state before the first refresh, every
                // current member counts as added.
                if( null != previousMembers )
                {
					// There were nodes before.
					if( !previousMembers.contains( tempNode ) )
					{
						returnedList.add( tempNode.getAssociation() );
					}
                }
                else
                {
					// There were NO nodes before.
                	returnedList.add( tempNode.getAssociation() );
                }
            }
        }
        LOG.exit();
        return returnedList;
    }

    /**
     * Synchronized on this to serialize refreshes. The slow repository rebuild runs outside the
     * map lock, so readers are only blocked for the swap. Calling it twice with no change leaves
     * previous equal to current, and both diffs come back empty.
     */
    public synchronized boolean refreshMembership( String inClusterName )
    {
		LOG.enter();
		boolean retVal = false;		// Set to true in the synch block once the maps are updated.
		// Update the relationship map to get the latest updates from the external repository.
		try
		{
			ourAdminSessionObjs.getRelationManager().buildRelationship( ourAdminAuth, VsRelationshipManager.ourRootNodeGroupName );
			Set clusterSet = this.getAllClusterMembers( inClusterName );
			// Move the current member set to previous before overwriting it.
			synchronized( myCurrentClusterMap )
			{
				Set tempSet = (Set)myCurrentClusterMap.get( inClusterName );

				// A cluster missing from the current map stores null here, so the next
				// getAddedNodes reports all of its members.
				myPreviousClusterMap.put( inClusterName, tempSet );
				myCurrentClusterMap.put( inClusterName, clusterSet );
				retVal = true;
			}
		}
		catch( VsRepositoryException e )
		{
			LOG.exception( e );
		}
		LOG.exit();
    	return retVal;
    }

    /**
     * Returns the package names from the first member whose package table builds. A failing member
     * moves on to the next one, and only the last failure is logged. The result is an empty list
     * when the cluster has no members or every member fails.
     */
    public Collection getPackageNames( VsSessionObjFactory inFactory, String inClusterName )
    {
       LOG.enter();
       VcPackageTable pkgTable;
       VsCommandException exception = null;
       VsCollectorFacadeable importer = inFactory.getFacade();
       // If there is an empty cluster, then this list will come back empty. 
       Collection memberList = this.getClusterMembers( inFactory, inClusterName );
       
       Iterator iter = memberList.iterator();
       while( iter.hasNext() )
       {
		   VsTreeNode tempNode   = (VsTreeNode) iter.next();
		   String     serverName = tempNode.getName();
           try
           {
               pkgTable = new VcPackageTable( serverName, importer );
               // Matches the LOG.enter() on this early-return path.
               LOG.exit();
               return pkgTable.getPackageNames();
           }
           catch( VsCommandException inException )
           {
               LOG.exception( inException );
               exception = inException;
           }
       }	// end getting package names from a representative cluster member
       
       if( null != exception )
       {
           LOG.error( "Couldn't get package list for cluster " + inClusterName, exception );
       }
       LOG.exit();
       return new ArrayList();
    }

   public Collection getClusterMemberNames( VsSessionObjFactory inFactory, String inClusterName )
   {
      Collection members = this.getClusterMembers( inFactory, inClusterName );
      ArrayList returnedList = new ArrayList();

      Iterator iter = members.iterator();
      while( iter.hasNext() )
      {
          returnedList.add( ((VsTreeNode)iter.next()).getName() );
      }
      return returnedList;
   }
}
