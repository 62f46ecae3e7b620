package com.hp.vse.exception;

/**
 * Raised when an attribute given to the data manager is not valid.
 */
public class VsInvalidAttributeException extends Exception
{
}
