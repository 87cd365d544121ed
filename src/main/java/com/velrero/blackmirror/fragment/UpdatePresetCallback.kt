/*
 * Reacts to the update-preset reply. A successful bean reloads presets for the brew type, and a
 * failed bean shows the server's message. A null bean does neither.
 */
package com.velrero.blackmirror.fragment

import android.content.Context
import com.velrero.blackmirror.bean.BaseBean
import com.velrero.blackmirror.common.LogUtils
import com.velrero.blackmirror.net.CallbackListener
import com.velrero.blackmirror.views.ToastDialog2

internal class UpdatePresetCallback(
    private val fragment: BrewHomeFragment,
    context: Context,
    private val brewType: String,
) : CallbackListener<BaseBean>(context) {
    override fun onSuccess(bean: BaseBean?) {
        if (bean != null && bean.isSuccess) {
            LogUtils.logi(fragment.logTag, "updatePresetToServer ok")
            fragment.loadPresets(brewType)
        } else if (bean != null) {
            ToastDialog2.showMessage(context, bean.message)
            LogUtils.logi(fragment.logTag, "updatePresetToServer fail")
        }
    }
}
