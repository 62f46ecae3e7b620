package com.hp.vse.datamgr.repository;

/**
 * This interface constructs a workload object to be used by the VSERepositoryManager.
 */
public interface VSEWorkloadBuilder {

    /**
     * Sets the name of the workload.
     * This is the user-friendly name for the workload.
     * @param name workload name, cannot be null or blank
     * @return this, for method chaining.
     * @throws IllegalArgumentException if workload name is null or blank
     */
    public VSEWorkloadBuilder setName(String name);

    /**
     * Sets the workload's description.
     * @param description description of workload
     * @return this, for method chaining.
     * @throws IllegalArgumentException
     */
    public VSEWorkloadBuilder setDescription(String description);
    /**
     * Sets the hostname of the workload.
     * This is the hostname that should be used as the basis for
     * job tracking filtering.
     * @param hostname workload hostname
     * @return this, for method chaining.
     */
    public VSEWorkloadBuilder setHostname(String hostname);

    /**
     * Adds a user name to the workload.
     * If the name exists, it will not be added again.
     * @param username username to add, cannot be null or blank
     * @return this, for method chaining.
     */
    public VSEWorkloadBuilder addUser(String username);

    /**
     * Adds a executable name to the workload.
     * If the name exists, it will not be added again.
     * @param appName application token
     * @return this, for method chaining.
     * @throws VSERepositoryException
     */
    public VSEWorkloadBuilder addApplication(String appName) throws VSERepositoryException;

    /**
     * Adds an application to the workload.
     * If the name exists, it will not be added again.
     * @param appName application token
     * @param alternatePaths list of optional alternate paths for the application
     * @return this, for method chaining.
     * @throws VSERepositoryException
     */
    public VSEWorkloadBuilder addApplication(String appName, String[] alternatePaths) throws VSERepositoryException;

    /**
     * Creates the immutable workload object.
     * This instance can now be added to the VSERepoWorkload.
     * Note: compartmentType and compartmentNativeID need to exist for this to be valid.
     * @return workload object
     * @throws IllegalArgumentException if builder properties were not configured
     */
    public VSEWorkload create() throws IllegalArgumentException;
}
