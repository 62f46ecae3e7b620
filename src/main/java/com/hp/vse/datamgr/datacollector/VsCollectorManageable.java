package com.hp.vse.datamgr.datacollector;

/**
 * The session's collector manager.
 */
public interface VsCollectorManageable
{
}
