package com.hp.vse.datamgr.datacollector;

import com.hp.mx.soap.v5_0.server.MxpiJobResults;
import com.hp.mx.soap.v5_0.server.MxpiTargetResults;

/**
 * The results of a tool job: its state and, for each target, what the tool printed and returned.
 */
public class VsTaskResults
{
	/** The state of a job that ran. */
	public static final String COMPLETE = "COMPLETE";
	/** The state of a job that could not run. */
	public static final String FAILED = "FAILED";

	private final MxpiJobResults myResults;

	/**
	 * @param results the job's results as HP SIM gives them
	 */
	public VsTaskResults(MxpiJobResults results)
	{
		myResults = results;
	}

	/**
	 * @return COMPLETE, FAILED or another state of HP SIM's
	 */
	public String getJobState()
	{
		return myResults.getJobState();
	}

	/**
	 * @param target a target node
	 * @return its standard output lines joined with "\n", or null when the job has no results for it
	 */
	public String getStdout(String target)
	{
		MxpiTargetResults results = find(target);
		return results == null ? null : String.join("\n", results.getStandardOutput());
	}

	/**
	 * @param target a target node
	 * @return its standard error lines joined with "\n", or null when the job has no results for it
	 */
	public String getStderr(String target)
	{
		MxpiTargetResults results = find(target);
		return results == null ? null : String.join("\n", results.getStandardError());
	}

	/**
	 * @param target a target node
	 * @return the tool's exit code on it, or -1 when the job has no results for it
	 */
	public int getExitCode(String target)
	{
		MxpiTargetResults results = find(target);
		return results == null ? -1 : results.getExitCode();
	}

	/**
	 * Returns the first result whose target name equals the one asked for (exact, case-sensitive),
	 * or null when none matches or HP SIM gave no target results.
	 */
	private MxpiTargetResults find(String target)
	{
		MxpiTargetResults[] all = myResults.getTargetResults();
		for (int i = 0; all != null && i < all.length; i++) {
			// Calling equals on HP SIM's name means a null target argument never matches, so the
			// getters answer as for an unknown node.
			if (all[i].getTargetName().equals(target)) {
				return all[i];
			}
		}
		return null;
	}
}
