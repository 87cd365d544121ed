/*
 * Shows a sound settings screen with two toggles, one for button sounds and one for brew prompt
 * sounds, both stored in the private preferences file app_sound_preferences. The values are read
 * when the content is composed, and each toggle change is written straight back under its own key.
 */
package com.velrero.blackmirror.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.velrero.blackmirror.ui.compose.components.theme.AppThemeColors

class SoundSettingsActivity : LocaleComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both system bars are forced black before the themed content is set.
        window.statusBarColor = android.graphics.Color.BLACK
        window.navigationBarColor = android.graphics.Color.BLACK

        setContent {
            AppThemeColors.AppTheme {
                // Each flag defaults to true when its key was never written, so sounds start
                // enabled.
                SoundSettingsScreen(
                    firstSettingEnabled = applicationContext.getSharedPreferences("app_sound_preferences", MODE_PRIVATE).getBoolean("button_sound_enabled", true),
                    secondSettingEnabled = applicationContext.getSharedPreferences("app_sound_preferences", MODE_PRIVATE).getBoolean("brew_prompt_sound_enabled", true),
                    onBack = ::finish,
                    onFirstSettingChange = { enabled -> buttonSoundChanged(enabled) },
                    onSecondSettingChange = { enabled -> brewPromptSoundChanged(enabled) }
                )
            }
        }
    }

    private fun buttonSoundChanged(enabled: Boolean) {
        // apply() updates memory at once and saves to disk in the background, so the write does
        // not block the screen.
        applicationContext.getSharedPreferences("app_sound_preferences", MODE_PRIVATE).edit()
            .putBoolean("button_sound_enabled", enabled).apply()
    }

    private fun brewPromptSoundChanged(enabled: Boolean) {
        applicationContext.getSharedPreferences("app_sound_preferences", MODE_PRIVATE).edit()
            .putBoolean("brew_prompt_sound_enabled", enabled).apply()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, SoundSettingsActivity::class.java))
        }
    }
}
