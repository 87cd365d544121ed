// Stand-in for AutoSize (me.jessyan.autosize), not served by Maven Central: the design size (from the
// manifest meta-data design_width_in_dp / design_height_in_dp, else 360 x 640), the density the
// system started with, and the current screen size in pixels.
package me.jessyan.autosize;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

public final class AutoSizeConfig {
    private static AutoSizeConfig instance;

    /**
     * Without the manifest meta-data, this stub falls back to 360 x 640 dp. AutoSize instead
     * throws an error asking for design_width_in_dp in the manifest when that value is not set.
     */
    private int designWidthInDp = 360;
    private int designHeightInDp = 640;
    private final float initDensity;
    private final int initDensityDpi;
    private final float initScaledDensity;
    private int screenWidth;
    private int screenHeight;
    Application application;

    private AutoSizeConfig() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        initDensity = metrics.density;
        initDensityDpi = metrics.densityDpi;
        initScaledDensity = metrics.scaledDensity;
        application = currentApplication();
        if (application != null) {
            try {
                ApplicationInfo info = application.getPackageManager().getApplicationInfo(
                        application.getPackageName(), PackageManager.GET_META_DATA);
                Bundle meta = info.metaData;
                if (meta != null) {
                    designWidthInDp = meta.getInt("design_width_in_dp", designWidthInDp);
                    designHeightInDp = meta.getInt("design_height_in_dp", designHeightInDp);
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                // keeps the defaults
            }
        }
        updateScreenSize();
    }

    public static synchronized AutoSizeConfig getInstance() {
        if (instance == null) {
            instance = new AutoSizeConfig();
        }
        return instance;
    }

    /** The running application, as the real library learns it from its start-up provider. */
    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    void updateScreenSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public int getDesignWidthInDp() {
        return designWidthInDp;
    }

    int getDesignHeightInDp() {
        return designHeightInDp;
    }

    public float getInitDensity() {
        return initDensity;
    }

    int getInitDensityDpi() {
        return initDensityDpi;
    }

    float getInitScaledDensity() {
        return initScaledDensity;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public AutoSizeConfig setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        return this;
    }

    public AutoSizeConfig setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
        return this;
    }
}
