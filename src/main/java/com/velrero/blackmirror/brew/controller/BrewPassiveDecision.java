/*
 * Immutable result of a passive-entry check: the action, the mode to open and whether to open
 * automatically. NO_ACTION and CANCEL_PENDING are shared instances with UNKNOWN mode and auto-open
 * off.
 */
package com.velrero.blackmirror.brew.controller;

public final class BrewPassiveDecision {

    public static final BrewPassiveDecision NO_ACTION;
    public static final BrewPassiveDecision CANCEL_PENDING;

    public final BrewPassiveEntryDecision$Action action;
    public final BrewMode mode;
    public final boolean autoOpen;

    static {
        NO_ACTION = new BrewPassiveDecision(BrewPassiveEntryDecision$Action.NONE, BrewMode.UNKNOWN, false);
        CANCEL_PENDING = new BrewPassiveDecision(BrewPassiveEntryDecision$Action.CANCEL_PENDING, BrewMode.UNKNOWN, false);
    }

    public BrewPassiveDecision(BrewPassiveEntryDecision$Action action, BrewMode mode, boolean autoOpen) {
        super();
        this.action = action;
        this.mode = mode;
        this.autoOpen = autoOpen;
    }
}
