/*
 * Static pass-through helpers for android.graphics ColorSpace and View: building RGB transfer
 * parameters and RGB color spaces, reading the range of component 0, and setting a view's
 * focusable mode.
 */
package androidx.compose.ui.graphics;

import android.graphics.ColorSpace;
import android.view.View;

import java.util.function.DoubleUnaryOperator;

public abstract class d {
    public static ColorSpace.Rgb.TransferParameters e(double expo, double d1, double d2, double d3, double d4, double d5, double d6) {
        return new ColorSpace.Rgb.TransferParameters(expo, d1, d2, d3, d4, d5, d6);
    }

    /**
     * The arrays named red and green are passed on as the constructor's primaries and white-point
     * arguments.
     */
    public static ColorSpace.Rgb f(String string, float[] red, float[] green, ColorSpace.Rgb.TransferParameters xyz) {
        return new ColorSpace.Rgb(string, red, green, xyz);
    }

    /**
     * The transfer functions are passed in the order oetf then eotf, with f and f2 as the minimum
     * and maximum component values.
     */
    public static ColorSpace.Rgb g(String string, float[] red, float[] green, DoubleUnaryOperator oetf, DoubleUnaryOperator eotf, float f, float f2) {
        return new ColorSpace.Rgb(string, red, green, oetf, eotf, f, f2);
    }

    public static void l() {
    }

    /**
     * Component index 0 is the first channel, e.g. red for an RGB space.
     */
    public static float b(ColorSpace red) {
        return red.getMinValue(0);
    }

    /**
     * red here is a View focusable mode such as View.FOCUSABLE, not a color value.
     */
    public static void m(int red, View green) {
        green.setFocusable(red);
    }

    public static float w(ColorSpace red) {
        return red.getMaxValue(0);
    }

    public static void y() {
    }
}
