/*
 * Callback pair: onConfirm receives two float values, and onTare takes none.
 */
package com.velrero.blackmirror.views;

public interface LandscapePowderRatioSetupDialog$Listener {
    void onConfirm(float f, float f2);

    void onTare();
}
