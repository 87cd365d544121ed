/*
 * Merges one ratio edit into the stored draft list. Only a newer revision replaces the stored
 * draft for the same preset, account and liquid flag, so each key keeps at most one draft.
 */
package com.velrero.blackmirror.brew.preset

import androidx.datastore.preferences.core.MutablePreferences
import com.velrero.blackmirror.db.PresetBean

/**
 * 把一条草稿改动写入存储：同一预设、同一液体类型的已存草稿版本不低于 [revision] 时忽略，
 * 否则用 [candidate] 替换它，webId 优先取快照的，其次沿用已存草稿的。
 */
internal suspend fun recordDraftEdit(
    preferences: MutablePreferences,
    revision: Long,
    snapshot: PresetBean,
    candidate: PresetRatioDrafts.Draft,
    account: Int,
    liquid: Boolean,
) {
    val drafts = PresetRatioDrafts.parseDrafts(
        preferences[PresetRatioDrafts.draftsStore]
    )
    val existing = drafts.firstOrNull {
        PresetRatioDrafts.matchesPreset(it, account, snapshot) && it.liquid == liquid
    }
    // An equal revision also returns here, so replaying the same edit leaves storage unchanged.
    if (existing != null && existing.revision >= revision) return

    // A positive snapshot webId wins. For example, a snapshot webId of 0 with a stored webId of 17
    // keeps 17, and with no stored draft it gives 0.
    val webId = snapshot.webId.takeIf { it > 0 } ?: existing?.webId ?: 0
    drafts.removeAll { PresetRatioDrafts.matchesPreset(it, account, snapshot) && it.liquid == liquid }
    drafts.add(candidate.copy(webId = webId))
    preferences[PresetRatioDrafts.draftsStore] = PresetRatioDrafts.toJson(drafts)
}
