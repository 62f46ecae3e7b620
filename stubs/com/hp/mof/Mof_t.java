/*
 * Stand-in for HP's MOF class Mof_t (can't be had here): names the MOF files whose
 * property value texts PropertyStrings knows.
 */
package com.hp.mof;

public enum Mof_t {
    HPVM
}
