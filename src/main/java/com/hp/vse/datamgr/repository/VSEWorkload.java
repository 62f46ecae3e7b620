package com.hp.vse.datamgr.repository;

/**
 * This interface represents the secure immutable perspective of a workload.
 */
public interface VSEWorkload extends VSEActions {

    /**
     * Gets the unique workload ID.
     * @return unique workload ID
     */
    public long getID();

    /**
     * Gets the UUID of the WorkloadID.
     * @return UUID of the WorkloadID
     * @throws VSERepositoryException if problems look up the UUID
     */
    public String getUUID() throws VSERepositoryException;

    /**
     * Sets the UUID of the WorkloadID.
     * @param uuid new UUID of the WorkloadID
     */
    public void setUUID(String uuid);

    /**
     * Gets the name of the workload.
     *
     * @return workload name
     */
    public String getName();

    /**
     * Sets the name of the workload.
     * This is the user-friendly name for the workload.
     * @param name workload name, cannot be null or blank
     */
    public void setName(String name);

    /**
     * Gets the hostname of the workload.
     * @return hostname of workload
     * @throws VSERepositoryException if problems occur retrieving the hostname
     */
    public String getHostname() throws VSERepositoryException;

    /**
     * Sets the hostname of the workload.
     * This is the value that should be used to restrict
     * workload execution to the matching host.
     * @param hostname workload hostname
     */
    public void setHostname(String hostname);

    /**
     * Gets the description of the workload.
     * @return workload description
     */
    public String getDescription();

    /**
     * Sets the workload's description.
     * @param description description of workload
     */
    public void setDescription(String description);
    /**
     * Returns true if the workload is deployed.
     * @return true if deployed, false if not
     * @throws VSERepositoryException
     */
    public boolean isDeployed() throws VSERepositoryException;
    /**
     * Returns true if the workload is managed by GWLM.
     * @return true if managed by GWLM, false if not
     * @throws VSERepositoryException
     */
    public boolean isManagedByGwlm() throws VSERepositoryException;
    /**
     * Determines whether or not this workload is indicating the entire operating system.  This attribute is most significant
     * when executable is indicated.  If the executable indicated should not be mapped to another jobID, then this should be true.
     * @return true if this workload is the entire operating system, and false if it is not.
     */
    public boolean isWholeOS();
    /**
     * This indicates whether or not this workload is a VM GUEST.
     * @return True if it is a VM GuEST
     */
    public boolean isVMGuest();
    /**
     * This indicates whether or not this workload is a vpar, nPar, or another type of compartment
     * @return true if this is another type of workload
     */
    public boolean isOther();
    /**
     * This sets the flag which indicates whether or not this workload is actually indicating the entire OS.  If so, its
     * job ID should be twiddled so that it doesn't try to bounce it from an executable.
     * @param wholeOS True if this is the entire OS, false if not.
     */
    public void setIsWholeOS(boolean wholeOS);
    /**
     * Sets the flag that isVMGuest() returns; true marks this workload as a VM guest.
     */
    public void setIsVMGuest(boolean isVMGuest);
    /**
     * Sets the flag that isOther() returns; true marks a vpar, nPar or other kind of compartment.
     */
    public void setIsOther(boolean isOther);
    /**
     * Adds a user name to the workload.
     * If the name exists, it will not be added again.
     * @param username username to add, cannot be null or blank
     */
    public void addUser(String username);

    /**
     * Removes a user name from the workload.
     * @param username user name to remove
     */
    public void removeUser(String username);

    /**
     * Adds an executable name to the workload.
     * If the name exists, it will not be added again.
     * @param appName app name to add, cannot be null, blank, or include the path information.
     * @param alternatePaths optional alternate paths for other legal application paths, cannot be null.
     * @throws VSERepositoryException
     */
    public void addApplication(String appName, String[] alternatePaths) throws VSERepositoryException;

    /**
     * Removes an executable to the workload.
     * @param appName app name to remove
     * @param alternatePaths list of paths to remove
     * @throws VSERepositoryException
     */
    public void removeApplication(String appName, String[] alternatePaths) throws VSERepositoryException;

    /**
     * Returns a list of unique user names, or an empty list of none.
     * @return user names (never null, will be empty if no names found)
     */
    public String[] listUsers();

    /**
     * Returns a list of unique executable ids, or an empty list of none.
     * @return executable ids (never null, will be empty if no executables found)
     */
    public String[] listApplications();

    /**
     * Returns a list of unique executable names.
     * If no executables are set, an empty list will be returned.
     * @param executable name to check for, cannot be null
     * @return Executable names, or an empty list of none are found.
     */
    public String[] listAppAltNames(String executable);

    /**
     * Returns a list of assigned policies, or an empty list if none are assigned.
     * @return assigned policies
     */
    public VSEPolicy[] listPolicies() throws VSERepositoryException;

    /**
     * Returns the compartment type, or null if its not set.
     * @return compartment type, or null if none
     * @throws VSERepositoryException
     */
    public String getCompartmentType() throws VSERepositoryException;
    /**
     * Returns the compartment native ID.
     * @return compartment native ID, or null if not set
     * @throws VSERepositoryException
     */
    public String getCompartmentNativeID() throws VSERepositoryException;
}
