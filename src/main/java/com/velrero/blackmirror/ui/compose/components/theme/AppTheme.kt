package com.velrero.blackmirror.ui.compose.components.theme
import androidx.compose.runtime.Composable
@Composable fun AppTheme(content: @Composable () -> Unit) { content() }
