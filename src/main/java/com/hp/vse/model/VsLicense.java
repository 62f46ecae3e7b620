package com.hp.vse.model;

import com.hp.vse.util.VsPlatformId_t;

/**
 * A node's licence for one VSE product on its platform, with the licence's state. HP SIM keeps
 * it as the text of a node attribute: product:platform:state.
 */
public class VsLicense
{
	/** The state of a licence that was never granted. */
	static final String UNLICENSED = "UNLICENSED";

	private static final String ATTRIBUTE_KEY_NAME = "vse_license";
	private static final String SEPARATOR = ":";

	private final VsLicenseAttribute_t myType;
	private final VsPlatformId_t myPlatform;
	private final String myState;

	VsLicense(VsLicenseAttribute_t type, VsPlatformId_t platform, String state)
	{
		myType = type;
		myPlatform = platform;
		myState = state;
	}

	/**
	 * @return the prefix of the names of the HP SIM node attributes that hold licences
	 */
	public static String getAttributeKeyName()
	{
		return ATTRIBUTE_KEY_NAME;
	}

	/**
	 * @param nodeName the node whose attribute it is
	 * @param text the attribute's value, as toString() gives it
	 * @return the licence
	 */
	public static VsLicense fromHPSIMAttribute(String nodeName, String text)
	{
		// The limit of 3 keeps further colons in the state, e.g. "X:Y:a:b" gives state "a:b".
		String[] parts = text.split(SEPARATOR, 3);
		if (parts.length != 3) {
			throw new IllegalArgumentException("Licence attribute of " + nodeName + " is not product:platform:state: " + text);
		}
		// valueOf throws IllegalArgumentException for a product or platform that is not an exact
		// enum constant name.
		return new VsLicense(VsLicenseAttribute_t.valueOf(parts[0]), VsPlatformId_t.valueOf(parts[1]), parts[2]);
	}

	/**
	 * @return the product licensed
	 */
	public VsLicenseAttribute_t getType()
	{
		return myType;
	}

	/**
	 * @return the licence as HP SIM keeps it
	 */
	public String toString()
	{
		// Must stay the inverse of fromHPSIMAttribute: it writes enum names, which valueOf reads
		// back.
		return myType.name() + SEPARATOR + myPlatform.name() + SEPARATOR + myState;
	}
}
