/*
 * Mutable record of a millisecond timestamp, a count and a dirty flag.
 */
package com.velrero.blackmirror.brew.controller;

public final class BrewTimingRecord {

    public long timestampMillis;
    public int count;
    public boolean dirty;
}
