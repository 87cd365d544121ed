/*
 * Listens to the splash animation and acts only when it ends. If the user has already agreed, it
 * moves on at once. Otherwise it shows a non-cancelable agreement dialog, whose two buttons go to
 * SplashDialogClickListener with codes 0 and 1. The dialog's body text carries two tappable spans
 * that open the service agreement and privacy policy pages through SplashActivity$2 and
 * SplashActivity$3.
 */
package com.velrero.blackmirror.ui;

import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.animation.Animation;
import android.widget.TextView;

import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.views.ConfirmDialog2;
import com.velrero.qrcode.R;

class SplashActivity$1 implements Animation.AnimationListener {
    final SplashActivity splashActivity;

    public SplashActivity$1(SplashActivity activity) {
        this.splashActivity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (Utils.isSplashUserAgreed()) {//已经同意
            splashActivity.navigateNext();
            return;
        }
        ConfirmDialog2 dialog = new ConfirmDialog2(splashActivity, this.splashActivity.getString(R.string.user_agreement), "", UIUtils.getString(R.string.disagree), new SplashDialogClickListener(splashActivity, 0), UIUtils.getString(R.string.agree), new SplashDialogClickListener(splashActivity, 1), 0);
        // The dialog is non-cancelable, so back or an outside tap cannot close it until one of the
        // two buttons is chosen.
        dialog.setCancelable(false);
        dialog.show();
        TextView viewById = (TextView) dialog.contentRoot.findViewById(R.id.content_detail);
        if (viewById != null) {
            String userAgreement = this.splashActivity.getString(R.string.agree_and_accept);
            String privacyPolicy = this.splashActivity.getString(2131952919);
            // The two strings are inserted into the formatted text and also passed as the spans to
            // mark. The two Clickables follow the same order, so the first opens the service
            // agreement and the second the privacy policy.
            UIUtils.setSpan(viewById, this.splashActivity.getString(R.string.user_agreement_content, userAgreement, privacyPolicy), userAgreement, privacyPolicy, this.splashActivity.getResources().getColor(R.color.color_554FE5),
                    new UIUtils.Clickable(new SplashActivity$2(splashActivity)),
                    new UIUtils.Clickable(new SplashActivity$3(splashActivity)));
            viewById.setGravity(Gravity.LEFT);
            // LinkMovementMethod makes the clickable spans react to taps; without it the text
            // would only be colored.
            viewById.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
