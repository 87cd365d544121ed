/*
 * Handles the server reply to adding a work: a reply accepted by ShareActivity.checkWorkResult
 * sets finishing, posts "UPDATE_BREW_DATA_LIST" on the default EventBus, then passes the reply's
 * share URL and id to the commit callback if one was given, or else finishes the activity with
 * result 0. A rejected reply, a cancellation or an error clears addingWork, and an error is also
 * logged and shown as a commit-failed toast.
 */
package com.velrero.blackmirror.ui.share

import android.content.Context
import com.velrero.blackmirror.R
import com.velrero.blackmirror.bean.WorkBean
import com.velrero.blackmirror.common.LogUtils
import com.velrero.blackmirror.net.CallbackListener
import com.velrero.blackmirror.views.ToastDialog2
import org.greenrobot.eventbus.EventBus
import org.xutils.common.Callback
import com.velrero.blackmirror.bean.MessageBean

internal class AddWorkCallback(
    private val activity: ShareActivity,
    context: Context,
    private val onCommitOk: ShareActivity.OnCommitBrewDataOk?,
) : CallbackListener<WorkBean>(context) {

    override fun onSuccess(response: WorkBean?) {
        if (!activity.checkWorkResult(response)) {
            activity.addingWork = false
            return
        }
        // This is set before the commit callback runs, and that callback may finish the activity
        // or open a dialog.
        activity.finishing = true
        EventBus.getDefault().post(MessageBean("UPDATE_BREW_DATA_LIST"))
        onCommitOk?.let { callback ->
            callback.onCommit(response!!.shareUrlNew, response.id)
            return
        }
        activity.finishWithResult(0)
    }

    override fun onCancelled(ex: Callback.CancelledException?) {
        activity.addingWork = false
        super.onCancelled(ex)
    }

    override fun onError(ex: Throwable?, loadingByUser: Boolean) {
        activity.addingWork = false
        super.onError(ex, loadingByUser)
        LogUtils.logd(activity.javaClass.simpleName, "PostAddWork error")
        ToastDialog2.showResource(activity, R.string.commit_data_fail)
    }
}
