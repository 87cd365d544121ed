/*
 * Builds a preferences edit that rewrites the stored draft list in one pass. It writes the
 * server-created id onto the matching local draft and clears the pending flag on drafts whose
 * revision is unchanged since the group was captured.
 */
package com.velrero.blackmirror.brew.preset

import androidx.datastore.preferences.core.MutablePreferences
import com.velrero.blackmirror.brew.preset.PresetRatioDrafts.Draft
import com.velrero.blackmirror.brew.preset.PresetRatioDrafts.draftsStore
import com.velrero.blackmirror.brew.preset.PresetRatioDrafts.parseDrafts
import com.velrero.blackmirror.brew.preset.PresetRatioDrafts.toJson

/**
 * flush 的编辑器：把服务端新建的 [createdId] 回填到与 [newest] 同账号、同模式、
 * 同 localId 的草稿（仅当 newest 尚无 webId 时）；[group] 中 revision 未变的草稿清除待办标记。
 */
internal inline fun flushEdit(
    group: List<Draft>,
    newest: Draft,
    createdId: Int,
    account: Int,
): suspend MutablePreferences.() -> Unit = {
    val list = parseDrafts(this[draftsStore])
    val revs = group.associate { it.key() to it.revision }
    val result = ArrayList<Draft>(list.size)
    for (draft in list) {
        // Applies only when newest had no server id and the server returned a positive one, so a
        // createdId of 0 leaves every webId untouched.
        val matchNewest = newest.webId == 0 && createdId > 0 &&
            draft.accountId == account && draft.mode == newest.mode &&
            draft.localId == newest.localId
        // A draft that is missing from the group, or whose revision has changed since the group
        // was captured, stays pending for a later flush.
        val confirmed = revs[draft.key()] == draft.revision
        val next = when {
            matchNewest -> draft.copy(
                webId = createdId,
                pending = if (confirmed) false else draft.pending,
            )
            confirmed -> draft.copy(pending = false)
            else -> draft
        }
        result.add(next)
    }
    this[draftsStore] = toJson(result)
}
