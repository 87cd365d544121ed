/*
 * Suspends while the list animates until the item just after index reaches the top.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToNextItem(listState: LazyListState, index: Int) {
    listState.animateScrollToItem(index + 1)
}
