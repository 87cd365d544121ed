/*
 * Loads a URL through the downloads loader and turns any failure into null, while rethrowing
 * cancellation so it still propagates.
 */
package com.velrero.blackmirror.game.sound

import java.io.File
import java.util.concurrent.CancellationException

private suspend inline fun GameMusicDownloads.loadUrlOrNull(url: String): File? {
    return try {
        loader(url)
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        null
    }
}
