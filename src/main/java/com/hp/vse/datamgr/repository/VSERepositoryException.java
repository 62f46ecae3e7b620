package com.hp.vse.datamgr.repository;

/**
 * Exception raised when a VSE repository operation fails.
 */
public class VSERepositoryException extends Exception {

    /**
     * Constructs a new VSERepositoryException with the specified detail message.
     * @param s exception message
     */
    public VSERepositoryException(String s) {
        super(s);
    }

    /**
     * Constructs a new VSERepositoryException with the upstream exception.
     * @param e exception
     */
    public VSERepositoryException(Exception e) {
        // Keeps e as the cause with its stack trace; the message becomes e.toString().
        super(e);
    }


}
