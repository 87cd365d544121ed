/*
 * Claims a file under a lease token, reading the shared repository under the GameMusicPreparation
 * lock; returns false when no repository exists.
 */
package com.velrero.blackmirror.game.sound

import java.io.File

private suspend inline fun isRetained(
    leaseToken: String,
    file: File,
): Boolean {
    val repository = synchronized(GameMusicPreparation) {
        GameMusicPreparation.repository
    } ?: return false

    return repository.claim(leaseToken, file.absolutePath)
}
