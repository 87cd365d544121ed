/*
 * Single-method callback that passes one float value to its implementer.
 */
package com.velrero.blackmirror.views;

public interface CommonBottomTemperatureSelectDialog$OnInputTemperatureListener {
    void onInput(float f8);
}
