package com.velrero.blackmirror.ui.share

import android.content.Context
import com.velrero.blackmirror.bean.BaseBean
import com.velrero.blackmirror.net.CallbackListener
import com.velrero.blackmirror.views.ToastDialog2

internal class PublishCallback(
    private val activity: ShareActivity,
    context: Context,
) : CallbackListener<BaseBean>(context) {

    override fun onSuccess(response: BaseBean?) {
        if (response == null) return
        // Marks the brew as published, then opens its share card (closing it ends the screen). A
        // failure shows the server message and keeps the screen open.
        if (response.isSuccess) {
            activity.brewData!!.setIs_publish(true)
            ShareDialogCommitCallback(activity).onCommit(activity.brewData!!.shareUrlNew, 0)
            return
        }
        ToastDialog2.showCurrentMessage(response.message)
    }
}
