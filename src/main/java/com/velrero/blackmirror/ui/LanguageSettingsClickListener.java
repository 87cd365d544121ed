/*
 * Handles the language settings screen's clicks by mode. Modes 0 to 2 store "follow_system",
 * "zh-CN" or "en" as the pending selection, then refresh the check marks and save button. Any
 * other mode asks for confirmation in a dialog.
 */
package com.velrero.blackmirror.ui;

import android.view.View;

import com.velrero.blackmirror.common.DialogDismissListener;
import com.velrero.blackmirror.views.ConfirmDialog2;

public final class LanguageSettingsClickListener implements View.OnClickListener {

    public final int mode;
    public final LanguageSettingsActivity activity;

    public LanguageSettingsClickListener(LanguageSettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LanguageSettingsActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                // These modes only change the in-memory selection; nothing is saved by this
                // listener.
                activity.selectedLanguage = "follow_system";
                activity.updateCheckMarks();
                activity.updateSaveButton();
                return;
            case 1:
                activity.selectedLanguage = "zh-CN";
                activity.updateCheckMarks();
                activity.updateSaveButton();
                return;
            case 2:
                activity.selectedLanguage = "en";
                activity.updateCheckMarks();
                activity.updateSaveButton();
                return;
            default:
                int index = LanguageSettingsActivity.NO_INDEX;
                // The dialog takes DialogDismissListener mode 5 and DialogActionListener mode 1.
                // setCanceledOnTouchOutside(false) means a tap outside does not close it.
                ConfirmDialog2 dialog = new ConfirmDialog2(activity, activity.getString(2131952366), activity.getString(2131952365), activity.getString(2131952287), new DialogDismissListener(5), activity.getString(2131952024), new DialogActionListener(activity, 1), 0);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
        }
    }
}
