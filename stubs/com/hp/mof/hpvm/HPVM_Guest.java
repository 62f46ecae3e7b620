/*
 * Stand-in for HP's MOF interface HPVM_Guest (can't be had here): marks an HP VM guest's
 * WBEM data; nothing is called through it.
 */
package com.hp.mof.hpvm;

public interface HPVM_Guest {
}
