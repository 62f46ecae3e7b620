package com.hp.vse.datamgr.containermgr;

/**
 * The user and password to sign in to a node's WBEM server with.
 */
public class VsWbemUserPassword
{
	/**
	 * Both fields are final, so a pair never changes after construction.
	 */
	private final String myUser;
	private final String myPassword;

	/**
	 * @param user the WBEM user
	 * @param password the user's password
	 */
	public VsWbemUserPassword(String user, String password)
	{
		myUser = user;
		myPassword = password;
	}

	/**
	 * @return the WBEM user
	 */
	public String getUser()
	{
		return myUser;
	}

	/**
	 * @return the user's password
	 */
	public String getPassword()
	{
		return myPassword;
	}
}
