package com.hp.vse.datamgr.repository;

/**
 * A gWLM policy, as the VSE repository keeps it.
 */
public interface VSEPolicy extends VSEActions {

    /**
     * @return unique policy ID
     */
    public long getID();

    /**
     * @return policy name
     */
    public String getName();

    /**
     * @return policy description
     */
    public String getDescription();
}
