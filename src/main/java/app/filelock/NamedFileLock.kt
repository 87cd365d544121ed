package app.filelock

import androidx.appcompat.app.z_2

import com.velrero.blackmirror.brew.controller.GifDrawableEncoder

import java.util.LinkedHashMap
import java.util.concurrent.locks.ReentrantLock

/**
 * NamedLock can be used to lock by filename: the same
 * filename always maps to the same lock, shared across
 * all instances created with that name.
 */
class NamedFileLock(filename: String, withMemoryTracker: Boolean) {
    val fileLock: ReentrantLock
    val tracker: z_2?

    companion object {
        val lockCache = GifDrawableEncoder(6)
        val locksByFilename = LinkedHashMap<String, ReentrantLock>()
    }

    init {
        // LinkedHashMap isn't thread-safe, so lookup and insert share one lock. Every instance for
        // a filename then gets the same ReentrantLock.
        synchronized(lockCache) {
            fileLock = locksByFilename.getOrPut(filename) { ReentrantLock() }
        }
        tracker = if (withMemoryTracker) {
            z_2(filename)
        } else {
            null
        }
    }
}
