/*
 * Shows a hint from string resources in the error colour at 13 sp, with 20 dp of vertical padding
 * and no horizontal padding. Because it is an extension on LazyItemScope, it can only be called
 * inside a lazy list item.
 */
package com.velrero.blackmirror.bean_warehouse.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrero.blackmirror.R
import com.velrero.blackmirror.ui.compose.components.appText
import com.velrero.blackmirror.ui.compose.components.theme.AppThemeColors

@Composable
internal fun LazyItemScope.FlavorPickerSectionTitle() {
    appText(
        text = stringResource(R.string.flavor_picker_visible_top_three_hint),
        color = AppThemeColors.Error,
        fontSize = 13.sp,
        modifier = Modifier.Companion.padding(horizontal = 0.dp, vertical = 20.dp)
    )
}
