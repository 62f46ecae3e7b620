/*
 * Builds one session's set of manager objects, each constructed with a reference back to this
 * factory, and hands them out through getters and setters. One constructor takes a ready
 * data-import facade; the other builds a VsAuthInfo and a VsCollectorFacade from a name, password
 * and locale and then asks the import factory for an import facade. Both call initialize, which
 * creates the container, data, collector, relationship, watcher and license managers plus the
 * import factory. Both connect the raw importer with the stored auth when the importer is a
 * VsHpsimDataImportFacade. The cluster and workload managers are not created there; their getters
 * fetch them through getInstance on first use.
 */
package com.hp.vse.datamgr;

import com.hp.vse.datamgr.containermgr.VsAuthInfo;
import com.hp.vse.datamgr.containermgr.VsClusterManageable;
import com.hp.vse.datamgr.containermgr.VsClusterManager;
import com.hp.vse.datamgr.containermgr.VsContainerManageable;
import com.hp.vse.datamgr.containermgr.VsContainerManager;
import com.hp.vse.datamgr.containermgr.VsHpsimDataImportFacade;
import com.hp.vse.datamgr.containermgr.VsRelationshipManager;
import com.hp.vse.datamgr.containermgr.VsWorkloadManager;
import com.hp.vse.datamgr.datacollector.VsCollectorManageable;
import com.hp.vse.datamgr.datacollector.VsCollectorManager;
import com.hp.vse.datamgr.datacollector.VsDataImportFacade;
import com.hp.vse.datamgr.datacollector.VsDataImportFactory;
import com.hp.vse.datamgr.datacollector.VsDataManageable;
import com.hp.vse.datamgr.datacollector.VsDataManager;
import com.hp.vse.datamgr.licensemgr.VsLicenseManageable;
import com.hp.vse.datamgr.licensemgr.VsLicenseManager;
import com.hp.vse.datamgr.wbem.VsWatchWorkloadFacade;
import com.hp.vse.datamgr.wbem.VsWbemWatchWorkload;
import com.hp.vse.exception.VsObjectCreationException;
import com.hp.vse.exception.VsRepositoryException;
import com.hp.vse.util.log.VsLog;

import java.util.Locale;

/**
 * 
 * 	Generate and retrieve instances of objects needed to give control over 
 * communication to/from the underlying implementation.  Each instance of 
 * this object has an associated VsAuthInfo, produces a single 
 * VsCollectorFacadeable object, and a single VsDataImportFacade.
 * 
 */

public class VsSessionObjFactory 
{
	/**
	 * Used only to record a failure to create the import facade in the credential constructor.
	 */
	private static final VsLog LOG = 
		VsLog.getInstance(VsSessionObjFactory.class.getName());


	private VsContainerManageable myContainerManager;
	private VsDataManageable myDataManager;
	private VsCollectorManageable myCollectorManager;
	private VsRelationshipManager myRelationManager;
	private VsWatchWorkloadFacade myWorkloadWatcher;
	private VsWorkloadManager myWorkloadManager;
	private VsLicenseManageable myLicenseManager;
	private VsClusterManageable myClusterManager;
	/**
	 * Null after the importer constructor, or after the credential constructor with a null name,
	 * unless setAuth is called; in those cases the Hpsim connect call receives null.
	 */
	private VsAuthInfo myAuth;
	/**
	 * Set only by the credential constructor with a non-null name or by setFacade; otherwise
	 * getFacade returns null.
	 */
	private VsCollectorFacadeable myFacade;
	private VsDataImportFacade myDataImporter; 
	/**
	 * Created in initialize and used only by the credential constructor to build the importer;
	 * replacing it later does not change an importer already built.
	 */
	private VsDataImportFactory myImportFactory;


        /**
         * initialize never assigns myDataImporter, so the importer stored just before it survives
         * the call.
         */
        public VsSessionObjFactory(VsDataImportFacade importer){
           myDataImporter = importer;
           initialize();
           if ( myDataImporter instanceof VsHpsimDataImportFacade ) {
              ((VsHpsimDataImportFacade)myDataImporter).getRawDataImporter().connect( myAuth );
            }
        }

	
	/**
	 * A null name skips creating the auth and the facade, so passwd and locale are ignored and
	 * getAuth and getFacade return null.
	 */
	public VsSessionObjFactory(String name, String passwd, Locale locale)
	{

		if(name != null){
			myAuth = new VsAuthInfo(name, passwd);
			// The facade receives this before initialize has run, so at that moment every manager
			// field is still null.
			myFacade = new VsCollectorFacade(this);
			//Add locale to auth
			myAuth.setLocale(locale);
		}

		// Must come before createImportFacade because it creates myImportFactory, which is null
		// until then.
		initialize();
		try {
                        myDataImporter = myImportFactory.createImportFacade();
		} catch (VsObjectCreationException e) {
			// On failure the importer stays null; the assert stops construction only when
			// assertions are enabled, otherwise the instanceof check below is false for null and
			// no connect happens.
			LOG.exception(e);
			LOG.log("Error setting data import facade");
			assert false;
		}
		if ( myDataImporter instanceof VsHpsimDataImportFacade ) {
	 	      ((VsHpsimDataImportFacade)myDataImporter).getRawDataImporter().connect( myAuth );
		}

	}
	
	/**
	 * Replaces every manager it builds, so calling it after any setter would discard the injected
	 * object; it runs once in each constructor.
	 */
	private void initialize()
	{
		myContainerManager = new VsContainerManager(this);
		myDataManager = new VsDataManager(this);
		myCollectorManager = new VsCollectorManager(this);
		myRelationManager = new VsRelationshipManager(this);
		myWorkloadWatcher = new VsWbemWatchWorkload(this);
		myLicenseManager = new VsLicenseManager(this);
		myImportFactory = new VsDataImportFactory();
	}
	
	
	/*
	* @return the dataImporter
	*/
	public VsDataImportFacade getDataImporter() 
	{
		return myDataImporter;
	}
	
	/**
	 * Replacing the importer does not connect it; only the constructors make the Hpsim connect
	 * call.
	 */
	public void setDataImporter(VsDataImportFacade importer) 
	{
		myDataImporter = importer;
	}


	public VsAuthInfo getAuth() 
	{
		return myAuth;
	}

	/**
	 * Changing auth after construction does not reconnect an importer that a constructor may have
	 * connected with the earlier value.
	 */
	public void setAuth(VsAuthInfo myAuth) 
	{
		this.myAuth = myAuth;
	}

	public VsContainerManageable getContainerManager() 
	{
		return myContainerManager;
	}

	public void setContainerManager(VsContainerManageable myContainerManager) 
	{
		this.myContainerManager = myContainerManager;
	}

	public VsDataManageable getDataManager() 
	{
		return myDataManager;
	}

	public void setDataManager(VsDataManageable myDataManager) 
	{
		this.myDataManager = myDataManager;
	}

	public VsLicenseManageable getLicenseManager() 
	{
		return myLicenseManager;
	}

	public void setLicenseManager(VsLicenseManageable licenseManager) 
	{
		myLicenseManager = licenseManager;
	}

	public VsRelationshipManager getRelationManager() 
	{
		return myRelationManager;
	}

	public void setRelationManager(VsRelationshipManager manager) 
	{
		this.myRelationManager = manager;
	}

	public VsClusterManageable getClusterManager() 
		throws VsRepositoryException
	{
		// Fetched lazily on the first call; the package-private setClusterManager can preset it so
		// getInstance is never called, and if getInstance throws, the field stays null and the
		// next call tries again.
		if (null == myClusterManager) {
		   myClusterManager = VsClusterManager.getInstance();
		}
		return myClusterManager;
	}

	void setClusterManager(VsClusterManageable clusterManager) 
	{
		myClusterManager = clusterManager;
	}

	public VsWatchWorkloadFacade getWorkloadWatcher() 
	{
		return myWorkloadWatcher;
	}

	public void setWorkloadWatcher(VsWatchWorkloadFacade installWatcher) 
	{
		this.myWorkloadWatcher = installWatcher;
	}
 
	public VsCollectorFacadeable getFacade() 
	{
		return myFacade;
	}

	public void setFacade(VsCollectorFacadeable myFacade) 
	{
		this.myFacade = myFacade;
	}

	public VsCollectorManageable getCollectorManager() 
	{
		return myCollectorManager;
	}

	public void setCollectorManager(VsCollectorManageable myCollectorManager) 
	{
		this.myCollectorManager = myCollectorManager;
	}

	public VsDataImportFactory getImportFactory() 
	{
		return myImportFactory;
	}
	
	public void setImportFactory(VsDataImportFactory factory) 
	{
		myImportFactory = factory;
	}

	public VsWorkloadManager getWorkloadManager() 
		throws VsRepositoryException
	{
		// Same lazy pattern as the cluster manager; passing null to setWorkloadManager makes the
		// next call go through getInstance again.
		if (null == myWorkloadManager) {
			myWorkloadManager = VsWorkloadManager.getInstance();
		}
		return myWorkloadManager;
	}

	public void setWorkloadManager(VsWorkloadManager manager) 
	{
		this.myWorkloadManager = manager;
	}
}
