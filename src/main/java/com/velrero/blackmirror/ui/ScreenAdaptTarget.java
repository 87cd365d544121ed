/*
 * AutoSize CustomAdapt contract extended with design width, height and density getters.
 */
package com.velrero.blackmirror.ui;

import me.jessyan.autosize.internal.CustomAdapt;

public interface ScreenAdaptTarget extends CustomAdapt {
    float getDesignWidthDp();

    float getDesignHeightDp();

    int getDesignDensity();
}
