package com.velrero.blackmirror.game.ui

import android.content.Context

/**
 * Shown until "skip" is true in these preferences; a missing key means show.
 */
class GameHelpDialog : com.velrero.blackmirror.common.FullScreenDarkBarDialogFragment() {

    companion object {
        fun shouldShow(context: Context): Boolean {
            val sharedPref = context.getSharedPreferences(
                "pour_game_help",
                Context.MODE_PRIVATE,
            )
            return !sharedPref.getBoolean("skip", false)
        }
    }
}
