package com.velrero.blackmirror.views;

import android.app.Activity;

import app.insets.anim.ImageSelectDialog;

public final class GuestPromptDialog extends ImageSelectDialog {

    /**
     * A static slot for a shared instance. Nothing in this class sets or clears it.
     */
    public static GuestPromptDialog instance;

    public GuestPromptDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
    }
}
