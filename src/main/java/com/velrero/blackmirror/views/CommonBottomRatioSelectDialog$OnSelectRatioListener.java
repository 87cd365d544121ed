package com.velrero.blackmirror.views;

/**
 * Callback receiving the chosen ratio as a float.
 */
public interface CommonBottomRatioSelectDialog$OnSelectRatioListener {
    void onSelect(final float ratio);
}
