/*
 * Flushes pending ratio drafts through PresetRatioDrafts.flush, catching any exception so that a
 * failure is only logged.
 */
package com.velrero.blackmirror.brew.preset

import android.content.Context
import com.velrero.blackmirror.common.LogUtils

/** 补传尚未发送的比例草稿，失败时只记日志。 */
internal suspend fun runDraftFlush(context: Context) {
    try {
        PresetRatioDrafts.flush(context)
    } catch (e: Exception) {
        LogUtils.loge("PresetRatioDrafts", "补传比例失败: $e")
    }
}
