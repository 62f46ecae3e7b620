package com.hp.vse.util;

/**
 * The platform of a node, from the OS name HP SIM gives it.
 */
public enum VsPlatformId_t
{
	HPUX,
	LINUX,
	WINDOWS,
	OTHER;

	/**
	 * @param osType the OS name, e.g. "HP-UX"
	 * @return the platform of that OS
	 */
	public static VsPlatformId_t getInstance(String osType)
	{
		// A null name counts as empty and gives OTHER. Upper-casing makes every test case-blind.
		String os = osType == null ? "" : osType.toUpperCase();
		// Checked first, so a name containing both HP-UX and LINUX gives HPUX.
		if (os.contains("HP-UX") || os.contains("HPUX")) {
			return HPUX;
		}
		if (os.contains("LINUX")) {
			return LINUX;
		}
		return os.contains("WINDOWS") ? WINDOWS : OTHER;
	}
}
