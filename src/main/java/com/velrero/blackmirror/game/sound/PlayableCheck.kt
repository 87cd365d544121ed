/*
 * Checks whether a file plays by preparing it synchronously in a throwaway MediaPlayer and
 * requiring a positive duration. Prepare errors propagate, and the player is always released.
 */
package com.velrero.blackmirror.game.sound

import android.media.MediaPlayer

import java.io.File

internal class PlayableCheck : (File) -> Boolean {

    override fun invoke(file: File): Boolean {
        val player = MediaPlayer()

        return try {
            player.setDataSource(file.absolutePath)
            player.prepare()
            player.duration > 0
        } finally {
            player.release()
        }
    }

}
