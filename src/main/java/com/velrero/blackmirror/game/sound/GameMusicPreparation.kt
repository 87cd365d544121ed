package com.velrero.blackmirror.game.sound

import android.content.Context
import com.velrero.blackmirror.game.model.GameStartData
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The one music repository (cache folder game-music under the app's cache dir) and downloader of
 * the game. prepare downloads a start's music and retains the file under a lease until release.
 */
object GameMusicPreparation {
    val instance: GameMusicPreparation get() = this

    internal var repository: GameMusicRepository? = null
    private var downloads: GameMusicDownloads? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Synchronized
    internal fun repository(context: Context): GameMusicRepository =
        repository ?: GameMusicRepository(File(context.applicationContext.cacheDir, "game-music")).also { repository = it }

    @Synchronized
    fun downloader(context: Context): IMusicDownloader {
        val repository = repository(context)
        return downloads ?: GameMusicDownloads(scope) { url -> repository.prepare(url) }.also { downloads = it }
    }

    fun getDownloader(context: Context): IMusicDownloader = downloader(context)

    /**
     * Returns start with the local music file and its lease ("launch:<localGameId>"); without
     * music (no URL or a failed download) start is returned as it is.
     */
    suspend fun prepare(context: Context, start: GameStartData): GameStartData {
        val file = repository(context).prepare(start.presentation.musicUrl) ?: return start
        val lease = "launch:" + start.localGameId
        if (!repository(context).claim(lease, file.absolutePath)) return start
        return start.copy(preparedMusicPath = file.absolutePath, preparedMusicLease = lease)
    }

    fun release(lease: String?) {
        lease ?: return
        synchronized(this) { repository }?.release(lease)
    }
}
