/*
 * Shows a splash image with an animation, then decides where the app goes next. initData starts
 * the animation and attaches SplashActivity$1, whose end callback either calls navigateNext or
 * shows the agreement dialog. navigateNext routes to the user guide on first run, to the home
 * screen when logged out, and through a token refresh when logged in. onCreate makes the status
 * bar transparent and lets the layout draw beneath it.
 */
package com.velrero.blackmirror.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import androidx.viewbinding.ViewBindings;
import app.databinding.ImageLayoutBinding;

import com.velrero.blackmirror.common.AuthFailureLogger;
import com.velrero.blackmirror.common.TokenRefreshManager;
import com.velrero.blackmirror.common.Utils;
import com.velrero.qrcode.R;

public class SplashActivity extends BaseActivity<ImageLayoutBinding> {
    /**
     * Guards navigateNext so that any call after the first does nothing.
     */
    public boolean navigated;

    @Override
    public final androidx.viewbinding.ViewBinding getViewBinding() {
        View inflate =
                LayoutInflater.from(this).inflate(R.layout.image_layout, null, false);
        int id = R.id.image_view;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, id);
        if (imageView == null) {
            String resourceName = inflate.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ImageLayoutBinding binding =
                new ImageLayoutBinding((RelativeLayout) inflate, imageView);
        return binding;
    }

    @Override
    public final void initData() {
        super.initData();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fen_zhong_zl_10call);
        viewBinding.imageView.startAnimation(animation);

        // The listener is attached right after startAnimation, which still comes before the end
        // callback, since the animation plays over later frames.
        animation.setAnimationListener(new SplashActivity$1(this));

    }

    public static final int INITIAL_STATE = 0;

    public final void navigateNext() {
        // navigated is set before any branch runs, so the deferred refresh path cannot start
        // navigation a second time.
        if (navigated) return;
        navigated = true;
        AuthFailureLogger.logSessionState(getApplicationContext(), "splash", Utils.getToken(), isLogin());
        if (Utils.isFirstRun()) {
            startActivity(new Intent(this, UserGuideActivity.class));
            finish();
            return;
        }
        if (!isLogin()) {///未登录，直接进homepage
            HomeActivity.start2(this);
            finish();
            return;
        }
        // An expired access token keeps the splash open until the refresh calls back through
        // DeferredActivityAction with code 8. A valid token goes home at once and still calls
        // refreshIfNeeded, with no callback.
        if (TokenRefreshManager.isAccessTokenExpired()) {
            TokenRefreshManager.refreshIfNeeded("splash", new DeferredActivityAction(this, 8));
        } else {
            HomeActivity.start2(this);
            finish();
            TokenRefreshManager.refreshIfNeeded("splash", null);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // With decor fitting off and a transparent color, the splash image extends under the
        // status bar.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(0x00000000);//透明

        // Disable fitsSystemWindows for the root layout
        viewBinding.rootView.setFitsSystemWindows(false);
        viewBinding.rootView.requestApplyInsets();

        // WindowInsetsControllerCompat picks the insets controller for the running API level.
        View decorView = window.getDecorView();
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decorView);
        // Passing false requests light status bar icons, which read against a dark backdrop.
        controller.setAppearanceLightStatusBars(false);
    }
}
