/*
 * Wraps the repository's prepare call as a suspend function from URL to file and runs it on the IO
 * dispatcher, keeping blocking work off the caller's thread.
 */
package com.velrero.blackmirror.game.sound

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class RepositoryPrepareRef(
    private val repository: GameMusicRepository,
) : suspend (String) -> File? {

    override suspend fun invoke(url: String): File? {
        return withContext(Dispatchers.IO) {
            repository.prepare(url)
        }
    }

}
