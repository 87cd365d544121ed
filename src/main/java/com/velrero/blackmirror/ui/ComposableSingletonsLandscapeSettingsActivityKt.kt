/*
 * Keeps the landscape settings screen's back-arrow icon in one top-level composable lambda, in the
 * same form as the brew settings icon.
 */
package com.velrero.blackmirror.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrero.blackmirror.R

/**
 * A 16 dp white auto-mirrored arrow, flipped in right-to-left layouts, whose about_back label is
 * read out by accessibility services.
 */
internal val landscapeSettingsBackIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBackIos,
        contentDescription = stringResource(R.string.about_back),
        modifier = Modifier.size(16.dp),
        tint = Color.White
    )
}
