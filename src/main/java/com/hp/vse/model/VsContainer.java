package com.hp.vse.model;

import com.hp.vse.util.VsPlatformId_t;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * A managed system (server, partition, VM, cluster, ...) with its types, attributes and licences.
 */
public class VsContainer
{
	private final String myName;
	private final Set myTypes;
	private String myHostname;
	private VsInet myAddress;
	private boolean myIsSshValid;
	private final VsMutableAttributeSet myAttributeSet = new VsMutableAttributeSet();
	private VsLicenseAttributeSet myLicenseAttributeSet;

	/**
	 * @param name the node name
	 * @param guid HP SIM's id of the node, which the data manager does not keep
	 * @param types the container types (VsContainer_t)
	 */
	public VsContainer(String name, String guid, Collection types)
	{
		myName = name;
		// Copied into a set, so duplicate types collapse and later changes to the caller's
		// collection don't show here.
		myTypes = new HashSet(types);
	}

	/**
	 * @return the node name
	 */
	public String getName()
	{
		return myName;
	}

	/**
	 * @return the host name
	 */
	public String getHostname()
	{
		return myHostname;
	}

	/**
	 * @param hostname the host name
	 */
	public void setHostname(String hostname)
	{
		myHostname = hostname;
	}

	/**
	 * @return the network address, or null
	 */
	public VsInet getAddress()
	{
		return myAddress;
	}

	/**
	 * @param address the network address
	 */
	public void setAddress(VsInet address)
	{
		myAddress = address;
	}

	/**
	 * @return the container types (VsContainer_t)
	 */
	public Set getTypes()
	{
		// Returns the live set: changing it changes the container's types.
		return myTypes;
	}

	/**
	 * @param type a type to add
	 */
	public void addType(VsContainer_t type)
	{
		myTypes.add(type);
	}

	/**
	 * @param type a type to remove
	 */
	public void removeType(VsContainer_t type)
	{
		myTypes.remove(type);
	}

	/**
	 * @param type a container type
	 * @return true when the container is of that type
	 */
	public boolean isA(VsContainer_t type)
	{
		return myTypes.contains(type);
	}

	/**
	 * @return the container's attributes
	 */
	public VsMutableAttributeSet getAttributeSet()
	{
		return myAttributeSet;
	}

	/**
	 * @param category an attribute category
	 * @return the attribute, or null when the container has none of that category
	 */
	public VsAttribute getAttribute(VsContainerAttribute_t category)
	{
		return myAttributeSet.getAttribute(category);
	}

	/**
	 * @return true when the system can be reached over SSH
	 */
	public boolean isSshValid()
	{
		return myIsSshValid;
	}

	/**
	 * @param isSshValid whether the system can be reached over SSH
	 */
	public void setIsSshValid(boolean isSshValid)
	{
		myIsSshValid = isSshValid;
	}

	/**
	 * @return true when the container runs an operating system
	 */
	public boolean hasOS()
	{
		// An OS_TYPE attribute that is missing or has no value counts as no OS.
		return osType().length() > 0;
	}

	/**
	 * @return true when the container runs Windows
	 */
	public boolean isWindows()
	{
		return VsPlatformId_t.getInstance(osType()) == VsPlatformId_t.WINDOWS;
	}

	/**
	 * @return the licences; at first the initial licences for the container's platform
	 */
	public VsLicenseAttributeSet getLicenseAttributeSet()
	{
		// Built on first use from the OS type at that moment; a later change of OS_TYPE does not
		// rebuild it.
		if (myLicenseAttributeSet == null) {
			myLicenseAttributeSet = new VsLicenseAttributeSet();
			myLicenseAttributeSet.initialize(myName, VsPlatformId_t.getInstance(osType()));
		}
		return myLicenseAttributeSet;
	}

	private String osType()
	{
		VsAttribute os = getAttribute(VsContainerAttribute_t.OS_TYPE);
		// Never null: a missing attribute and an attribute without a value both give "".
		return os == null ? "" : os.getAsString("");
	}
}
