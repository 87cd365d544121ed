/*
 * Consumes every long click by returning true, so no further long-press handling runs.
 */
package com.velrero.blackmirror.ui.user;

import android.view.View;

public final class SMSVerifyLongClickListener implements View.OnLongClickListener {

    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
