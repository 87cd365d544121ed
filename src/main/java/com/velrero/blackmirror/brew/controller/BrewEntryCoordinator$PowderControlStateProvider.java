/*
 * Supplies the current powder-control status as an int.
 */
package com.velrero.blackmirror.brew.controller;

public interface BrewEntryCoordinator$PowderControlStateProvider {
    int currentStatus();
}
