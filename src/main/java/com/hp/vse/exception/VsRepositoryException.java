package com.hp.vse.exception;

/**
 * Raised when the VSE repository or the data behind it fails.
 */
public class VsRepositoryException extends Exception
{
	/**
	 * @param cause the repository failure
	 */
	public VsRepositoryException(Exception cause)
	{
		// Wraps the repository failure as its cause.
		super(cause);
	}
}
