/*
 * A ConfirmDialog subclass whose window spans the full screen width and sits at the bottom edge.
 * defaultWidth supplies the width, and the constructor sets the gravity.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * ConfirmDialog shown full width at the bottom of the screen.
 */
public class BottomConfirmDialog extends ConfirmDialog {

    public BottomConfirmDialog(Context context, String title, int contentLayoutId, String firstButtonText, DialogInterface.OnClickListener firstListener, String secondButtonText, DialogInterface.OnClickListener secondListener, int layoutParamsMode) {
        super(context, title, contentLayoutId, firstButtonText, firstListener, secondButtonText, secondListener);
        // getWindow can return null, so the gravity is set only when a window exists.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public int defaultWidth() {
        // MATCH_PARENT replaces ConfirmDialog's default width for this dialog.
        return WindowManager.LayoutParams.MATCH_PARENT;
    }
}
