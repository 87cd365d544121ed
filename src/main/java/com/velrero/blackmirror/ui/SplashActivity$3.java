/*
 * Opens the privacy policy in WebActivity when its span in the splash agreement text is tapped,
 * using a title from resources and the policy path built by ApiConfig.buildUrl.
 */
package com.velrero.blackmirror.ui;

import android.view.View;

import com.velrero.qrcode.R;

import com.velrero.blackmirror.config.ApiConfig;

class SplashActivity$3 implements View.OnClickListener {
    final SplashActivity splashActivity;

    public SplashActivity$3(SplashActivity activity) {
        this.splashActivity = activity;
    }

    @Override
    public void onClick(View view) {
        WebActivity.startWebActivity(this.splashActivity, this.splashActivity.getString(R.string.privacy_policy), ApiConfig.buildUrl("v4/privacies/policies"));//隐私政策
    }
}
