package com.hp.vse.datamgr.licensemgr;

import com.hp.vse.datamgr.VsSessionObjFactory;

/**
 * The session's licence manager.
 */
public class VsLicenseManager implements VsLicenseManageable
{
	private final VsSessionObjFactory mySessionObjs;

	/**
	 * @param sessionObjs the session
	 */
	public VsLicenseManager(VsSessionObjFactory sessionObjs)
	{
		mySessionObjs = sessionObjs;
	}
}
