/*
 * Renders the custom tags as a wrapping grid of chips inside one LazyList item. Each chip is
 * marked selected when its tag appears in selectedFlavors. Its click and remove actions call
 * onToggleTag or onDeleteTag with that tag, so the owner of the lists applies every change.
 */
package com.velrero.blackmirror.bean_warehouse.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp

/**
 * 自定义标签列表项，根据选中状态动态展示标签组。
 *
 * @property customTags 当前标签列表。
 * @property selectedFlavors 当前已选中的风味标签。
 * @property onToggleTag 选中状态切换回调。
 * @property onDeleteTag 删除标签回调。
 */
internal class CustomTagsItem(
    private val customTags: List<String>,
    private val selectedFlavors: List<String>,
    private val onToggleTag: (String) -> Unit,
    private val onDeleteTag: (String) -> Unit,
) {
    /**
     * 以流式布局渲染全部自定义标签。
     *
     * @param scope LazyList 的 item 作用域。
     */
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") scope: LazyItemScope) {
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            customTags.forEach { tag ->
                // 每个标签的回调按（回调, 标签）缓存。
                val isChecked = tag in selectedFlavors
                // Keying on both the callback and the tag keeps the same lambda instance across
                // recompositions while neither changes. If a new onToggleTag arrives or a tag's
                // text changes, a fresh lambda is built that captures the new pair.
                val onToggle = remember(onToggleTag, tag) { { onToggleTag(tag) } }
                val onDelete = remember(onDeleteTag, tag) { { onDeleteTag(tag) } }
                CustomTagChip(
                    text = tag,
                    selected = isChecked,
                    onClick = onToggle,
                    onRemove = onDelete,
                )
            }
        }
    }
}
