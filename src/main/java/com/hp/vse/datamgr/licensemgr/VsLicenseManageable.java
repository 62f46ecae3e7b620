package com.hp.vse.datamgr.licensemgr;

/**
 * The session's licence manager.
 */
public interface VsLicenseManageable
{
}
