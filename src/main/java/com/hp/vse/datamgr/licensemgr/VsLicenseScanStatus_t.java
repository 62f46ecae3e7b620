package com.hp.vse.datamgr.licensemgr;

/**
 * The state of a licence scan.
 */
public interface VsLicenseScanStatus_t
{
}
