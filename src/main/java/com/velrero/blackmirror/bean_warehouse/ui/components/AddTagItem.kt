/*
 * Wraps the add-custom-tag button as a callable LazyList item. Invoking the object renders
 * AddCustomTagButton 10 dp below the item above it and passes every click straight to onAddTag.
 */
package com.velrero.blackmirror.bean_warehouse.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 添加自定义标签的入口项。
 *
 * @property onAddTag 点击添加按钮后的回调。
 */
internal class AddTagItem(
    private val onAddTag: () -> Unit,
) {
    /**
     * 渲染添加自定义标签按钮。
     *
     * @param scope LazyList 的 item 作用域。
     */
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") scope: LazyItemScope) {
        AddCustomTagButton(
            modifier = Modifier.padding(top = 10.dp),
            onClick = onAddTag,
        )
    }
}
