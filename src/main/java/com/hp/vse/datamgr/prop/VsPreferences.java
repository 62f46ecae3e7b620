package com.hp.vse.datamgr.prop;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The data manager's settings, read once from the settings file vse.properties on the class path.
 */
public class VsPreferences
{
	private static final String SETTINGS_FILE = "/vse.properties";
	private static final Properties ourSettings = new Properties();

	static {
		try (InputStream in = VsPreferences.class.getResourceAsStream(SETTINGS_FILE)) {
			// A missing settings file is not an error: every lookup then gets its default.
			if (in != null) {
				ourSettings.load(in);
			}
		} catch (IOException e) {
			// Failing the static initialiser leaves the class unusable for the rest of the run;
			// later uses get NoClassDefFoundError.
			throw new IllegalStateException("Can't read " + SETTINGS_FILE, e);
		}
	}

	/**
	 * @param name the setting
	 * @param defaultValue the value when the settings don't have it
	 * @return the setting's value
	 */
	public String getProperty(String name, String defaultValue)
	{
		return ourSettings.getProperty(name, defaultValue);
	}

	/**
	 * @param name the setting
	 * @return true when the setting is "true" (any case), false when it is anything else or missing
	 */
	public boolean getBoolProperty(String name)
	{
		return Boolean.parseBoolean(getProperty(name, "false"));
	}
}
