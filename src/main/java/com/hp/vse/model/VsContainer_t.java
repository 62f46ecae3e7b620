package com.hp.vse.model;

/**
 * The types of a container. Those HP SIM knows carry HP SIM's device type or subtype name.
 */
public enum VsContainer_t
{
	SERVER("Server"),
	COMPLEX("Complex"),
	CLUSTER("Cluster"),
	VPAR("vPar"),
	NPAR("nPar"),
	HPVMGUEST("HPVMGuest"),
	HPVMHOST("HPVMHost"),
	APPLICATION(null),
	GENERIC(null),
	SRDMEMBER(null),
	WINDOWS_CONTAINER(null);

	private final String myHpsimName;

	private VsContainer_t(String hpsimName)
	{
		myHpsimName = hpsimName;
	}

	/**
	 * @param hpsimName an HP SIM device type or subtype
	 * @return the container type of that name, or null when there is none
	 */
	public static VsContainer_t getType(String hpsimName)
	{
		VsContainer_t[] types = values();
		for (int i = 0; i < types.length; i++) {
			// A null name matches nothing, so types without an HP SIM name are never returned. The
			// match is case-sensitive.
			if (hpsimName != null && hpsimName.equals(types[i].myHpsimName)) {
				return types[i];
			}
		}
		return null;
	}
}
