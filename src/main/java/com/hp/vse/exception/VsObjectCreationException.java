package com.hp.vse.exception;

/**
 * Raised when a data manager object can not be created.
 */
public class VsObjectCreationException extends Exception
{
	/**
	 * Without further detail.
	 */
	public VsObjectCreationException()
	{
	}
}
