package com.hp.vse.datamgr.datacollector;

/**
 * The session's data manager.
 */
public interface VsDataManageable
{
}
