package com.hp.vse.datamgr.repository;

import java.util.Date;

/**
 * This class controls interaction between the VSE repository and the data from the CMS.
 */

public interface VSERepositoryManager {

    /**
     * Gets the URL of the GwlmVSE database.
     * @return URI of GwlmVSE database
     * @throws VSERepositoryException if problems occur obtaining the URI
     */
    public String getDBURL() throws VSERepositoryException;

    /**
     * Get the username of the GwlmVSE database.
     * @return username of the GwlmVSE database
     * @throws VSERepositoryException if problems occur obtaining the username
     */
    public String getDBUsername() throws VSERepositoryException;

    /**
     * Get the password of the GwlmVSE database.
     * @return password of the GwlmVSE database
     * @throws VSERepositoryException if problems occur obtaining the password
     */
    public String getDBPassword() throws VSERepositoryException;

    /**
     * Gets the database driver class name
     * @return database driver class name
     * @throws VSERepositoryException if problems occur getting driver class name
     */
    public String getDBDriver() throws VSERepositoryException;

    /**
     * Returns the last time this repository was updated.
     *
     * @return Returns the last time this repository was updated.
     * @throws VSERepositoryException if problems occur retrieving the last update time
     */
    public Date getLastUpdateTime() throws VSERepositoryException;

    /**
     * Stores the workload in the workload table.  The workload and its policies
     * must be valid, or an exception will be thrown.
     * @param wkld workload to store
     * @return unique ID of workload (same as wkld.getID())
     * @throws VSERepositoryException if problems occur storing the workload
     */
    public long storeWorkload(VSEWorkload wkld) throws VSERepositoryException;

    /**
     * This method stores the workloads in the workload table, and clears out existing
     * entries.  All workloads to be stored must be valid, or an exception will be thrown.
     * @param wklds list to store
     * @throws VSERepositoryException if problems occur storing the workloads
     */
    public void storeWorkload(VSEWorkload[] wklds) throws VSERepositoryException;
    /**
     * This method deletes the specified workload from the workload table.  This method does not trigger
     * any cleanup actions for the policies, they may now be considered orphans in the policy table.
     * Ideally, there should be a fast policy orphan detection mechanism.
     * @param wkld workload to delete.
     * @throws VSERepositoryException
     */
    public void deleteWorkload(VSEWorkload wkld) throws VSERepositoryException;
    /**
     * This method returns the workload warnings after a store call.
     * If no warnings occurred, the String array will be empty.
     * @return free form warnings, or empty String array if there are none.
     */
    public String[] getValidationWarnings();
    /**
     * This method determines if the workload is deployed in an SRD.  Returns true if there is one,
     * false if not.
     * @param wkldID unique ID of workload
     * @return True if there is one, False if not
     * @throws VSERepositoryException
     */
    public boolean isWorkloadDeployed(long wkldID) throws VSERepositoryException;
    /**
     * This method finds all the SRD IDs associated with the workload specified by wkldID.
     * @param wkldID unique ID of workload
     * @return list of SRD IDs
     * @throws VSERepositoryException
     */
    public String[] findSRDIDForWkld(long wkldID) throws VSERepositoryException;
    /**
     * This method returns the SRD states of the SRDs associated with the workload specified by wkldID.
     * @param wkldID unique ID of workload
     * @return SRD states for the workload's SRDs.
     * @throws VSERepositoryException
     */
    public String[] findSRDStateForWkld(long wkldID) throws VSERepositoryException;
    /**
     * This method finds the compartment type name for a particular workloadID.
     * @param wkldID unique ID of workload
     * @return compartment type name
     * @throws VSERepositoryException
     */
    public String findCompTypeForWkld(long wkldID) throws VSERepositoryException;
    /**
     * This method gets the compartment native ID associated with a workoad.
     * @param wkldID unique ID of workload
     * @return compartment native ID, or null if not present
     * @throws VSERepositoryException
     */
    public String findCompNativeIDForWkld(long wkldID) throws VSERepositoryException;
    /**
     * This method returns the hostname of the managed system corresponding to this workload.
     * Returns null if not found.
     * @param wkldID workload ID
     * @return hostname of managed system
     * @throws VSERepositoryException
     */
    public String findHostnameForWkld(long wkldID) throws VSERepositoryException;
    /**
     * This method will find all of the policies which are associated with a particular workload.
     * If none are found, it will return null.
     * @param id Workload ID
     * @return list of matching policies, or null if none were found.
     * @throws VSERepositoryException
     */
    public VSEPolicy[] findPoliciesForWkld(long id) throws VSERepositoryException;
    /**
     * Looks up a workload by ID.
     * @param id unique workload ID
     * @return the workload, or null if it wasn't found.
     * @throws VSERepositoryException
     */
    public VSEWorkload findWorkloadByID(long id) throws VSERepositoryException;
    /**
     * Looks up a workload by hostname.
     * @param hostname unique hostname
     * @return workloads matching specified hostname.
     * @throws VSERepositoryException if problems occur looking up the workload
     */
    public VSEWorkload[] findWorkloadByHost(String hostname) throws VSERepositoryException;
    /**
     * This method finds and returns all of the workloads in the workload table.
     * @return list of workloads, or null if none were found.
     * @throws VSERepositoryException
     */
    public VSEWorkload[] findAllWorkloads() throws VSERepositoryException;
    /**
     * This will queue an action to be executed by the VSERepositoryManager.  This is typically used to kick off the backgroup threads as needed.
     * @param action action to execute
     */
    public void queueAction(Runnable action);
}
