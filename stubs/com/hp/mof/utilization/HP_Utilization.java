/*
 * Stand-in for HP's MOF interface HP_Utilization (can't be had here): marks a utilisation
 * instance's WBEM data; nothing is called through it.
 */
package com.hp.mof.utilization;

public interface HP_Utilization {
}
