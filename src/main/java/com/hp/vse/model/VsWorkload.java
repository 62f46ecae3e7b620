package com.hp.vse.model;

/**
 * A workload of a host, as the VSE repository keeps it.
 */
public class VsWorkload
{
	/**
	 * -1 marks a workload not yet stored. Stored workloads have ids above 0.
	 */
	private final long myID;
	private final String myHostname;
	private final VsWorkloadDescriptor myDescriptor;
	private final VsWorkloadAttributeSet myAttributeSet = new VsWorkloadAttributeSet();

	/**
	 * @param id the repository's id of the workload, -1 while it is not stored
	 * @param hostname the host it runs on
	 * @param descriptor what defines it
	 */
	public VsWorkload(long id, String hostname, VsWorkloadDescriptor descriptor)
	{
		myID = id;
		myHostname = hostname;
		myDescriptor = descriptor;
		// The name attribute is filled from the descriptor here, so a null descriptor throws. Its
		// fields are final, so the name never goes stale.
		myAttributeSet.putAttribute(new VsMutableAttribute(VsWorkloadAttribute_t.WORKLOAD_NAME, descriptor.getFullName()));
	}

	/**
	 * @return the repository's id of the workload, -1 while it is not stored
	 */
	public long getID()
	{
		return myID;
	}

	/**
	 * @return the host it runs on
	 */
	public String getHostname()
	{
		return myHostname;
	}

	/**
	 * @return what defines it
	 */
	public VsWorkloadDescriptor getDescriptor()
	{
		return myDescriptor;
	}

	/**
	 * @return its attributes, the workload name among them
	 */
	public VsWorkloadAttributeSet getAttributeSet()
	{
		return myAttributeSet;
	}

	/**
	 * @return the workload's name
	 */
	public String getFullName()
	{
		return myDescriptor.getFullName();
	}
}
