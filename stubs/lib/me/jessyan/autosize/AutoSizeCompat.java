// Stand-in for AutoSize (me.jessyan.autosize), not served by Maven Central: rescales a Resources'
// density so the design size in dp spans the screen's width (or height).
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import me.jessyan.autosize.internal.CustomAdapt;

public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
        // Always scales by width, unlike AutoSize, whose global conversion follows the
        // AutoSizeConfig base-on-width setting and can scale by height; this stub's config has no
        // such setting.
        autoConvertDensity(resources, AutoSizeConfig.getInstance().getDesignWidthInDp(), true);
    }

    public static void autoConvertDensityBaseOnWidth(Resources resources, float designWidthInDp) {
        autoConvertDensity(resources, designWidthInDp, true);
    }

    public static void autoConvertDensityOfCustomAdapt(Resources resources, CustomAdapt customAdapt) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        boolean baseOnWidth = customAdapt.isBaseOnWidth();
        float size = customAdapt.getSizeInDp();
        if (size <= 0) {
            size = baseOnWidth ? config.getDesignWidthInDp() : config.getDesignHeightInDp();
        }
        autoConvertDensity(resources, size, baseOnWidth);
    }

    private static void autoConvertDensity(Resources resources, float sizeInDp, boolean baseOnWidth) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        config.updateScreenSize();
        int screenSize = baseOnWidth ? config.getScreenWidth() : config.getScreenHeight();
        if (sizeInDp <= 0 || screenSize <= 0) {
            return;
        }
        float density = screenSize / sizeInDp;
        float scaledDensity = density * (config.getInitScaledDensity() / config.getInitDensity());
        int densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        apply(resources.getDisplayMetrics(), density, densityDpi, scaledDensity);
        if (config.application != null && config.application.getResources() != resources) {
            apply(config.application.getResources().getDisplayMetrics(), density, densityDpi, scaledDensity);
        }
    }

    private static void apply(DisplayMetrics metrics, float density, int densityDpi, float scaledDensity) {
        metrics.density = density;
        metrics.densityDpi = densityDpi;
        metrics.scaledDensity = scaledDensity;
    }
}
