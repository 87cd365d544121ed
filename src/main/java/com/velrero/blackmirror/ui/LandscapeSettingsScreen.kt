/*
 * Renders a full-screen settings page with a header of a back button and a centered title, then
 * one rounded row that toggles a single boolean setting. The composable keeps no state of its own:
 * the row's toggle and the drawn switch both read the caller's `checked` flag, and a tap only
 * calls onCheckedChange.
 */
package com.velrero.blackmirror.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrero.blackmirror.R
import com.velrero.blackmirror.ui.compose.components.appText
import com.velrero.blackmirror.ui.compose.components.theme.AppThemeColors

/**
 * Taps report the opposite of `checked` through onCheckedChange, and the switch moves only once
 * the caller recomposes with the new value.
 */
@Composable
fun LandscapeSettingsScreen(
    checked: Boolean,
    onBackClick: () -> Unit,
    onCheckedChange: (Boolean) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppThemeColors.Black),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(58.dp)
                .padding(horizontal = 24.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The header's 24dp horizontal padding places this button 24dp in from the screen's
            // start edge, and a click goes straight to onBackClick.
            IconButton(
                onClick = onBackClick,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(24.dp),
            ) {
            }
            // The title is centered in the whole padded header, not in the space beside the
            // button.
            appText(
                text = stringResource(R.string.landscape_settings_title),
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = 16.sp,
            )
        }

        // The first padding is an outer margin, so the tappable surface starts inside it, while
        // the last padding insets the content within the tappable area. Role.Switch makes
        // accessibility services announce the whole row as a switch.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 12.dp, end = 24.dp)
                .height(56.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(AppThemeColors.Surface)
                .toggleable(
                    value = checked,
                    role = Role.Switch,
                    onValueChange = onCheckedChange,
                )
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The weight gives the label all leftover width, which keeps the switch pinned to the
            // end.
            appText(
                text = stringResource(R.string.auto_play_with_time),
                modifier = Modifier.weight(1f),
                color = AppThemeColors.White,
                fontSize = 14.sp,
            )
            Spacer(modifier = Modifier.width(8.dp))
            // The track reads the same flag as the row, using the accent color when on and a fixed
            // gray when off.
            Box(
                modifier = Modifier
                    .size(width = 44.dp, height = 24.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(
                        if (checked) AppThemeColors.Accent else Color(0xFF555555),
                    ),
            ) {
                // A 20dp thumb in the 24dp track leaves 2dp above and below, and the 2dp side
                // padding matches that. Its left edge therefore moves from x=2 when off to x=22
                // when on, since 44 − 2 − 20 = 22.
                Box(
                    modifier = Modifier
                        .align(if (checked) Alignment.CenterEnd else Alignment.CenterStart)
                        .padding(horizontal = 2.dp)
                        .size(20.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color.White),
                )
            }
        }
    }
}
