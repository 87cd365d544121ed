/*
 * Calls CommonUtils.AppImeFocusEffect, then shows sheet content in a full-width surface that is
 * pinned to the bottom of its box. The surface has 32 dp rounded top corners and no tonal or
 * shadow elevation. The content lambda is read from a State, so writing a different lambda to it
 * swaps the shown content on recomposition without the caller rebuilding the sheet.
 */
package com.velrero.blackmirror.bean_warehouse.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import support.CommonUtils

@Composable
fun LockedBottomSheetContent(
    containerColor: Color,
    contentColor: Color,
    currentContent: State<@Composable () -> Unit>
) {
    CommonUtils.AppImeFocusEffect()
    Box(
        modifier = Modifier.Companion
            .fillMaxWidth(),
        contentAlignment = Alignment.Companion.BottomCenter
    ) {
        Surface(
            modifier = Modifier.Companion
                .fillMaxWidth(),
            shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
            color = containerColor,
            contentColor = contentColor,
            tonalElevation = 0.dp,
            shadowElevation = 0.dp
        ) {
            currentContent.value()
        }
    }
}
