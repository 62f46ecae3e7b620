package com.hp.vse.model;

/**
 * A container together with its default workload.
 */
public class VsAssociation
{
	private VsContainer myContainer;
	/**
	 * Both parts start null and are set separately.
	 */
	private VsWorkload myWorkload;

	/**
	 * @return the container
	 */
	public VsContainer getContainer()
	{
		return myContainer;
	}

	/**
	 * @param container the container
	 */
	public void setContainer(VsContainer container)
	{
		myContainer = container;
	}

	/**
	 * @return the container's node name
	 */
	public String getName()
	{
		// Throws NullPointerException until setContainer has been called.
		return myContainer.getName();
	}

	/**
	 * @return the workload
	 */
	public VsWorkload getWorkload()
	{
		return myWorkload;
	}

	/**
	 * @param workload the workload
	 */
	public void setWorkload(VsWorkload workload)
	{
		myWorkload = workload;
	}
}
