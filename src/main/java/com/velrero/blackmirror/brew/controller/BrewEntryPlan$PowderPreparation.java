/*
 * How an entry plan handles the powder weight; Basic3 hand entry uses SET_IF_ENABLED when the
 * weight is positive.
 */
package com.velrero.blackmirror.brew.controller;

public enum BrewEntryPlan$PowderPreparation {
    NONE,
    RECORD,
    SET,
    SET_IF_ENABLED;
}
