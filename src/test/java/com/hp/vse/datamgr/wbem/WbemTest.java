/*
 * Exercises the workload watcher from a session factory and checks its effect by querying each
 * node's HP_WorkloadUtilization instances directly over CIM. The helper node() stores a whole-OS
 * workload in the shared repository and returns the node's association. watched() and properties()
 * then read back what the watcher left on that node. Every node address must be registered with
 * CIMClient.addNode before it is used. The last test builds VM guest and utilisation objects from
 * a hand-made WBEM result, with some properties of the wrong type and some left out.
 */
package com.hp.vse.datamgr.wbem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.vse.datamgr.VsSessionObjFactory;
import com.hp.vse.datamgr.containermgr.Hpsim;
import com.hp.vse.datamgr.containermgr.VsModelConversion;
import com.hp.vse.datamgr.repository.VSEFactory;
import com.hp.vse.datamgr.repository.VSEWorkload;
import com.hp.vse.datamgr.repository.VSEWorkloadBuilder;
import com.hp.vse.datamgr.wbem.util.VsWbemResult;
import com.hp.vse.exception.VsCollectionException;
import com.hp.vse.exception.VsObjectCreationException;
import com.hp.vse.model.VsAssociation;
import com.hp.vse.util.prop.VsServerProperty_t;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMClient;

/** Watching workloads on the nodes' WBEM servers, and WBEM data. */
public class WbemTest {
	/**
	 * The same credentials are used to register most nodes and to query them; a node registered
	 * with any other password is the one expected to fail.
	 */
	private static final String USER = VsServerProperty_t.WBEM_USER.getValue();
	private static final String PASSWORD = VsServerProperty_t.WBEM_PASSWORD.getValue();
	private static VsWatchWorkloadFacade ourWatcher;

	@BeforeClass
	public static void signIn() {
		Hpsim.SIM.addUser("wbem-user", "wbem-pw", new String[0], false);
		// A single watcher, signed in as the user added above, is shared by every test.
		ourWatcher = new VsSessionObjFactory("wbem-user", "wbem-pw", Locale.US).getWorkloadWatcher();
	}

	/** A node at the address whose repository holds the whole-OS workload of the given name. */
	private static VsAssociation node(String address, String workloadName) throws Exception {
		VSEWorkloadBuilder builder = VSEFactory.getFactory().createWorkloadBuilder();
		// One user criterion and two application criteria, each application with alternate paths,
		// which reappear in the instance's criteria arrays.
		builder.setName(workloadName).setHostname(address).setDescription("web tier").addUser("www")
			.addApplication("/usr/bin/httpd", new String[] {"/opt/httpd", "/usr/local/httpd"})
			.addApplication("/usr/sbin/rotatelogs", new String[] {"/opt/rotatelogs"});
		VSEWorkload workload = builder.create();
		workload.setIsWholeOS(true);
		// The workload must be stored before the node is converted, since the association's
		// workload id is compared with the stored one.
		VSEFactory.getFactory().create().storeWorkload(workload);
		return VsModelConversion.convertToAssociation(null,
			Hpsim.node(address, "DeviceType", "Server", "IPAddress", address));
	}

	/** The watched workloads of the node: name to GUID. */
	private static Map watched(String address) throws Exception {
		Map result = new HashMap();
		// Only instance names are enumerated; their key properties alone identify each watched
		// workload.
		Enumeration names = new CIMClient(address, USER, PASSWORD).enumerateInstanceNames(
			new CIMObjectPath("HP_WorkloadUtilization", "root/cimv2"));
		while (names.hasMoreElements()) {
			Map keys = new HashMap();
			for (Iterator it = ((CIMObjectPath) names.nextElement()).getKeys().iterator(); it.hasNext();) {
				CIMProperty key = (CIMProperty) it.next();
				keys.put(key.getName(), key.getValue().getValue());
			}
			// If two instances share a WorkloadName, the later GUID replaces the earlier one in
			// the map.
			result.put(keys.get("WorkloadName"), keys.get("GUID"));
		}
		return result;
	}

	/**
	 * Fetches the full instance by its three keys (timestamp, the workload id as a decimal string,
	 * and the full name) and maps each property name to its plain value.
	 */
	private static Map properties(String address, VsAssociation a) throws Exception {
		Vector keys = new Vector();
		keys.add(new CIMProperty("DailyTimeStamp", new CIMValue("00000000000000.000000:000", new CIMDataType(9))));
		keys.add(new CIMProperty("GUID", new CIMValue(String.valueOf(a.getWorkload().getID()), new CIMDataType(9))));
		keys.add(new CIMProperty("WorkloadName", new CIMValue(a.getWorkload().getFullName(), new CIMDataType(9))));
		Map result = new HashMap();
		Iterator it = new CIMClient(address, USER, PASSWORD).getInstance(new CIMObjectPath("HP_WorkloadUtilization", keys)).iterator();
		while (it.hasNext()) {
			CIMProperty property = (CIMProperty) it.next();
			result.put(property.getName(), property.getValue().getValue());
		}
		return result;
	}

	@Test
	public void watchesModifiesAndStopsAWorkloadOnANode() throws Exception {
		CIMClient.addNode("192.0.2.41", USER, PASSWORD);
		VsAssociation a = node("192.0.2.41", "wl-web");
		long id = a.getWorkload().getID();
		ourWatcher.startWatchingWorkload(a, a.getWorkload());
		// The GUID key is the repository id in decimal.
		assertEquals(String.valueOf(id), watched("192.0.2.41").get("wl-web"));
		Map properties = properties("192.0.2.41", a);
		assertEquals("web tier", properties.get("WorkloadDescription"));
		// The three criteria arrays line up by index: the user comes first, then the applications
		// in reverse of the order they were added.
		assertArrayEquals(new Integer[] {1, 2, 2}, (Object[]) properties.get("CriteriaType"));
		assertArrayEquals(new String[] {"www", "/usr/sbin/rotatelogs", "/usr/bin/httpd"}, (Object[]) properties.get("CriteriaName"));
		// The user has no alternate name, so its slot is null; an application's alternate paths
		// are joined with commas.
		assertArrayEquals(new String[] {null, "/opt/rotatelogs", "/opt/httpd,/usr/local/httpd"}, (Object[]) properties.get("AlternateCriteriaName"));
		assertEquals("", properties.get("SGPackageName"));

		VSEWorkload stored = VSEFactory.getFactory().create().findWorkloadByID(id);
		stored.setName("wl-web2");
		VSEFactory.getFactory().create().storeWorkload(stored);
		VsAssociation renamed = VsModelConversion.convertToAssociation(null,
			Hpsim.node("192.0.2.41", "DeviceType", "Server", "IPAddress", "192.0.2.41"));
		// The old name is passed so that the node's instance can be found; afterwards it is listed
		// under the new name with the same GUID.
		ourWatcher.modifyWatchedWorkload(renamed, renamed.getWorkload(), "wl-web");
		assertEquals(String.valueOf(id), watched("192.0.2.41").get("wl-web2"));
		assertFalse(watched("192.0.2.41").containsKey("wl-web"));

		ourWatcher.stopWatchingWorkload(renamed);
		// Once the workload is stopped, only the instance named OTHER is left on the node.
		assertEquals(Arrays.asList("OTHER"), Arrays.asList(watched("192.0.2.41").keySet().toArray()));
		try {
			// The instance is already gone, so a second stop must throw.
			ourWatcher.stopWatchingWorkload(renamed);
			fail("an instance the node doesn't have must fail");
		} catch (VsCollectionException expected) {
		}
		try {
			// This node has no IPAddress attribute.
			ourWatcher.startWatchingWorkload(VsModelConversion.convertToAssociation(null,
				Hpsim.node("wbem-noaddress", "DeviceType", "Server")), a.getWorkload());
			fail("a node without address must fail");
		} catch (VsCollectionException expected) {
		}
	}

	@Test
	public void watchesOnSeveralNodesAndNamesThoseThatFail() throws Exception {
		CIMClient.addNode("192.0.2.51", USER, PASSWORD);
		CIMClient.addNode("192.0.2.53", USER, PASSWORD);
		CIMClient.addNode("192.0.2.52", USER, "another password");
		VsAssociation ok1 = node("192.0.2.51", "wl-51");
		VsAssociation refusing = node("192.0.2.52", "wl-52");
		VsAssociation ok2 = node("192.0.2.53", "wl-53");
		try {
			// One workload is started on three nodes, and the node with the wrong password makes
			// the call throw.
			ourWatcher.startWatchingWorkload(Arrays.asList(ok1, refusing, ok2), ok1.getWorkload());
			fail("the refusing node must fail");
		} catch (VsCollectionException expected) {
			// The message names the failing node only, not the nodes that succeeded.
			assertTrue(expected.getMessage(), expected.getMessage().contains("192.0.2.52"));
			assertFalse(expected.getMessage(), expected.getMessage().contains("192.0.2.51"));
		}
		// The failure did not stop the watch on the nodes before and after it in the list.
		assertTrue(watched("192.0.2.51").containsKey("wl-51"));
		assertTrue(watched("192.0.2.53").containsKey("wl-51"));

		ourWatcher.startWatchingWorkload(ok2, ok2.getWorkload());
		// Stops every watched workload on the node, again leaving only OTHER.
		ourWatcher.stopWatchingAllWorkloads(ok2);
		assertEquals(Arrays.asList("OTHER"), Arrays.asList(watched("192.0.2.53").keySet().toArray()));

		ourWatcher.stopWatchingWorkload(Arrays.asList(ok1));
		assertFalse(watched("192.0.2.51").containsKey("wl-51"));
	}

	private static CIMProperty property(String name, Object value, int type) {
		return new CIMProperty(name, new CIMValue(value, new CIMDataType(type)));
	}

	@Test
	public void readsVmGuestAndUtilisationData() throws Exception {
		Vector properties = new Vector();
		properties.add(property("Name", "guest1", 9));
		// Each value is given with a matching type code, except BootType, IsInOS and
		// SnapshotWidth, which are strings where the getters expect other types.
		properties.add(property("GuestState", Integer.valueOf(3), 2));
		properties.add(property("ProcessorEntitlement", Float.valueOf(12.5f), 11));
		properties.add(property("MemorySize", Long.valueOf(4096), 8));
		properties.add(property("IsStartable", Boolean.TRUE, 3));
		properties.add(property("IsOn", Boolean.FALSE, 3));
		properties.add(property("IsInOS", "yes", 9));
		properties.add(property("AdminUsers", new String[] {"root"}, 29));
		properties.add(property("VProcessorPercentUsage", new Double[] {Double.valueOf(50), Double.valueOf(25)}, 25));
		properties.add(property("BootType", "wrong type", 9));
		properties.add(property("CPUClockSpeed", Long.valueOf(1600), 8));
		properties.add(property("SnapshotWidth", "wrong type", 9));
		VsWbemResult result = new VsWbemResult(properties);

		VsVmGuest guest = new VsVmGuest(result);
		assertEquals("guest1", guest.getName());
		// A property missing from the result reads as an empty string.
		assertEquals("", guest.getElementName());
		assertEquals(3, guest.getGuestState());
		assertTrue(guest.isBooted());
		assertEquals(12.5f, guest.getProcessorEntitlement(), 0);
		assertEquals(4096, guest.getMemorySize());
		assertEquals(131072, guest.getMaxMemorySize());
		// A BootType of the wrong type reads as 0.
		assertEquals(0, guest.getBootType());
		assertTrue(guest.isStartable());
		// isStarted returns a Boolean object built from IsOn.
		assertEquals(Boolean.FALSE, guest.isStarted());
		// IsInOS, given as a string, reads as null, the same as the missing IsInEFI.
		assertNull(guest.isInOS());
		assertNull(guest.isInEFI());
		assertArrayEquals(new String[] {"root"}, guest.getAdminUsers());
		assertNull(guest.getAdminGroups());
		// The Double array comes back as floats, here 50 and 25.
		assertArrayEquals(new float[] {50f, 25f}, guest.getVcpuPercentUsage(), 0);
		assertEquals("On", VsVmGuest.getGuestState_String(3));
		assertEquals("MB", VsVmGuest.getMemorySizeUnits_String(4));
		assertEquals("Linux", VsVmGuest.getExpectedOS_String(2));
		// A unit value with no display text reads back as the number itself.
		assertEquals("42", VsVmGuest.getProcessorEntitlementUnits_String(42));
		assertTrue(guest.dump().contains("Name=guest1"));

		VsUtilization utilization = new VsUtilization(result);
		assertEquals(1600, utilization.getCPUClockSpeed());
		// A value of the wrong type gives INVALID_LONG, as a missing one does on the next line.
		assertEquals(VsUtilization.INVALID_LONG, utilization.getSnapshotWidth());
		assertEquals(VsUtilization.INVALID_LONG, new VsUtilization(new VsWbemResult(new Vector())).getCPUClockSpeed());
		try {
			// A null result is rejected when the object is built.
			new VsVmGuest(null);
			fail("no WBEM data must fail");
		} catch (VsObjectCreationException expected) {
		}
	}
}
