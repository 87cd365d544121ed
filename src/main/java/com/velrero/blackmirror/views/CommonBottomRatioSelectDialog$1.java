package com.velrero.blackmirror.views;

import android.content.DialogInterface;

/**
 * Dialog button listener that only closes the clicked dialog and passes nothing on.
 */
class CommonBottomRatioSelectDialog$1 implements DialogInterface.OnClickListener {

    public CommonBottomRatioSelectDialog$1(RatioSelectDialog o) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
