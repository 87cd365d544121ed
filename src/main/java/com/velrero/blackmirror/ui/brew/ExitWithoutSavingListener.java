/*
 * Dialog button handler that closes the preset screen and drops unsaved edits; confirmExit offers
 * it when a name is present.
 */
package com.velrero.blackmirror.ui.brew;

import android.content.DialogInterface;

class ExitWithoutSavingListener implements DialogInterface.OnClickListener {
    final PresetDetailActivity activity;

    public ExitWithoutSavingListener(PresetDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
