package com.velrero.blackmirror.views;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Bottom dialog that only shows a list of tags (ShareOtherDataCardView's coffee powder state); the
 * caller fills its tagsRV list with CommonBottomTagsViewDialog$CommonBottomTagsAdapter.
 */
public final class CommonBottomTagsViewDialog extends MessageDialog {
    /** False when the tags are shown but cannot be changed. */
    public boolean editable = true;

    public CommonBottomTagsViewDialog(Context context, String title, int layoutId, String positiveText,
                                      DialogInterface.OnClickListener positiveListener, String negativeText,
                                      DialogInterface.OnClickListener negativeListener, int configFlag) {
        super(context, title, layoutId, positiveText, positiveListener, negativeText, negativeListener, configFlag);
    }
}
