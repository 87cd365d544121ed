/*
 * Rebuilds the newest offline preset for one account and brew mode. It gathers drafts from
 * DataStore, from the caller and from memory. It then applies every ratio draft that shares the
 * newest draft's identity, in revision order, and hands the preset to the callback on the main
 * thread.
 */
package com.velrero.blackmirror.brew.preset

import android.content.Context
import com.velrero.blackmirror.bean.PresetDataBean
import com.velrero.blackmirror.common.LogUtils
import com.velrero.blackmirror.common.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

/**
 * 从已存草稿、[immediate] 和内存中的草稿里取出该账号、该模式版本最新的一条，
 * 还原成预设后在主线程交给 [callback]；此时账号已切换则不回调。
 */
internal suspend fun restoreOfflinePreset(
    app: Context,
    immediate: List<PresetRatioDrafts.Draft>,
    accountId: Int,
    mode: Int,
    callback: PresetConsumer,
) {
    try {
        val raw = app.presetRatioStore.data.first()[PresetRatioDrafts.draftsStore]
        // Duplicates across the three sources are harmless, since only the maximum revision and
        // identity matches are used.
        val collected = PresetRatioDrafts.parseDrafts(raw) + immediate + PresetRatioDrafts.drafts.values
        val presets = collected.filter { it.accountId == accountId && it.mode == mode }
        val newest = presets.maxByOrNull { it.revision } ?: return
        val base = PresetDataBean().apply {
            setId(newest.webId)
            // 模式 2 为意式，其余为手冲
            setBrewType(if (mode == 2) "italian" else "hand")
            setIsDefault(1)
            setContent(newest.content)
        }
        val preset = Utils.loadPresetFromWebData(base) ?: return
        // Ascending order lets the highest revision for each liquid flag overwrite the older ones.
        // For example, water drafts at revisions 3 and 5 leave revision 5's value.
        presets.filter { it.identity() == newest.identity() }.sortedBy { it.revision }.forEach { draft ->
            if (draft.liquid) {
                preset.powderLiquidRatio = draft.value
            } else {
                preset.powderWaterRatio = draft.value
            }
        }
        withContext(Dispatchers.Main) {
            // The account is re-checked after the background work, so a preset restored for a
            // previous account is dropped.
            if (PresetRatioDrafts.currentAccountId() == accountId) {
                callback.accept(preset)
            }
        }
    } catch (e: Exception) {
        LogUtils.loge("PresetRatioDrafts", "恢复离线预设失败: $e")
    }
}
