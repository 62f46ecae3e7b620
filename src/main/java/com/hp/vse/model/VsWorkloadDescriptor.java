package com.hp.vse.model;

import java.util.Collection;

/**
 * What defines a workload: its name, description, Serviceguard package and the users and
 * executables (VsAttribute of WL_USER_NAME / WL_EXECUTABLE_NAME) whose processes belong to it.
 */
public class VsWorkloadDescriptor
{
	private final String myFullName;
	private final String myDescription;
	private final String myPackage;
	private final Collection myDescriptorList;

	/**
	 * @param fullName the workload's name
	 * @param description its description
	 * @param pkg its Serviceguard package, or null
	 * @param descriptorList its user and executable attributes
	 */
	public VsWorkloadDescriptor(String fullName, String description, String pkg, Collection descriptorList)
	{
		myFullName = fullName;
		myDescription = description;
		myPackage = pkg;
		// The collection is kept, not copied, so later changes to it show through this descriptor.
		myDescriptorList = descriptorList;
	}

	/**
	 * @param hostname a host
	 * @return the name of the host's default (whole OS) workload
	 */
	public static String buildDefaultName(String hostname)
	{
		// For example, "host1" gives "host1.default".
		return hostname + ".default";
	}

	/**
	 * @param hostname a host
	 * @param isVmHost whether the host is an HP VM host
	 * @return the name of the host's workload of all other processes
	 */
	public static String buildOtherName(String hostname, boolean isVmHost)
	{
		// For example, "h" gives "h.vmhost.OTHER" on a VM host and "h.OTHER" otherwise.
		return hostname + (isVmHost ? ".vmhost.OTHER" : ".OTHER");
	}

	/**
	 * @return the workload's name
	 */
	public String getFullName()
	{
		return myFullName;
	}

	/**
	 * @return the workload's description
	 */
	public String getDescription()
	{
		return myDescription;
	}

	/**
	 * @return the workload's Serviceguard package, or null
	 */
	public String getPackage()
	{
		return myPackage;
	}

	/**
	 * @return the user and executable attributes
	 */
	public Collection getDescriptorList()
	{
		return myDescriptorList;
	}
}
