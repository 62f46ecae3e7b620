package com.hp.vse.datamgr.wbem;

//Protocol for HP_WatchWorkload class (hidden, aux tracking class)
public interface VsWatchWorkload_t {
	// use this object path for top-level
	String WORKLOAD_OBJECT_PATH = "HP_WorkloadUtilization";
    /**
     * Namespace for the HP_WorkloadUtilization path above.
     */
    String ROOT_NAME_SPACE = "root/cimv2";
    
	String KEY_DailyTimeStamp = "DailyTimeStamp";
	/**
	 * Every digit is zero in the 25-character CIM datetime layout (14 digits, '.', 6 digits, ':',
	 * 3 digits).
	 */
	String VALUE_BlankDailyTimeStamp = "00000000000000.000000:000";
	String KEY_WorkloadName = "WorkloadName";
	String KEY_GUID = "GUID";
	/**
	 * -1 marks a GUID that is not known.
	 */
	long UNKNOWN_GUID = -1;
	
	String METH_watchWorkload = "watchWorkload";
	String METH_modifyWorkload = "modifyWorkload";
	String METH_stopWatchingWorkload = "stopWatchingWorkload";
	
	String PARAM_NAME_WorkloadDescription = "WorkloadDescription";
	String PARAM_NAME_newWorkloadName = "newWorkloadName";
	String PARAM_NAME_newGUID = "newGUID";
	
	String PARAM_NAME_CriteriaType = "CriteriaType";
	/**
	 * The CriteriaType value sets how CriteriaName is read: 1 for a user name, 2 for an
	 * executable.
	 */
	int VALUE_CriteriaType_User = 1;				// add user
	int VALUE_CriteriaType_Executable = 2;			// add executable
	
	String PARAM_NAME_CriteriaName = "CriteriaName";		// CriteriaType defines the type of name
	String PARAM_NAME_AlternateCriteriaName = "AlternateCriteriaName";
	String PARAM_NAME_SGPackageName = "SGPackageName";		// zero length string means no SG package

}
