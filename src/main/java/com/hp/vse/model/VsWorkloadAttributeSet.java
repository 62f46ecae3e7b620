package com.hp.vse.model;

/**
 * The attributes of a workload.
 */
public class VsWorkloadAttributeSet extends VsMutableAttributeSet
{
}
