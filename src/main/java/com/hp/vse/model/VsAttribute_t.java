package com.hp.vse.model;

/**
 * The category of an attribute: a container, workload or licence attribute type.
 */
public interface VsAttribute_t
{
	/**
	 * @return the category's display name
	 */
	String getName();
}
