/*
 * Builds a suspend function that fetches one page of presets from the server and returns it as a
 * PresetPage, or null when the request fails. Each call sends a GET with the page number and
 * brew_type, then suspends until one of the request's callbacks resumes it. Cancelling the calling
 * coroutine also cancels the request.
 */
package com.velrero.blackmirror.brew.preset

import android.content.Context
import com.velrero.blackmirror.bean.BaseDataBean
import com.velrero.blackmirror.bean.PageDataBean
import com.velrero.blackmirror.bean.PresetDataBean
import com.velrero.blackmirror.config.ServerUrl
import com.velrero.blackmirror.net.CallbackListener
import com.velrero.blackmirror.net.RequestHelper
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.xutils.common.Callback

/** 按页读取服务端该模式的预设（模式 2 为意式，其余为手冲）；出错、取消或失败时该页为 null。 */
internal fun fetchServerPreset(
    token: String,
    context: Context,
    mode: Int,
): suspend (Int) -> PresetRatioDrafts.PresetPage? = { page ->
    suspendCancellableCoroutine { continuation ->
        val callback = object : CallbackListener<BaseDataBean<PageDataBean<List<PresetDataBean>>>>(context, false) {
            override fun onCancelled(cex: Callback.CancelledException) {
                super.onCancelled(cex)
                // The isActive guard keeps an already resumed or cancelled continuation from being
                // resumed a second time, which would throw.
                if (continuation.isActive) continuation.resume(null)
            }

            override fun onError(ex: Throwable, isOnCallback: Boolean) {
                // super runs first so the base listener's own error handling still happens before
                // the page resolves to null.
                super.onError(ex, isOnCallback)
                if (continuation.isActive) continuation.resume(null)
            }

            override fun onSuccess(bean: BaseDataBean<PageDataBean<List<PresetDataBean>>>?) {
                if (continuation.isActive) {
                    val data = bean?.data
                    // A page needs a non-null bean marked successful with non-null data; a null
                    // list inside it becomes an empty list.
                    continuation.resume(
                        if (bean != null && bean.isSuccess && data != null)
                            PresetRatioDrafts.PresetPage(data.last_page, data.data.orEmpty())
                        else null
                    )
                }
            }
        }
        val params = hashMapOf<String, Any>(
            "page" to page,
            "brew_type" to if (mode == 2) "italian" else "hand",
        )
        val cancelable = RequestHelper.get(ServerUrl.Data.GetPresetConfig, params, token, callback)
        // Once the request is cancelled here, any callback that arrives later finds the
        // continuation inactive and resumes nothing.
        continuation.invokeOnCancellation { cancelable.cancel() }
    }
}
