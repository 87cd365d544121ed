package com.velrero.blackmirror.views;

/**
 * Callback receiving the entered filter cup value as a float.
 */
public interface CommonBottomFilterCupWeightDialog$OnInputGrindListener {
    void onInput(final float grind);
}
