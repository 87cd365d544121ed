/*
 * Handles the buttons of the share screen's confirm dialogs in one class, with the action number
 * choosing the branch. The saving branches call commitBrewData with a completion callback, a flag
 * and a record name. The closing branches finish the screen with result 0, most of them after
 * dismissing the dialog. The saving branches dismiss only after the commit has been started.
 */
package com.velrero.blackmirror.ui.share;

import android.content.DialogInterface;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.common.ToastUtils;
import com.velrero.blackmirror.common.Utils;

import java.lang.ref.WeakReference;
import org.greenrobot.eventbus.EventBus;

public final class ShareDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ShareActivity activity;

    public ShareDialogClickListener(ShareActivity shareActivity, int i) {
        this.action = i;
        this.activity = shareActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ShareActivity shareActivity = this.activity;
        switch (this.action) {
            case 0:
                WeakReference weakReference = ShareActivity.currentActivityRef;
                shareActivity.getClass();
                // Commits with BrewCommitCallback, the flag set to true, and the default record
                // name.
                shareActivity.commitBrewData(new BrewCommitCallback(shareActivity), true, shareActivity.defaultRecordName());
                dialogInterface.dismiss();
                return;
            case 1:
                WeakReference weakReference2 = ShareActivity.currentActivityRef;
                shareActivity.getClass();
                dialogInterface.dismiss();
                shareActivity.finishWithResult(0);
                return;
            case 2:
                WeakReference weakReference3 = ShareActivity.currentActivityRef;
                shareActivity.getClass();
                // The list-refresh event is posted before the save starts. The commit reports back
                // through ShareActivityCallbacks action 7, whose default branch deletes the temp
                // image and finishes with the success message.
                EventBus.getDefault().post(new MessageBean("UPDATE_BREW_DATA_LIST"));
                shareActivity.commitBrewData(new ShareActivityCallbacks(shareActivity, 7), false, shareActivity.defaultRecordName());
                dialogInterface.dismiss();
                return;
            case 3:
                WeakReference weakReference4 = ShareActivity.currentActivityRef;
                shareActivity.getClass();
                dialogInterface.dismiss();
                shareActivity.finishWithResult(0);
                return;
            case 4:
                WeakReference weakReference5 = ShareActivity.currentActivityRef;
                shareActivity.getClass();
                dialogInterface.dismiss();
                shareActivity.finishWithResult(0);
                return;
            case 5:
                WeakReference weakReference6 = ShareActivity.currentActivityRef;
                shareActivity.getClass();
                dialogInterface.dismiss();
                shareActivity.finishWithResult(0);
                return;
            case 6:
                // Leaves dismissing the dialog to the activity's done method.
                shareActivity.done(dialogInterface);
                return;
            case 7:
                WeakReference weakReference7 = ShareActivity.currentActivityRef;
                shareActivity.getClass();
                dialogInterface.dismiss();
                shareActivity.finishWithResult(0);
                return;
            case 8:
                WeakReference weakReference8 = ShareActivity.currentActivityRef;
                // Finishes without dismissing the dialog itself.
                shareActivity.finishWithResult(0);
                return;
            default:
                WeakReference weakReference9 = ShareActivity.currentActivityRef;
                shareActivity.getClass();
                dialogInterface.dismiss();
                // Dismisses first, then commits only when there is network. The null record name
                // and callback action 0 send the saved link on to publishToHall.
                if (!Utils.isNetworkAvailable(shareActivity)) {
                    ToastUtils.showMsg(shareActivity, R.string.network_unavailable);
                    return;
                } else {
                    shareActivity.commitBrewData(new ShareActivityCallbacks(shareActivity, 0), false, null);
                    return;
                }
        }
    }
}
