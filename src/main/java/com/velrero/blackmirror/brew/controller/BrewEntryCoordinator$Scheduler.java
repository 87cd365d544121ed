/*
 * Runs an action after a delay given in milliseconds.
 */
package com.velrero.blackmirror.brew.controller;

public interface BrewEntryCoordinator$Scheduler {
    void postDelayed(Runnable action, long delayMs);
}
