package com.hp.vse.datamgr.containermgr;

import com.hp.mx.soap.v5_0.server.MxpiAttribute;
import com.hp.mx.soap.v5_0.server.MxpiEZNode;
import com.hp.mx.soap.v5_0.server.MxpiNodeRelationship;
import com.hp.mx.soap.v5_0.server.MxpiServer;

/** Registers test data in the HP SIM stand-in, which all tests of a run share. */
public class Hpsim {
	/**
	 * One server serves every test class of the run, so user, node and tool names must differ
	 * between tests.
	 */
	public static final MxpiServer SIM = MxpiServer.getInstance();

	/** A node with attributes given as name, value pairs. */
	public static MxpiEZNode node(String name, String... attributes) {
		MxpiEZNode node = new MxpiEZNode();
		node.setName(name);
		// Integer division drops an odd last name that has no value. For example, 5 strings give 2
		// attributes.
		MxpiAttribute[] atts = new MxpiAttribute[attributes.length / 2];
		for (int i = 0; i < atts.length; i++) {
			atts[i] = new MxpiAttribute(attributes[2 * i], attributes[2 * i + 1]);
		}
		node.setAttributes(atts);
		return node;
	}

	public static void addNode(String group, String name, String... attributes) {
		SIM.addNode(node(name, attributes), new String[] {group});
	}

	/** contained is contained in container. */
	public static void relate(String contained, String container) {
		SIM.addRelationship(relationship(contained, container));
	}

	public static MxpiNodeRelationship relationship(String contained, String container) {
		MxpiNodeRelationship r = new MxpiNodeRelationship();
		// Name1 is the contained node and Name2 its container. They convert to the source and
		// target of a VsNodeRelationship.
		r.setNodeName1(contained);
		r.setNodeName2(container);
		// Every relationship made here has the kind "Contains".
		r.setRelationship("Contains");
		return r;
	}

	/** The value of a node's attribute in HP SIM, or null. */
	public static String attribute(String nodeName, String attributeName) {
		// Signs in as the system on every call. An unknown node gives an empty array, so [0]
		// throws.
		MxpiAttribute[] atts = SIM.getNodesByName(SIM.signInSystem(), new String[] {nodeName}).getNodes()[0].getAttributes();
		for (int i = 0; i < atts.length; i++) {
			// The first attribute with a matching name wins.
			if (atts[i].getName().equals(attributeName)) {
				return atts[i].getValue();
			}
		}
		return null;
	}
}
