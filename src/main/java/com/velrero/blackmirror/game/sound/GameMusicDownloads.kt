/*
 * Deduplicates concurrent loads by normalized URL. Callers asking for the same URL while its load
 * is running share one Deferred, and a finished task leaves the map so that a later request
 * reloads.
 */
package com.velrero.blackmirror.game.sound

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.io.File

internal class GameMusicDownloads(
    val scope: CoroutineScope,
    val loader: suspend (String) -> File?,
) : IMusicDownloader {

    val inFlight = mutableMapOf<String, Deferred<File?>>()

    override fun loadUrl(url: String?): Deferred<File?>? {
        // Trimming and reparsing give equivalent spellings one key. Null or unparsable input
        // returns null.
        val sourceUrl = url?.trim()?.toHttpUrlOrNull()?.toString() ?: return null
        return synchronized(inFlight) {
            inFlight[sourceUrl]
                ?.takeIf { !it.isCompleted }
                ?: scope.async(start = CoroutineStart.LAZY) {
                    loader(sourceUrl)
                }.also { task ->
                    inFlight[sourceUrl] = task
                    task.invokeOnCompletion {
                        synchronized(inFlight) {
                            // The identity check stops an older task's completion from removing a
                            // newer task for the same URL.
                            if (inFlight[sourceUrl] === task) inFlight.remove(sourceUrl)
                        }
                    }
                    task.start()
                }
        }
    }
}
