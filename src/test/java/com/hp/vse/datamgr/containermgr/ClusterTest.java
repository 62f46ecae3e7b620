/*
 * Checks, against nodes registered in the shared HP SIM server, how relationships are gathered for
 * a group, how the containment tree and the cluster list are built, how cluster members and
 * membership changes are reported, and how packages are read from the cluster-state tool's output.
 * registerInHpsim runs once before the tests. It registers three clusters with two HP-UX members
 * each, a spare server, a cluster without members, the rcb chain and the members-only group. The
 * tests then read this data through one session of cl-user. tellsMembershipChanges changes the
 * relationships of clM in the shared server, and no other test here reads clM, so the order of the
 * tests does not matter.
 */
package com.hp.vse.datamgr.containermgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.vse.commands.VsDiscoverClusterTask;
import com.hp.vse.datamgr.VsSessionObjFactory;
import com.hp.vse.exception.VsCommandException;
import com.hp.vse.model.VsAssociation;
import com.hp.vse.model.VsNodeRelationship;
import com.hp.vse.model.VsTreeNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/** Relationships, the containment tree, Serviceguard clusters and their packages. */
public class ClusterTest {
	/**
	 * Clusters and their members go into the group whose name the relationship manager keeps as
	 * its root group.
	 */
	private static final String ALL = VsRelationshipManager.ourRootNodeGroupName;
	/**
	 * Created at the end of registerInHpsim, after the user it signs in as and every node exist.
	 */
	private static VsSessionObjFactory ourSession;

	@BeforeClass
	public static void registerInHpsim() {
		// Only cl-user holds the discovery tool; cl-nobody holds no tool, which
		// failsWithoutPackageOutput needs to see a discovery job fail.
		Hpsim.SIM.addUser("cl-user", "cl-pw", new String[] {VsDiscoverClusterTask.TOOL_NAME}, false);
		Hpsim.SIM.addUser("cl-nobody", "cl-pw", new String[0], false);
		// Each row is a cluster name followed by its members. For example, row 1 gives clB with
		// clB-n1 and clB-n3, so no member of clB ends with n2 and none of them prints packages.
		String[][] clusters = {{"clA", "clA-n1", "clA-n2"}, {"clB", "clB-n1", "clB-n3"}, {"clM", "clM-n1", "clM-n2"}};
		for (int c = 0; c < clusters.length; c++) {
			Hpsim.addNode(ALL, clusters[c][0], "DeviceType", "Cluster");
			for (int m = 1; m < clusters[c].length; m++) {
				// Only clA's members (c == 0) also join members-only, the group
				// buildsTheContainmentTree asks for.
				String[] groups = c == 0 ? new String[] {ALL, "members-only"} : new String[] {ALL};
				Hpsim.SIM.addNode(Hpsim.node(clusters[c][m], "DeviceType", "Server", "OSName", "HP-UX"), groups);
				// Each member is contained in its cluster.
				Hpsim.relate(clusters[c][m], clusters[c][0]);
			}
		}
		// clM-n3 has no OSName and no relationship yet; tellsMembershipChanges relates it to clM
		// later.
		Hpsim.addNode(ALL, "clM-n3", "DeviceType", "Server");
		// A cluster with no members, used to check that its package list comes back empty.
		Hpsim.addNode(ALL, "clEmpty", "DeviceType", "Cluster");
		// Serviceguard on the nodes whose name ends with n2 knows two packages; the others print nothing
		Hpsim.SIM.addTool(VsDiscoverClusterTask.TOOL_NAME, new String[] {"sh", "-c",
			"case $1 in *n2) printf 'package:pkg1|STATUS=up\\ncluster:clA|STATUS=up\\n"
			+ "package:pkg2|STATUS=down\\npackage:pkg2|NODE=clA-n2\\n';; esac", "sh"});
		// a group of servers contained in nodes outside it: rcb-a in rcb-x, rcb-b in rcb-y in rcb-z
		Hpsim.addNode("rcb-group", "rcb-a");
		Hpsim.addNode("rcb-group", "rcb-b");
		// This is the only relationship whose two nodes are both in rcb-group, which is why the
		// filtered build keeps just rcb-a>rcb-b.
		Hpsim.relate("rcb-a", "rcb-b");
		Hpsim.relate("rcb-a", "rcb-x");
		Hpsim.relate("rcb-b", "rcb-y");
		Hpsim.relate("rcb-y", "rcb-z");
		Hpsim.addNode("members-only", "plain-host", "DeviceType", "Server");
		Hpsim.addNode("members-only", "plain-guest", "DeviceType", "Server");
		// A containment that involves no cluster, so the tree has a node with a child that is
		// still no cluster.
		Hpsim.relate("plain-guest", "plain-host");
		ourSession = new VsSessionObjFactory("cl-user", "cl-pw", Locale.US);
	}

	/**
	 * Reduces each relationship to "source>target" text in a set, so assertions ignore order and
	 * do not need equals on VsNodeRelationship.
	 */
	private static Set relationships(Collection relationships) {
		Set result = new HashSet();
		for (Iterator it = relationships.iterator(); it.hasNext();) {
			VsNodeRelationship r = (VsNodeRelationship) it.next();
			result.add(r.getSourceNode() + ">" + r.getTargetNode());
		}
		return result;
	}

	/**
	 * Sorted so that assertions do not depend on the order the collection returns.
	 */
	private static List names(Collection treeNodes) {
		List names = new ArrayList();
		for (Iterator it = treeNodes.iterator(); it.hasNext();) {
			names.add(((VsTreeNode) it.next()).getName());
		}
		java.util.Collections.sort(names);
		return names;
	}

	@Test
	public void collectsRelationshipsOfAGroup() {
		VsRelationshipCollectionBuilder all = new VsRelationshipCollectionBuilder(ourSession.getDataImporter());
		all.build(ourSession.getAuth(), "rcb-group", false);
		// Unfiltered, the node set holds the two group members and every node reached through
		// relationships, including rcb-z two steps from the group.
		assertEquals(new HashSet(Arrays.asList("rcb-a", "rcb-b", "rcb-x", "rcb-y", "rcb-z")), all.getMyNodeNameSet());
		assertEquals(new HashSet(Arrays.asList("rcb-a>rcb-b", "rcb-a>rcb-x", "rcb-b>rcb-y", "rcb-y>rcb-z")),
			relationships(all.getMyRelationshipCollection()));

		VsRelationshipCollectionBuilder filtered = new VsRelationshipCollectionBuilder(ourSession.getDataImporter());
		// With the flag true, only the relationship with both ends in rcb-group is expected.
		filtered.build(ourSession.getAuth(), "rcb-group", true);
		assertEquals(new HashSet(Arrays.asList("rcb-a>rcb-b")), relationships(filtered.getMyRelationshipCollection()));

		VsRelationshipCollectionBuilder byName = new VsRelationshipCollectionBuilder(ourSession.getDataImporter());
		// Starting from rcb-y alone, the build is expected to reach rcb-z above it, rcb-b below it
		// and, through rcb-b, rcb-a and rcb-x.
		byName.build(ourSession.getAuth(), Arrays.asList("rcb-y"), false);
		assertEquals(new HashSet(Arrays.asList("rcb-b", "rcb-y", "rcb-z", "rcb-a", "rcb-x")), byName.getMyNodeNameSet());
	}

	@Test
	public void buildsTheContainmentTree() throws Exception {
		VsRelationshipManager manager = new VsRelationshipManager(ourSession);
		// the members are asked for first, then the cluster, so each relationship is seen twice
		manager.buildRelationship(ourSession.getAuth(), "members-only");
		// Only clA appears, since members-only holds clA's members but not those of clB or clM.
		assertEquals(Arrays.asList("clA"), new ArrayList(manager.getClusterList()));
		assertEquals(Arrays.asList("clA-n1", "clA-n2"), names(manager.getSGMemberList("clA")));
		// A node that is not a cluster and an unknown name both give an empty list rather than
		// null or an exception.
		assertTrue(manager.getSGMemberList("plain-host").isEmpty());
		assertTrue(manager.getSGMemberList("no-such-node").isEmpty());
	}

	@Test
	public void givesClustersAndTheirMembers() throws Exception {
		VsClusterManageable clusters = VsClusterManager.getInstance();
		// The singleton is expected to be the very object the session hands out.
		assertSame(clusters, ourSession.getClusterManager());
		// clEmpty counts as a cluster although it has no members.
		assertTrue(clusters.getAllClusterNames().containsAll(Arrays.asList("clA", "clB", "clEmpty")));
		assertTrue(clusters.getClusterNames(ourSession).containsAll(Arrays.asList("clA", "clB")));
		assertTrue(ourSession.getFacade().getClusterNames().contains("clB"));

		Collection members = clusters.getClusterMembers(ourSession, "clB");
		assertEquals(Arrays.asList("clB-n1", "clB-n3"), names(members));
		VsAssociation member = ((VsTreeNode) members.iterator().next()).getAssociation();
		assertTrue(member.getName().startsWith("clB-n"));
		// The member's container has an OS, matching the OSName HP-UX given to every cluster
		// member.
		assertTrue(member.getContainer().hasOS());
		List memberNames = new ArrayList(clusters.getClusterMemberNames(ourSession, "clB"));
		java.util.Collections.sort(memberNames);
		assertEquals(Arrays.asList("clB-n1", "clB-n3"), memberNames);
		assertEquals(2, ourSession.getFacade().getClusterMembers("clA").size());
	}

	private static List associationNames(List associations) {
		List names = new ArrayList();
		for (Iterator it = associations.iterator(); it.hasNext();) {
			names.add(((VsAssociation) it.next()).getName());
		}
		java.util.Collections.sort(names);
		return names;
	}

	@Test
	public void tellsMembershipChanges() throws Exception {
		// A fresh manager, not the singleton; its first query for clM is expected to report both
		// current members as added and none removed.
		VsClusterManager clusters = new VsClusterManager();
		assertEquals(Arrays.asList("clM-n1", "clM-n2"), associationNames(clusters.getAddedNodes("clM")));
		assertTrue(clusters.getRemovedNodes("clM").isEmpty());

		Hpsim.SIM.removeRelationship("clM-n2", "clM");
		Hpsim.relate("clM-n3", "clM");
		// After clM-n2 leaves and clM-n3 joins, the added and removed lists hold just that
		// difference.
		assertTrue(clusters.refreshMembership("clM"));
		assertEquals(Arrays.asList("clM-n3"), associationNames(clusters.getAddedNodes("clM")));
		assertEquals(Arrays.asList("clM-n2"), associationNames(clusters.getRemovedNodes("clM")));

		// A second refresh with nothing changed empties both lists, so they describe only the
		// latest refresh.
		assertTrue(clusters.refreshMembership("clM"));
		assertTrue(clusters.getAddedNodes("clM").isEmpty());
		assertTrue(clusters.getRemovedNodes("clM").isEmpty());
	}

	@Test
	public void readsPackagesFromTheClusterStateTool() throws Exception {
		VsClusterManageable clusters = VsClusterManager.getInstance();
		// Only clA-n2 prints packages. pkg2 appears on two lines but is named once, and the
		// cluster:clA line is not taken as a package.
		assertEquals(new HashSet(Arrays.asList("pkg1", "pkg2")), new HashSet(clusters.getPackageNames(ourSession, "clA")));
		VcPackageTable table = new VcPackageTable("clA-n2", ourSession.getFacade());
		assertEquals("up", table.getPackageAttribute("pkg1", "STATUS"));
		assertEquals("down", table.getPackageAttribute("pkg2", "STATUS"));
		// Both of pkg2's lines, STATUS and NODE, end up as attributes of the one package.
		assertEquals("clA-n2", table.getPackageAttribute("pkg2", "NODE"));
		assertEquals(2, table.getPackageNames().size());
	}

	@Test
	public void failsWithoutPackageOutput() throws Exception {
		try {
			// clA-n1 does not end with n2, so the tool prints nothing and the table is expected to
			// throw this message.
			new VcPackageTable("clA-n1", ourSession.getFacade());
			fail("no output must fail");
		} catch (VsCommandException expected) {
			assertEquals("Missing output for VSE Management Display Cluster State", expected.getMessage());
		}
		VsSessionObjFactory nobody = new VsSessionObjFactory("cl-nobody", "cl-pw", Locale.US);
		try {
			// cl-nobody lacks the discovery tool, so the run is expected to throw.
			new VsDiscoverClusterTask("clA-n2", nobody.getFacade()).run();
			fail("a job that did not complete must fail");
		} catch (VsCommandException expected) {
		}
		VsClusterManageable clusters = VsClusterManager.getInstance();
		// Each of these three cases gives an empty collection rather than an exception: a user
		// without the tool, clB whose members print nothing, and clEmpty with no members.
		assertTrue(clusters.getPackageNames(nobody, "clA").isEmpty());
		assertTrue(clusters.getPackageNames(ourSession, "clB").isEmpty());
		assertTrue(clusters.getPackageNames(ourSession, "clEmpty").isEmpty());
	}
}
