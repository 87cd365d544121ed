/*
 * Bottom sheet dialog using the given theme, with a static slot for holding one instance; the
 * constructor does not fill that slot.
 */
package com.velrero.blackmirror.views;

import android.app.Activity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class GuestPromptDialog extends BottomSheetDialog {

    public static GuestPromptDialog instance;

    public GuestPromptDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
    }
}
