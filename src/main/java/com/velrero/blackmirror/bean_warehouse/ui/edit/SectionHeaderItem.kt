/*
 * Draws a section title as small 11sp text in a lazy list. It is padded 6dp above and 4dp below,
 * so it sits nearer the items that follow it than the ones before.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrero.blackmirror.ui.compose.components.appText
import com.velrero.blackmirror.ui.compose.components.theme.AppThemeColors

private class SectionHeaderItem(private val section: String) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        appText(section, modifier = Modifier.padding(top = 6.dp, bottom = 4.dp), color = AppThemeColors.Error, fontSize = 11.sp)
    }
}
