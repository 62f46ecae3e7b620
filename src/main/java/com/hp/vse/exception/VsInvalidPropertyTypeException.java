package com.hp.vse.exception;

/**
 * Raised when a WBEM property holds a value of another type than the one asked for.
 */
public class VsInvalidPropertyTypeException extends Exception
{
	/**
	 * @param message the property and the type asked for
	 */
	public VsInvalidPropertyTypeException(String message)
	{
		// VsWbemResult builds the text as "<name> is no <type>".
		super(message);
	}
}
