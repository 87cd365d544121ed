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
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrero.blackmirror.R
import com.velrero.blackmirror.ui.compose.components.appText
import com.velrero.blackmirror.ui.compose.components.theme.AppThemeColors

/**
 * Brew settings: a back button, the title, and the auto-tare switch. Stateless: the switch shows
 * autoTare and reports taps through onAutoTareChange.
 */
@Composable
fun BrewSettingsScreen(
    autoTare: Boolean,
    onBack: () -> Unit,
    onAutoTareChange: (Boolean) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppThemeColors.Black),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(58.dp)
                .padding(horizontal = 24.dp),
        ) {
            IconButton(
                onClick = onBack,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(24.dp),
                content = brewSettingsBackIcon,
            )
            appText(
                text = stringResource(R.string.brew_settings_title),
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = 16.sp,
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 12.dp, end = 24.dp)
                .height(56.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(AppThemeColors.Surface)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            appText(
                text = stringResource(R.string.auto_tare_when_logging_brew),
                modifier = Modifier.weight(1f),
                color = AppThemeColors.White,
                fontSize = 14.sp,
            )
            Spacer(modifier = Modifier.width(8.dp))
            Switch(
                checked = autoTare,
                onCheckedChange = onAutoTareChange,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = AppThemeColors.Accent,
                    uncheckedThumbColor = Color.White,
                    uncheckedTrackColor = Color(0xFF555555),
                ),
            )
        }
    }
}
