/*
 * One click handler serves OneShotLoginActivity's buttons, with the mode chosen at construction
 * selecting the action: forgotten password, password login, code login, the social sign-in
 * buttons, and the terms and privacy pages. Any mode outside 0 to 8 falls through to
 * onOtherLoginClick.
 */
package com.velrero.blackmirror.ui.user;

import android.content.Intent;
import android.view.View;

import com.velrero.blackmirror.config.ApiConfig;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.ui.WebActivity;

public final class OneShotLoginClickListener implements View.OnClickListener {

    public final int mode;
    public final OneShotLoginActivity activity;
    public OneShotLoginClickListener(OneShotLoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View ignore) {
        final int mode = this.mode;
        final OneShotLoginActivity activity = this.activity;
        switch (mode) {
            case 0: {
                boolean isEmailChannel = activity.isEmailChannel;
                Intent intent = new Intent(activity, ForgetPasswordActivity.class);
                // The channel extra is 2 when the activity is on its email channel and 1
                // otherwise, read at click time rather than when the listener was built.
                intent.putExtra("extra_verify_channel", isEmailChannel ? 2 : 1);
                activity.startActivity(intent);
                break;
            }
            case 1:
                // Password login only starts while currentTab is 3; on any other tab this click
                // does nothing.
                if(activity.currentTab == 3) {
                    activity.loginWithPassword();
                }
                break;
            case 2:
                OneShotLoginActivity.onCodeLoginClick(activity);
                break;
            case 3:
                OneShotLoginActivity.onWechatLoginClick(activity);
                break;
            case 4:
                activity.onFacebookLoginClick();
                break;
            case 5:
                OneShotLoginActivity.onGoogleLoginClick(activity);
                break;
            case 6:
                activity.onAppleLoginClick();
                break;
            case 7:
                // Opens the terms page in WebActivity, titled from a string resource, with its
                // address built from a path by ApiConfig.
                WebActivity.startWebActivity(activity, activity.getString(R.string.terms_of_use), ApiConfig.build("v4/terms/conditions"));
                break;
            case 8:
                WebActivity.startWebActivity(activity, activity.getString(R.string.privacy_statement), ApiConfig.build("v4/privacies/policies"));
                break;
            default:
                activity.onOtherLoginClick();
                break;
        }
    }
}
