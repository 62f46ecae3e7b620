/*
 * Wraps another VSEWorkload and forwards name, description, users, applications, page URLs, kind
 * flags and UUID to it. It keeps its own ID, hostname fallback, compartment type, deployed flag
 * and gWLM-managed flag. The copying constructor takes those own fields straight from a
 * MockVSEWorkload or SmhVSEWorkload source by reading their package-level fields. For VM guests it
 * fetches the UUID, using reflection when the source is of any other class. Two static switches,
 * shared by every instance, make getCompartmentType and isManagedByGwlm throw
 * VSERepositoryException. listPolicies ignores the inner workload and builds its own policy.
 */
package com.hp.vse.datamgr.containermgr;

import com.hp.vse.datamgr.repository.VSEPolicy;
import com.hp.vse.datamgr.repository.VSERepositoryException;
import com.hp.vse.datamgr.repository.VSEWorkload;

import java.lang.reflect.Field;

public class MockVSEWorkload implements VSEWorkload {
	/**
	 * Delegate for every call this class does not answer itself; the no-argument constructor
	 * supplies an empty SmhVSEWorkload.
	 */
	VSEWorkload myInnerWorkload;
	long myID;
	String myHostname;
	boolean myIsManagedByGwlm;
	String myCompartmentType;
	boolean myIsDeployed;
	/**
	 * Local copy written by setUUID and returned by getUUID when the inner workload's getUUID
	 * throws NullPointerException.
	 */
	String myUuid = "";
	static String ourCompartmentTypeError = "Compartment Type Error.";
	static String ourManagedByGWLMError = "Managed by gWLM error.";
	/**
	 * Static, so setting either switch affects all instances until it is reset; while true, the
	 * matching getter throws with the matching message from the two strings above.
	 */
	static boolean ourCompartmentTypeException = false;
	static boolean ourManagedByGwlmException = false;
	
	public MockVSEWorkload() {
		myInnerWorkload = new SmhVSEWorkload();
	}
	
	/**
	 * The passed workload becomes the delegate itself, not a copy, so changes made through either
	 * object reach the same state for every delegated property.
	 */
	public MockVSEWorkload(VSEWorkload w) {
		myInnerWorkload = w;

		//Inner Workload may already have a real persistant ID.
		if (myInnerWorkload.getID() > -1) {
			myID = myInnerWorkload.getID();
		} else {
			//assign the ID
			myID = w.getID();
		}
		
		//in our mock workloads only, make sure that some attributes are cloned from the incoming workload.
		if (w instanceof MockVSEWorkload){
			// Direct field reads work because both classes share this package; for any other class
			// these four fields keep their defaults of null and false.
			final MockVSEWorkload neww = (MockVSEWorkload) w;
			myCompartmentType = neww.myCompartmentType;
			myHostname = neww.myHostname;
			myIsDeployed = neww.myIsDeployed;
			myIsManagedByGwlm = neww.myIsManagedByGwlm;
		} else if (w instanceof SmhVSEWorkload){
			final SmhVSEWorkload sw = (SmhVSEWorkload) w;
			myCompartmentType = sw.myCompartmentType;
			myHostname = sw.myHostname;
			myIsDeployed = sw.myIsDeployed;
			myIsManagedByGwlm = sw.myIsManagedByGwlm;
		}
		
		// myInnerWorkload is w at this point, so these calls write w's own flags back into w, and
		// isVMGuest below reports w's flag.
		setIsOther(w.isOther());
		setIsVMGuest(w.isVMGuest());
		setIsWholeOS(w.isWholeOS());
		if (isVMGuest()) {
			
			try {
				// Classes other than the two in this package are read through reflection on their
				// private fields instead of through getUUID.
				if ((w instanceof MockVSEWorkload) == false && (w instanceof SmhVSEWorkload) == false) {
					final String uuid = getUUIDWithReflection(w);
					this.setUUID(uuid);
				} else {
					this.setUUID(w.getUUID());
				}
				
			} catch (VSERepositoryException e) {
				// A failed UUID read is only printed, so construction still completes with setUUID
				// skipped.
				e.printStackTrace();
			}

		}
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkload#getID()
	 */
	public long getID() {
		return myID;
	}

	public void setID(final long ID) {
		myID = ID;
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkload#getName()
	 */
	public String getName() {
		return myInnerWorkload.getName();
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkload#setName(java.lang.String)
	 */
	public void setName(String name) {
		myInnerWorkload.setName(name);
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkload#getHostname()
	 */
	public String getHostname() throws VSERepositoryException {
		// The inner value wins; the copy written by setHostname is used only when the inner
		// workload returns null.
		String hostname = myInnerWorkload.getHostname();
		if (hostname == null)
		{
			hostname = myHostname;
		}
		return hostname;
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkload#setHostname(java.lang.String)
	 */
	public void setHostname(String hostname) {
		myHostname = hostname;
		myInnerWorkload.setHostname(hostname);
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkload#getDescription()
	 */
	public String getDescription() {
		return myInnerWorkload.getDescription();
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkload#setDescription(java.lang.String)
	 */
	public void setDescription(String description) {
		myInnerWorkload.setDescription(description);
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkload#isManagedByGwlm()
	 */
	public boolean isManagedByGwlm() throws VSERepositoryException {
		if (ourManagedByGwlmException) {
			throw new VSERepositoryException(new Exception(ourManagedByGWLMError));
		} else {
			return myIsManagedByGwlm;
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkload#setManagedByGwlm(boolean)
	 */
	public void setManagedByGwlm(boolean managed) {
		myIsManagedByGwlm = managed;
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkload#addUser(java.lang.String)
	 */
	public void addUser(String username) {
		myInnerWorkload.addUser(username);
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkload#removeUser(java.lang.String)
	 */
	public void removeUser(String username) {
		myInnerWorkload.removeUser(username);
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkload#addApplication(java.lang.String, java.lang.String[])
	 */
	public void addApplication(String appName, String[] aliases) throws VSERepositoryException {
		myInnerWorkload.addApplication(appName, aliases);
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkload#removeApplication(java.lang.String, java.lang.String[])
	 */
	public void removeApplication(String appName, String[] aliases) throws VSERepositoryException {
		myInnerWorkload.removeApplication(appName, aliases);
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkload#listUsers()
	 */
	public String[] listUsers() {
		return myInnerWorkload.listUsers();
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkload#listApplications()
	 */
	public String[] listApplications() {
		return myInnerWorkload.listApplications();
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkload#listPolicies()
	 */
	public VSEPolicy[] listPolicies() throws VSERepositoryException {
		// Builds one new policy on every call, so index 0 gives MockPolicy(0, "name0",
		// "description0").
		VSEPolicy[] policies = new VSEPolicy[1];
		for (int i = 0; i < policies.length; i++)
		{
			MockPolicy p = new MockPolicy(i, "name" + i, "description" + i);
			policies[i] = p;
		}
		return policies;
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkload#getCompartmentType()
	 */
	public String getCompartmentType() throws VSERepositoryException {
		if (ourCompartmentTypeException) {
			throw new VSERepositoryException(new Exception(ourCompartmentTypeError));
		} else {
			return myCompartmentType;
		}
	}

	/**
	 * Sets the compartment type; a non-blank compartment type marks the workload as managed by gWLM.
	 * @param compartment
	 */
	public void setCompartmentType(String compartment) {
		myCompartmentType = compartment;
		
		// Example: null, or "  " (which trims to length 0), clears the managed flag, while "vpar"
		// sets it; either way this overrides an earlier setManagedByGwlm call.
		if (compartment == null) {
			myIsManagedByGwlm = false;
		} else {
			if (myCompartmentType.trim().length() > 0) {
				myIsManagedByGwlm = true;
			} else {
				myIsManagedByGwlm = false;
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkload#getCompartmentNativeID()
	 */
	public String getCompartmentNativeID() throws VSERepositoryException {
		return myInnerWorkload.getCompartmentNativeID();
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkload#getEditPageURL()
	 */
	public String getEditPageURL() {
		return myInnerWorkload.getEditPageURL();
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkload#getDeletePageURL()
	 */
	public String getDeletePageURL() {
		return myInnerWorkload.getDeletePageURL();
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkload#getPropertyPageURL()
	 */
	public String getPropertyPageURL() {
		return myInnerWorkload.getPropertyPageURL();
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkload#getSRDPageURL()
	 */
	public String[] getSRDPageURL() {
		// Callers get null here rather than an empty array.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkload#getPrimarySRDPageURL()
	 */
	public String getPrimarySRDPageURL() {
		return "www.vendor.example";
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkload#listAppAltNames(java.lang.String)
	 */
	public String[] listAppAltNames(String appName) {
		return myInnerWorkload.listAppAltNames(appName);
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkload#isDeployed()
	 */
	public boolean isDeployed() throws VSERepositoryException {
		// Answered locally and never forwarded; it stays false unless setDeployed or the copying
		// constructor set it.
		return myIsDeployed;
	}

	public void setDeployed(boolean deployed) {
		myIsDeployed = deployed;
	}

	public void setIsOther(boolean isOther) {
		myInnerWorkload.setIsOther(isOther);
	}

	public void setIsVMGuest(boolean isVMGuest) {
		myInnerWorkload.setIsVMGuest(isVMGuest);
	}

	public void setIsWholeOS(boolean isWholeOS) {
		myInnerWorkload.setIsWholeOS(isWholeOS);
	}


	public boolean isOther() {
		return myInnerWorkload.isOther();
	}


	public boolean isWholeOS() {
		return myInnerWorkload.isWholeOS();
	}


	public boolean isVMGuest() {
		return myInnerWorkload.isVMGuest();
	}

	public void setUUID(String uuid) {
		// The assert runs only when assertions are enabled; otherwise a null reaches both the
		// inner workload and the local copy.
		assert(uuid != null) : "In VSEWorkload, a uuid must not be null.";
		myInnerWorkload.setUUID(uuid);
		myUuid = uuid;
	}
	
	public String getUUID() throws VSERepositoryException {
		String returnVal = null;
        
		try {
			// Only a NullPointerException from the inner call selects the local copy; any
			// VSERepositoryException propagates to the caller.
			returnVal = myInnerWorkload.getUUID();
		} catch (NullPointerException npe) {
			returnVal = myUuid;
		}
		return returnVal;
	}

	public String getReportPageURL() {
		// A fixed path that does not depend on the inner workload's report URL.
		return "/realtimereport";
	}

	// Reads the private "wkld" field of the workload and then its "uuid" field.
	private String getUUIDWithReflection(final VSEWorkload w) {
        Field privateField = null;
        
        try {
			// getDeclaredField finds only fields declared on that exact runtime class, not
			// inherited ones.
			privateField = w.getClass().getDeclaredField("wkld");
		} catch (SecurityException e1) {
			e1.printStackTrace();
		} catch (NoSuchFieldException e1) {
			e1.printStackTrace();
		}
		privateField.setAccessible(true);
		
		// uuid is looked up on the declared type of wkld, so it must be declared on that class
		// itself.
		Class c = privateField.getType();
		
		try {
            Object obj = privateField.get(w);
		
			Field uuidField = null;
			try {
				uuidField = c.getDeclaredField("uuid");
				uuidField.setAccessible(true);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		
			// The cast expects uuid to hold a String; an IllegalAccessException from either get
			// yields null.
			return (String)uuidField.get(obj);
		} catch (IllegalAccessException iae) {
			iae.printStackTrace();
			return null;
		}
	}

}
