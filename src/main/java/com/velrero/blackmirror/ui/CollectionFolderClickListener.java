/*
 * Handles clicks on the collection folder detail screen, dispatching on the mode fixed at
 * construction. Depending on the mode, it closes the screen, flips edit mode, toggles select-all,
 * or asks for confirmation of an action on the selected works. Each mode works through the
 * activity's own fields and methods.
 */
package com.velrero.blackmirror.ui;

import android.view.View;

import com.velrero.blackmirror.common.DialogDismissListener;
import com.velrero.blackmirror.views.ConfirmDialog2;
import com.velrero.blackmirror.views.ToastDialog2;

public final class CollectionFolderClickListener implements View.OnClickListener {

    public final int mode;
    public final CollectionFolderDetailsActivity activity;

    public CollectionFolderClickListener(CollectionFolderDetailsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CollectionFolderDetailsActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                int noneMode = CollectionFolderDetailsActivity.NONE_MODE;
                activity.finish();
                return;
            }
            case 1:
                // Any value other than 0 becomes 0, so 0 goes to 1 and both 1 and 2 go to 0.
                // updateEditMode then redraws from the new value.
                activity.editMode = activity.editMode == 0 ? 1 : 0;
                activity.updateEditMode();
                return;
            case 2: {
                int noneMode = CollectionFolderDetailsActivity.NONE_MODE;
                activity.toggleSelectAll();
                return;
            }
            case 3: {
                // Modes 2 and 3 behave identically: both toggle select-all.
                int noneMode = CollectionFolderDetailsActivity.NONE_MODE;
                activity.toggleSelectAll();
                return;
            }
            default: {
                int noneMode = CollectionFolderDetailsActivity.NONE_MODE;
                // With nothing selected, only a toast is shown and no dialog opens.
                if (activity.getSelectedWorks().isEmpty()) {
                    ToastDialog2.showForCurrent(2131952788);
                    return;
                }
                // The dialog has no title and takes DialogActionListener mode 0 and
                // DialogDismissListener mode 4 as its two listeners.
                ConfirmDialog2 dialog = new ConfirmDialog2(activity, (String) null, activity.getString(2131952953), new DialogActionListener(activity, 0), new DialogDismissListener(4));
                dialog.show();
            }
        }
    }
}
