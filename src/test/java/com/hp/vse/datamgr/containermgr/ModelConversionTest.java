/*
 * Checks VsModelConversion between HP SIM nodes and associations in both directions, the licences
 * written into and restored from a node's attributes, the default workload each host gets, and the
 * workload calls of the repository. convert turns a node built in memory into an association
 * without registering it, while importNode reads a registered node through the session's facade,
 * and that import is what writes the licence attributes. The tests share the HP SIM server and the
 * repository from VSEFactory, so stored workloads stay for later tests. The names repo-wl and
 * dw-app are each used by one test only.
 */
package com.hp.vse.datamgr.containermgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.mx.soap.v5_0.server.MxpiAttribute;
import com.hp.mx.soap.v5_0.server.MxpiEZNode;
import com.hp.mx.soap.v5_0.server.MxpiNodeRelationship;
import com.hp.vse.datamgr.VsSessionObjFactory;
import com.hp.vse.datamgr.repository.VSEFactory;
import com.hp.vse.datamgr.repository.VSERepositoryException;
import com.hp.vse.datamgr.repository.VSEWorkload;
import com.hp.vse.datamgr.repository.VSEWorkloadBuilder;
import com.hp.vse.model.VsAssociation;
import com.hp.vse.model.VsContainer;
import com.hp.vse.model.VsContainerAttribute_t;
import com.hp.vse.model.VsContainer_t;
import com.hp.vse.model.VsLicense;
import com.hp.vse.model.VsLicenseAttributeSet;
import com.hp.vse.model.VsLicenseAttribute_t;
import com.hp.vse.model.VsNodeRelationship;
import com.hp.vse.model.VsWorkloadDescriptor;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** HP SIM nodes to associations and back, licences, default workloads and the VSE repository. */
public class ModelConversionTest {
	private static VsSessionObjFactory ourSession;

	@BeforeClass
	public static void registerInHpsim() {
		Hpsim.SIM.addUser("conv-user", "conv-pw", new String[0], false);
		// The extra Custom attribute lets the licence test check that writing licences keeps the
		// node's other attributes.
		Hpsim.addNode("conv-group", "lic-node", "DeviceType", "Server", "OSName", "HP-UX", "Custom", "keep");
		// Registered so that importNode can find dw-newhost; convert alone never registers a node.
		Hpsim.addNode("conv-group", "dw-newhost", "DeviceType", "Server");
		ourSession = new VsSessionObjFactory("conv-user", "conv-pw", Locale.US);
	}

	/**
	 * Builds the node from name/value pairs and converts it directly.
	 */
	private static VsAssociation convert(String name, String... attributes) throws Exception {
		return VsModelConversion.convertToAssociation(null, Hpsim.node(name, attributes));
	}

	private static String attribute(VsContainer container, VsContainerAttribute_t category) {
		return container.getAttribute(category).getAsString();
	}

	/**
	 * Takes the first association the facade returns for the name.
	 */
	private static VsAssociation importNode(String name) throws Exception {
		return (VsAssociation) ourSession.getFacade().getAssociations(name).iterator().next();
	}

	@Test
	public void convertsNodesToAssociations() throws Exception {
		VsContainer server = convert("conv-server", "DeviceType", "Server", "OSName", "HP-UX",
			"OSNameStr", "HP-UX B.11.31", "OSRevision", "B.11.31", "OSRevisionText", "HP-UX 11i v3",
			"Model", "rx2660", "OverallStatus", "Normal", "IPAddress", "192.0.2.31").getContainer();
		// DeviceType Server gives exactly one type, SERVER.
		assertEquals(new java.util.HashSet(Arrays.asList(VsContainer_t.SERVER)), server.getTypes());
		assertEquals("HP-UX", attribute(server, VsContainerAttribute_t.OS_TYPE));
		assertEquals("HP-UX B.11.31", attribute(server, VsContainerAttribute_t.OS_NAMESTR));
		// OSRevision maps to OS_VERSION and OSRevisionText to OPERATING_SYSTEM; the names do not
		// pair up by spelling.
		assertEquals("B.11.31", attribute(server, VsContainerAttribute_t.OS_VERSION));
		assertEquals("HP-UX 11i v3", attribute(server, VsContainerAttribute_t.OPERATING_SYSTEM));
		assertEquals("rx2660", attribute(server, VsContainerAttribute_t.MODEL));
		assertEquals("Normal", attribute(server, VsContainerAttribute_t.STATUS));
		assertEquals("192.0.2.31", server.getAddress().getAddress());
		assertTrue(server.hasOS());

		VsContainer guest = convert("conv-guest", "DeviceType", "Server", "DeviceSubType", "HPVMGuest",
			"HPVM_HOST", "conv-vmhost", "HPVM_UUID", "u-1").getContainer();
		assertTrue(guest.isA(VsContainer_t.HPVMGUEST));
		assertEquals("conv-vmhost", attribute(guest, VsContainerAttribute_t.HPVM_HOST));
		assertEquals("u-1", attribute(guest, VsContainerAttribute_t.HPVM_UUID));

		VsContainer noUuid = convert("conv-guest2", "DeviceSubType", "HPVMGuest").getContainer();
		// An HPVMGuest subtype without HPVM_UUID is not taken as a guest and stays a plain server.
		assertFalse(noUuid.isA(VsContainer_t.HPVMGUEST));
		assertTrue(noUuid.isA(VsContainer_t.SERVER));

		// SSH only has to appear within the comma-separated ProtocolSupport list.
		assertTrue(convert("conv-ssh", "ProtocolSupport", "WBEM, SSH").getContainer().isSshValid());
		assertFalse(convert("conv-nossh", "ProtocolSupport", "WBEM").getContainer().isSshValid());
		VsContainer generic = convert("conv-generic").getContainer();
		// A node with no attributes gets GENERIC as its only type and no OS.
		assertEquals(Arrays.asList(VsContainer_t.GENERIC), Arrays.asList(generic.getTypes().toArray()));
		assertFalse(generic.hasOS());
		// OSName "Microsoft Windows" is expected to make a Windows container.
		assertTrue(convert("conv-windows", "OSName", "Microsoft Windows").getContainer().isA(VsContainer_t.WINDOWS_CONTAINER));

		VsAssociation host1 = convert("host1", "DeviceType", "Server");
		// host1 is expected to be an SRD member.
		assertTrue(host1.getContainer().isA(VsContainer_t.SRDMEMBER));
		// the repository holds workloads of this host, none of them deployed
		assertFalse(convert("node100.lab.example", "DeviceType", "Server").getContainer().isA(VsContainer_t.SRDMEMBER));
	}

	/**
	 * Converts back to an HP SIM node, checks that the name survives and maps each attribute name
	 * to its value.
	 */
	private static Map mxAttributes(VsAssociation association) {
		MxpiEZNode node = VsModelConversion.convertToMxNode(association);
		assertEquals(association.getName(), node.getName());
		Map attributes = new HashMap();
		MxpiAttribute[] atts = node.getAttributes();
		for (int i = 0; i < atts.length; i++) {
			attributes.put(atts[i].getName(), atts[i].getValue());
		}
		return attributes;
	}

	@Test
	public void convertsAssociationsBackToHpsim() throws Exception {
		Map complex = mxAttributes(convert("mx-complex", "DeviceType", "Complex", "IPAddress", "192.0.2.32"));
		assertEquals("Complex", complex.get("DeviceType"));
		assertEquals("192.0.2.32", complex.get("IPAddress"));
		assertEquals("vPar", mxAttributes(convert("mx-vpar", "DeviceSubType", "vPar")).get("DeviceSubType"));
		assertEquals("nPar", mxAttributes(convert("mx-npar", "DeviceSubType", "nPar")).get("DeviceSubType"));
		Map guest = mxAttributes(convert("mx-guest", "DeviceSubType", "HPVMGuest", "HPVM_HOST", "mx-host",
			"HPVM_UUID", "u-2"));
		assertEquals("HPVMGuest", guest.get("DeviceSubType"));
		assertEquals("mx-host", guest.get("HPVM_HOST"));
		assertEquals("u-2", guest.get("HPVM_UUID"));
		Map host = mxAttributes(convert("mx-host", "DeviceSubType", "HPVMHost"));
		assertEquals("HPVMHost", host.get("DeviceSubType"));
		// An HPVMHost is written back with an empty HPVM_UUID and with DeviceType Server.
		assertEquals("", host.get("HPVM_UUID"));
		assertEquals("Server", host.get("DeviceType"));

		MxpiNodeRelationship mx = VsModelConversion.convertToMxRelationship(new VsNodeRelationship("a", "b", "Contains"));
		assertEquals(Arrays.asList("a", "b", "Contains"),
			Arrays.asList(mx.getNodeName1(), mx.getNodeName2(), mx.getRelationship()));
		VsNodeRelationship back = VsModelConversion.convertToRelationship(mx);
		assertEquals(Arrays.asList("a", "b", "Contains"),
			Arrays.asList(back.getSourceNode(), back.getTargetNode(), back.getRelationship()));
		assertNull(VsModelConversion.convertToRelationship(null));
		mx.setRelationship(null);
		// Both a null relationship and one with a null kind convert to null.
		assertNull(VsModelConversion.convertToRelationship(mx));
	}

	/**
	 * Compares licences through the text of the licence value.
	 */
	private static String licence(VsLicenseAttributeSet licences, VsLicenseAttribute_t type) {
		return licences.getAttribute(type).getAsObj().toString();
	}

	@Test
	public void writesInitialLicencesAndRestoresThem() throws Exception {
		// Before the first import the node holds no licence attribute.
		assertNull(Hpsim.attribute("lic-node", "vse_license[0]"));
		VsLicenseAttributeSet first = importNode("lic-node").getContainer().getLicenseAttributeSet();
		assertFalse(first.isRestoredFlag());
		// The first import writes each product as unlicensed on HP-UX, in indexed attributes whose
		// indexes follow the order of VsLicenseAttribute_t here (0 for VSE_MANAGEMENT, 1 for
		// GWLM), and leaves the set unrestored.
		assertEquals("VSE_MANAGEMENT:HPUX:UNLICENSED", Hpsim.attribute("lic-node", "vse_license[0]"));
		assertEquals("GWLM:HPUX:UNLICENSED", Hpsim.attribute("lic-node", "vse_license[1]"));
		assertEquals("keep", Hpsim.attribute("lic-node", "Custom"));

		// The second import finds those attributes and marks the set restored, with the same
		// values.
		VsLicenseAttributeSet restored = importNode("lic-node").getContainer().getLicenseAttributeSet();
		assertTrue(restored.isRestoredFlag());
		assertEquals(licence(first, VsLicenseAttribute_t.GWLM), licence(restored, VsLicenseAttribute_t.GWLM));

		restored.getAttribute(VsLicenseAttribute_t.GWLM).setValue(
			VsLicense.fromHPSIMAttribute("lic-node", "GWLM:HPUX:EXPIRED"));
		VsHpsimDataImportFacade importer = (VsHpsimDataImportFacade) ourSession.getDataImporter();
		// Writing the changed set puts the EXPIRED GWLM licence at index 1, and the next import
		// reads it back.
		importer.updateNodeLicense(ourSession.getAuth(), "lic-node", restored);
		assertEquals("GWLM:HPUX:EXPIRED", Hpsim.attribute("lic-node", "vse_license[1]"));
		assertEquals("GWLM:HPUX:EXPIRED",
			licence(importNode("lic-node").getContainer().getLicenseAttributeSet(), VsLicenseAttribute_t.GWLM));

		// An unknown node is expected to cause no exception and not to be created.
		importer.updateNodeLicense(ourSession.getAuth(), "lic-unknown", restored);
		assertEquals(0, Hpsim.SIM.getNodesByName(Hpsim.SIM.signInSystem(), new String[] {"lic-unknown"}).getNodes().length);
	}

	@Test
	public void givesEachHostItsDefaultWorkload() throws Exception {
		VsAssociation host1 = convert("host1", "DeviceType", "Server");
		assertEquals(VsWorkloadDescriptor.buildDefaultName("host1"), host1.getWorkload().getFullName());
		VSEWorkload stored = VSEFactory.getFactory().create().findWorkloadByID(host1.getWorkload().getID());
		// convert alone stores host1's default workload, and the stored workload is found by its
		// id under the default name.
		assertEquals(VsWorkloadDescriptor.buildDefaultName("host1"), stored.getName());

		// a workload of the host that is not the whole OS is no default
		VSEFactory.getFactory().create().storeWorkload(build("dw-app", "dw-newhost"));
		VsAssociation fresh = convert("dw-newhost", "DeviceType", "Server");
		assertEquals(VsWorkloadDescriptor.buildDefaultName("dw-newhost"), fresh.getWorkload().getFullName());
		// A stored workload of dw-newhost other than the whole OS does not count, so convert gives
		// a new default workload that is not stored (id -1).
		assertEquals(-1, fresh.getWorkload().getID());

		// Importing through the facade stores it with a positive id; the second import finds the
		// same id, and the id leads back to the host.
		long id = importNode("dw-newhost").getWorkload().getID();
		assertTrue(id > 0);
		assertEquals(id, importNode("dw-newhost").getWorkload().getID());
		assertEquals("dw-newhost", VSEFactory.getFactory().create().findHostnameForWkld(id));
	}

	/**
	 * A workload with one user, built through the repository's builder and not yet stored.
	 */
	private static VSEWorkload build(String name, String host) throws Exception {
		VSEWorkloadBuilder builder = VSEFactory.getFactory().createWorkloadBuilder();
		builder.setName(name).setHostname(host).setDescription("test workload").addUser("u1");
		return builder.create();
	}

	/**
	 * Scans every stored workload by name and gives -1 when none matches, which is how the
	 * deletion is checked.
	 */
	private static long idOf(String name) throws Exception {
		VSEWorkload[] all = VSEFactory.getFactory().create().findAllWorkloads();
		for (int i = 0; i < all.length; i++) {
			if (all[i].getName().equals(name)) {
				return all[i].getID();
			}
		}
		return -1;
	}

	@Test
	public void keepsWorkloadsInTheRepository() throws Exception {
		// Cast to reach addContainerType and deleteWorkload.
		MockRepositoryManager repository = (MockRepositoryManager) VSEFactory.getFactory().create();
		long id = repository.storeWorkload(build("repo-wl", "repo-host"));
		assertEquals("repo-wl", repository.findWorkloadByID(id).getName());
		assertEquals(id, idOf("repo-wl"));
		try {
			// Storing a second workload under the same name is expected to throw
			// VSERepositoryException.
			repository.storeWorkload(build("repo-wl", "repo-host"));
			fail("a second workload of the same name must be refused");
		} catch (VSERepositoryException expected) {
		}
		assertEquals("repo-host", repository.findHostnameForWkld(id));
		// An unknown id gives an empty host name, not null; the compartment type below behaves the
		// same.
		assertEquals("", repository.findHostnameForWkld(-5));
		// workloadFSS is expected to be in the repository already, with compartment type fss.
		assertEquals("fss", repository.findCompTypeForWkld(idOf("workloadFSS")));
		assertEquals("fss", repository.findWorkloadByID(idOf("workloadFSS")).getCompartmentType());
		assertEquals("", repository.findCompTypeForWkld(-5));

		// Sets the compartment type, and with the flag true the workload is then reported as
		// deployed.
		repository.addContainerType(id, "pset", true);
		assertEquals("pset", repository.findCompTypeForWkld(id));
		assertTrue(repository.findWorkloadByID(id).isDeployed());

		repository.deleteWorkload(repository.findWorkloadByID(id));
		assertNull(repository.findWorkloadByID(id));
		// After deletion, neither the id nor the name finds the workload.
		assertEquals(-1, idOf("repo-wl"));
	}
}
