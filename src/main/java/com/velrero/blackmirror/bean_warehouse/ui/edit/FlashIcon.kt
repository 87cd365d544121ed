/*
 * Shows the camera flash state as a 25dp icon. When flashEnabled is true it draws the flash-on
 * glyph tinted with the theme accent, and otherwise the flash-off glyph in white. The content
 * description is the same string resource in both states.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FlashOff
import androidx.compose.material.icons.filled.FlashOn
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrero.blackmirror.R
import com.velrero.blackmirror.ui.compose.components.theme.AppThemeColors

@Composable
fun FlashIcon(flashEnabled: Boolean) {
    Icon(
        imageVector = if (flashEnabled) Icons.Filled.FlashOn else Icons.Filled.FlashOff,
        contentDescription = stringResource(R.string.camera_flash_cd),
        modifier = Modifier.size(25.dp),
        tint = if (flashEnabled) AppThemeColors.Accent else Color.White
    )
}
