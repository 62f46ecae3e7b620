package com.hp.vse.datamgr.containermgr;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;

/**
 * Who works with the data manager: a user with password and locale, or the system itself
 * (the administrator); and the HP SIM session that signing in gave.
 */
public class VsAuthInfo
{
	private final String myUser;
	private final String myPassword;
	private final boolean myIsSystem;
	/**
	 * The default locale stays until setLocale is called.
	 */
	private Locale myLocale = Locale.getDefault();
	/**
	 * Null until connect signs in; disconnect sets it back to null.
	 */
	private String mySession;

	/**
	 * The system (administrator) identity.
	 */
	public VsAuthInfo()
	{
		// The system has a null user and password. connect signs it in without them.
		this(null, null, true);
	}

	/**
	 * @param name the user
	 * @param passwd the user's password
	 */
	public VsAuthInfo(String name, String passwd)
	{
		this(name, passwd, false);
	}

	private VsAuthInfo(String name, String passwd, boolean isSystem)
	{
		myUser = name;
		myPassword = passwd;
		myIsSystem = isSystem;
	}

	/**
	 * @return the user, null for the system
	 */
	String getUser()
	{
		return myUser;
	}

	String getPassword()
	{
		return myPassword;
	}

	boolean isSystem()
	{
		return myIsSystem;
	}

	/**
	 * @param locale the user's locale
	 */
	public void setLocale(Locale locale)
	{
		myLocale = locale;
	}

	Locale getLocale()
	{
		return myLocale;
	}

	/**
	 * @return the name of the central management server: this machine
	 */
	String getCmsNodename()
	{
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			// Used when this machine's host name can't be resolved.
			return "localhost";
		}
	}

	String getSession()
	{
		return mySession;
	}

	void setSession(String session)
	{
		mySession = session;
	}
}
