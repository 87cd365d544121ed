/*
 * Handles the server's reply to a brew upload request. On success it shows a confirmation, marks
 * the activity's brew data as published and closes the activity. A reply marked unsuccessful shows
 * the server's message instead, and a null reply does nothing.
 */
package com.velrero.blackmirror.ui.data;

import android.content.Context;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.views.ToastDialog2;

class UploadWorkCallback extends CallbackListener<BaseBean> {
    final BrewDataShowNewActivity activity;

    public UploadWorkCallback(BrewDataShowNewActivity brewDataShowNewActivity, Context context) {
        super(context);
        this.activity = brewDataShowNewActivity;
    }

    @Override // com.velrero.blackmirror.net.CallbackListener
    public void onSuccess(BaseBean baseBean) {
        // A null body gives no toast and does not close the activity.
        if (baseBean != null) {
            if (baseBean.isSuccess()) {
                ToastDialog2.showForCurrent(R.string.coffee_report_has_been_uploaded_to_wordpress);
                // The published flag is set on the shared brew data before finish, so anything
                // that still holds this bean sees the new state.
                this.activity.brewData.setIs_publish(true);
                this.activity.finish();
            } else {
                // The message is shown as the server sent it, with no local fallback text.
                ToastDialog2.showCurrentMessage(baseBean.getMessage());
            }
        }
    }
}
