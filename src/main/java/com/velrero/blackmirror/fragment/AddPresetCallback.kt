/*
 * When the add-preset request gets its reply, a successful bean reloads the fragment's presets for
 * the same brew type. A failed bean shows the server's message. A null bean falls through both
 * branches, so nothing is reloaded or shown.
 */
package com.velrero.blackmirror.fragment

import android.content.Context
import com.velrero.blackmirror.bean.BaseBean
import com.velrero.blackmirror.common.LogUtils
import com.velrero.blackmirror.net.CallbackListener
import com.velrero.blackmirror.views.ToastDialog2

internal class AddPresetCallback(
    private val fragment: BrewHomeFragment,
    context: Context,
    private val brewType: String,
) : CallbackListener<BaseBean>(context) {
    override fun onSuccess(bean: BaseBean?) {
        if (bean != null && bean.isSuccess) {
            fragment.loadPresets(brewType)
            LogUtils.logi(fragment.logTag, "addPresetToServer ok")
        } else if (bean != null) {
            LogUtils.logi(fragment.logTag, "addPresetToServer fail")
            ToastDialog2.showMessage(context, bean.message)
        }
    }
}
