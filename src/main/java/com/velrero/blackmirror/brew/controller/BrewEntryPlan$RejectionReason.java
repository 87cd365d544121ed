/*
 * Reason a plan was rejected; NONE is the builder's default, meaning no rejection.
 */
package com.velrero.blackmirror.brew.controller;

public enum BrewEntryPlan$RejectionReason {
    NONE,
    INVALID_MODE,
    DEVICE_STATE_SYNCING;
}
