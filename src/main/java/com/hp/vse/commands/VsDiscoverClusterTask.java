/*
 * Defines a task that names the cluster state display tool through its superclass constructor and
 * then passes the target node and facade to setTargetNode.
 */
package com.hp.vse.commands;

import com.hp.vse.datamgr.VsCollectorFacadeable;

/**
 * 
 * Runs the cluster state display tool.
 * 
 */
public class VsDiscoverClusterTask extends VsCommandExecutor implements
		VsTask {

	public static final String TOOL_NAME = "VSE Management Display Cluster State";

	public VsDiscoverClusterTask(String targetNode,
			VsCollectorFacadeable facade) {
		super(TOOL_NAME);
		setTargetNode(targetNode, facade);
	}
}
