/*
 * Downloads music from a URL into a size-bounded disk cache and returns a local file that passed
 * the playable check, or null. prepare hashes the URL into a key and first asks the cache for an
 * existing playable file. On a miss it takes a permit and streams the response into a ".part"
 * temporary created under cache.lock. It then checks the temporary's size and playability and
 * commits it under the key. claim and release record owner-held files in the cache's retained map
 * under that same lock, and every failure or cancellation in prepare ends in null rather than an
 * exception.
 */
package com.velrero.blackmirror.game.sound

import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

internal class GameMusicRepository(
    directory: File,
    private val cache: GameMusicCache = GameMusicCache(
        directory = directory,
        maxSize = GameSoundConfig.SYSTEM_MUSIC_MAX_CACHE_BYTES,
    ),
    private val playableProvider: (File) -> Boolean = PlayableCheck(),
) {
    /**
     * The client comes from the companion object, so every repository instance shares one client
     * and its timeouts.
     */
    private val httpClient: OkHttpClient = client

    /**
     * Limits how many downloads run at once; cache hits return before a permit is taken.
     */
    private val semaphore = Semaphore(GameSoundConfig.SYSTEM_MUSIC_MAX_CONCURRENT_CACHE_TASKS)

    suspend fun prepare(rawUrl: String?): File? {
        // A null, blank or unparseable URL returns null without touching the cache or the network.
        val url = rawUrl?.trim()?.toHttpUrlOrNull() ?: return null
        // The cache key is the hex SHA-256 of the normalized URL.
        val digest = MessageDigest.getInstance("SHA-256").digest(url.toString().toByteArray())
        // Each byte becomes two lowercase hex digits, for example 0x0a gives "0a", so the 32-byte
        // digest yields a 64-character key.
        val key = digest.joinToString("") { "%02x".format(it) }
        val cached =
            try {
                cache.useCachedFile(key, playableProvider)
            } catch (failure: Exception) {
                // A failing cache lookup ends prepare with null, and no download is tried.
                return null
            }
        cached?.let { return it }
        return semaphore.withPermit {
            suspendCancellableCoroutine { continuation ->
                val call = httpClient.newCall(Request.Builder().url(url).build())
                // Cancelling the coroutine cancels the HTTP call, which stops the copy loop below
                // or leads OkHttp to report a failure.
                continuation.invokeOnCancellation { call.cancel() }
                call.enqueue(object : Callback {
                    override fun onFailure(requestCall: Call, error: IOException) {
                        // The isActive guard keeps a cancelled or already resumed continuation
                        // from being resumed again.
                        if (continuation.isActive) continuation.resume(null)
                    }

                    override fun onResponse(requestCall: Call, response: Response) {
                        var temporary: File? = null
                        val file =
                            try {
                                response.use { accepted ->
                                    check(accepted.isSuccessful)
                                    val body = requireNotNull(accepted.body)
                                    val declaredLength = body.contentLength()
                                    // contentLength is -1 when the server declares no length, so
                                    // that passes here and only the running byte count below
                                    // limits the size.
                                    check(declaredLength <= cache.maxFileSize)
                                    val activeTemporary =
                                        requireNotNull(
                                            synchronized(cache.lock) {
                                                cache.initDirectory()
                                                // Room is trimmed and the temporary is created and
                                                // added to pendingFiles within one lock. When
                                                // trimCache returns false, requireNotNull throws and
                                                // the result becomes null.
                                                if (!cache.trimCache(cache.maxFileSize)) {
                                                    null
                                                } else {
                                                    File
                                                        .createTempFile(
                                                            "music-",
                                                            ".part",
                                                            cache.directory,
                                                        ).also(cache.pendingFiles::add)
                                                }
                                            }
                                        ) { "音乐缓存容量不足" }
                                    temporary = activeTemporary
                                    var copied = 0L
                                    body
                                        .byteStream()
                                        .use { input ->
                                            activeTemporary
                                                .outputStream()
                                                .use { output ->
                                                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                                                    // completed turns true only on end of stream, so a
                                                    // loop stopped by cancellation fails the check after
                                                    // it.
                                                    var completed = false
                                                    while (
                                                        continuation.isActive &&
                                                        !requestCall.isCanceled()
                                                    ) {
                                                        val count = input.read(buffer)
                                                        if (count < 0) {
                                                            completed = true
                                                            break
                                                        }
                                                        copied += count
                                                        // Aborts as soon as the bytes received exceed
                                                        // maxFileSize, even if the declared length was
                                                        // smaller or unknown.
                                                        check(copied <= cache.maxFileSize)
                                                        output.write(buffer, 0, count)
                                                    }
                                                    check(completed)
                                                }
                                        }
                                    // Empty bodies are rejected. With a declared length of 5000,
                                    // exactly 5000 bytes must have been copied.
                                    check(copied > 0L && (declaredLength < 0L || copied == declaredLength))
                                    // Cancellation is checked again after the copy, and the file
                                    // must pass the same playable check used for cache hits.
                                    check(continuation.isActive && playableProvider(activeTemporary))
                                    cache.commitTemporary(activeTemporary, key)
                                }
                            } catch (failure: Exception) {
                                null
                            } finally {
                                // Once the temporary exists, it is passed to discardTemporary on
                                // both success and failure, after any commit.
                                temporary?.let(cache::discardTemporary)
                            }
                        // Resumes with the committed file, or with null for any failure caught
                        // above.
                        if (continuation.isActive) continuation.resume(file)
                    }
                })
            }
        }
    }

    /**
     * Keeps the cached file at path from being trimmed while owner holds it; false if it is gone.
     */
    fun claim(owner: String, path: String): Boolean = synchronized(cache.lock) {
        val file = File(path)
        // Only an existing regular file is recorded. Each owner holds at most one file, so a
        // second claim replaces the first.
        if (file.isFile) cache.retainedFiles[owner] = file
        file.isFile
    }

    fun release(owner: String) {
        // Removing an owner that holds nothing leaves the map unchanged.
        synchronized(cache.lock) { cache.retainedFiles.remove(owner) }
    }

    private companion object {
        /**
         * The connect, read and whole-call timeouts together bound how long a download can hold
         * its semaphore permit.
         */
        val client =
            OkHttpClient
                .Builder()
                .connectTimeout(GameSoundConfig.SYSTEM_MUSIC_CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(GameSoundConfig.SYSTEM_MUSIC_READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .callTimeout(GameSoundConfig.SYSTEM_MUSIC_CALL_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build()
    }
}
