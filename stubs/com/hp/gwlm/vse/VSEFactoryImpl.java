/*
 * Stand-in for gWLM's VSE repository factory (gWLM can't be had here), which
 * VSEFactory.getFactory() loads by name. It hands on to the project's own in-memory
 * MockRepositoryFactory and MockRepositoryManager; only queueAction differs: the
 * repository runs a queued action in the background, where the mock drops it.
 */
package com.hp.gwlm.vse;

import com.hp.vse.datamgr.containermgr.MockRepositoryFactory;
import com.hp.vse.datamgr.containermgr.MockRepositoryManager;
import com.hp.vse.datamgr.repository.VSEFactory;
import com.hp.vse.datamgr.repository.VSELicenseManager;
import com.hp.vse.datamgr.repository.VSERepositoryException;
import com.hp.vse.datamgr.repository.VSERepositoryManager;
import com.hp.vse.datamgr.repository.VSEWorkloadBuilder;

public class VSEFactoryImpl extends VSEFactory {
    private static VSERepositoryManager ourManager;
    private final MockRepositoryFactory myMockFactory = new MockRepositoryFactory();

    public synchronized VSERepositoryManager create() throws VSERepositoryException {
        if (ourManager == null) {
            ourManager = new MockRepositoryManager() {
                public void queueAction(Runnable action) {
                    new Thread(action, "VSE repository action").start();
                }
            };
        }
        return ourManager;
    }

    public VSEWorkloadBuilder createWorkloadBuilder() throws VSERepositoryException {
        return myMockFactory.createWorkloadBuilder();
    }

    public VSELicenseManager createLicenseMgr() throws VSERepositoryException {
        return myMockFactory.createLicenseMgr();
    }
}
