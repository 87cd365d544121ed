/*
 * Mutable pair of an integer index and a float weight value.
 */
package com.velrero.blackmirror.brew.controller;

public final class BrewWeightSample {

    public int index;
    public float weight;
}
