package com.hp.vse.datamgr.datacollector;

import com.hp.vse.datamgr.VsSessionObjFactory;

/**
 * The session's collector manager.
 */
public class VsCollectorManager implements VsCollectorManageable
{
	/**
	 * The session this manager belongs to; set once in the constructor and never replaced.
	 */
	private final VsSessionObjFactory mySessionObjs;

	/**
	 * @param sessionObjs the session
	 */
	public VsCollectorManager(VsSessionObjFactory sessionObjs)
	{
		mySessionObjs = sessionObjs;
	}
}
