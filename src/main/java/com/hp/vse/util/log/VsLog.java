package com.hp.vse.util.log;

import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * Thin wrapper on java.util.logging: method entry and exit at FINER, messages at FINE,
 * debug text at FINEST, exceptions at WARNING and errors at SEVERE.
 */
public class VsLog
{
	private final Logger myLogger;

	private VsLog(String name)
	{
		// Logger.getLogger returns one logger per name, so every VsLog of a class shares its level
		// and handlers.
		myLogger = Logger.getLogger(name);
	}

	/**
	 * @param cls the class that logs
	 * @return the log of that class
	 */
	public static VsLog getInstance(Class cls)
	{
		return new VsLog(cls.getName());
	}

	/**
	 * @param name the logger's name
	 * @return the log of that name
	 */
	public static VsLog getInstance(String name)
	{
		return new VsLog(name);
	}

	/**
	 * The log of a class whose debug text is wanted; its level is set in the
	 * logging configuration like any other.
	 * @param cls the class that logs
	 * @return the log of that class
	 */
	public static VsLog getDebugInstance(Class cls)
	{
		// The same as getInstance: there is no separate debug level or switch.
		return getInstance(cls);
	}

	/**
	 * @return the file pattern of the application log, as the logging configuration names it
	 */
	public static String getApplicationLogPath()
	{
		// Null when the logging configuration sets no file pattern.
		return LogManager.getLogManager().getProperty("java.util.logging.FileHandler.pattern");
	}

	/** Logs the entry of the calling method. */
	public void enter()
	{
		trace("ENTRY", null);
	}

	/** Logs the exit of the calling method. */
	public void exit()
	{
		trace("RETURN", null);
	}

	/**
	 * Logs the exit of the calling method with a reason.
	 * @param message why it returns
	 */
	public void exit(String message)
	{
		trace("RETURN", message);
	}

	/** Logs a pass through the calling method. */
	public void visit()
	{
		trace("VISIT", null);
	}

	/**
	 * @param message a text, or an object (a collection, say) to log as text
	 */
	public void log(Object message)
	{
		// String.valueOf turns a null message into "null" rather than throwing.
		myLogger.fine(String.valueOf(message));
	}

	/**
	 * @param message debug text
	 */
	public void debug(String message)
	{
		myLogger.finest(message);
	}

	/**
	 * @param e an exception that was caught
	 */
	public void exception(Throwable e)
	{
		// The exception's own text becomes the message, and its stack trace is attached.
		myLogger.log(Level.WARNING, e.toString(), e);
	}

	/**
	 * @param message what failed
	 * @param e why
	 */
	public void error(String message, Throwable e)
	{
		myLogger.log(Level.SEVERE, message, e);
	}

	private void trace(String what, String message)
	{
		// The stack is only walked when FINER is on, since building it is costly.
		if (myLogger.isLoggable(Level.FINER)) {
			// Frame 0 is trace and frame 1 is enter, exit or visit, so frame 2 is their caller.
			// Calling trace any other way would name the wrong method.
			StackTraceElement caller = new Throwable().getStackTrace()[2];
			myLogger.logp(Level.FINER, caller.getClassName(), caller.getMethodName(),
				message == null ? what : what + " " + message);
		}
	}
}
