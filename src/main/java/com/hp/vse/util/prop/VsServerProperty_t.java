package com.hp.vse.util.prop;

import com.hp.vse.datamgr.prop.VsPreferences;

/**
 * The server settings that have a value of their own, each with its default.
 */
public enum VsServerProperty_t
{
	/** The HP SIM tool whose rights allow changing the control system. */
	CHANGE_TOOL_NAME("VSE Management Change Control System"),
	/** The user that signs in to the managed nodes' WBEM servers. */
	WBEM_USER(""),
	/** That user's password. */
	WBEM_PASSWORD("");

	private final String myDefault;

	private VsServerProperty_t(String defaultValue)
	{
		myDefault = defaultValue;
	}

	/**
	 * @return the value in the settings, or the default
	 */
	public String getValue()
	{
		// A new VsPreferences is made on every call. The key is the constant's name, for example
		// "WBEM_USER", so renaming a constant changes its key.
		return new VsPreferences().getProperty(name(), myDefault);
	}
}
