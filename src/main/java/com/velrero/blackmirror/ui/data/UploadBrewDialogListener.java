/*
 * Confirmation handler that asks the server to upload the current brew work. It posts the
 * activity's workId as work_id with the user's token, and UploadWorkCallback handles the reply.
 */
package com.velrero.blackmirror.ui.data;

import android.content.DialogInterface;

import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.RequestHelper;

import java.util.HashMap;

class UploadBrewDialogListener implements DialogInterface.OnClickListener {
    final BrewDataShowNewActivity activity;

    public UploadBrewDialogListener(BrewDataShowNewActivity brewDataShowNewActivity) {
        this.activity = brewDataShowNewActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.getClass();
        HashMap<String, Object> map = new HashMap<>();
        // Unlike the delete handler, no check on the id's value is made here, so any value of
        // workId, 0 included, is sent.
        map.put("work_id", Integer.valueOf(this.activity.workId));
        // The activity serves as both the callback's target and its context.
        RequestHelper.post(ServerUrl.Data.PostUserUploadWork, map, this.activity.getToken(), new UploadWorkCallback(this.activity, this.activity));
    }
}
