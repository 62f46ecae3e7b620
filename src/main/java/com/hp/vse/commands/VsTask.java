package com.hp.vse.commands;

/**
 * A task the data manager runs on managed systems.
 */
public interface VsTask
{
}
