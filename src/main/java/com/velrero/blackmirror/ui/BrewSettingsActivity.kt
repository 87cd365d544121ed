/*
 * Shows the brew settings screen with an auto-tare switch whose value sits in a Compose state that
 * the screen reads. onResume reloads that state from BrewAccountPrefs. Each toggle writes the new
 * value to the "brew_preferences" file under a key built from the current account id, then sets
 * the state so the switch redraws. With no account id above zero, a toggle changes only the
 * on-screen state, and the next onResume replaces it with what BrewAccountPrefs reports.
 */
package com.velrero.blackmirror.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import prefs.BrewAccountPrefs
import com.velrero.blackmirror.ui.compose.components.theme.AppTheme

/**
 * Brew 设置页。
 */
class BrewSettingsActivity : LocaleComponentActivity() {

    /**
     * Starts as true until onResume loads the stored value; reading it inside setContent makes the
     * screen recompose on every change.
     */
    private val autoTareState = mutableStateOf(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.statusBarColor = android.graphics.Color.BLACK
        window.navigationBarColor = android.graphics.Color.BLACK

        setContent {
            AppTheme {
                BrewSettingsScreen(
                    autoTare = autoTareState.value,
                    onBack = { finish() },
                    onAutoTareChange = { checked ->
                        updateAutoTare(this, checked)
                    }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reread on every resume, so a value changed while this screen was in the background shows
        // when the user returns.
        autoTareState.value = BrewAccountPrefs.isAutoTareEnabled(this)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, BrewSettingsActivity::class.java))
        }

        /**
         * Casts context back to BrewSettingsActivity, so callers must pass the activity itself, as
         * the switch callback does.
         */
        private fun updateAutoTare(context: Context, checked: Boolean) {
            val preferences = context
                .applicationContext
                .getSharedPreferences("brew_preferences", Context.MODE_PRIVATE)
            val accountId = BrewAccountPrefs.currentAccountId()
            // The setting is stored per logged-in account; without one nothing is stored
            val key = if (accountId > 0) "auto_tare_when_logging_brew_account_$accountId" else null
            if (key != null) {
                // apply() writes in the background; the on-screen state is set right after without
                // waiting for the write.
                preferences.edit().putBoolean(key, checked).apply()
            }
            (context as BrewSettingsActivity).autoTareState.value = checked
        }
    }
}
