/*
 * Builds GradientDrawable backgrounds from a fill color, a stroke and a corner radius. The shorter
 * overloads fill in defaults and call the eight-argument createDrawable, which does all of the
 * setup.
 */
package com.velrero.blackmirror.common;

import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;

public class DrawableUtils {

    /**
     * Differs from the eight-argument call only in passing RADIAL_GRADIENT as the gradient type.
     */
    public static GradientDrawable createCircleDrawable(int color, int strokeColor,
                                                        int strokeWidth, float dashWidth,
                                                        float dashGap, int cornerRadius,
                                                        int size) {
        return createDrawable(color, strokeColor, strokeWidth, dashWidth, dashGap, cornerRadius, size, GradientDrawable.RADIAL_GRADIENT);
    }

    public static GradientDrawable createDrawable(int color, int cornerRadius, int size) {
        // Uses the fill color as a 1-pixel stroke, so the border matches the fill.
        return createDrawable(color, color, 1, cornerRadius, size);
    }

    public static GradientDrawable createDrawable(int color, int strokeColor, int strokeWidth,
                                                  int cornerRadius, int size) {
        // A dash width and gap of 0 give a solid stroke line.
        return createDrawable(color, strokeColor, strokeWidth, 0, 0, cornerRadius, size, GradientDrawable.LINEAR_GRADIENT);
    }

    public static GradientDrawable createDrawable(int color, int strokeColor,
                                                  int strokeWidth, float dashWidth,
                                                  float dashGap, int cornerRadius,
                                                  int size, int gradientType) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(gradientType);
        gradientDrawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
        gradientDrawable.setCornerRadius(cornerRadius);
        // A size of 0 or less leaves the intrinsic size unset. Otherwise the height is size and
        // the width is MATCH_PARENT, which is -1.
        if (size > 0) {
            gradientDrawable.setSize(ViewGroup.LayoutParams.MATCH_PARENT, size);
        }
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }
}
