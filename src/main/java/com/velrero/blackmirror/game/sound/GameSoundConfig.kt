package com.velrero.blackmirror.game.sound

/**
 * Limits of the game's background-music cache and its downloads.
 */
object GameSoundConfig {
    const val SYSTEM_MUSIC_MAX_CACHE_BYTES: Long = 100L * 1024 * 1024
    const val SYSTEM_MUSIC_MAX_CONCURRENT_CACHE_TASKS: Int = 2
    const val SYSTEM_MUSIC_CONNECT_TIMEOUT_SECONDS: Long = 15
    const val SYSTEM_MUSIC_READ_TIMEOUT_SECONDS: Long = 30
    const val SYSTEM_MUSIC_CALL_TIMEOUT_SECONDS: Long = 120
}
