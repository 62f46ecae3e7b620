package com.hp.vse.exception;

/**
 * Raised when a WBEM instance has no value for a property.
 */
public class VsPropertyNotFoundException extends Exception
{
	/**
	 * @param message the missing property
	 */
	public VsPropertyNotFoundException(String message)
	{
		// VsWbemResult passes the property's name as the whole message.
		super(message);
	}
}
