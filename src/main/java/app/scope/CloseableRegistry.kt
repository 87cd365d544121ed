/*
 * Collects AutoCloseable objects in insertion order under a shared lock; once the registry is
 * marked closed, each newly added object is closed at once instead of being stored.
 */
package app.scope

class CloseableRegistry {
    val lock = SyncLock()
    val keyedCloseables = LinkedHashMap<String, AutoCloseable>()
    val closeables = LinkedHashSet<AutoCloseable>()

    @Volatile
    var closed = false

    fun addCloseable(closeable: AutoCloseable) {
        if (closed) {
            closeQuietly(closeable)
            return
        }
        // LinkedHashSet keeps add order and ignores a second add of the same object.
        synchronized(lock) { closeables.add(closeable) }
    }

    companion object {
        @JvmStatic
        fun closeQuietly(closeable: AutoCloseable?) {
            if (closeable == null) return
            try {
                closeable.close()
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }
    }
}
