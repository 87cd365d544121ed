/*
 * Confirmation handler for deleting the current brew record. It sends a DELETE request for the
 * activity's work id and lets BrewDataShowNewActivity$22 handle the reply. If there is no valid
 * id, it only writes a log entry.
 */
package com.velrero.blackmirror.ui.data;

import android.content.DialogInterface;

import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.RequestHelper;

import java.util.HashMap;

class DeleteBrewDialogListener implements DialogInterface.OnClickListener {
    final BrewDataShowNewActivity activity;

    public DeleteBrewDialogListener(BrewDataShowNewActivity brewDataShowNewActivity) {
        this.activity = brewDataShowNewActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // A work id of 0 or less would build a bad path, so nothing is sent and the dialog result
        // is only logged.
        if (this.activity.workId <= 0) {
            LogUtils.loge("deleteBrewData", "workId <= 0");
        } else {
            // The id is added to the end of the WorkAction path, so workId 42 targets WorkAction
            // followed by "42"; the parameter map is empty and the user's token goes with the
            // request.
            RequestHelper.delete(ServerUrl.Data.WorkAction + this.activity.workId, new HashMap<>(), this.activity.getToken(), new BrewDataShowNewActivity$22(this.activity, this.activity));
        }
    }
}
