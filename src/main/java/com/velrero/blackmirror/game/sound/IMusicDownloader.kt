package com.velrero.blackmirror.game.sound

import kotlinx.coroutines.Deferred
import java.io.File

/**
 * Starts (or joins) the download of a music URL into the game's music cache.
 */
interface IMusicDownloader {
    fun loadUrl(url: String?): Deferred<File?>?
}
