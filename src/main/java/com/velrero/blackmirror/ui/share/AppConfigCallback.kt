/*
 * Loads the app config: the first entry of a successful, non-empty reply is stored as
 * ShareActivity's configData and bound to its other-data card. A null, failed or empty reply
 * changes nothing. A network error dismisses the loading dialog and shows the generic network
 * toast.
 */
package com.velrero.blackmirror.ui.share

import android.content.Context
import com.velrero.blackmirror.R
import com.velrero.blackmirror.bean.AppConfigResponse
import com.velrero.blackmirror.net.CallbackListener
import com.velrero.blackmirror.views.ToastDialog2

internal class AppConfigCallback(
    private val activity: ShareActivity,
    context: Context,
    showLoadingDialog: Boolean,
) : CallbackListener<AppConfigResponse>(context, showLoadingDialog) {

    override fun onSuccess(response: AppConfigResponse?) {
        if (response == null || !response.isSuccess || response.data.isEmpty()) return
        activity.configData = response.data[0]
        activity.bindOtherDataCard(activity.configData)
    }

    override fun onError(ex: Throwable?, loadingByUser: Boolean) {
        super.onError(ex, loadingByUser)
        activity.dismissLoadingDialog()
        ToastDialog2.showResource(activity, R.string.text_error_net_common)
    }
}
