/*
 * Lays out the decoration around a search text field. It draws a fixed 18dp search icon, then an
 * 8dp gap, then a box that takes the rest of the row's width. The hint text is drawn in that box
 * only while the query is blank, with the editable field placed on top of it.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrero.blackmirror.R
import com.velrero.blackmirror.ui.compose.components.appText
import com.velrero.blackmirror.ui.compose.components.theme.AppThemeColors

private class CurrencySearchFieldLambda(
    private val value: TextFieldValue
) : @Composable (@Composable () -> Unit) -> Unit {
    @Composable
    override fun invoke(innerTextField: @Composable () -> Unit) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Filled.Search, null, modifier = Modifier.size(18.dp), tint = AppThemeColors.Error)
            Spacer(Modifier.width(8.dp))
            // weight(1f) lets the box fill whatever width the icon and spacer leave over. Both
            // children are aligned to the top-left, so the hint lines up with the typed text.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                // Placeholder shown while the query is blank
                if (value.text.isBlank()) appText(stringResource(R.string.ai_google_image_search_hint), color = AppThemeColors.Error, fontSize = 13.sp)
                // This is called after the hint so it is drawn over it. A decoration box must call
                // innerTextField exactly once, or the field cannot be edited.
                innerTextField()
            }
        }
    }
}
