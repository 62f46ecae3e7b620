package com.hp.vse.model;

/**
 * The attribute categories of a container.
 */
public enum VsContainerAttribute_t implements VsAttribute_t
{
	OS_TYPE("OS type"),
	OS_NAMESTR("OS name"),
	OS_VERSION("OS version"),
	OPERATING_SYSTEM("Operating system"),
	MODEL("Model"),
	STATUS("Status"),
	HPVM_HOST("HP VM host"),
	HPVM_UUID("HP VM UUID");

	/**
	 * Shown to users; it differs from name(), e.g. OS_TYPE displays as "OS type".
	 */
	private final String myName;

	private VsContainerAttribute_t(String name)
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
