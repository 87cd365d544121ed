/*
 * Inflates the guest login layout into this frame and sends its login button to one click handler,
 * which the static handleClick entry also reaches. On a click, it first checks NetworkMonitor and
 * shows its toast if the device is offline. If online, it walks the context chain to the hosting
 * Activity and starts LoginActivity from there, with the stay-on-current-page extra set to false.
 */
package com.velrero.blackmirror.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.NetworkMonitor;
import com.velrero.blackmirror.ui.user.LoginActivity;

/**
 * Login prompt whose button opens LoginActivity, but only while the device is online.
 */
public class GuestLoginGuideView extends FrameLayout {

    public GuestLoginGuideView(Context context) {
        this(context, null);
    }

    public GuestLoginGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuestLoginGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // attachToRoot is true so the inflated children are added to this view directly, which
        // lets findViewById below find btn_login.
        LayoutInflater.from(context).inflate(R.layout.guest_login_guide, this, true);
        findViewById(R.id.btn_login).setOnClickListener(this::onLoginGuideClick);
    }

    private void onLoginGuideClick(View v) {
        if (!NetworkMonitor.isOnline()) {
            NetworkMonitor.toastIfOffline();
            return;
        }

        Activity context = getActivityFromContext();
        if (context != null) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("extra_stay_on_current_page", false);
            context.startActivity(intent);
        }
    }

    /**
     * Unwraps ContextWrapper layers until it finds an Activity and returns null if the chain ends
     * first; in that case the click starts nothing.
     */
    private Activity getActivityFromContext() {
        Context ctx = getContext();
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof Activity) {
                return (Activity) ctx;
            }
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return null;
    }

    /** Entry for ActionClickListener action 7: the login button. */
    static void handleClick(GuestLoginGuideView view, View v) {
        // Goes through the same handler, so the offline check also applies to this entry.
        view.onLoginGuideClick(v);
    }
}
