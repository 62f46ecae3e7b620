package com.hp.vse.exception;

/**
 * Raised when a WBEM (CIM) server call fails.
 */
public class VsWbemException extends Exception
{
	/**
	 * @param cause the CIM client failure
	 */
	public VsWbemException(Exception cause)
	{
		// Callers catch this instead of the CIM client's CIMException, which stays the cause.
		super(cause);
	}
}
