/*
 * Stand-in for HP SIM's node status type DeviceStatusType (HP SIM can't be had here).
 */
package com.hp.mx.core.nodemanager;

public enum DeviceStatusType {
    NORMAL,
    UNKNOWN
}
