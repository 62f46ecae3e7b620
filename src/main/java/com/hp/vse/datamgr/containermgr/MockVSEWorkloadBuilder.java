/*
 * Accumulates settings on one MockVSEWorkload and hands it out from create. Every setter forwards
 * to that workload and returns this for chaining. create returns the current workload and replaces
 * it with a fresh one, so later builder calls never change a workload already returned.
 */
package com.hp.vse.datamgr.containermgr;

import com.hp.vse.datamgr.repository.VSERepositoryException;
import com.hp.vse.datamgr.repository.VSEWorkload;
import com.hp.vse.datamgr.repository.VSEWorkloadBuilder;

public class MockVSEWorkloadBuilder implements VSEWorkloadBuilder {

	VSEWorkload workload = new MockVSEWorkload();

	public VSEWorkloadBuilder setName(String name) {
		workload.setName(name);
		return this;
	}

	public VSEWorkloadBuilder setDescription(String description) {
		workload.setDescription(description);
		return this;
	}
	
	public VSEWorkloadBuilder setHostname(String hostname) {
		workload.setHostname(hostname);
		return this;
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkloadBuilder#addUser(java.lang.String)
	 */
	public VSEWorkloadBuilder addUser(String userName) {
		workload.addUser(userName);
		return this;
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkloadBuilder#addApplication(java.lang.String)
	 */
	public VSEWorkloadBuilder addApplication(String appName)
		throws VSERepositoryException
	{
		// Passes an empty alias array, so the application is stored with zero aliases; an empty
		// name is rejected with VSERepositoryException by the SmhVSEWorkload underneath.
		workload.addApplication(appName, new String[0]);
		return this;
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkloadBuilder#addApplication(java.lang.String, java.lang.String[])
	 */
	public VSEWorkloadBuilder addApplication(String appName, String[] aliases)
		throws VSERepositoryException
	{
		workload.addApplication(appName, aliases);
		return this;
	}

	/* (non-Javadoc)
	 * @see com.hp.vse.datamgr.repository.VSEWorkloadBuilder#create()
	 */
	public VSEWorkload create() throws IllegalArgumentException {
		VSEWorkload w = workload;
		// Replacing the field before returning puts the returned workload out of reach of further
		// builder calls.
		workload = new MockVSEWorkload();
		return w;
	}

}
