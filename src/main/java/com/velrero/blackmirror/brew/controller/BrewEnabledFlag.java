/*
 * Mutable holder for a single enabled flag, false until set.
 */
package com.velrero.blackmirror.brew.controller;

public final class BrewEnabledFlag {

    public boolean enabled;
}
