package com.hp.vse.datamgr.wbem;

import com.hp.vse.exception.VsCollectionException;
import com.hp.vse.exception.VsInvalidAttributeException;
import com.hp.vse.model.VsAssociation;
import com.hp.vse.model.VsWorkload;

import java.util.Collection;

/**
 * Provides watch workload facade.
 *
 */
public interface VsWatchWorkloadFacade {

	/**
     * Start watching a particular workload
     */
    void startWatchingWorkload(VsAssociation association, VsWorkload wkld)
    	throws VsInvalidAttributeException, VsCollectionException;

    /**
     * Modify a particular workload
     */
    void modifyWatchedWorkload(VsAssociation association, VsWorkload wkld, String oldWkldName)
    	throws VsInvalidAttributeException, VsCollectionException;

    /**
     * Stop watching a particular workload
     */
    void stopWatchingWorkload(VsAssociation association)
    	throws VsInvalidAttributeException, VsCollectionException;

    /**
     * Start watching a particular workload on a list of target hosts
     */
    void startWatchingWorkload(Collection targetHosts, VsWorkload wkld)
    	throws VsInvalidAttributeException, VsCollectionException;

    /**
     * Modify a particular workload on a list of target hosts
     */
    void modifyWatchedWorkload(Collection targetHosts, VsWorkload wkld, String oldWkldName)
    	throws VsInvalidAttributeException, VsCollectionException;
    
    /**
     * Stop watching a particular workload on a list of target hosts
     */
    void stopWatchingWorkload(Collection targetHosts)
    	throws VsInvalidAttributeException, VsCollectionException;
    
    /**
     * Stop watching all workloads
     */
    void stopWatchingAllWorkloads(VsAssociation association)
    	throws VsCollectionException;
    
}
