/*
 * Dialog that shows a spinning icon while work is in progress. The layout, fonts and spin
 * animation are set up in onCreate, so they exist only once the dialog has been created.
 */
package com.velrero.blackmirror.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.AppFontManager;

public final class LoadingDialog extends Dialog {

    public final Context context;
    public Animation spinAnimation;

    public LoadingDialog(Context context) {
        super(context, R.style.AppDialog_NoMin_Confirm);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.rc_loding_dialog);
        // Fonts are applied to the decor view after setContentView, so the inflated layout is
        // covered.
        AppFontManager.install(getWindow().getDecorView());

        // Kept in a field. The linear interpolator gives a constant spin speed instead of easing
        // at the ends of each cycle.
        spinAnimation = AnimationUtils.loadAnimation(context, R.anim.menu_icon_spin);
        spinAnimation.setInterpolator(new LinearInterpolator());
        findViewById(R.id.spinnerIcon).startAnimation(spinAnimation);
    }
}
