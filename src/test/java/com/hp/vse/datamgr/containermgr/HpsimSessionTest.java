/*
 * Checks sessions signed in to the HP SIM server: the parts a VsSessionObjFactory hands out, the
 * import of node names, associations and relationships, tool runs with output and exit code per
 * target, authorisation answers per user, and nodes becoming managed after identification.
 * registerInHpsim adds users with different rights, two related nodes in one group, one managed
 * node and a shell tool. Each test signs in afresh through session(), so the sign-out in
 * answersAuthorisationPerUser ends only its own session.
 */
package com.hp.vse.datamgr.containermgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.vse.datamgr.VsCollectorFacadeable;
import com.hp.vse.datamgr.VsSessionObjFactory;
import com.hp.vse.datamgr.datacollector.VsTaskDefinition;
import com.hp.vse.datamgr.datacollector.VsTaskResults;
import com.hp.vse.exception.VsAuthorizationCheckException;
import com.hp.vse.model.VsAssociation;
import com.hp.vse.model.VsNodeRelationship;
import com.hp.vse.util.prop.VsServerProperty_t;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

/** Sessions, node import, tools, authorisation and managed nodes over the HP SIM stand-in. */
public class HpsimSessionTest {
	private static final String GROUP = "session-group";
	private static final String TOOL = "session echo";

	@BeforeClass
	public static void registerInHpsim() {
		// alice holds the echo tool and the change-control tool named by CHANGE_TOOL_NAME; that
		// second tool is what sets her apart from bob in isAuthorizedToChange.
		Hpsim.SIM.addUser("ses-alice", "alice-pw",
			new String[] {TOOL, VsServerProperty_t.CHANGE_TOOL_NAME.getValue()}, false);
		Hpsim.SIM.addUser("ses-bob", "bob-pw", new String[0], false);
		// carol is added with the last flag true, and hasFullConfigurationRights is expected to
		// answer true for her alone.
		Hpsim.SIM.addUser("ses-carol", "carol-pw", new String[0], true);
		Hpsim.addNode(GROUP, "ses-node1", "DeviceType", "Server");
		Hpsim.addNode(GROUP, "ses-node2", "DeviceType", "Server");
		// The relationship importsNodeNamesNodesAndRelationships reads back, with ses-node1 as
		// source and ses-node2 as target.
		Hpsim.relate("ses-node1", "ses-node2");
		// The loopback node in its own group is expected to count as managed from the start.
		Hpsim.addNode("session-managed", "127.0.0.1", "DeviceType", "Server");
		// With sh -c the word after the script becomes $0, so the target node passed next is $1.
		// For example, on ses-node2 stdout is "out ses-node2", and every target exits with 3.
		Hpsim.SIM.addTool(TOOL, new String[] {"sh", "-c", "echo out $1; echo err $1 >&2; exit 3", "sh"});
	}

	private static VsSessionObjFactory session(String user, String password) {
		return new VsSessionObjFactory(user, password, Locale.US);
	}

	/**
	 * Cast to the concrete facade to reach getRawDataImporter, identifyNodes and the tool run that
	 * takes auth info.
	 */
	private static VsHpsimDataImportFacade importer(VsSessionObjFactory session) {
		return (VsHpsimDataImportFacade) session.getDataImporter();
	}

	@Test
	public void sessionSignsInAndHandsOutItsParts() {
		VsSessionObjFactory session = session("ses-alice", "alice-pw");
		assertTrue(session.getFacade().isValidLogonSession());
		assertTrue(session.getDataImporter() instanceof VsHpsimDataImportFacade);
		assertTrue(importer(session).getRawDataImporter() instanceof VsHpsimAdminRawDataImporter);
		// A wrong password still yields a session, one whose logon is not valid, rather than an
		// exception at construction.
		assertFalse(session("ses-alice", "wrong").getFacade().isValidLogonSession());

		// Auth info with no user, connected by the raw importer directly and then given to a
		// factory built around a new facade.
		VsAuthInfo system = new VsAuthInfo();
		VsHpsimAdminRawDataImporter raw = new VsHpsimAdminRawDataImporter();
		raw.connect(system);
		assertTrue(raw.isValidLogonSession(system));
		VsSessionObjFactory joined = new VsSessionObjFactory(new VsHpsimDataImportFacade());
		joined.setAuth(system);
		// Group lookups work with that auth info, and the names come back in the order the nodes
		// were added.
		assertEquals(Arrays.asList("ses-node1", "ses-node2"),
			joined.getDataImporter().getNodeNamesForNodeGroup(joined.getAuth(), GROUP));
		raw.disconnect(system);
		// Disconnecting ends the logon of that auth info.
		assertFalse(raw.isValidLogonSession(system));
	}

	@Test
	public void importsNodeNamesNodesAndRelationships() throws Exception {
		VsSessionObjFactory session = session("ses-bob", "bob-pw");
		VsAuthInfo auth = session.getAuth();
		VsHpsimDataImportFacade importer = importer(session);
		assertEquals(Arrays.asList("ses-node1", "ses-node2"), importer.getNodeNamesForNodeGroup(auth, GROUP));
		// An unknown group gives an empty collection, not an exception.
		assertTrue(importer.getNodeNamesForNodeGroup(auth, "no-such-group").isEmpty());

		Collection associations = importer.getNodeObjectsForName(auth,
			Arrays.asList("ses-node1", "ses-unknown", "ses-node2"));
		List names = new ArrayList();
		for (Iterator it = associations.iterator(); it.hasNext();) {
			names.add(((VsAssociation) it.next()).getName());
		}
		// The unknown name is dropped and the other names keep their requested order.
		assertEquals(Arrays.asList("ses-node1", "ses-node2"), names);

		// Asked only for ses-node2, the relationship still comes back, since ses-node2 is its
		// target.
		Collection relationships = importer.getRelationshipsForNodes(auth, Arrays.asList("ses-node2"));
		assertEquals(1, relationships.size());
		VsNodeRelationship r = (VsNodeRelationship) relationships.iterator().next();
		assertEquals("ses-node1", r.getSourceNode());
		assertEquals("ses-node2", r.getTargetNode());
	}

	@Test
	public void runsToolsOnEachTarget() throws Exception {
		VsSessionObjFactory session = session("ses-alice", "alice-pw");
		VsTaskResults results = session.getFacade().runToolAndReturnResults(
			new VsTaskDefinition(TOOL, new String[] {"ses-node1", "ses-node2"}, new String[0]));
		// The job counts as complete although the tool exits with 3 on every target, and each node
		// keeps its own output and exit code.
		assertEquals(VsTaskResults.COMPLETE, results.getJobState());
		assertEquals("out ses-node2", results.getStdout("ses-node2"));
		assertEquals("err ses-node1", results.getStderr("ses-node1"));
		assertEquals(3, results.getExitCode("ses-node1"));

		VsTaskResults unknown = importer(session).runToolAndReturnResults(session.getAuth(),
			new VsTaskDefinition("no such tool", new String[] {"ses-node1"}, new String[0]));
		// An unknown tool gives a FAILED job state rather than an exception.
		assertEquals(VsTaskResults.FAILED, unknown.getJobState());
		// runTool gives back only a job id, whose text begins with "job-".
		assertTrue(session.getFacade().runTool(TOOL, "ses-node1").startsWith("job-"));
	}

	@Test
	public void answersAuthorisationPerUser() throws Exception {
		VsCollectorFacadeable alice = session("ses-alice", "alice-pw").getFacade();
		VsCollectorFacadeable bob = session("ses-bob", "bob-pw").getFacade();
		List nodes = Arrays.asList("ses-node1");
		assertTrue(alice.isAuthorizedToChange(nodes));
		assertFalse(bob.isAuthorizedToChange(nodes));
		assertTrue(alice.isAuthorizedForTool(TOOL, nodes));
		assertFalse(bob.isAuthorizedForTool(TOOL, nodes));
		assertTrue(alice.isAuthorizedForToolOnCMS(TOOL));
		assertFalse(bob.isAuthorizedForToolOnCMS(TOOL));
		// bob asks about carol, so the answer concerns the named user, not the session's user.
		assertTrue(bob.hasFullConfigurationRights("ses-carol"));
		assertFalse(bob.hasFullConfigurationRights("ses-alice"));

		VsSessionObjFactory signedOut = session("ses-bob", "bob-pw");
		((VsHpsimAdminRawDataImporter) importer(signedOut).getRawDataImporter()).disconnect(signedOut.getAuth());
		assertFalse(signedOut.getFacade().isValidLogonSession());
		try {
			// In an ended session the check is expected to throw VsAuthorizationCheckException
			// instead of answering false.
			signedOut.getFacade().isAuthorizedForTool(TOOL, nodes);
			fail("a check in an ended session must fail");
		} catch (VsAuthorizationCheckException expected) {
		}
	}

	@Test
	public void identifiedNodesBecomeManaged() throws Exception {
		VsSessionObjFactory session = session("ses-alice", "alice-pw");
		VsCollectorFacadeable facade = session.getFacade();
		assertTrue(facade.isManagedNode("127.0.0.1"));
		assertFalse(facade.isManagedNode("127.0.0.3"));

		importer(session).identifyNodes(session.getAuth(), Arrays.asList("127.0.0.3"));
		// Identification finishes later, so the loop polls up to 100 times, 50 ms apart (about
		// five seconds), before the final assertion.
		for (int i = 0; i < 100 && !facade.isManagedNode("127.0.0.3"); i++) {
			Thread.sleep(50);
		}
		assertTrue(facade.isManagedNode("127.0.0.3"));
	}
}
