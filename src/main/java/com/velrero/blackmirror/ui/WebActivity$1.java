/*
 * Handles page events for WebActivity's WebView. Links load inside the same WebView, and each
 * loaded resource and finished page is logged. The loading dialog passed in by WebActivity is
 * dismissed when a page finishes. On an SSL error the load is cancelled and an error toast
 * appears.
 */
package com.velrero.blackmirror.ui;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.views.LoadingDialog;
import com.velrero.blackmirror.views.ToastDialog2;
import com.velrero.qrcode.R;

class WebActivity$1 extends WebViewClient {
    final LoadingDialog loadingDialog;

    public WebActivity$1(WebActivity webActivity, LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
        view.loadUrl(url);
        // Returning true tells the WebView the URL has been handled here, since the load was
        // already started in this view.
        return true;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        LogUtils.logi("WebActivity", "onLoadResource: " + url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // This also runs for pages opened later through links, but the dialog is shown only once
        // in initData, so the first finished page is what closes it.
        this.loadingDialog.dismiss();
        LogUtils.logi("WebActivity", "onPageFinished: " + url);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        //取消加载
        sslErrorHandler.cancel();
        ToastDialog2.showForCurrent(R.string.error_ssl_fail);
        LogUtils.loge("WebActivity", "onReceivedSslError: " + sslError.toString());
    }
}
