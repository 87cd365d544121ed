package com.velrero.blackmirror.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrero.blackmirror.ui.compose.components.appText
import com.velrero.blackmirror.ui.compose.components.theme.AppThemeColors
import com.velrero.blackmirror.ui.compose.components.theme.ThemeLocals.LocalAppDimensions

/** A single labelled row with a switch on the right. */
@Composable
fun SoundSettingRow(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    // The fixed 56dp height keeps rows uniform whether or not the title wraps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = LocalAppDimensions.current.rowHorizontalPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title all the width left over after the spacer and switch, which
        // keeps the switch pinned to the right edge.
        appText(
            title,
            Modifier.weight(1f),
            AppThemeColors.textPrimary,
            14.sp,
        )
        Spacer(Modifier.width(8.dp))
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.height(24.dp),
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color.White,
                checkedTrackColor = AppThemeColors.accent,
                checkedBorderColor = AppThemeColors.accent,
                uncheckedThumbColor = Color.White,
                uncheckedTrackColor = Color(0xFF555555),
                uncheckedBorderColor = Color.Transparent,
            ),
        )
    }
}

@Composable
fun SoundSettingsScreen(
    firstSettingEnabled: Boolean,
    secondSettingEnabled: Boolean,
    onBack: () -> Unit,
    onFirstSettingChange: (Boolean) -> Unit,
    onSecondSettingChange: (Boolean) -> Unit,
) {
    // rememberSaveable runs this initializer only on first composition or on state restore, so
    // later changes to firstSettingEnabled do not reset the switch. The saved value survives
    // configuration changes and takes precedence over the parameter.
    var firstChecked by rememberSaveable { mutableStateOf(firstSettingEnabled) }
    // Same rule as above: secondSettingEnabled seeds the state once and is ignored afterwards.
    var secondChecked by rememberSaveable { mutableStateOf(secondSettingEnabled) }
    val dimensions = LocalAppDimensions.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppThemeColors.background),
    ) {
        // Toolbar: back button on the left, title centred
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensions.toolbarHeight),
        ) {
            IconButton(
                onClick = onBack,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(50.dp),
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null,
                    tint = Color.White,
                )
            }
            // Centred within the whole Box rather than the space beside the back button, so the
            // title stays horizontally centred on screen.
            appText(
                stringResource(2131953072),
                Modifier.align(Alignment.Center),
                Color.White,
                16.sp,
                style = MaterialTheme.typography.titleMedium,
            )
        }

        // Rounded card holding the two switches
        Column(
            modifier = Modifier
                .padding(
                    start = dimensions.contentHorizontalPadding,
                    top = dimensions.contentTopPadding,
                    end = dimensions.contentHorizontalPadding,
                )
                .clip(RoundedCornerShape(12.dp))
                .background(AppThemeColors.cardBackground),
        ) {
            SoundSettingRow(
                stringResource(2131951895),
                firstChecked,
                { enabled ->
                    firstChecked = enabled
                    // The local state is updated before the callback runs, so the switch moves
                    // immediately even if the caller never recomposes with a new value.
                    onFirstSettingChange(enabled)
                },
            )
            // The 10dp inset on each side keeps the divider off the card's rounded edges.
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 10.dp),
                thickness = 1.dp,
                color = AppThemeColors.divider,
            )
            SoundSettingRow(
                stringResource(2131951881),
                secondChecked,
                { enabled ->
                    secondChecked = enabled
                    // The order matches the first row: local state first, then the caller is
                    // notified.
                    onSecondSettingChange(enabled)
                },
            )
        }

        // Takes up all remaining height, so the toolbar and card stay at the top.
        Spacer(Modifier.weight(1f))
    }
}
