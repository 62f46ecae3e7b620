/*
 * Stand-in for HP's MOF class PropertyStrings (can't be had here): the display text of a
 * property's value, from the small table below; a value it has no text for reads as the
 * number itself.
 */
package com.hp.mof;

import java.util.HashMap;
import java.util.Map;

public class PropertyStrings {
    private static final String[][] TABLE = {
        {"HPVM_Guest.GuestState", "0", "Unknown"},
        {"HPVM_Guest.GuestState", "1", "Off"},
        {"HPVM_Guest.GuestState", "2", "Booting"},
        {"HPVM_Guest.GuestState", "3", "On"},
        {"HPVM_Guest.GuestState", "4", "Shutting down"},
        {"HPVM_Guest.GuestState", "5", "Running"},
        {"HPVM_Guest.ProcessorEntitlementUnits", "0", "Percent"},
        {"HPVM_Guest.ProcessorEntitlementUnits", "1", "MHz"},
        {"HPVM_Guest.ExpectedOperatingSystemType", "0", "Unknown"},
        {"HPVM_Guest.ExpectedOperatingSystemType", "1", "HP-UX"},
        {"HPVM_Guest.ExpectedOperatingSystemType", "2", "Linux"},
        {"HPVM_Guest.ExpectedOperatingSystemType", "3", "Windows"},
        {"HPVM_Guest.MemorySizeUnits", "3", "KB"},
        {"HPVM_Guest.MemorySizeUnits", "4", "MB"},
        {"HPVM_Guest.MemorySizeUnits", "5", "GB"},
    };
    private static final Map ourTexts = new HashMap();

    static {
        for (int i = 0; i < TABLE.length; i++) {
            ourTexts.put(Mof_t.HPVM + "." + TABLE[i][0] + "=" + TABLE[i][1], TABLE[i][2]);
        }
    }

    public static String get(Mof_t mof, String className, String property, int value) {
        String text = (String) ourTexts.get(mof + "." + className + "." + property + "=" + value);
        return text != null ? text : Integer.toString(value);
    }
}
