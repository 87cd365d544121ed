/*
 * Rescales a dialog's context in landscape so layout sizes follow a fixed reference, and exposes
 * the resulting density through dp(). The constructor picks a target density and wraps the
 * incoming context in a configuration override. It stores the result in context and density, which
 * dp() then reads. Key and touch dispatch also fire an optional callback before the normal
 * handling.
 */
package com.velrero.blackmirror.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.velrero.base.R;

import me.jessyan.autosize.AutoSizeConfig;
import support.ScreenAdaptHelper;

public abstract class BaseScaledDialog extends BaseDialog {

    /**
     * Holds the incoming context in portrait, or an overridden one in landscape when a positive
     * target density is found.
     */
    public final Context context;

    public final float density;
    /**
     * Optional hook that runs for each key or touch event whose action code is 0, before the event
     * is passed on; null disables it, and it never changes whether the event is consumed.
     */
    public Runnable userInteractionCallback;

    public BaseScaledDialog(Context baseContext, int windowStyle) {
        super(baseContext, R.style.Common_FloatingDialog);
        Configuration config = baseContext.getResources().getConfiguration();
        Context dialogContext = baseContext;
        // Rebuild the context in landscape with a density based on a 390dp short side.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            float targetDensity = 0.0F;
            if (ScreenAdaptHelper.isLargeScreen()) {
                targetDensity = AutoSizeConfig.getInstance().getInitDensity();
            }
            // A large screen takes AutoSizeConfig's initial density. If that is zero, negative or
            // NaN, the negated test falls through to the display metrics.
            if (!(targetDensity > 0.0F)) {
                DisplayMetrics dm = new DisplayMetrics();
                if (baseContext instanceof Activity) {
                    ((Activity) baseContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
                } else {
                    dm.setTo(baseContext.getResources().getDisplayMetrics());
                }
                int largerSide = Math.max(dm.widthPixels, dm.heightPixels);
                int smallerSide = Math.min(dm.widthPixels, dm.heightPixels);
                if (largerSide > 0 && smallerSide > 0) {
                    // Example: 2400x1080 pixels gives smallerSide 1080 and a target of about
                    // 2.769, which becomes densityDpi round(443.08) = 443.
                    targetDensity = (float) smallerSide / 390.0F;
                }
            }
            if (targetDensity > 0.0F) {
                Configuration override = new Configuration(config);
                override.orientation = Configuration.ORIENTATION_LANDSCAPE;
                override.densityDpi = Math.round(targetDensity * 160.0F);
                override.fontScale = 1.0F;
                dialogContext = baseContext.createConfigurationContext(override);
            }
        }
        this.context = dialogContext;
        this.density = dialogContext.getResources().getDisplayMetrics().density;
    }

    @Override
    public final int dp(int value) {
        // Rounds to the nearest pixel: with densityDpi 443 the density is 2.76875, so dp(16) is
        // 44.3 and returns 44.
        return Math.round((float) value * this.density);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == 0 && userInteractionCallback != null) {
            userInteractionCallback.run();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == 0 && userInteractionCallback != null) {
            userInteractionCallback.run();
        }
        return super.dispatchTouchEvent(event);
    }
}
