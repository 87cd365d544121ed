/*
 * Two weight input modes, SCALE_OR_MANUAL and MANUAL_ONLY, with no fields.
 */
package com.velrero.blackmirror.views;

public enum LandscapePowderRatioSetupDialog$WeightInputMode {
    SCALE_OR_MANUAL,
    MANUAL_ONLY;
}
