package com.velrero.blackmirror.views;

/**
 * Callback receiving the entered grind value as a String.
 */
public interface CommonBottomGrindValueInputDialog$OnInputGrindListener {
    void onInput(final String grindValue);
}
