/*
 * Click handler that holds a CollectStatusDialog and a work id. A click opens a
 * CollectFolderDialog for that work id and then dismisses the holding dialog.
 */
package com.velrero.blackmirror.views;

import android.view.View;

class ToastColloctDialog$1 implements View.OnClickListener {
    final com.velrero.blackmirror.views.CollectStatusDialog this$0;
    final int val$workId;

    public ToastColloctDialog$1(com.velrero.blackmirror.views.CollectStatusDialog toastColloctDialog, int i) {
        this.this$0 = toastColloctDialog;
        this.val$workId = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        new CollectFolderDialog(this.this$0.getContext(), this.val$workId).show();
        this.this$0.dismiss();
    }
}
