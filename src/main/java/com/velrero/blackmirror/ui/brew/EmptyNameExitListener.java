/*
 * Dialog button handler that closes the preset screen; confirmExit uses it when the preset name is
 * empty.
 */
package com.velrero.blackmirror.ui.brew;

import android.content.DialogInterface;

class EmptyNameExitListener implements DialogInterface.OnClickListener {
    final PresetDetailActivity activity;

    public EmptyNameExitListener(PresetDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
