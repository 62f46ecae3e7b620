package com.hp.vse.exception;

/**
 * Raised when a command (an HP SIM tool run) fails or gives no usable output.
 */
public class VsCommandException extends Exception
{
	/**
	 * @param message what went wrong
	 */
	public VsCommandException(String message)
	{
		// Message only: no cause is chained, so the message must say what failed.
		super(message);
	}
}
