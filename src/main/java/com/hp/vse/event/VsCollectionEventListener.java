package com.hp.vse.event;

/**
 * Told of the progress of a data collection update.
 */
public interface VsCollectionEventListener
{
}
