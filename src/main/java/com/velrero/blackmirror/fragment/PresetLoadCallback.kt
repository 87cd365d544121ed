/*
 * Turns a network response for one mode's preset list into PresetBean objects, overlays local
 * ratio drafts through PresetRatioDrafts, and hands the result to fragment.applyPresets. The
 * token, mode and revision captured at request time are checked against the current login and
 * fragment.isSessionCurrent before anything is used. They are checked again inside the
 * asynchronous overlay and restore callbacks, since the session may move on meanwhile. On a
 * network error a locally restored draft is applied instead.
 */
package com.velrero.blackmirror.fragment

import android.content.Context
import android.text.TextUtils
import com.velrero.blackmirror.R
import com.velrero.blackmirror.bean.BaseDataBean
import com.velrero.blackmirror.bean.PageDataBean
import com.velrero.blackmirror.bean.PresetDataBean
import com.velrero.blackmirror.brew.preset.PresetRatioDrafts
import com.velrero.blackmirror.common.LogUtils
import com.velrero.blackmirror.common.SPUtils
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.db.PresetBean
import com.velrero.blackmirror.net.CallbackListener
import com.velrero.blackmirror.views.ToastDialog2

internal open class PresetLoadCallback(
    internal val fragment: BrewHomeFragment,
    context: Context,
    showLoading: Boolean,
    internal val requestToken: String,
    internal val mode: Int,
    internal val requestRevision: Long,
    internal val brewType: String,
    internal val requestUploadVersion: Long
) : CallbackListener<BaseDataBean<PageDataBean<List<PresetDataBean>>>>(context, showLoading) {

    override fun onSuccess(bean: BaseDataBean<PageDataBean<List<PresetDataBean>>>?) {
        // Drop responses that belong to another login or an outdated request
        if (!TextUtils.equals(requestToken, SPUtils.getString("token")) || !fragment.isSessionCurrent(mode, requestRevision)) return
        if (bean != null && bean.isSuccess() && bean.data != null && bean.data.getData() != null) {
            val presets = ArrayList<PresetBean>()
            // A successful response with an empty list takes the else branch and yields the
            // default preset for brewType. Items for which loadPresetFromWebData returns null are
            // skipped, so a non-empty response can still produce an empty list.
            if (bean.isSuccess() && bean.data != null && bean.data.data != null && !bean.data.data.isEmpty()) {
                val presetDataList = bean.data.data
                if (!presetDataList.isNullOrEmpty()) {
                    for (presetDataBean in presetDataList) {
                        Utils.loadPresetFromWebData(presetDataBean)?.let(presets::add)
                    }
                }
            } else {
                presets.add(Utils.getDefaultPreset(brewType))
            }

            // The fragment may have been detached while the request ran, and requireContext throws
            // when it is not attached.
            if (!fragment.isAdded) return
            PresetRatioDrafts.overlay(
                fragment.requireContext(),
                presets,
                true,
                requestUploadVersion
            ) { overlaid -> onPresetsOverlaid(mode, requestRevision, overlaid as ArrayList<PresetBean>) }
        } else {
            // A failed response or a missing body only logs and shows a failure toast; presets
            // already on screen stay as they are.
            LogUtils.log(fragment.logTag, "\u83b7\u53d6\u9884\u8bbe\u6570\u636e\u5931\u8d25")
            ToastDialog2.showMessage(fragment.getHostActivity(), fragment.getString(R.string.failed_to_load))
        }
    }

    override fun onError(e: Throwable, showLoading: Boolean) {
        super.onError(e, showLoading)
        if (!TextUtils.equals(requestToken, SPUtils.getString("token"))) return
        if (!fragment.isAdded || !fragment.isSessionCurrent(mode, requestRevision)) return
        // Keep presets that are already shown for this mode
        if (mode == 1 && fragment.handPreset != null ||
            mode == 2 && fragment.espressoPreset != null
        ) {
            return
        }
        // This is reached only when no preset is shown for this mode; for any mode other than 1 or
        // 2 the restore always runs.
        PresetRatioDrafts.restore(
            fragment.requireContext(),
            mode
        ) { preset -> onDraftRestored(mode, requestRevision, preset as PresetBean) }
    }

    /**
     * Wraps the single restored draft in a list so the error path reuses applyPresets. The binding
     * check skips the update once the view is gone.
     */
    private fun onDraftRestored(mode: Int, revision: Long, preset: PresetBean) {
        if (fragment.isAdded && fragment.binding != null && fragment.isSessionCurrent(mode, revision)) {
            val presets = ArrayList<PresetBean>()
            presets.add(preset)
            fragment.applyPresets(presets, mode)
        }
    }

    private fun onPresetsOverlaid(mode: Int, revision: Long, presets: ArrayList<PresetBean>) {
        if (fragment.isAdded && fragment.binding != null && fragment.isSessionCurrent(mode, revision)) {
            fragment.applyPresets(presets, mode)
        }
    }
}
