package com.velrero.blackmirror.brew.controller;

/**
 * Result of one scale mode/stage report: the controller state, its route and whether it changed.
 */
public final class BrewStateUpdate {

    public final BrewControllerState state;
    public final BrewCompatibilityRoute route;
    public final boolean changed;

    public BrewStateUpdate(BrewControllerState state, BrewCompatibilityRoute route, boolean changed) {
        this.state = state;
        this.route = route;
        this.changed = changed;
    }
}
