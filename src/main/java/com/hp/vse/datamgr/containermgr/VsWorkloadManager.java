package com.hp.vse.datamgr.containermgr;

import com.hp.vse.datamgr.repository.VSEFactory;
import com.hp.vse.datamgr.repository.VSERepositoryException;
import com.hp.vse.datamgr.repository.VSERepositoryManager;
import com.hp.vse.datamgr.repository.VSEWorkload;
import com.hp.vse.datamgr.repository.VSEWorkloadBuilder;
import com.hp.vse.exception.VsRepositoryException;
import com.hp.vse.model.VsAttribute;
import com.hp.vse.model.VsContainer;
import com.hp.vse.model.VsWorkload;
import com.hp.vse.model.VsWorkloadAttribute_t;
import com.hp.vse.model.VsWorkloadDescriptor;
import com.hp.vse.util.log.VsLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Gives the workloads of the VSE repository to the data manager. Each container has a default
 * workload: the repository's whole-OS workload of its host, or else a new one, kept until
 * persistWorkloads() stores it in the repository.
 */
public class VsWorkloadManager
{
	private static final VsLog LOG = VsLog.getInstance(VsWorkloadManager.class);
	/**
	 * Made on the first getInstance. If creating the repository fails, it stays null and the next
	 * call tries again.
	 */
	private static VsWorkloadManager ourInstance;

	private final VSERepositoryManager myRepository;
	/**
	 * New default workloads by host name. They exist only in memory until persistWorkloads stores
	 * them.
	 */
	private final Map myNewDefaultWorkloads = new HashMap();

	private VsWorkloadManager(VSERepositoryManager repository)
	{
		myRepository = repository;
	}

	/**
	 * @return the workload manager over the VSE repository
	 * @throws VsRepositoryException when the repository can't be had
	 */
	public static synchronized VsWorkloadManager getInstance() throws VsRepositoryException
	{
		if (null == ourInstance) {
			try {
				ourInstance = new VsWorkloadManager(VSEFactory.getFactory().create());
			} catch (VSERepositoryException e) {
				throw new VsRepositoryException(e);
			}
		}
		return ourInstance;
	}

	/**
	 * The default workload of the container, which is looked up in the repository.
	 * @param container a container
	 * @return its default workload, or null when the repository has none
	 * @throws VsRepositoryException when the repository fails
	 */
	VsWorkload determineDefaultWorkload(VsContainer container) throws VsRepositoryException
	{
		return determineDefaultWorkload(container, false);
	}

	/**
	 * @param container a container
	 * @param create whether to make a new default workload when the repository has none
	 * @return its default workload, or null
	 * @throws VsRepositoryException when the repository fails
	 */
	synchronized VsWorkload determineDefaultWorkload(VsContainer container, boolean create)
		throws VsRepositoryException
	{
		LOG.enter();
		// The host must not be null whenever the repository returns any workload, since
		// host.equals is called on it.
		String host = container.getHostname();
		try {
			// The repository is searched first, so a stored whole-OS workload of the host always
			// wins over a pending new one. The first match is taken, and a null array counts as
			// empty.
			VSEWorkload[] all = myRepository.findAllWorkloads();
			for (int i = 0; all != null && i < all.length; i++) {
				if (all[i].isWholeOS() && host.equals(all[i].getHostname())) {
					LOG.exit();
					return toVsWorkload(all[i]);
				}
			}
		} catch (VSERepositoryException e) {
			throw new VsRepositoryException(e);
		}
		// The pending workload is returned even when create is false, so a lookup after a creating
		// call sees it.
		VsWorkload workload = (VsWorkload) myNewDefaultWorkloads.get(host);
		if (workload == null && create) {
			workload = new VsWorkload(-1, host, new VsWorkloadDescriptor(VsWorkloadDescriptor.buildDefaultName(host),
				"Default workload of " + host, null, new ArrayList()));
			// Kept under the host, so later calls return this same object.
			myNewDefaultWorkloads.put(host, workload);
		}
		LOG.exit();
		return workload;
	}

	/**
	 * Stores the new default workloads in the repository as whole-OS workloads.
	 * @throws VsRepositoryException when the repository fails
	 */
	synchronized void persistWorkloads() throws VsRepositoryException
	{
		LOG.enter();
		try {
			for (Iterator it = myNewDefaultWorkloads.values().iterator(); it.hasNext();) {
				VsWorkload workload = (VsWorkload) it.next();
				VSEWorkloadBuilder builder = VSEFactory.getFactory().createWorkloadBuilder();
				builder.setName(workload.getFullName());
				builder.setHostname(workload.getHostname());
				builder.setDescription(workload.getDescriptor().getDescription());
				VSEWorkload stored = builder.create();
				// Marked whole-OS so that determineDefaultWorkload finds it in the repository
				// afterwards.
				stored.setIsWholeOS(true);
				myRepository.storeWorkload(stored);
				// Removed only once stored. If the repository fails partway, the workloads not yet
				// stored stay pending for the next call.
				it.remove();
			}
		} catch (VSERepositoryException e) {
			throw new VsRepositoryException(e);
		} finally {
			LOG.exit();
		}
	}

	/**
	 * @param hostname a host
	 * @return true when a workload of the host is deployed in an SRD
	 * @throws VsRepositoryException when the repository fails
	 */
	boolean isHostSRDMember(String hostname) throws VsRepositoryException
	{
		try {
			VSEWorkload[] all = myRepository.findAllWorkloads();
			for (int i = 0; all != null && i < all.length; i++) {
				// Any deployed workload of the host counts.
				if (hostname.equals(all[i].getHostname()) && all[i].isDeployed()) {
					return true;
				}
			}
			return false;
		} catch (VSERepositoryException e) {
			throw new VsRepositoryException(e);
		}
	}

	private static VsWorkload toVsWorkload(VSEWorkload w) throws VSERepositoryException
	{
		Collection descriptors = new ArrayList();
		String[] users = w.listUsers();
		// Each user and each application becomes one descriptor attribute. An application's
		// alternate names are joined with commas, so {"a","b"} gives "a,b", and missing ones give
		// null.
		for (int i = 0; i < users.length; i++) {
			descriptors.add(new VsAttribute(VsWorkloadAttribute_t.WL_USER_NAME, users[i], null));
		}
		String[] apps = w.listApplications();
		for (int i = 0; i < apps.length; i++) {
			String[] altNames = w.listAppAltNames(apps[i]);
			descriptors.add(new VsAttribute(VsWorkloadAttribute_t.WL_EXECUTABLE_NAME, apps[i],
				altNames == null ? null : String.join(",", altNames)));
		}
		return new VsWorkload(w.getID(), w.getHostname(),
			new VsWorkloadDescriptor(w.getName(), w.getDescription(), null, descriptors));
	}
}
