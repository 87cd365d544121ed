/*
 * Shows a randomly chosen ritual text as the hint of ShareActivity's comment field. It uses
 * getZhText when the app language is Chinese and getEnText otherwise. A null, failed or empty
 * reply changes nothing, and an empty chosen text leaves the current hint in place.
 */
package com.velrero.blackmirror.ui.share

import android.content.Context
import android.text.TextUtils
import com.velrero.blackmirror.bean.RitualTextResponse
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.net.CallbackListener
import java.util.Random

internal class RitualTextCallback(
    private val activity: ShareActivity,
    context: Context,
    showLoadingDialog: Boolean,
) : CallbackListener<RitualTextResponse>(context, showLoadingDialog) {

    override fun onSuccess(response: RitualTextResponse?) {
        if (response == null || !response.isSuccess || response.data == null || response.data.isEmpty()) {
            return
        }
        // nextInt(size) returns 0 to size-1, so a size of 3 yields index 0, 1 or 2. The empty
        // check above keeps size positive, since nextInt throws on 0.
        val item = response.data[Random().nextInt(response.data.size)]
        var text = item.getZhText()
        if (!Utils.isChineseAppLanguage()) {
            text = item.getEnText()
        }
        if (!TextUtils.isEmpty(text)) {
            activity.binding.commentHint.setText(text)
        }
    }

    override fun onError(ex: Throwable?, loadingByUser: Boolean) {
        super.onError(ex, loadingByUser)
    }
}
