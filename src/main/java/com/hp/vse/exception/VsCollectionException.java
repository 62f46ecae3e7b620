package com.hp.vse.exception;

/**
 * Raised when collecting data from, or acting on, managed systems fails.
 */
public class VsCollectionException extends Exception
{
	/**
	 * @param cause the failure
	 */
	public VsCollectionException(Exception cause)
	{
		super(cause);
	}

	/**
	 * @param errorCode the error code
	 */
	public VsCollectionException(int errorCode)
	{
		super("Collection error " + errorCode);
	}

	/**
	 * @param errorCode the error code
	 * @param cause the failure
	 */
	public VsCollectionException(int errorCode, Exception cause)
	{
		// The cause's text is put in the message as well as chained, e.g. "Collection error 5:
		// java.io.IOException: timeout".
		super("Collection error " + errorCode + ": " + cause, cause);
	}

	/**
	 * @param systems the systems on which the action failed
	 * @param logPath where the details of each failure are logged
	 */
	public VsCollectionException(String[] systems, String logPath)
	{
		// For example, systems {"a","b"} give "Failed on systems a, b; see the log ..."; systems
		// must not be null.
		super("Failed on systems " + String.join(", ", systems) + "; see the log " + logPath);
	}
}
