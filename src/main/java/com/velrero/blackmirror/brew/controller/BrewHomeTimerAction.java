/*
 * Action that BrewControllerBase.getHomeTimerAction picks from the home timer stage.
 */
package com.velrero.blackmirror.brew.controller;

public enum BrewHomeTimerAction {
    START_TIMER,
    START_HAND_BREW,
    START_ESPRESSO_BREW;
}
