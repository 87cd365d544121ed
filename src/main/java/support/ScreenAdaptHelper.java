package support;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import me.jessyan.autosize.AutoSizeConfig;

/**
 * Screen adaptation helpers of the pages (stood under the shrunken names com.bumptech.glide.e_2
 * and f_2 in the first commit).
 */
public final class ScreenAdaptHelper {
    private ScreenAdaptHelper() {
    }

    /**
     * Hands AutoSize the screen size of the given orientation: the long side is the width in
     * landscape, the height in portrait.
     */
    public static void applyScreenSize(Activity activity, int orientation) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        boolean landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        AutoSizeConfig.getInstance().setScreenWidth(landscape ? longSide : shortSide);
        AutoSizeConfig.getInstance().setScreenHeight(landscape ? shortSide : longSide);
    }

    /**
     * A large screen (smallest width 600dp and up, a tablet) is laid out on its own width.
     */
    public static boolean isLargeScreen() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static float getLargeScreenDesignWidth() {
        return Resources.getSystem().getConfiguration().screenWidthDp;
    }
}
