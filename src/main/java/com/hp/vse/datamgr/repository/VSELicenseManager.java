package com.hp.vse.datamgr.repository;

/**
 * The VSE repository's licence manager.
 */
public interface VSELicenseManager {
}
