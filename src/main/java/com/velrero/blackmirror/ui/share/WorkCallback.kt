/*
 * Handles the server reply to saving a work without touching addingWork or finishing. An accepted
 * reply posts the list-refresh message, then either passes the share URL and id to the commit
 * callback or finishes ShareActivity with result 0. An error is logged and shown as a
 * commit-failed toast after the base handling.
 */
package com.velrero.blackmirror.ui.share

import android.content.Context
import com.velrero.blackmirror.R
import com.velrero.blackmirror.bean.WorkBean
import com.velrero.blackmirror.common.LogUtils
import com.velrero.blackmirror.net.CallbackListener
import com.velrero.blackmirror.views.ToastDialog2
import org.greenrobot.eventbus.EventBus
import com.velrero.blackmirror.bean.MessageBean

internal class WorkCallback(
    private val activity: ShareActivity,
    context: Context,
    private val onCommitOk: ShareActivity.OnCommitBrewDataOk?,
) : CallbackListener<WorkBean>(context) {

    override fun onSuccess(response: WorkBean?) {
        // checkWorkResult decides acceptance, and a rejected reply takes no further action here.
        if (!activity.checkWorkResult(response)) return
        EventBus.getDefault().post(MessageBean("UPDATE_BREW_DATA_LIST"))
        onCommitOk?.let { callback ->
            callback.onCommit(response!!.shareUrlNew, response.id)
            return
        }
        activity.finishWithResult(0)

    }

    override fun onError(ex: Throwable?, loadingByUser: Boolean) {
        super.onError(ex, loadingByUser)
        LogUtils.logd(activity.javaClass.simpleName, "PostAddWork error")
        ToastDialog2.showResource(activity, R.string.commit_data_fail)
    }
}
