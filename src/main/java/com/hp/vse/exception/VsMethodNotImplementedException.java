package com.hp.vse.exception;

/**
 * Raised by a facade method that this data manager does not back.
 */
public class VsMethodNotImplementedException extends RuntimeException
{
	/**
	 * @param method the method called
	 */
	public VsMethodNotImplementedException(String method)
	{
		// Unchecked, so facade methods can throw it without declaring it; the message is the
		// method's name.
		super(method);
	}
}
