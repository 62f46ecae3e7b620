package com.hp.vse.datamgr.containermgr;

import com.hp.vse.datamgr.repository.VSEFactory;
import com.hp.vse.datamgr.repository.VSELicenseManager;
import com.hp.vse.datamgr.repository.VSERepositoryException;
import com.hp.vse.datamgr.repository.VSERepositoryManager;
import com.hp.vse.datamgr.repository.VSEWorkloadBuilder;

/**
 * Mock VSEFactory used to obtain mock instances of VSERepositoryManager
 * and VSEWorkloadBuilder.
 */
public class MockRepositoryFactory  extends VSEFactory {
     
    // shared manager instance, created lazily by create()
    static VSERepositoryManager myManager;
    
    /**
     * Synchronized so two create() calls cannot each build a manager. The same instance is
     * returned until shutdown clears it.
     */
    public synchronized VSERepositoryManager create() throws VSERepositoryException {

        if (myManager==null) {
            myManager = new MockRepositoryManager();
        }
        return myManager;
        
    }


    /**
     * No license manager is provided, so this is always null.
     */
    public VSELicenseManager createLicenseMgr() throws VSERepositoryException {
        return null;
    }
    
    /**
     * Builds a new builder on every call, unlike the shared manager.
     */
    public VSEWorkloadBuilder createWorkloadBuilder() throws VSERepositoryException {
        return new MockVSEWorkloadBuilder();
    }
    
    
  public static void shutdown() {
    // drop the cached manager so the next create() builds a new one
    myManager = null;
    
  }

}
