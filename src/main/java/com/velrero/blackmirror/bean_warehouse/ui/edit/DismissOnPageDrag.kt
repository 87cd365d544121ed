/*
 * Calls dismissInputOverlays once, and only if the page is being dragged when this runs; otherwise
 * nothing happens.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import androidx.compose.runtime.State

internal suspend fun dismissOnPageDrag(
    isPageDragged: State<Boolean>,
    dismissInputOverlays: () -> Unit
) {
    if (isPageDragged.value) {
        dismissInputOverlays()
    }
}
