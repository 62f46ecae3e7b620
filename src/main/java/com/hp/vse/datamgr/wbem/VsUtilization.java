package com.hp.vse.datamgr.wbem;

import com.hp.mof.utilization.HP_Utilization;
import com.hp.vse.datamgr.wbem.util.VsWbemResult;
import com.hp.vse.exception.VsInvalidPropertyTypeException;
import com.hp.vse.exception.VsObjectCreationException;
import com.hp.vse.exception.VsPropertyNotFoundException;
import com.hp.vse.util.log.VsLog;

/**
 * This class is a Value Object for data obtained from the CIM 1.2 HP_Utilization Object.
 */
public class VsUtilization implements HP_Utilization {

    private static final VsLog LOG = VsLog.getInstance(VsUtilization.class);

    /**
     * Returned in place of a casted int value if the data could not be retrieved
     */
    public static final int INVALID_INT = -1;

    /**
     * Returned in place of a casted long value if the data could not be retrieved
     */
    public static final long INVALID_LONG = -1;

    /* the WBEM data result */
    private final VsWbemResult myWbemData;

    /**
     * Constructor -- no default
     */
    public VsUtilization (VsWbemResult wbemData) throws VsObjectCreationException {
        LOG.enter();
        // throw an exception if a null pointer was returned
        if (null == wbemData) throw new VsObjectCreationException();
        // Only a non-null result is ever stored, so the getters never need to check myWbemData for
        // null.
        myWbemData = wbemData;
        LOG.exit();
    }

    /**
     * Get the CPUClockSpeed value
     */
    public long getCPUClockSpeed() {
        long clocksp;
        try {
            // A missing property and one of the wrong type both give INVALID_LONG (-1). Callers
            // must read -1 as "not available", since the two causes are not told apart.
            clocksp = myWbemData.getLong("CPUClockSpeed");
        } catch (VsPropertyNotFoundException e) {
            clocksp = INVALID_LONG;
        } catch (VsInvalidPropertyTypeException e) {
            clocksp = INVALID_LONG;
        }
        return clocksp;
    }

    /**
     * Get the SnapshotWidth value
     */
    public long getSnapshotWidth() {
        long snapwidth;
        try {
            // Same fallback as getCPUClockSpeed(): -1 for a missing or mistyped property.
            snapwidth = myWbemData.getLong("SnapshotWidth");
        } catch (VsPropertyNotFoundException e) {
            snapwidth = INVALID_LONG;
        } catch (VsInvalidPropertyTypeException e) {
            snapwidth = INVALID_LONG;
        }
        return snapwidth;
    }

    /**
     * Dump the WBEM result data -- for debug
     */
    public String dump() {
        return myWbemData.dump();
    }
}
