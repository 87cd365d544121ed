/*
 * Button listener for dialogs, carrying an integer action code chosen by whoever creates it. Every
 * branch of onClick ends by dismissing the dialog and returning at once. So the listener only
 * closes the dialog, and callers that need work done on a click must supply it elsewhere.
 */
package com.velrero.blackmirror.common;

import android.content.DialogInterface;

import com.velrero.blackmirror.fragment.BrewHomeFragment;
import com.velrero.blackmirror.ui.BaseActivity;
import com.velrero.blackmirror.ui.CollectionFolderDetailsActivity;
import com.velrero.blackmirror.ui.LanguageSettingsActivity;
import com.velrero.blackmirror.ui.data.BrewDataShowNewActivity;
import com.velrero.blackmirror.ui.share.ShareActivity;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    /**
     * Picks the branch taken in onClick. Any int is accepted, and values outside 0 to 16, such as
     * -1 or 42, fall to the default branch.
     */
    public final int action;

    public DialogDismissListener(int action) {
        this.action = action;
    }

    /**
     * The dialog framework calls this with the dialog whose button was pressed. The which argument
     * is never read, so positive, negative and neutral buttons all behave the same.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every code, unknown ones included, dismisses the dialog whichever button was pressed.
        switch (action) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            case 2:
                boolean value = BrewHomeFragment.brewRunning;
                dialog.dismiss();
                return;
            case 3:
                int value2 = BaseActivity.ZERO_VALUE;
                dialog.dismiss();
                return;
            case 4:
                int value3 = CollectionFolderDetailsActivity.NONE_MODE;
                dialog.dismiss();
                return;
            case 5:
                int value4 = LanguageSettingsActivity.NO_INDEX;
                dialog.dismiss();
                return;
            case 6:
                ConcurrentHashMap value5 = BrewDataShowNewActivity.preloadedPayloads;
                dialog.dismiss();
                return;
            case 7:
                WeakReference value6 = ShareActivity.currentActivityRef;
                dialog.dismiss();
                return;
            case 8:
                WeakReference value7 = ShareActivity.currentActivityRef;
                dialog.dismiss();
                return;
            case 9:
                WeakReference value8 = ShareActivity.currentActivityRef;
                dialog.dismiss();
                return;
            case 10:
                WeakReference value9 = ShareActivity.currentActivityRef;
                dialog.dismiss();
                return;
            case 11:
                WeakReference value10 = ShareActivity.currentActivityRef;
                dialog.dismiss();
                return;
            case 12:
                dialog.dismiss();
                return;
            case 13:
                dialog.dismiss();
                return;
            case 14:
                dialog.dismiss();
                return;
            case 15:
                dialog.dismiss();
                return;
            case 16:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
