package com.hp.vse.commands;

import com.hp.vse.datamgr.VsCollectorFacadeable;
import com.hp.vse.datamgr.datacollector.VsTaskDefinition;
import com.hp.vse.datamgr.datacollector.VsTaskResults;
import com.hp.vse.exception.VsCollectionException;
import com.hp.vse.exception.VsCommandException;
import com.hp.vse.util.log.VsLog;

/**
 * Runs an HP SIM tool on one node through the session's facade and keeps what it printed there.
 */
public class VsCommandExecutor
{
	private static final VsLog LOG = VsLog.getInstance(VsCommandExecutor.class);

	private final String myToolName;
	private String myTargetNode;
	private VsCollectorFacadeable myFacade;
	private String myStdout;

	/**
	 * setTargetNode must be called before run; otherwise myFacade is null and run throws
	 * NullPointerException.
	 */
	VsCommandExecutor(String toolName)
	{
		myToolName = toolName;
	}

	void setTargetNode(String targetNode, VsCollectorFacadeable facade)
	{
		myTargetNode = targetNode;
		myFacade = facade;
	}

	/**
	 * Runs the tool on the target node and waits for it.
	 * @throws VsCommandException when the tool can't be run or its job did not complete
	 */
	public void run() throws VsCommandException
	{
		LOG.enter();
		VsTaskResults results;
		try {
			results = myFacade.runToolAndReturnResults(
				new VsTaskDefinition(myToolName, new String[] {myTargetNode}, new String[0]));
		} catch (VsCollectionException e) {
			LOG.exception(e);
			throw new VsCommandException("Running " + myToolName + " on " + myTargetNode + " failed: " + e.getMessage());
		}
		// Any job state other than COMPLETE is a failure. myStdout then keeps its earlier value,
		// null before the first good run.
		if (!VsTaskResults.COMPLETE.equals(results.getJobState())) {
			throw new VsCommandException(myToolName + " on " + myTargetNode + " ended " + results.getJobState());
		}
		// Only the target node's output is kept.
		myStdout = results.getStdout(myTargetNode);
		LOG.exit();
	}

	/**
	 * @return the tool's standard output on the target, lines joined with "\n"
	 */
	public String getStdout()
	{
		// Stays null until a run completes.
		return myStdout;
	}
}
