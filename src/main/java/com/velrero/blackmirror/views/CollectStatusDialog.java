/*
 * Shows a status popup anchored at the bottom of the screen, chosen by a type code, which closes
 * itself after five seconds unless it is dismissed sooner. The constructor checks that three
 * required child views exist and sets the icon, message and action text for the type. It then
 * starts the timer and sends a GET for the first page of favorite folders; ToastColloctDialog$2
 * handles the result. The handler and dismissTask are shared by the constructor, which posts the
 * timer, and by dismiss, which cancels it.
 */
package com.velrero.blackmirror.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrero.base.R;
import com.velrero.blackmirror.common.AppFontManager;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.RequestHelper;

import java.util.HashMap;

import androidx.viewbinding.ViewBindings;

public final class CollectStatusDialog extends Dialog {
    public static final int DEFAULT_MODE = 0;
    public final com.velrero.blackmirror.databinding.CollectStatusBinding binding;
    public final DismissRunnable dismissTask;
    public final Handler handler;
    public final int type;

    public CollectStatusDialog(Context context, int i, int i2, String str) {
        super(context, 2132017738);
        // A Handler built with no arguments binds to the calling thread's Looper, so this dialog
        // must be built on a thread that has one.
        this.handler = new Handler();
        this.dismissTask = new DismissRunnable(this, 2);
        View inflate = LayoutInflater.from(context).inflate(2131558559, null);
        setContentView(inflate);
        AppFontManager.install(inflate);
        // missingId always holds the ID of the next view to be looked up, so the final exception
        // names the first child that was not found.
        int missingId = 2131362558;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, 2131362558);
        if (imageView != null) {
            missingId = R.id.message;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.message);
            if (textView != null) {
                missingId = 2131363479;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, 2131363479);
                if (textView2 != null) {
                    this.binding = new com.velrero.blackmirror.databinding.CollectStatusBinding((LinearLayout) inflate, imageView, textView2);
                    TextView textView3 = (TextView) inflate.findViewById(R.id.message);
                    // Type 1 shows the action text; type 2 hides it and uses another icon and
                    // message; type 11 hides it and appends str to a prefix string. Any other type
                    // only logs and keeps the layout's defaults.
                    this.type = i;
                    if (i == 1) {
                        imageView.setImageResource(2131231152);
                        textView3.setText(2131951987);
                        textView2.setVisibility(0);
                    } else if (i == 2) {
                        imageView.setImageResource(2131231150);
                        textView3.setText(2131951986);
                        textView2.setVisibility(8);
                    } else if (i == 11) {
                        imageView.setImageResource(2131231152);
                        textView2.setVisibility(8);
                        textView3.setText(getContext().getString(2131951675) + str);
                    } else {
                        LogUtils.loge(CollectStatusDialog.class.getSimpleName(), "collectStatus error");
                    }
                    // The listener is attached even when the text is hidden.
                    textView2.setOnClickListener(new ToastColloctDialog$1(this, i2));
                    // dismiss() removes this callback, so the timer cannot fire after an earlier
                    // dismiss.
                    this.handler.postDelayed(this.dismissTask, 5000L);
                    setCanceledOnTouchOutside(true);
                    Window window = getWindow();
                    if (window != null) {
                        // With bottom gravity, y is an offset up from the bottom edge (80 dp via
                        // UIUtils.dp2px); the width fills the screen and the height wraps the
                        // content.
                        window.setGravity(80);
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        attributes.gravity = 80;
                        attributes.width = -1;
                        attributes.height = -2;
                        attributes.y = UIUtils.dp2px(80.0f);
                        window.setAttributes(attributes);
                    }
                    String url = ServerUrl.Data.GetCreateCollectionFolder;
                    // Map.of returns an immutable map, so it is copied into a HashMap before page
                    // is added.
                    HashMap params = new HashMap(java.util.Map.of("type", "favorite_folder"));
                    params.put("page", 1);
                    RequestHelper.get(url, params, Utils.getToken(), new ToastColloctDialog$2(this, getContext()));
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override // android.app.Dialog
    public final void dismiss() {
        // Cancels the pending auto-dismiss before closing. Any exception raised while dismissing
        // is printed, not thrown.
        try {
            this.handler.removeCallbacks(this.dismissTask);
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
