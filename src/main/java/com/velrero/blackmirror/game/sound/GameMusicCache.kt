/*
 * Keeps downloaded game music as "<key>.audio" files in one directory under a total byte budget of
 * maxSize. useCachedFile lends a file to a callback and records the loan in inUseCounts, and
 * commitTemporary moves a pending temporary file into place under its key. trimCache evicts the
 * least recently modified files first, and it never evicts a file that is counted or retained.
 * Each successful use or commit refreshes the file's lastModified, so that timestamp serves as the
 * recency order.
 */
package com.velrero.blackmirror.game.sound

import java.io.File
import java.io.IOException

internal class GameMusicCache(
    val directory: File,
    val maxSize: Long,
) {

    /**
     * 20 MiB (20,971,520 bytes) is the largest accepted entry, and trimCache also reserves this
     * much for each pending download.
     */
    val maxFileSize = 20L * 1024 * 1024
    var initialized = false
    val lock = Any()
    val pendingFiles = mutableSetOf<File>()
    /**
     * A file is a key here only while its count is positive, because a count that reaches zero
     * removes the entry.
     */
    val inUseCounts = mutableMapOf<File, Int>()
    val retainedFiles = mutableMapOf<String, File>()

    init {
        require(maxSize >= maxFileSize)
    }

    /**
     * Returns the file only if it holds 1..maxFileSize bytes and playable returns true without
     * throwing; otherwise it returns null.
     */
    fun useCachedFile(key: String, playable: (File) -> Boolean): File? {
        val sourceFile = synchronized(lock) {
            initDirectory()
            val candidate = File(directory, "$key.audio")
            val length = candidate.takeIf { it.isFile }?.length() ?: 0L
            if (length !in 1..maxFileSize) return@synchronized null
            inUseCounts[candidate] = (inUseCounts[candidate] ?: 0) + 1
            candidate
        } ?: return null
        val accepted =
            try {
                playable(sourceFile)
            } catch (_: Exception) {
                false
            }
        return synchronized(lock) {
            val nextCount = (inUseCounts[sourceFile] ?: 1) - 1
            if (nextCount == 0) inUseCounts.remove(sourceFile) else inUseCounts[sourceFile] = nextCount
            if (!accepted || !sourceFile.isFile) {
                // If another reader still holds the file (count 2 → 1), the file is not deleted.
                if (!isInUse(sourceFile)) sourceFile.delete()
                null
            } else {
                sourceFile.setLastModified(System.currentTimeMillis())
                sourceFile
            }
        }
    }

    fun discardTemporary(temporary: File) {
        synchronized(lock) {
            temporary.delete()
            pendingFiles.remove(temporary)
        }
    }

    fun initDirectory() {
        // Setup runs again if the directory disappeared after initialization.
        if (initialized && directory.isDirectory) return
        if (!directory.isDirectory) directory.mkdirs()
        check(directory.isDirectory) { "无法创建游戏音乐目录" }
        directory.listFiles()?.filter { it.isFile && it.extension == "part" && it !in pendingFiles }
            ?.forEach(File::delete)
        initialized = true
        trimCache(0L)
    }

    fun isInUse(file: File): Boolean = file in retainedFiles.values || file in inUseCounts

    @Throws(IOException::class)
    fun commitTemporary(temporary: File, key: String): File {
        synchronized(lock) {
            // A file not registered in pendingFiles reads as length 0 and fails the check.
            val length = temporary.takeIf { it in pendingFiles }?.length() ?: 0L
            check(length in 1..maxFileSize)
            val sourceFile = File(directory, "$key.audio")
            if (sourceFile.isFile && isInUse(sourceFile)) throw IOException("游戏音乐正在使用")
            if (sourceFile.exists() && !sourceFile.delete()) throw IOException("无法替换游戏音乐缓存")
            if (!temporary.renameTo(sourceFile)) error("无法发布游戏音乐缓存")
            pendingFiles.remove(temporary)
            sourceFile.setLastModified(System.currentTimeMillis())
            return sourceFile
        }
    }

    /**
     * Returns whether incomingBytes fits after evicting unused audio files, oldest first. Example:
     * maxSize 100 MiB, 70 MiB cached, one pending download and 15 MiB incoming gives 105 MiB, so
     * it deletes files until the total is at most 85 MiB.
     */
    fun trimCache(incomingBytes: Long): Boolean {
        val cachedFiles = directory.listFiles()
            ?.filter { it.isFile && it !in pendingFiles }
            .orEmpty()
        // Every pending download is counted at the maximum file size.
        var total = cachedFiles.sumOf(File::length) + pendingFiles.size * maxFileSize
        cachedFiles
            .filter { it.extension == "audio" && !isInUse(it) }
            .sortedBy { it.lastModified() }
            .forEach { file ->
                if (total + incomingBytes <= maxSize) return total + incomingBytes <= maxSize
                val length = file.length()
                // Only bytes that were actually deleted are subtracted.
                if (file.delete()) total -= length
            }
        return total + incomingBytes <= maxSize
    }
}
