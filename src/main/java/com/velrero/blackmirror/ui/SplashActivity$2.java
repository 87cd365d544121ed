/*
 * Opens the service agreement in WebActivity when its span in the splash agreement text is tapped,
 * using a title from resources and the terms path built by ApiConfig.buildUrl.
 */
package com.velrero.blackmirror.ui;

import android.view.View;

import com.velrero.qrcode.R;

import com.velrero.blackmirror.config.ApiConfig;

class SplashActivity$2 implements View.OnClickListener {
    final SplashActivity splashActivity;

    public SplashActivity$2(SplashActivity activity) {
        this.splashActivity = activity;
    }

    @Override
    public void onClick(View view) {
        WebActivity.startWebActivity(this.splashActivity, this.splashActivity.getString(R.string.service_agreement), ApiConfig.buildUrl("v4/terms/conditions"));//服务协议
    }
}
