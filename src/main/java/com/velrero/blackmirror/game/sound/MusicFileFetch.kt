/*
 * Gets the download for the game's presentation music URL and awaits it, giving null when loadUrl
 * returns none.
 */
package com.velrero.blackmirror.game.sound

import android.content.Context

import com.velrero.blackmirror.game.model.GameStartData

import java.io.File

private suspend inline fun fetchMusicFile(
    context: Context,
    start: GameStartData,
): File? {
    val musicUrl = start.presentation.musicUrl

    return GameMusicPreparation.downloader(context).loadUrl(musicUrl)?.await()
}
