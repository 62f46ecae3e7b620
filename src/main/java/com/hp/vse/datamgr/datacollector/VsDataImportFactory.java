package com.hp.vse.datamgr.datacollector;

import com.hp.vse.datamgr.containermgr.VsHpsimAdminRawDataImporter;
import com.hp.vse.datamgr.containermgr.VsHpsimDataImportFacade;
import com.hp.vse.datamgr.containermgr.VsRawDataImporter;
import com.hp.vse.exception.VsObjectCreationException;
import com.hp.vse.util.log.VsLog;

/**
 * Makes the objects the data manager imports its data through: the HP SIM ones.
 */
public class VsDataImportFactory
{
	private static final VsLog LOG = VsLog.getInstance(VsDataImportFactory.class);

	/**
	 * @return a new import facade
	 * @throws VsObjectCreationException when it can't be made
	 */
	public VsDataImportFacade createImportFacade() throws VsObjectCreationException
	{
		try {
			return new VsHpsimDataImportFacade();
		} catch (RuntimeException e) {
			// Logged here because the exception thrown next carries neither cause nor message, so
			// the stack trace survives only in the log.
			LOG.exception(e);
			throw new VsObjectCreationException();
		}
	}

	/**
	 * @return a new raw importer, not yet connected
	 * @throws VsObjectCreationException when it can't be made
	 */
	public VsRawDataImporter createRawImporter() throws VsObjectCreationException
	{
		// Same rule as createImportFacade: only runtime failures of the constructor become
		// VsObjectCreationException.
		try {
			return new VsHpsimAdminRawDataImporter();
		} catch (RuntimeException e) {
			LOG.exception(e);
			throw new VsObjectCreationException();
		}
	}
}
