/*
 * Four saturation state kinds: hidden, waiting, timing and completed.
 */
package com.velrero.blackmirror.brew.controller;

public enum SaturationState$Type {
    HIDDEN,
    WAITING,
    TIMING,
    COMPLETED;
}
