package com.hp.vse.datamgr.datacollector;

import com.hp.vse.datamgr.VsSessionObjFactory;

/**
 * The session's data manager.
 */
public class VsDataManager implements VsDataManageable
{
	/**
	 * The session this manager belongs to; fixed at construction.
	 */
	private final VsSessionObjFactory mySessionObjs;

	/**
	 * @param sessionObjs the session
	 */
	public VsDataManager(VsSessionObjFactory sessionObjs)
	{
		mySessionObjs = sessionObjs;
	}
}
