/*
 * Draws a 28 dp filled close icon with a localized content description and a fixed white tint, so
 * it ignores the surrounding content colour.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrero.blackmirror.R

@Composable
internal fun BeanCoverCloseIcon() {
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = stringResource(R.string.bean_cover_camera_close),
        modifier = Modifier.size(28.dp),
        tint = Color.White
    )
}
