package com.hp.vse.model;

import com.hp.vse.util.VsPlatformId_t;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A node's licences, one attribute per VSE product, whose value is the VsLicense.
 */
public class VsLicenseAttributeSet extends VsMutableAttributeSet
{
	private String myNodeName;
	private boolean myRestoredFlag;

	/**
	 * Sets the initial licences: every product unlicensed on the node's platform.
	 * @param nodeName the node
	 * @param platform the node's platform
	 */
	public void initialize(String nodeName, VsPlatformId_t platform)
	{
		myNodeName = nodeName;
		// Clearing first makes a repeated call replace every licence rather than add to them. The
		// restored flag is left as it was.
		myAttributes.clear();
		// The enum's declaration order becomes the set's order, because the map is a
		// LinkedHashMap.
		VsLicenseAttribute_t[] types = VsLicenseAttribute_t.values();
		for (int i = 0; i < types.length; i++) {
			putAttribute(new VsMutableAttribute(types[i], new VsLicense(types[i], platform, VsLicense.UNLICENSED)));
		}
	}

	/**
	 * Marks the licences as restored from HP SIM.
	 */
	public void setRestoredFlag()
	{
		myRestoredFlag = true;
	}

	/**
	 * @return true when the licences were restored from HP SIM
	 */
	public boolean isRestoredFlag()
	{
		return myRestoredFlag;
	}

	/**
	 * @return the licence attributes (VsAttribute)
	 */
	public Collection getAttributeList()
	{
		// This is a new list, so callers may change it without touching the set. The attributes in
		// it are the set's own objects.
		return new ArrayList(myAttributes.values());
	}

	/**
	 * @return the licences as text, for the log
	 */
	public String dump()
	{
		return myNodeName + " " + myAttributes.values().stream()
			.map(a -> ((VsMutableAttribute) a).dump()).toList();
	}
}
