/*
 * Registers a user, five nodes, their containment relationships, a cluster tool and one WBEM
 * server in the shared MxpiServer and CIMClient, then opens a session as that user and reads back
 * through its facade and cluster manager. setUpHpsim runs first so that the session's later
 * queries find what it registered. The session then lists clusters, their members and package
 * status, the associations of four nodes and the user's change right. Last, it starts and stops
 * watching a workload, and checks the WBEM server's workload instances after each step.
 */
package com.hp.vse.example;

import com.hp.mx.soap.v5_0.server.MxpiAttribute;
import com.hp.mx.soap.v5_0.server.MxpiEZNode;
import com.hp.mx.soap.v5_0.server.MxpiNodeRelationship;
import com.hp.mx.soap.v5_0.server.MxpiServer;
import com.hp.vse.commands.VsDiscoverClusterTask;
import com.hp.vse.datamgr.VsCollectorFacadeable;
import com.hp.vse.datamgr.VsSessionObjFactory;
import com.hp.vse.datamgr.containermgr.VcPackageTable;
import com.hp.vse.datamgr.containermgr.VsClusterManageable;
import com.hp.vse.model.VsAssociation;
import com.hp.vse.model.VsContainerAttribute_t;
import com.hp.vse.util.prop.VsServerProperty_t;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.client.CIMClient;

/**
 * One short run of the data manager. HP SIM, which loads the data manager, can't be had here,
 * so this example does HP SIM's part: it registers a user, a Serviceguard cluster of two servers
 * and an HP VM guest with its host in the HP SIM stand-in (stubs/), and a WBEM server for one
 * server in the CIMOM stand-in; then it works through a session of that user.
 */
public class VseExample
{
	/**
	 * Same name as VsRelationshipManager.ourRootNodeGroupName, the group the session's containment
	 * tree is built from by default.
	 */
	private static final String ALL_SYSTEMS = "All Systems";
	/**
	 * Obtained the same way VsHpsimAdminRawDataImporter obtains its server, so the session's calls
	 * read what is registered here.
	 */
	private static final MxpiServer HPSIM = MxpiServer.getInstance();

	public static void main(String[] args) throws Exception
	{
		setUpHpsim();
		// User and password must match the addUser call in setUpHpsim.
		VsSessionObjFactory session = new VsSessionObjFactory("operator", "operator-pw", Locale.getDefault());
		VsCollectorFacadeable facade = session.getFacade();
		VsClusterManageable clusters = session.getClusterManager();

		Collection clusterNames = facade.getClusterNames();
		System.out.println("Clusters: " + clusterNames);
		for (Iterator it = clusterNames.iterator(); it.hasNext();) {
			String cluster = (String) it.next();
			// Copied into a List so get(0) can pick a member; a cluster with no members would make
			// get(0) throw IndexOutOfBoundsException.
			List members = new ArrayList(clusters.getClusterMemberNames(session, cluster));
			System.out.println("Members of " + cluster + ": " + members);
			Collection packages = clusters.getPackageNames(session, cluster);
			VcPackageTable table = new VcPackageTable((String) members.get(0), facade);
			for (Iterator p = packages.iterator(); p.hasNext();) {
				String pkg = (String) p.next();
				// The registered cluster tool prints STATUS=up for pkgA and STATUS=down for pkgB.
				System.out.println("Package " + pkg + " of " + cluster + ": STATUS=" + table.getPackageAttribute(pkg, "STATUS"));
			}
		}

		// The cluster node itself is left out; only the servers and the VM host and guest are
		// asked for.
		Collection associations = facade.getAssociations(Arrays.asList("sg-node1", "sg-node2", "vm-host1", "vm-guest1"));
		for (Iterator it = associations.iterator(); it.hasNext();) {
			VsAssociation a = (VsAssociation) it.next();
			System.out.println("Node " + a.getName() + ": types " + a.getContainer().getTypes()
				+ ", OS " + a.getContainer().getAttribute(VsContainerAttribute_t.OS_TYPE).getAsString()
				+ ", default workload " + a.getWorkload().getFullName());
		}

		// The operator was given the change tool's right in setUpHpsim.
		System.out.println("May operator change sg-node1? " + facade.isAuthorizedToChange(Arrays.asList("sg-node1")));

		// Takes whichever association comes first; the address watched below belongs to sg-node1,
		// so this expects that node first.
		VsAssociation node1 = (VsAssociation) associations.iterator().next();
		session.getWorkloadWatcher().startWatchingWorkload(node1, node1.getWorkload());
		// Asks sg-node1's WBEM server directly, so the printed names are what the watcher left
		// there.
		System.out.println("Watched on " + node1.getName() + ": " + watchedWorkloads("192.0.2.11"));
		session.getWorkloadWatcher().stopWatchingWorkload(node1);
		System.out.println("Watched on " + node1.getName() + " after stopping: " + watchedWorkloads("192.0.2.11"));
	}

	private static void setUpHpsim()
	{
		// Grants the cluster discovery tool and the change tool, the two rights the session uses
		// below.
		HPSIM.addUser("operator", "operator-pw", new String[] {VsDiscoverClusterTask.TOOL_NAME,
			VsServerProperty_t.CHANGE_TOOL_NAME.getValue()}, false);
		// Attributes are given as alternating name and value strings.
		addNode("sgcluster", "DeviceType", "Cluster");
		addNode("sg-node1", "DeviceType", "Server", "OSName", "HP-UX", "IPAddress", "192.0.2.11");
		addNode("sg-node2", "DeviceType", "Server", "OSName", "HP-UX", "IPAddress", "192.0.2.12");
		addNode("vm-host1", "DeviceType", "Server", "DeviceSubType", "HPVMHost", "OSName", "HP-UX");
		addNode("vm-guest1", "DeviceType", "Server", "DeviceSubType", "HPVMGuest", "OSName", "Linux",
			"HPVM_HOST", "vm-host1", "HPVM_UUID", "6f1c2a40-0001");
		// The first node is the contained one; VsRelationshipManager adds it as a child of the
		// second.
		relate("sg-node1", "sgcluster");
		relate("sg-node2", "sgcluster");
		relate("vm-guest1", "vm-host1");
		// Serviceguard's cmviewcl on the cluster's nodes, as the cluster-state tool runs it
		HPSIM.addTool(VsDiscoverClusterTask.TOOL_NAME, new String[] {"sh", "-c",
			"printf 'package:pkgA|STATUS=up\\npackage:pkgB|STATUS=down\\n'", "sh"});
		// Only sg-node1's address gets a WBEM server, with the same credentials
		// VsHpsimWbemCredentials returns for every node.
		CIMClient.addNode("192.0.2.11", VsServerProperty_t.WBEM_USER.getValue(),
			VsServerProperty_t.WBEM_PASSWORD.getValue());
	}

	private static void addNode(String name, String... attributes)
	{
		MxpiEZNode node = new MxpiEZNode();
		node.setName(name);
		// Integer division drops an unpaired last string, so five strings give two attributes.
		MxpiAttribute[] atts = new MxpiAttribute[attributes.length / 2];
		for (int i = 0; i < atts.length; i++) {
			atts[i] = new MxpiAttribute(attributes[2 * i], attributes[2 * i + 1]);
		}
		node.setAttributes(atts);
		// Every node goes into the one group the tree is built from.
		HPSIM.addNode(node, new String[] {ALL_SYSTEMS});
	}

	private static void relate(String contained, String container)
	{
		MxpiNodeRelationship r = new MxpiNodeRelationship();
		r.setNodeName1(contained);
		r.setNodeName2(container);
		r.setRelationship("Contains");
		HPSIM.addRelationship(r);
	}

	/**
	 * Returns the WorkloadName key of each HP_WorkloadUtilization instance in root/cimv2, or an
	 * empty list when there are none.
	 */
	private static List watchedWorkloads(String address) throws Exception
	{
		List names = new ArrayList();
		Enumeration paths = new CIMClient(address, VsServerProperty_t.WBEM_USER.getValue(),
			VsServerProperty_t.WBEM_PASSWORD.getValue())
			.enumerateInstanceNames(new CIMObjectPath("HP_WorkloadUtilization", "root/cimv2"));
		while (paths.hasMoreElements()) {
			for (Iterator it = ((CIMObjectPath) paths.nextElement()).getKeys().iterator(); it.hasNext();) {
				CIMProperty key = (CIMProperty) it.next();
				// Instances without this key add nothing; other keys are ignored.
				if (key.getName().equals("WorkloadName")) {
					names.add(key.getValue().getValue());
				}
			}
		}
		return names;
	}
}
