package com.hp.vse.datamgr.datacollector;

/**
 * A tool to run, on which targets and with which parameters.
 */
public class VsTaskDefinition
{
	private final String myToolName;
	private final String[] myTargetNodes;
	private final String[] myParameters;

	/**
	 * @param toolName the tool
	 * @param targetNodes the nodes to run it on
	 * @param parameters its parameters
	 */
	public VsTaskDefinition(String toolName, String[] targetNodes, String[] parameters)
	{
		myToolName = toolName;
		// The arrays are kept as given, not copied, so later changes by the caller show through
		// the getters.
		myTargetNodes = targetNodes;
		myParameters = parameters;
	}

	/**
	 * @return the tool
	 */
	public String getToolName()
	{
		return myToolName;
	}

	/**
	 * @return the nodes to run it on
	 */
	public String[] getTargetNodes()
	{
		// Returns the array held, not a copy.
		return myTargetNodes;
	}

	/**
	 * @return its parameters
	 */
	public String[] getParameters()
	{
		return myParameters;
	}
}
