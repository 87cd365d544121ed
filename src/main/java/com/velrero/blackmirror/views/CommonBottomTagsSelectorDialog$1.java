/*
 * Dialog button listener that only dismisses the dialog it was clicked in; the TagsSelectorDialog
 * passed to the constructor is ignored.
 */
package com.velrero.blackmirror.views;

import android.content.DialogInterface;

class CommonBottomTagsSelectorDialog$1 implements DialogInterface.OnClickListener {
    public CommonBottomTagsSelectorDialog$1(TagsSelectorDialog tagsSelectorDialog) {}

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i8) {
        dialogInterface.dismiss();
    }
}
