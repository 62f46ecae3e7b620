package com.hp.vse.exception;

/**
 * Raised when HP SIM could not answer an authorisation check.
 */
public class VsAuthorizationCheckException extends Exception
{
	/**
	 * @param cause why the check could not be made
	 */
	public VsAuthorizationCheckException(Exception cause)
	{
		// Keeps the cause so the underlying failure stays in the stack trace.
		super(cause);
	}
}
