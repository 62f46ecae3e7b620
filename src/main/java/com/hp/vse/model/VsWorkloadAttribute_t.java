package com.hp.vse.model;

/**
 * The attribute categories of a workload.
 */
public enum VsWorkloadAttribute_t implements VsAttribute_t
{
	/**
	 * getName gives the text that VsMutableAttribute.dump puts before the value.
	 */
	WORKLOAD_NAME("Workload name"),
	WL_USER_NAME("User name"),
	WL_EXECUTABLE_NAME("Executable name");

	private final String myName;

	private VsWorkloadAttribute_t(String name)
	{
		myName = name;
	}

	/**
	 * @return the category's display name
	 */
	public String getName()
	{
		return myName;
	}
}
