/*
 * Keeps every workload property in plain fields and collections, with no backing store. Users sit
 * in a list, applications in a map from name to alias array, and policies and SRD page URLs in
 * lists. Getters return the stored values, and the list-based ones return new arrays built by
 * toArray. Fields are package-level so that MockVSEWorkload's copying constructor can read the
 * hostname, compartment type, deployed flag and managed flag directly.
 */
package com.hp.vse.datamgr.containermgr;

import com.hp.vse.datamgr.repository.VSEPolicy;
import com.hp.vse.datamgr.repository.VSERepositoryException;
import com.hp.vse.datamgr.repository.VSEWorkload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SmhVSEWorkload implements VSEWorkload {

	/**
	 * -1 marks an ID that was never assigned; MockVSEWorkload's constructor tests for values above
	 * -1.
	 */
	long myID = -1;
	/**
	 * Starts as the empty string, not null, so getUUID returns "" until setUUID is called.
	 */
	String myUUID = "";
	String myName;
	String myHostname;
	String myDescription;
	boolean myIsDeployed;
	boolean myIsManagedByGwlm;
	boolean myIsWholeOS;
	boolean myIsVMGuest;
	boolean myIsOther;
	ArrayList myUserList = new ArrayList();
	/**
	 * Keys are application names; values are the alias arrays exactly as passed in, stored by
	 * reference.
	 */
	Map myAppMap = new HashMap();
	ArrayList myPolicyList = new ArrayList();
	String myCompartmentType;
	String myCompartmentNativeID;
	ArrayList mySRDPageURLList = new ArrayList();
	String myPrimarySRDPageURL;
	String myReportPageURL;
	String myEditPageURL;
	String myDeletePageURL;
	String myPropertyPageURL;
	
	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkload#getID()
	 */
	public long getID() {
		return myID;
	}
	
	public void setID(final long ID) {
		myID = ID;
	}
	
	public String getUUID() throws VSERepositoryException {
		return myUUID;
	}

	public void setUUID(String uuid) {
		myUUID = uuid;
	}
	

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkload#getName()
	 */
	public String getName() {
		return myName;
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkload#setName(java.lang.String)
	 */
	public void setName(String name) {
		myName = name;
	}

	public String getHostname() throws VSERepositoryException {
		return myHostname;
	}

	public void setHostname(String hostname) {
		myHostname = hostname;
	}
	
	public String getDescription() {
		return myDescription;
	}

	public void setDescription(String description) {
		myDescription = description;
	}
	
	public boolean isDeployed() throws VSERepositoryException {
		return myIsDeployed;
	}

	public void setDeployed(boolean deployed) {
		myIsDeployed = deployed;
	}

	public boolean isManagedByGwlm() throws VSERepositoryException {
		return myIsManagedByGwlm;
	}

	public void setManagedByGwlm(boolean myIsManagedByGwlm) {
		this.myIsManagedByGwlm = myIsManagedByGwlm;
	}

	public boolean isWholeOS() {
		return myIsWholeOS;
	}

	public boolean isVMGuest() {
		return myIsVMGuest;
	}

	public boolean isOther() {
		return myIsOther;
	}
	
	public void setIsWholeOS(boolean myIsWholeOS) {
		this.myIsWholeOS = myIsWholeOS;
	}

	public void setIsVMGuest(boolean myIsVMGuest) {
		this.myIsVMGuest = myIsVMGuest;
	}

	public void setIsOther(boolean myIsOther) {
		this.myIsOther = myIsOther;
	}

	public void addUser(String username) {
		// Duplicates are kept, so one user can be listed twice, and removeUser drops only the
		// first match.
		myUserList.add(username);
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkload#removeUser(java.lang.String)
	 */
	public void removeUser(String username) {
		myUserList.remove(username);
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkload#addApplication(java.lang.String, java.lang.String[])
	 */
	public void addApplication(String appName, String[] aliases) throws VSERepositoryException {
		// Only the exact empty string is rejected. A null name fails with NullPointerException at
		// equals, and adding an existing name replaces its aliases.
		if (appName.equals("")) throw new VSERepositoryException("Path cannot be empty");
		myAppMap.put(appName, aliases);
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkload#removeApplication(java.lang.String, java.lang.String[])
	 */
	public void removeApplication(String appName, String[] aliases) throws VSERepositoryException {
		// The aliases argument is ignored: the whole entry is removed, and an unknown name changes
		// nothing.
		myAppMap.remove(appName);
	}

	public String[] listUsers() {
		return (String[])myUserList.toArray (new String[0]);
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkload#listApplications()
	 */
	public String[] listApplications() {
		// The order follows HashMap iteration, which is unspecified and not the insertion order.
		return (String[])myAppMap.keySet().toArray(new String[0]);
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkload#listAppAltNames(java.lang.String)
	 */
	public String[] listAppAltNames(String appName) {
		// Returns the stored array itself, or null for an unknown application name.
		return (String[])myAppMap.get(appName);
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkload#listPolicies()
	 */
	public VSEPolicy[] listPolicies() throws VSERepositoryException {
		// Returns an empty array, never null, when no policy was added.
		return (VSEPolicy[])myPolicyList.toArray(new VSEPolicy[0]);	
	}

	public void addPolicy(VSEPolicy policy) {
		myPolicyList.add(policy);
	}

	public String getCompartmentType() throws VSERepositoryException {
		return myCompartmentType;
	}

	public void setCompartmentType(String myCompartment) {
		this.myCompartmentType = myCompartment;
	}

	public String getCompartmentNativeID() throws VSERepositoryException {
		return myCompartmentNativeID;  
	}

	public void setCompartmentNativeID(String myCompartNativeID) {
	 	this.myCompartmentNativeID = myCompartNativeID;
	}

	public String[] getSRDPageURL() {
		// Gives an empty array when no URL was added, whereas MockVSEWorkload returns null.
		return (String [] )mySRDPageURLList.toArray(new String[0]);
	}
	
	public void addSRDPageURL(String url) {
		mySRDPageURLList.add(url);
	}

	public String getPrimarySRDPageURL() {
		return myPrimarySRDPageURL;  
	}

	public void setPrimarySRDPageURL(String myPrimarySRDPageURL) {
		this.myPrimarySRDPageURL = myPrimarySRDPageURL;
	}
	
	public String getReportPageURL() {
		return myReportPageURL;  
	}

	public void setReportPageURL(String myReportPageURL) {
		this.myReportPageURL = myReportPageURL;
	}
	
	public String getEditPageURL() {
		return myEditPageURL;
	}

	public void setEditPageURL(String myEditPageURL) {
		this.myEditPageURL = myEditPageURL;
	}
	
	public String getDeletePageURL() {
		return myDeletePageURL;
	}

	public void setDeletePageURL(String myDeletePageURL) {
		this.myDeletePageURL = myDeletePageURL;
	}
	
	public String getPropertyPageURL() {
		return myPropertyPageURL;  
	}

	public void setPropertyPageURL(String myPropertyPageURL) {
		this.myPropertyPageURL = myPropertyPageURL;
	}

}
