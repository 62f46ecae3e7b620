package com.hp.vse.datamgr.containermgr;

import com.hp.vse.datamgr.repository.VSEFactory;
import com.hp.vse.datamgr.repository.VSEPolicy;
import com.hp.vse.datamgr.repository.VSERepositoryException;
import com.hp.vse.datamgr.repository.VSERepositoryManager;
import com.hp.vse.datamgr.repository.VSEWorkload;
import com.hp.vse.datamgr.repository.VSEWorkloadBuilder;
import com.hp.vse.model.VsWorkloadDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/*
 *    In-memory mock of the VSE repository manager, populated with test workloads.
 */

public class MockRepositoryManager  implements VSERepositoryManager {

    Map myWorkloadByID;
    Date myLastUpdateTime;
    /**
     * Static, so every instance shares one counter, and each successful constructor resets it to
     * the current time. Workloads made before a later construction can therefore get IDs that are
     * handed out again.
     */
    static long myCurrentID;
    static final String ourInitialErrorMessage =
	"Error occurred during repository initialization.";

    /*
     * To simulate various exceptional conditions, it may be neccessary
     * to have repository manager methods fail during successive
     * executions of the same test code.  The following flags allow different
     * tests to "set the stage" and expect an exception under particular
     * circumstances.  To further keep thing non-ordering dependent,
     * it is advisable that a test that explicitly sets one of these should
     *  set it back to false when finished.
     */
    public static boolean ourInitialExceptional;
    /**
     * Static and public, so a value set by one test applies to every instance until it is reset.
     */
    public static boolean ourExceptional;
    public static boolean ourAssertion;

    public MockRepositoryManager()
	throws VSERepositoryException {
        super();
	myWorkloadByID = Collections.synchronizedMap(new HashMap());
	myLastUpdateTime = new Date (System.currentTimeMillis());

	// Checked before the delay, so a forced failure costs no sleep and builds no cache.
	if (ourInitialExceptional) {
	    throw new VSERepositoryException(new Exception(ourInitialErrorMessage));
	}

	// Delay initialization time to simulate real connection to DB.
	int delay = getInitializationDelay();
	// Zero or a negative override skips the sleep.
	if (delay > 0) {
	    try {
		Thread.sleep(delay);
	    }
	    catch (InterruptedException e) {
		// Sleep clears the interrupt status, and it is not set again before this exception is
		// thrown.
		throw new VSERepositoryException(e);
	    }
	}

	// Set after the failure check and the delay, so a construction that throws leaves the counter
	// as it was.
	myCurrentID = System.currentTimeMillis();

	initializeCache();
    }

    protected int getInitializationDelay() {
	return 100;
    }

    public String getDBURL()
	throws VSERepositoryException
    {
	if (ourExceptional) {
	    throw new VSERepositoryException(new Exception("getDBURL error."));
	}
	return "bogusURL";
    }

    public String getDBUsername()
	throws VSERepositoryException
    {
	if (ourExceptional) {
	    throw new VSERepositoryException(new Exception("getDBUsername error."));
	}
	return "bogusUser";
    }

    public String getDBPassword()
	throws VSERepositoryException
    {
	if (ourExceptional) {
	    throw new VSERepositoryException(new Exception("getDBPassword error."));
	}
	return "bogusPassword";
    }

    /*
     *  Record the info about a VSEWorkload, assigning it the next free ID.
     *  Return the assigned ID
     */
    public long storeWorkload(VSEWorkload workload)
	throws VSERepositoryException
{
    // The checked-exception flag is tested before the assertion flag, so it wins when both are
    // set.
    if (ourExceptional) {
	throw new VSERepositoryException(new Exception("storeWorkload failed."));
    }
    if (ourAssertion) {
	throw new AssertionError("storeWorkload failed.");
    }

    // The ID is drawn before putToCache, so a rejected duplicate name still uses up one value.
    MockVSEWorkload mvw = new MockVSEWorkload(workload);
    // A null compartment type stores the workload as not managed.
    mvw = completeWorkload(mvw, null, workload.getHostname());
    putToCache(mvw);
    long result = mvw.getID();

    return(result);
}

    /*
	Record the info for the given workloads.
     */
    public void storeWorkload(VSEWorkload[] workloads)
	throws VSERepositoryException
    {
	assert (workloads != null) : "Must have a non-null array of workloads to store.";

	long[] theIDs = new long[workloads.length];

	// Each store takes a new ID and can fail on a duplicate name; if one throws, the earlier
	// workloads stay stored and the caller's array is left unchanged.
	for (int i=0; i<workloads.length; ++i) {
	    theIDs[i] = storeWorkload(workloads[i]);
	}

	// Replaces the caller's elements with cached copies that carry the assigned IDs.
	for (int i=0; i<workloads.length; ++i) {
	    workloads[i] = findWorkloadByID(theIDs[i]);
	}
    }

    /*
     *  Given a workload's ID, return its compartment type,
     *  or "" if the workload is unknown.*/
    public String findCompTypeForWkld(long composerId)
	throws VSERepositoryException {
	VSEWorkload workload = (VSEWorkload)myWorkloadByID.get(new Long(composerId));
	// Unknown IDs give "", not null.
	String retType = "";
	if (workload != null) {
	    retType = workload.getCompartmentType();
	}
	
	return(retType);
    }


    /*
     *  Given a workload's ID, return the native ID of its compartment.
     *  Only VM guests have one; otherwise null is returned.
     */
    public String findCompNativeIDForWkld(long composerId)
	throws VSERepositoryException {
	VSEWorkload workload = (VSEWorkload)myWorkloadByID.get(new Long(composerId));
	String retID = null;
	if (workload != null && workload.isVMGuest())
	{
	    // The stored UUID is not read; every known VM guest yields this same value, including one
	    // whose UUID is "12-3-4-5".
	    retID = "VMUUID";
	}
	
	return(retID);
    }

    /*
     *  Given a workload's ID, return the VSEPolicies
     *  that are implemented by the workload.*/
    public VSEPolicy[] findPoliciesForWkld(long composerId)
	throws VSERepositoryException {
	VSEPolicy[] result = null;
return(result);
    }

    /*
	Look up a VSEWorkload object, given its ID.
     */
    public VSEWorkload findWorkloadByID(long componentID)
	throws VSERepositoryException {
	VSEWorkload workload = (VSEWorkload)myWorkloadByID.get(new Long(componentID));
        if (workload != null) {
            // A copy is returned; changes to it reach the cache only through putToCache, as
            // addContainerType does.
            workload = cloneWorkload(workload);
        }
	return(workload);
    }

    /*
	Look up the individual VSEWorkload objects, given the hostname
	of the system on which it is deployed.
     */
    public VSEWorkload[] findWorkloadByHost(String hostname)
	throws VSERepositoryException {
	VSEWorkload[] result = null;
return(result);
    }

    /*
	Retrieve all of the workloads
     */
    static final String ourFindAllErrorMessage =
	"findAllWorkloads failed.";
    public VSEWorkload[] findAllWorkloads()
	throws VSERepositoryException {
	VSEWorkload[] result = null;
	if (ourExceptional) {
	    throw new VSERepositoryException(new Exception(ourFindAllErrorMessage));
	}
	Collection values = myWorkloadByID.values();

	// Copying the values into a list goes through the synchronized collection's toArray, so the
	// snapshot is taken under the map lock.
	result = (VSEWorkload[])
	    new ArrayList(values).toArray(new VSEWorkload[0]);
	// Each entry is returned as a copy, so callers cannot change cached workloads through the
	// result.
	for (int i = 0; i < result.length; i++) {
	    result[i] = cloneWorkload(result[i]);
	}

	return result;
    }

    public String[] getValidationWarnings() {
	return null;
    }

    /*
     * is used to find out the hostname for a workload.
     */
    public String findHostnameForWkld(long composerId)
        throws VSERepositoryException
    {
        String hostname;
	VSEWorkload workload = (VSEWorkload)myWorkloadByID.get(new Long(composerId));
        if (workload != null) {
            hostname = workload.getHostname();
        } else {
            // Unknown IDs give "", not null.
            hostname = "";
        }
        return hostname;
    }

    /*
     * SRD IDs are not tracked by the mock; always null.
     */
    public String[] findSRDIDForWkld(long composerId) {
	return null;
    }

    public String getDBDriver() {
	return null;
    }

    /*
     * Populate the Mockup repository. Best way to set up the state desired for
     * a specific test.
     * Please don't reformat this layout - the reformatting tools make
     * a nice looking rectangle utter nonsense.
     */
    protected void initializeCache()
	throws VSERepositoryException {
	// Every name below must differ from all the others, on any host; a repeated name makes
	// putToCache throw and the constructor fail.
	String[] testAppNames =
	new String[] { "Alias1", "Alias2" };

	String SYS = System.getProperty("file.separator");

	String host1 = "host1";
	MockVSEWorkload thisW =
	buildInitialVSEWorkload("work.load", host1, "workload1 description",
			    new String[] {"user1"}, new String[] {SYS + "app1"},
			    testAppNames);
	putToCache(completeWorkload(thisW, "", host1));

	String defHost = host1;
	String defWorkloadName = VsWorkloadDescriptor.buildDefaultName(defHost);
	String desc = "This is the default workload.";
	thisW = buildInitialVSEWorkload
		    (defWorkloadName,
		     defHost,
		     desc, new String[] {"user1"}, new String[] {SYS + "app1"},
		     testAppNames);
	// "npar" makes this workload managed and deployed, unlike the other default workloads built
	// with "".
	MockVSEWorkload workloadPerHost = completeWorkload(thisW, "npar", defHost);
	// Mark it as the default one.
	workloadPerHost.setIsWholeOS(true);
	putToCache(workloadPerHost);

	// One "other" artificial workload is always present on each host.
	String otherName = VsWorkloadDescriptor.buildOtherName(host1, false);
	desc = "workload1 other description";
	thisW = buildInitialVSEWorkload
		    (otherName,
		     host1, desc, new String[] {"user1"}, new String[] {SYS + "app1"},
		     testAppNames);
	workloadPerHost = completeWorkload(thisW, "", host1);
	// Mark it as the "other" one.
	workloadPerHost.setIsOther(true);
	putToCache(workloadPerHost);

	desc = "NPAR workload description";
	thisW = buildInitialVSEWorkload("host1workload", host1, desc,
			    new String[] {"user1"}, new String[] {SYS + "app1"},
			    testAppNames);
	putToCache(completeWorkload(thisW, "", host1));

	String host2 = "host2";
	defWorkloadName = VsWorkloadDescriptor.buildDefaultName(host2);
	desc = "This is the default workload.";
	thisW = buildInitialVSEWorkload
		    (defWorkloadName,
		     host2,
		     desc, new String[] {"user1"}, new String[] {SYS + "app1"},
		     testAppNames);
	workloadPerHost = completeWorkload(thisW, "", host2);
	// Mark it as the default one.
	workloadPerHost.setIsWholeOS(true);
	putToCache(workloadPerHost);

	desc = "workload2 description";
	thisW = buildInitialVSEWorkload("workload2", host2, desc,
			    new String[] {"user2"}, new String[] {SYS + "app2"},
			    testAppNames);
	putToCache(completeWorkload(thisW, "", host2));

	// One "other" artificial workload is always present on each host.
	otherName = VsWorkloadDescriptor.buildOtherName(host2, false);
	desc = "workload2 other description";
	thisW = buildInitialVSEWorkload(otherName,
			    host2, desc, new String[] {"user2"}, new String[] {SYS + "app2"},
			    testAppNames);
	// The empty type clears the managed flag; it is set again below, after completion.
	workloadPerHost = completeWorkload(thisW, "", host2);
	// Mark it as the "other" one.
	workloadPerHost.setIsOther(true);
	// Also managed but not deployed.
	workloadPerHost.setDeployed(false);
	workloadPerHost.setManagedByGwlm(true);
	putToCache(workloadPerHost);

	desc = "workload3 description";
	thisW = buildInitialVSEWorkload("workload3", host2, desc,
			    new String[] {"user2"}, new String[] {SYS + "app2"},
			    testAppNames);
	putToCache(completeWorkload(thisW, "", host2));

	desc = "workload FSS description";
	thisW = buildInitialVSEWorkload("workloadFSS", host2, desc,
			    new String[] {"user2"}, new String[] {SYS + "app2"},
			    testAppNames);
	putToCache(completeWorkload(thisW, "fss", host2));

	desc = "workload PSET description";
	thisW = buildInitialVSEWorkload("workloadPSET", host2, desc,
			    new String[] {"user3"}, new String[] {SYS + "app3"},
			    testAppNames);
	putToCache(completeWorkload(thisW, "pset", host2));

	String host3 = "host3";
	defWorkloadName = VsWorkloadDescriptor.buildDefaultName(host3);
	desc = "This is the default workload.";
	thisW = buildInitialVSEWorkload
		    (defWorkloadName,
		     host3,
		     desc, new String[] {"user1"}, new String[] {SYS + "app1"},
		     testAppNames);
	// "hpvm" already sets managed and deployed.
	workloadPerHost = completeWorkload(thisW, "hpvm", host3);
	// Mark it as the default one.
	workloadPerHost.setIsWholeOS(true);	
	workloadPerHost.setManagedByGwlm(true);
	putToCache(workloadPerHost);

	// One "other" artificial workload is always present on each host.
	otherName = VsWorkloadDescriptor.buildOtherName(host3, false);
	desc = "workload1 other description";
	thisW = buildInitialVSEWorkload
		    (otherName,
		     host3, desc, new String[] {"user1"}, new String[] {SYS + "app1"},
		     testAppNames);
	workloadPerHost = completeWorkload(thisW, "hpvm", host3);
	// Mark it as the "other" one.
	workloadPerHost.setIsOther(true);
	workloadPerHost.setManagedByGwlm(true);
	putToCache(workloadPerHost);

	String host4 = "host4";
	defWorkloadName = VsWorkloadDescriptor.buildDefaultName(host4);
	desc = "This is the default workload.";
	thisW = buildInitialVSEWorkload
		    (defWorkloadName,
		     host4,
		     desc, new String[] {"user1"}, new String[] {SYS + "app1",},
		     testAppNames);
	workloadPerHost = completeWorkload(thisW, "hpvmhost", host4);
	// Mark it as the default one.
	workloadPerHost.setIsWholeOS(true);
	putToCache(workloadPerHost);

	// One "other" artificial workload is always present on each host.
	otherName = VsWorkloadDescriptor.buildOtherName(host4, true);
	desc = "workload1 other description";
	thisW = buildInitialVSEWorkload
		    (otherName,
		     host4, desc, new String[] {"user1"}, new String[] {SYS + "app1"},
		     testAppNames);
	workloadPerHost = completeWorkload(thisW, "hpvm", host4);
	// Mark it as the "other" one.
	workloadPerHost.setIsOther(true);
	putToCache(workloadPerHost);

	String node100 = "node100.lab.example";
	desc = "workload4 description";
	thisW = buildInitialVSEWorkload("workload4", node100, desc,
			    new String[] {"user4"}, new String[] {SYS + "app4"},
			    testAppNames);
	putToCache(completeWorkload(thisW, "", node100));

	// One "other" artificial workload is always present on each host.
	otherName = VsWorkloadDescriptor.buildOtherName(node100, false);
	desc = "node100 other description";
	thisW = buildInitialVSEWorkload(otherName,
			    node100, desc, new String[] {"user4"}, new String[] {SYS + "app4"},
			    testAppNames);
	workloadPerHost = completeWorkload(thisW, "", node100);
	// Mark it as the "other" one.
	workloadPerHost.setIsOther(true);
	putToCache(workloadPerHost);

	String pretendNode0 = "pretendNode0.lab.example";
	desc = "workload description";
	thisW = buildInitialVSEWorkload("pNode0Workload1", pretendNode0, desc,
			    new String[] {"user"}, new String[] {SYS + "app"},
			    testAppNames);
	putToCache(completeWorkload(thisW, "", pretendNode0));
	thisW = buildInitialVSEWorkload("pNode0Workload2", pretendNode0, desc,
			    new String[] {"user"}, new String[] {SYS + "app"},
			    testAppNames);
	putToCache(completeWorkload(thisW, "", pretendNode0));
	String pretendNode0OtherName = VsWorkloadDescriptor.buildOtherName(pretendNode0, false);
	desc = "OTHER workload description";
	thisW = buildInitialVSEWorkload(pretendNode0OtherName, pretendNode0, desc,
			    new String[] {"user"}, new String[] {SYS + "app"},
			    testAppNames);
	workloadPerHost = completeWorkload(thisW, "", pretendNode0);
	// Mark it as the "other" one.
	workloadPerHost.setIsOther(true);
	putToCache(workloadPerHost);
	desc = "VM GUEST workload description";
	thisW = buildInitialVSEWorkload("VmGuestWorkload", pretendNode0, desc,
			    new String[] {"user"}, new String[] {SYS + "app"},
			    testAppNames);
	MockVSEWorkload guestWorkload = completeWorkload(thisW, "hpvm", pretendNode0 );
	// The hostname is changed after completion, so lookups report "VMHOST" for this workload, not
	// pretendNode0.
	guestWorkload.setIsVMGuest (true);
	// Matches the constant that findCompNativeIDForWkld returns.
	guestWorkload.setUUID ("VMUUID");
	guestWorkload.setHostname ("VMHOST");
	putToCache(guestWorkload);

	String pretendNode1 = "pretendNode1.lab.example";
	String pretendNode1DfltName = VsWorkloadDescriptor.buildDefaultName(pretendNode1);
	desc = "default workload description";
	thisW = buildInitialVSEWorkload(pretendNode1DfltName, pretendNode1, desc,
	    new String[] {"user"}, new String[] {SYS + "app"}, testAppNames);
	guestWorkload = completeWorkload(thisW, "", pretendNode1 );
	guestWorkload.setIsVMGuest(true);
	guestWorkload.setUUID("pretendNode1-UUID");
	guestWorkload.setHostname("pretendNode1-VMHOST");
	thisW = guestWorkload;
	putToCache(thisW);

	desc = "PSET workload description";
	thisW = buildInitialVSEWorkload("pretendPSET", pretendNode1, desc,
			    new String[] {"user"}, new String[] {SYS + "app"},
			    testAppNames);
	putToCache(completeWorkload(thisW, "pset", pretendNode1));

	String npar1 = "npar1.lab.example";
	desc = "muxp95load description";
	thisW = buildInitialVSEWorkload(npar1, npar1, desc,
			    new String[] {"user1"}, new String[] {SYS + "app1"},
			    testAppNames);
	workloadPerHost = completeWorkload(thisW, "", npar1);
	// Mark it as the default one.
	workloadPerHost.setIsWholeOS(true);
	putToCache(workloadPerHost);

	String vm1 = "vm1.lab.example";
	desc = "VM Guest workload";
	thisW = buildInitialVSEWorkload(vm1, vm1,
			    desc, new String[] {"user1"}, new String[] {SYS + "app1"},
			    testAppNames);
	workloadPerHost = completeWorkload(thisW, "", vm1);
	workloadPerHost.setIsVMGuest(true);
	workloadPerHost.setUUID("12-3-4-5");
	// Points the guest at npar1, whose whole-OS workload is stored just above.
	workloadPerHost.setHostname("npar1.lab.example");
	putToCache(workloadPerHost);


	String muxp95 = "muxp95.lab.example";
	desc = "muxp95load description";
	thisW = buildInitialVSEWorkload("muxp95load", muxp95, desc,
			    new String[] {"user1"}, new String[] {SYS + "app1"},
			    testAppNames);
	putToCache(completeWorkload(thisW, "", muxp95));


	// Default workload (or WOS) on each host is always present.
	String muxp95DfltName =
	    VsWorkloadDescriptor.buildDefaultName(muxp95);
	desc = "This is the default workload.";
	thisW = buildInitialVSEWorkload
		    (muxp95DfltName,
		     muxp95,
		     desc, new String[] {"user1"}, new String[] {SYS + "app1"},
		     testAppNames);
	workloadPerHost = completeWorkload(thisW, "", muxp95);
	// Mark it as the default one.
	workloadPerHost.setIsWholeOS(true);
	putToCache(workloadPerHost);

	//  "Other" artificial workload is always present on each host.
	String muxp95OtherName =
	    VsWorkloadDescriptor.buildOtherName(muxp95, false);
	desc = "workload1 other description";
	thisW = buildInitialVSEWorkload
		    (muxp95OtherName,
		     muxp95, desc, new String[] {"user1"}, new String[] {SYS + "app1"},
		     testAppNames);
	workloadPerHost = completeWorkload(thisW, "", muxp95);
	// Mark it as the "other" one.
	workloadPerHost.setIsOther(true);
	putToCache(workloadPerHost);

	desc = "NPAR workload description";
	thisW = buildInitialVSEWorkload("PSETworkload", muxp95, desc,
			    new String[] {"user1"}, new String[] {SYS + "app1"},
			    testAppNames);
	putToCache(completeWorkload(thisW, "pset", muxp95));

	desc = "workload FSS description";
	thisW = buildInitialVSEWorkload("muxp95FSS", muxp95, desc,
			    new String[] {"user2"}, new String[] {SYS + "app2"},
			    testAppNames);
	putToCache(completeWorkload(thisW, "fss", muxp95));
    }

	/*
     *  Construct a preliminary VSEWorkload object
     */
    private MockVSEWorkload buildInitialVSEWorkload(String name, String hostname,
						String desc, String[] users,
						String[] fileSpecs, String[] appAltNames)
	throws VSERepositoryException {

        VSEWorkloadBuilder builder =
            VSEFactory.getFactory().createWorkloadBuilder();
	builder.setName(name);
	builder.setHostname(hostname);
	builder.setDescription(desc);

	for (int i=0; i<users.length; ++i) {
	    builder.addUser(users[i]);
	}
	for (int i=0; i<fileSpecs.length; ++i) {
	    try {
		// The same alternate-name array is passed for every file spec.
		builder.addApplication(fileSpecs[i], appAltNames);
	    } catch (VSERepositoryException e) {
		// The trace is printed and the exception is rethrown unchanged.
		e.printStackTrace();
		throw e;
	    }
	}

	VSEWorkload wl = builder.create();
	MockVSEWorkload mwl = new MockVSEWorkload(wl);
        return mwl;
    }

    private MockVSEWorkload completeWorkload(MockVSEWorkload workload,
					String contType, String hostname)
	throws VSERepositoryException {
	return completeWorkload(workload, contType, hostname, -1);
    }

    private MockVSEWorkload completeWorkload(MockVSEWorkload workload,
					String compartmentType, String hostname, long wID)
	throws VSERepositoryException {

	// IDs come from the clock, so they are positive; a positive ID means the workload was already
	// completed and it is returned untouched, keeping its hostname and compartment type.
	if (workload.getID() > 0) {
	    // already there
	    return workload;
	}

	// A non-negative wID assigns no ID here and uses up no generated value; cloneWorkload sets the
	// ID itself afterwards.
	if (wID < 0) {
	    workload.setID(generateID().longValue());
	}
	workload.setHostname(hostname);
	workload.setCompartmentType (compartmentType);


	// Null or "" means not managed. Any other type means managed; only "fss", "npar" and "hpvm"
	// also set deployed, so "pset" leaves the deployed flag as it was.
	if (compartmentType != null &&
		!compartmentType.equals("")) {
	    workload.setManagedByGwlm(true);
	    if (compartmentType != null &&
		(compartmentType.equals("fss") ||
		compartmentType.equals("npar") ||
		compartmentType.equals("hpvm"))) {
		    workload.setDeployed(true);
	    }
	} else {
	     workload.setManagedByGwlm(false);
	}

	return workload;
    }
    private static Long generateID() {
	Long result = new Long(myCurrentID);
	++myCurrentID;

	return result;
    }

    /*  Remove the workload object  */
    public void deleteWorkload(VSEWorkload workload) {
	// The update time moves even when the ID is not cached, and without the same-millisecond step
	// that putToCache uses.
	myWorkloadByID.remove(new Long(workload.getID()));
	myLastUpdateTime = new Date();
    }

    /*
     * SRD states are not tracked by the mock; always null.
     */
    public String[] findSRDStateForWkld(long composerId) {
	return null;
    }

    public boolean isWorkloadDeployed(long composerId) {
	return false;
    }

    public Date getLastUpdateTime() {
	return myLastUpdateTime;
    }

    public void setLastUpdateTime(long time)
    {
	// Any later putToCache or deleteWorkload overwrites this value.
	myLastUpdateTime = new Date(time);
    }

    public void addBackendWorkload()
	throws VSERepositoryException
    {
	String[] testAppNames =
	new String[] { "Alias1", "Alias2" };

	String SYS = System.getProperty("file.separator");

	String host1 = "host1";
	// Uses a fresh ID under the fixed name "backend", so a second call throws on the duplicate
	// name.
	putToCache(completeWorkload(buildInitialVSEWorkload("backend", host1,
			    "A backend workload",
			    new String[] {"user1"},
			    new String[] {SYS + "app1"},
			    testAppNames), "", host1));

    }

    public void addContainerType(long composerId, String compType,
	    boolean isDeployed)
        throws VSERepositoryException {
	// The workload comes back as a copy under the same ID and name, so putToCache replaces the
	// entry instead of rejecting it as a duplicate.
	VSEWorkload workload = findWorkloadByID(composerId);
	MockVSEWorkload mvw;
	if (!(workload instanceof MockVSEWorkload)) {
	    mvw  = new MockVSEWorkload(workload);
	} else {
	    mvw = (MockVSEWorkload)workload;
	}
	mvw.setHostname(workload.getHostname());
	mvw.setCompartmentType(compType);
	if (compType != null &&
		!compType.equals("")) {
	    mvw.setManagedByGwlm(true);
	} else {
	     mvw.setManagedByGwlm(false);
	}
	// The deployed state is set explicitly here instead of being derived from the compartment
	// type.
	mvw.setDeployed(isDeployed);
	mvw.setIsOther(workload.isOther());
	mvw.setIsVMGuest(workload.isVMGuest());
	mvw.setUUID(workload.getUUID());
	mvw.setIsWholeOS(workload.isWholeOS());
	putToCache(mvw);
    }

    private void putToCache(VSEWorkload workload)
	throws VSERepositoryException {
	String wName = workload.getName();
	Iterator iter = myWorkloadByID.values().iterator();
	VSEWorkload aW = null;
	VSEWorkload existingW = null;
	// The name scan holds the map lock because iterating a synchronized map's values is not itself
	// atomic.
	synchronized(myWorkloadByID) {
	    while (iter.hasNext()) {
		aW = (VSEWorkload)iter.next();
		if (wName.equals(aW.getName())) {
		    existingW = aW;
		    break;
		}
	    }
	}
	// Names must be unique across all hosts: the same name with another ID is rejected, and the
	// same ID replaces the entry.
	if (existingW != null) {
	    if (existingW.getID() != workload.getID()) {
		// duplicated names
		String errStr = "Workload named: " + wName + " exists in " +
			"the repository.";
		throw new VSERepositoryException(new Exception(errStr));
	    }
	}
	myWorkloadByID.put(new Long(workload.getID()), workload);
	Date currDate = new Date();
	// Stored entries can land within the same millisecond; when the clock has not moved past the
	// last recorded time, it is advanced by one so that a caller comparing times still sees a
	// change.
	if (currDate.equals(myLastUpdateTime)) {
	    // entities are updated inside the same millisecond
	    myLastUpdateTime = new Date(myLastUpdateTime.getTime()+1);
	} else {
	    myLastUpdateTime = currDate;
	}
    }

    public void queueAction(Runnable r) {
	// This is Mockup. Don't queue.
    }

    /*
     * Used to do a deep copy of a VSEWorkload.  We don't want users of our
     * class to be able to modifu datacenter's workloads by changing
     * the contents of workloads returned from this class.
     *
     */
    private VSEWorkload cloneWorkload(VSEWorkload oldWL)
        throws VSERepositoryException {
        VSEWorkload newWL = null;
        
        String[] oldAppNames = oldWL.listApplications();
        String[] oldALNList = null;
        if (oldAppNames.length > 0) {
            String oldAppName = oldAppNames[0];
            oldALNList = oldWL.listAppAltNames(oldAppName);
        }
        // Every application gets the first application's alternate names here; the loop below adds
        // each application again with its own. With no applications the alternate-name list stays
        // null but is never read, because there is nothing to add.
        newWL = buildInitialVSEWorkload(
            oldWL.getName(), oldWL.getHostname(), oldWL.getDescription(),
            oldWL.listUsers(), oldWL.listApplications(), oldALNList);
        for (int i = 0; i < oldAppNames.length; i++) {
            newWL.addApplication(oldAppNames[i], oldWL.listAppAltNames(oldAppNames[i]));
        }
        // Passing the old ID keeps completeWorkload from drawing a new one. The setters that
        // follow copy the old flags, so the flags completeWorkload derived from the compartment
        // type are replaced.
        newWL = completeWorkload((MockVSEWorkload)newWL, oldWL.getCompartmentType(), oldWL.getHostname(), oldWL.getID());
        ((MockVSEWorkload)newWL).setID(oldWL.getID());
	((MockVSEWorkload)newWL).setIsOther(oldWL.isOther());
	((MockVSEWorkload)newWL).setIsVMGuest(oldWL.isVMGuest());
	((MockVSEWorkload)newWL).setIsWholeOS(oldWL.isWholeOS());
	((MockVSEWorkload)newWL).setManagedByGwlm(oldWL.isManagedByGwlm());
	((MockVSEWorkload)newWL).setDeployed(oldWL.isDeployed());

        // The UUID is copied only for VM guests.
        if (((MockVSEWorkload)newWL).isVMGuest()) {
            ((MockVSEWorkload)newWL).setUUID(oldWL.getUUID());
        }
        return newWL;
    }

}
