/*
 * Loads the existing bean only for a positive id, then starts loading presets in every case.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal suspend fun loadBeanOnEntry(
    beanId: Int?,
    viewModel: BeanEditViewModel
) {
    // 检查是否处于编辑模式
    if (beanId != null && beanId > 0) {
        val currentBeanId = beanId
        // 设置当前咖啡豆ID, 加载状态, 加载咖啡豆数据
        viewModel.loadBeanForEdit(currentBeanId)
    }

    // 并行加载预设列表
    viewModel.viewModelScope.launch {
        // launch returns at once, so this function does not wait for the presets to load.
        viewModel.loadPresets()
    }
}
