package com.hp.vse.datamgr.containermgr;

/**
 * The session's container manager.
 */
public interface VsContainerManageable
{
}
