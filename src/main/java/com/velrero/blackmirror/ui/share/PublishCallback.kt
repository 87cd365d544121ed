package com.velrero.blackmirror.ui.share

import android.content.Context
import com.velrero.blackmirror.R
import com.velrero.blackmirror.bean.BaseBean
import com.velrero.blackmirror.net.CallbackListener
import com.velrero.blackmirror.views.ToastDialog2

internal class PublishCallback(
    private val activity: ShareActivity,
    context: Context,
) : CallbackListener<BaseBean>(context) {

    override fun onSuccess(response: BaseBean?) {
        if (response == null) return
        // Marks the brew as published before finishing with the save-success message. A failure
        // shows the server message and keeps the screen open.
        if (response.isSuccess) {
            activity.brewData!!.setIs_publish(true)
            activity.finishWithResult(R.string.toast_save_success)
            return
        }
        ToastDialog2.showCurrentMessage(response.message)
    }
}
