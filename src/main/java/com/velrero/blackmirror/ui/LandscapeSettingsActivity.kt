/*
 * Shows a settings screen with one switch for following system rotation. The switch is stored as
 * the follow_system_rotation boolean in the dashboard_orientation_preferences shared preferences,
 * which defaults to true. Compose state mirrors the stored value, and each toggle writes the
 * preference before updating that state.
 */
package com.velrero.blackmirror.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable

import com.velrero.blackmirror.ui.compose.components.theme.AppThemeColors

class LandscapeSettingsActivity : LocaleComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both system bars are set to black before any content is drawn.
        window.statusBarColor = Color.BLACK
        window.navigationBarColor = Color.BLACK
        setContent {
            AppThemeColors.AppTheme {
                // rememberSaveable reads the preference only on first composition and keeps the
                // value across recreation, such as after a rotation.
                val followSystemRotation = rememberSaveable {
                    mutableStateOf(
                        applicationContext.getSharedPreferences(
                            "dashboard_orientation_preferences",
                            MODE_PRIVATE
                        ).getBoolean("follow_system_rotation", true)
                    )
                }
                LandscapeSettingsScreen(
                    checked = followSystemRotation.value,
                    onBackClick = { finish() },
                    onCheckedChange = { value ->
                        applicationContext.getSharedPreferences(
                            "dashboard_orientation_preferences",
                            MODE_PRIVATE
                        ).edit()
                            .putBoolean("follow_system_rotation", value)
                            .apply()
                        followSystemRotation.value = value
                    }
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, LandscapeSettingsActivity::class.java))
        }
    }
}
