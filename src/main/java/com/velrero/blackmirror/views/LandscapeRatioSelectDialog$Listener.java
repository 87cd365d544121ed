/*
 * Single-method callback: onConfirm takes one float and returns nothing.
 */
package com.velrero.blackmirror.views;

public interface LandscapeRatioSelectDialog$Listener {
    void onConfirm(float f);
}
