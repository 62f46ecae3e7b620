package com.hp.vse.datamgr.wbem;

import com.hp.mof.Mof_t;
import com.hp.mof.PropertyStrings;
import com.hp.mof.hpvm.HPVM_Guest;
import com.hp.vse.datamgr.wbem.util.VsWbemResult;
import com.hp.vse.exception.VsInvalidPropertyTypeException;
import com.hp.vse.exception.VsObjectCreationException;
import com.hp.vse.exception.VsPropertyNotFoundException;
import com.hp.vse.util.log.VsLog;

/**
 * Value object over one HPVM_Guest WBEM result. When a property is absent, getters return a fixed
 * default, -1 or null instead of throwing, so each caller must know which fallback its getter
 * uses.
 */
public class VsVmGuest implements HPVM_Guest {

	private static final VsLog LOG = VsLog.getInstance(VsVmGuest.class);

    /** We dont have actual data */
    public static final int UNKNOWN_FSSID = -1;
    
    /** We dont have actual data */
    public static final int UNKNOWN_SERVER = -1;
    
	// the WBEM data result
	private final VsWbemResult myWbemData;
	
    /** Guest access address property will remain until we can show hostname or ip */
    private boolean isAdminAddressValid = true;

	
	/**
	 * Constructor -- no default
     * @param wbemData WBEM data result
	 */
	public VsVmGuest(VsWbemResult wbemData) throws VsObjectCreationException {
		LOG.enter();
		// Rejecting null here lets every getter use myWbemData without a check.
		if(null == wbemData) throw new VsObjectCreationException();
		myWbemData = wbemData;
		LOG.exit();
	}

	/**
	 * ====== HPVM_Guest PROPERTIES ======
	 */
	
    public String getName() {
        // A missing Name reads as an empty string, never null.
        return myWbemData.getString( "Name", "");
    }

    /**
     * Get the descriptive name of the guest
     */
    public String getElementName() {
        return myWbemData.getString( "ElementName", "");
    }

    /**
     * get our vm guest description
     * @return our vm guest description, or zero length String if not found.
     */
    public String getGuestDescription() {
        return myWbemData.getString( "Description", "");
    }

    public int getBootType() {
        // A missing BootType reads as 0, which cannot be told apart from a stored 0.
        return myWbemData.getInt( "BootType", 0);
    }
    
    public String[] getAdminUsers() {
        // Unlike the String getters, these return null, not an empty array, when the property is
        // missing or of the wrong type.
        return getStringArray("AdminUsers");
    }

    public String[] getAdminGroups() {
        return getStringArray("AdminGroups");
    }
    
    public String[] getOperatorUsers() {
        return getStringArray("OperatorUsers");
    }
    
    public String[] getOperatorGroups() {
        return getStringArray("OperatorGroups");
    }

    /**
     * Get our vm guest state.
     * @return the guest state value, or zero if not found.
     */
    public int getGuestState() {
        return myWbemData.getInt( "GuestState", 0);
    }

    /**
     * Get a string value for our vm guest state.
     * @param state guest state value
     * @return display string for the state
     */
    public static String getGuestState_String(int state) {
        // Maps a numeric GuestState to its display string through the HPVM_Guest property tables;
        // it does not read this guest's data.
        return PropertyStrings.get(Mof_t.HPVM, "HPVM_Guest", "GuestState", state);
    }

    /**
     * Gives the booted state of the vm guest.
     * @return true if booted
     */
    public boolean isBooted() {
        int state = getGuestState() ;
        // Only GuestState values 3 and 5 count as booted. A missing state reads as 0, so it gives
        // false.
        return (state== 3 ||
                state == 5);
    }

    public int getProcessorCount() {
        return myWbemData.getInt( "ProcessorCount", 0);
    }
    
    public float getProcessorEntitlement() {
        return myWbemData.getFloat( "ProcessorEntitlement", 0.0f);
    }

    public int getProcessorEntitlementUnits() {
        return myWbemData.getInt( "ProcessorEntitlementUnits", 0);
    }

    /**
     * provide the entitlement subunits if any, zero if none.
     * @return subunits or zero.
     */
    public int getProcessorEntitlementSubunits(){
        return myWbemData.getInt( "ProcessorEntitlementSubUnits", 0);
    }
    
    public static String getProcessorEntitlementUnits_String(int state) {
        return PropertyStrings.get(Mof_t.HPVM, "HPVM_Guest", "ProcessorEntitlementUnits", state);
    }

    public float getProcessorSpeed() {
        return myWbemData.getFloat( "ProcessorSpeed", 0.0f);
    }

    /**
     * The expected OS type.
     * @return OperatingSystemType, one of the legal values in HPVM_Guest, or zero if not found.
     */
    public int getExpectedOS() {
        return myWbemData.getInt( "ExpectedOperatingSystemType", 0);
    }
    
    public static String getExpectedOS_String(int state) {
        return PropertyStrings.get(Mof_t.HPVM, "HPVM_Guest", "ExpectedOperatingSystemType", state);
    }

    /**
     * Get the memory size for this guest.
     * @return memory size of this guest, or zero if not found.
     */
    public long getMemorySize() {
    	// Read as unsigned. A missing size gives 0, in the units from getMemorySizeUnits().
    	return myWbemData.getUnsignedLong( "MemorySize", 0L);
    }

    /**
     * Get the maximum memory size for this guest.
     * @return maximum size allowed for this guest, or 131072 if not found.
     */
    public long getMaxMemorySize() {
    	// This value is in the units from getMaxMemorySizeUnits(), which falls back to 4 when
    	// missing. The two defaults apply independently, so either one may come from real data.
    	return myWbemData.getUnsignedLong( "MaximumMemorySize", 131072);	// set up as 128 gig by default
    }

    public long getMinMemorySize() {
    	// Pairs with getMinMemorySizeUnits(), which also falls back to 4.
    	return myWbemData.getUnsignedLong( "MinimumMemorySize", 32);
    }

    public int getMemorySizeUnits() {
        // Falls back to 0, unlike the minimum and maximum units, which fall back to 4.
        return myWbemData.getInt( "MemorySizeUnits", 0);
    }

    public int getMinMemorySizeUnits() {
        return myWbemData.getInt( "MinimumMemorySizeUnits", 4);
    }

    public int getMaxMemorySizeUnits() {
        return myWbemData.getInt( "MaximumMemorySizeUnits", 4);
    }
    
    public static String getMemorySizeUnits_String(int state) {
        return PropertyStrings.get(Mof_t.HPVM, "HPVM_Guest", "MemorySizeUnits", state);
    }
    
    /**
     * Access address for the virtual machine guest and presumably admin access.
     */
    public String getAdminAddress_raw() {
        return myWbemData.getString( "AdminAddress", "");
    }

    /**
     * Set if guest address is valid
     * @param ifValidIn if valid
     */
    public void setAdminAddressValid(boolean ifValidIn) {
        // The flag starts true, so getAdminAddress() passes the raw value through until this is
        // set to false.
        isAdminAddressValid = ifValidIn;
    }

    /**
     * Access address for the virtual machine guest and presumably admin access.
     *
     * The address in resource on property date seems to be un-useful.
     */
    public String getAdminAddress() {
        // When flagged invalid this returns "", the same as a missing AdminAddress, so callers
        // cannot tell the two apart.
        if(isAdminAddressValid) return getAdminAddress_raw();
        return "";
    }

    public int getFSSIdentifier() {
        // Falls back to UNKNOWN_FSSID (-1), not 0, when the property is absent.
        return myWbemData.getInt( "FairShareSchedulerID", UNKNOWN_FSSID);
    }

    /**
     * Can be started?
     * @return boolean isStartable.
     */
    public boolean isStartable() {
        // A primitive that falls back to false, while the Boolean getters below return null when
        // the value is unavailable.
        return myWbemData.getBoolean( "IsStartable", false);
    }

    public Boolean isStarted() {
        // Returns null when IsOn is missing or mistyped. Unboxing that null into a boolean throws
        // NullPointerException.
        return getBooleanObject( "IsOn");
    }

    public Boolean isStartedRemotely() {
        return getBooleanObject( "IsStartedOnRemoteHost");
    }

    public Boolean isInitializing() {
        return getBooleanObject( "IsInitializing");
    }

    public Boolean isInEFI() {
        return getBooleanObject( "IsInEFI");
    }

    public Boolean isInOS() {
        return getBooleanObject( "IsInOS");
    }

    public Boolean needsAttention() {
        return getBooleanObject( "NeedsAttention");
    }

    public Boolean isDistributed() {
        return getBooleanObject( "IsDistributed");
    }

    public Boolean isServiceGuarded() {
        return getBooleanObject( "HasServiceGuardController");
    }

    public String getServiceGuardPackage() {
        return myWbemData.getString( "ServiceGuardPackage", "");
    }

    public int getActiveHostId() {
        // Falls back to UNKNOWN_SERVER (-1) when ServerID is absent.
        return myWbemData.getInt( "ServerID", UNKNOWN_SERVER);
    }

    /**
     * Get percent usage of the Vcpu resources for each Vcpu.
     * @return array containing Vcpu usage percents, or null if not found
     */
    public float[] getVcpuPercentUsage() {
        float v[];
        try {
	    	// Each double is narrowed to float, so values beyond float precision are rounded. An
	    	// empty property gives an empty array; a missing one gives null.
	    	double[] dvals = myWbemData.getDoubleArray( "VProcessorPercentUsage");
	    	v = new float[dvals.length];
	    	for(int i = 0; i < dvals.length; i++) { v[i] = (float)dvals[i]; }
        } catch (VsPropertyNotFoundException e) {
            v = null;
        } catch (VsInvalidPropertyTypeException e) {
            v = null;
        }
        return v;
    }
    
    private String[] getStringArray(String property) {
        String[] array;
        try {
            array = myWbemData.getStringArray(property);
        } catch (VsPropertyNotFoundException e) {
            array = null;
        } catch (VsInvalidPropertyTypeException e) {
            array = null;
        }
        return array;
    }

    // Get a boolean as a Boolean, or null if not available
    private Boolean getBooleanObject(String property) {
        // Starts as null and stays null if either exception below is caught.
        Boolean b = null;
        try {
        	// A new Boolean is made on every call, so compare results with equals() or
        	// booleanValue(), never ==.
        	b = new Boolean(myWbemData.getBoolean(property));
        } catch (VsPropertyNotFoundException e) {
        } catch (VsInvalidPropertyTypeException e) {
        }
        return b;
    }
    
    /**
     * Dump the WBEM result data -- for debug
     */
    public String dump(){
        return myWbemData.dump();
    }

}
