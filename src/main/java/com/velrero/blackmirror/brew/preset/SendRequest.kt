/*
 * Turns one callback-based preset upload into a suspending call. webId selects PUT or POST, and
 * each callback resumes the coroutine at most once. Cancelling the coroutine also cancels the
 * underlying request.
 */
package com.velrero.blackmirror.brew.preset

import android.content.Context
import com.velrero.blackmirror.bean.BaseBean
import com.velrero.blackmirror.config.ServerUrl
import com.velrero.blackmirror.net.CallbackListener
import com.velrero.blackmirror.net.RequestHelper
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.xutils.common.Callback

/** 有 webId 时 PUT 更新，否则 POST 新建；返回成功时得 true，出错或取消时得 false。 */
internal suspend fun sendPresetRequest(
    webId: Int,
    params: HashMap<String, Any>,
    token: String,
    context: Context,
): Boolean = suspendCancellableCoroutine { continuation ->
    val callback = object : CallbackListener<BaseBean>(context, false) {
        override fun onCancelled(cex: Callback.CancelledException) {
            super.onCancelled(cex)
            // The isActive check stops a resume after cancellation or after another callback has
            // already resumed.
            if (continuation.isActive) continuation.resume(false)
        }

        override fun onError(ex: Throwable, isOnCallback: Boolean) {
            super.onError(ex, isOnCallback)
            if (continuation.isActive) continuation.resume(false)
        }

        override fun onSuccess(bean: BaseBean?) {
            if (continuation.isActive) {
                // A null bean counts as a failure, the same as an unsuccessful one.
                continuation.resume(bean != null && bean.isSuccess)
            }
        }
    }
    val cancelable = if (webId > 0) {
        RequestHelper.put(
            ServerUrl.Data.PutPresetConfig.replace("{id}", webId.toString()),
            params, token, callback,
        )
    } else {
        RequestHelper.post(ServerUrl.Data.PostPresetConfigAdd, params, token, callback)
    }
    // This is registered after the request starts, so coroutine cancellation aborts the network
    // call.
    continuation.invokeOnCancellation { cancelable.cancel() }
}
