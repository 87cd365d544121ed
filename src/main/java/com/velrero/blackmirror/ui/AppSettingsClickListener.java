/*
 * Click listener whose onClick only reads one AppSettingsActivity static field and changes
 * nothing.
 */
package com.velrero.blackmirror.ui;

import android.view.View;

public final class AppSettingsClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        int state = AppSettingsActivity.DEFAULT_STATE;
    }
}
