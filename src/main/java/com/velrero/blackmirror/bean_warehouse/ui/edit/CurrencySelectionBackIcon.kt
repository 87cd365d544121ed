/*
 * Draws a 20 dp back arrow tinted with the theme's White. The auto-mirrored variant flips it in
 * right-to-left layouts, and the content description is a string resource, so it follows the app's
 * locale.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrero.blackmirror.R
import com.velrero.blackmirror.ui.compose.components.theme.White

@Composable
internal fun CurrencySelectionBackIcon() {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBackIos,
        contentDescription = stringResource(R.string.bean_cover_select_back),
        modifier = Modifier.size(20.dp),
        tint = White
    )
}
