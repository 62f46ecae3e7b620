package com.hp.vse.model;

/**
 * The VSE products a node can hold a licence for.
 */
public enum VsLicenseAttribute_t implements VsAttribute_t
{
	/**
	 * Declaration order is the order in which initialize puts the licences into the set.
	 */
	VSE_MANAGEMENT("VSE Management"),
	GWLM("Global Workload Manager");

	private final String myName;

	private VsLicenseAttribute_t(String name)
	{
		myName = name;
	}

	/**
	 * @return the product's display name
	 */
	public String getName()
	{
		return myName;
	}
}
