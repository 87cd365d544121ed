/*
 * Overlays ratio drafts onto the visible presets, then hands the presets to the callback on the
 * main thread, on both success and failure. When remote data is loaded for a positive account id,
 * drafts that are already synced are first pruned from storage and from the local copy. The
 * remaining persisted drafts are merged with unconfirmed in-memory drafts and matched to each
 * preset by mode and id. Matched drafts are applied in revision order.
 */
package com.velrero.blackmirror.brew.preset

import android.content.Context
import androidx.datastore.preferences.core.edit
import com.velrero.blackmirror.brew.preset.PresetRatioDrafts.Draft
import com.velrero.blackmirror.common.LogUtils
import com.velrero.blackmirror.db.PresetBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * 把持久化与内存中的比例草稿叠加到可见预设上；远端已加载时先修剪已确认的草稿，
 * 最后在主线程回调（账号未切换时）。
 */
internal suspend fun PresetRatioDrafts.overlay(
    app: Context,
    remoteLoaded: Boolean,
    account: Int,
    immediate: List<Draft>,
    visiblePresets: ArrayList<PresetBean>,
    requestUploadVersion: Long,
    callback: PresetConsumer,
) {
    // Drops the result if the account changed while drafts were being read, so presets reach the
    // callback only for the account they were built for.
    suspend fun deliver() {
        withContext(Dispatchers.Main) {
            if (currentAccountId() == account)
                callback.accept(visiblePresets)
        }
    }
    try {
        val store = app.presetRatioStore
        val persisted = parseDrafts(store.data.first()[draftsStore])
        if (remoteLoaded && account > 0) {
            val processed = persisted.filter { draft ->
                visiblePresets.any {
                    isSyncedDraft(
                        draft, account, it,
                        findUploadedVersion(draft) ?: 0L,
                        requestUploadVersion,
                    )
                }
            }
            if (processed.isNotEmpty()) {
                store.edit { prefs ->
                    val list = parseDrafts(prefs[draftsStore])
                    // Matching by both key and revision means a draft re-edited after the earlier
                    // read keeps its new revision and is not removed.
                    list.removeAll { draft ->
                        processed.any {
                            it.key() == draft.key() && it.revision == draft.revision
                        }
                    }
                    prefs[draftsStore] = toJson(list)
                }
                persisted.removeAll(processed.toSet())
            }
        }
        // 内存中的草稿只取本账号且尚未上传确认的，再与持久化草稿合并
        val candidates = immediate + drafts.values
        val pending = candidates.filter {
            it.accountId == account && findUploadedVersion(it) == null
        }
        val effective = persisted + pending
        for (preset in visiblePresets) {
            val matched = effective.filter { draft ->
                if (draft.accountId != account || draft.mode != preset.mode) return@filter false
                // A draft with a server id applies only to the preset with that id. A local-only
                // draft applies to the active preset with its local id. While remote data is not
                // loaded, any matching local-id draft also applies to an active preset that has no
                // server id yet.
                when {
                    draft.webId > 0 && draft.webId == preset.webId -> true
                    preset.active && draft.localId == localIdOf(preset) ->
                        draft.webId == 0 || (!remoteLoaded && preset.webId == 0)
                    else -> false
                }
            }
            // Later revisions overwrite earlier ones, so with revisions 3 and 5 the value from 5
            // remains.
            for (draft in matched.sortedBy { it.revision }) {
                if (draft.liquid) preset.powderLiquidRatio = draft.value
                else preset.powderWaterRatio = draft.value
            }
        }
        deliver()
    } catch (e: Exception) {
        LogUtils.loge("PresetRatioDrafts", "读取比例草稿失败: $e")
        // Presets may be unmodified or only partly overlaid here.
        deliver()
    }
}
