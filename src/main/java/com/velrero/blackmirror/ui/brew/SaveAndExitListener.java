/*
 * Dialog button handler that starts saving the preset and closes the screen immediately, without
 * waiting for the server response.
 */
package com.velrero.blackmirror.ui.brew;

import android.content.DialogInterface;

class SaveAndExitListener implements DialogInterface.OnClickListener {
    final PresetDetailActivity activity;

    public SaveAndExitListener(PresetDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.savePreset();
        activity.finish();
    }
}
