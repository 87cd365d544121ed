/*
 * Confirm dialog built on the plain message layout, with an optional title and coloured message
 * text. The short constructor fills in OK and Cancel labels, and setOnlyButtonText turns the
 * dialog into a single-button one.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velrero.blackmirror.R;

public final class ConfirmDialog2 extends ConfirmDialog {

    public ConfirmDialog2(Context context, String title, String message, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        // Delegates with the localized OK and Cancel strings and variant 0.
        this(context, title, message, context.getString(R.string.ok), positiveListener, context.getString(R.string.cancel), negativeListener, 0);
    }

    /**
     * Shows secondButton with the given text and hides firstButton. Either button may be null, and
     * whichever one is present is still updated.
     */
    public void setOnlyButtonText(String btnText) {
        if (secondButton != null) {
            secondButton.setText(btnText);
            secondButton.setVisibility(View.VISIBLE);
        }
        if (firstButton != null) {
            firstButton.setVisibility(View.GONE);
        }
        // Runs last, once both buttons have their final visibility.
        layoutButtons();
    }

    public ConfirmDialog2(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener, int variant) {
        super(context, title, R.layout.rc_dialog_message, positiveText, positiveListener, negativeText, negativeListener);
        TextView contentText = contentRoot.findViewById(R.id.content_et);
        // A null or empty title hides the title view.
        if (TextUtils.isEmpty(title)) {
            findViewById(R.id.title).setVisibility(View.GONE);
        } else {
            findViewById(R.id.title).setVisibility(View.VISIBLE);
        }
        contentText.setTextColor(context.getResources().getColor(R.color.rc_dialog_message_color));
        contentText.setText(message);
    }

    /**
     * Passes a custom layout straight through and sets no message, so the caller fills the content
     * itself.
     */
    public ConfirmDialog2(Context context, String title, int layoutId, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener) {
        super(context, title, layoutId, positiveText, positiveListener, negativeText, negativeListener);
    }
}
