/*
 * Shows a web page in a WebView under a titled header. Callers use startWebActivity, which puts
 * the title and URL into the intent extras. initArgs reads them back under the same keys, and
 * initWidget sets the header title. initData configures the WebView, loads the URL when present,
 * and installs WebActivity$1, which closes the loading dialog when the page finishes.
 */
package com.velrero.blackmirror.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import com.velrero.blackmirror.databinding.ActivityWebBinding;

import com.velrero.blackmirror.views.HeaderView;
import com.velrero.blackmirror.views.LoadingDialog;
import com.velrero.qrcode.R;

public class WebActivity extends BaseActivity<ActivityWebBinding> {
    public String title;
    public String url;

    /**
     * The extra keys used here must match the ones read in initArgs.
     */
    public static void startWebActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("head_title", title);
        intent.putExtra("web_url", url);
        context.startActivity(intent);
    }


    @Override
    public final androidx.viewbinding.ViewBinding getViewBinding() {
        View inflate =
                LayoutInflater.from(this).inflate(R.layout.web_activity, null, false);
        int id = R.id.head_view;
        HeaderView headerView = (HeaderView) ViewBindings.findChildViewById(inflate, id);
        // Both views are only checked for presence here; ActivityWebBinding.bind then builds the
        // binding from the inflated root.
        if (headerView != null) {
            id = R.id.webview;
            WebView webView = (WebView) ViewBindings.findChildViewById(inflate, id);
            if (webView != null) {
                ActivityWebBinding binding = ActivityWebBinding.bind(inflate);
                return binding;
            }
        }
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean initArgs(Bundle bundle) {
        title = bundle.getString("head_title");
        // A missing extra leaves url null, and initData then neither shows the dialog nor loads a
        // page.
        url = bundle.getString("web_url");

        return super.initArgs(bundle);
    }

    @Override
    public final void initData() {
        super.initData();
        LoadingDialog loadingDialog = new LoadingDialog(this);
        // The dialog is shown only when a page will load, because only onPageFinished dismisses
        // it.
        if (!TextUtils.isEmpty(url)) {
            loadingDialog.show();
        }
        WebSettings settings = viewBinding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        if (!TextUtils.isEmpty(url)) {
            viewBinding.webView.loadUrl(url);
        }
        viewBinding.webView.getSettings().setDomStorageEnabled(true);
        viewBinding.webView.setWebViewClient(new WebActivity$1(this, loadingDialog));
    }

    @Override
    public final void initWidget() {
        viewBinding.headerView.setTitle(title);
    }
}
