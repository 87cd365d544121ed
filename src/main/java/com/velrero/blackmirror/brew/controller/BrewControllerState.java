/*
 * States of a brew controller: standard idle, the hand and espresso flows, restoring the source
 * mode, and an unexpected mode change.
 */
package com.velrero.blackmirror.brew.controller;

public enum BrewControllerState {
    UNKNOWN,
    STANDARD_IDLE,
    HAND_ENTERING,
    HAND_COUNTDOWN,
    HAND_WAIT_POUR,
    HAND_BREWING,
    HAND_PAUSED,
    RESTORING_SOURCE_MODE,
    SOURCE_MODE_RESTORED,
    ESPRESSO_WAIT_TRIGGER,
    ESPRESSO_SATURATING,
    ESPRESSO_BREWING,
    ESPRESSO_FINISHED,
    UNEXPECTED_MODE_CHANGE
}
