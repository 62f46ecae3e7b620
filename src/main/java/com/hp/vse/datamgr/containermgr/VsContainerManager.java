package com.hp.vse.datamgr.containermgr;

import com.hp.vse.datamgr.VsSessionObjFactory;

/**
 * The session's container manager.
 */
public class VsContainerManager implements VsContainerManageable
{
	/**
	 * The session this manager belongs to.
	 */
	private final VsSessionObjFactory mySessionObjs;

	/**
	 * @param sessionObjs the session
	 */
	public VsContainerManager(VsSessionObjFactory sessionObjs)
	{
		mySessionObjs = sessionObjs;
	}
}
