/*
 * Two entry sources, one for the app and one for passive entry from the scale.
 */
package com.velrero.blackmirror.brew.controller;

public enum BrewEntrySource {
    APP,
    SCALE_PASSIVE;
}
