/*
 * Passive-entry outcomes; Basic3 turns NONE into CANCEL_PENDING when its model's config does not
 * know manual mode.
 */
package com.velrero.blackmirror.brew.controller;

public enum BrewPassiveEntryDecision$Action {
    NONE,
    OPEN_BREW_PAGE,
    CANCEL_PENDING;
}
