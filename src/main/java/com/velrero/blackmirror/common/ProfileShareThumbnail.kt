/*
 * Loads avatar thumbnails once per trimmed URL on a two-thread pool and hands the results back on
 * the main looper. request answers at once from the byte cache or the failure backoff. Otherwise
 * it queues the caller under its URL, arms a WAIT_MS timeout and starts prefetch. When a load
 * ends, the main-thread block fills the cache or the backoff, cancels each queued timeout and
 * completes every waiting request with the same bytes or null.
 */
package com.velrero.blackmirror.common

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.LruCache
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.ByteArrayOutputStream
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Loads avatar thumbnails for profile-share panels and keeps them as small
 * JPEG byte arrays. Callers wait only a short time for a pending load.
 */
object ProfileShareThumbnail {

    private const val WAIT_MS = 600L
    private const val SIZE = 160
    private const val MAX_BYTES = 16_384

    private val main = Handler(Looper.getMainLooper())
    private val workers = Executors.newFixedThreadPool(2)
    /**
     * The cap is counted in bytes, 256 KiB, because sizeOf returns the array length; at MAX_BYTES
     * each, at least 16 thumbnails fit.
     */
    private val cache = object : LruCache<String, ByteArray>(256 * 1024) {
        override fun sizeOf(key: String, value: ByteArray) = value.size
    }
    /**
     * Neither collection is synchronized; the completion block changes them on the main looper.
     */
    private val inFlight = mutableSetOf<String>()
    private val waiting = mutableMapOf<String, MutableList<ShareThumbnailRequest>>()
    /**
     * Counts entries, not bytes, so the backoff holds at most 32 URLs.
     */
    private val failedUntil = LruCache<String, Long>(32)

    @JvmStatic
    fun prefetch(context: Context, avatarUrl: String?) {
        val url = avatarUrl?.trim()?.takeIf { it.isNotEmpty() } ?: return
        if (cache.get(url) != null) return
        val retryAt = failedUntil.get(url) ?: 0L
        if (retryAt > SystemClock.elapsedRealtime()) return
        // add returns false while this URL is already loading, so a repeated call starts no second
        // load.
        if (!inFlight.add(url)) return
        val app = context.applicationContext
        workers.execute {
            val bytes = load(app, url)
            main.post {
                inFlight.remove(url)
                if (bytes != null) {
                    cache.put(url, bytes)
                    failedUntil.remove(url)
                } else {
                    // A failed URL is skipped for 30 seconds by both prefetch and request.
                    failedUntil.put(url, SystemClock.elapsedRealtime() + 30_000L)
                }
                waiting.remove(url)?.forEach { request ->
                    main.removeCallbacks(request)
                    request.complete(bytes)
                }
            }
        }
    }

    @JvmStatic
    fun request(
        context: Context,
        avatarUrl: String?,
        callback: ShareThumbnailRequest.Callback,
    ): ShareThumbnailRequest {
        val request = ShareThumbnailRequest(callback)
        val url = avatarUrl?.trim()?.takeIf { it.isNotEmpty() }
        val cached = url?.let { cache.get(it) }
        if (url == null || cached != null) {
            request.complete(cached)
            return request
        }

        val retryAt = failedUntil.get(url) ?: 0L
        if (retryAt > SystemClock.elapsedRealtime()) {
            request.complete(null)
            return request
        }

        // If this URL is already loading, prefetch returns early and this request only joins the
        // waiting list.
        waiting.getOrPut(url) { mutableListOf() }.add(request)
        main.postDelayed(request, WAIT_MS)
        prefetch(context, url)
        return request
    }

    private fun load(context: Context, avatarUrl: String): ByteArray? {
        val requestManager = Glide.with(context)
        val futureTarget = requestManager
            .asBitmap()
            .load(avatarUrl)
            .circleCrop()
            .disallowHardwareConfig()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .timeout(5_000)
            .submit(SIZE, SIZE)

        // Any load or encode error, the five-second timeout included, becomes null, and finally
        // releases the Glide target in every case.
        return try {
            val bitmap = futureTarget.get(5, TimeUnit.SECONDS)
            encode(bitmap)
        } catch (error: Exception) {
            null
        } finally {
            requestManager.clear(futureTarget)
        }
    }

    internal fun encode(bitmap: Bitmap): ByteArray? {
        val output = ByteArrayOutputStream()
        // Example: 20 KB at quality 85 and 14 KB at 70 returns the quality-70 bytes; anything over
        // 16,384 bytes even at 40 gives null.
        for (quality in intArrayOf(85, 70, 55, 40)) {
            output.reset()
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output)) return null
            if (output.size() in 1..MAX_BYTES) return output.toByteArray()
        }
        return null
    }
}
