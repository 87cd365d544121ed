/*
 * Clears local bean state while holding the repository mutex: it deletes pending image files, bean
 * rows and three preset-cache keys, then resets the refresh and sync flags, marks a cold start and
 * empties pendingIds.
 */
package com.velrero.blackmirror.bean_warehouse.data.repository

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.sync.withLock

internal suspend fun BeanWarehouseRepository.clearUserDataLocked(onComplete: Runnable?) {
    try {
        mutex.withLock {
            // The pending file paths are read first, because clearUserData removes the rows that
            // hold them.
            beanDao.getAllSync().forEach { deletePendingFile(it.pendingImagePath) }
            beanDao.clearUserData()
            presetCacheDao.delete("__order_version__")
            presetCacheDao.delete("__pending_order_current__")
            presetCacheDao.delete("__pending_order_history__")
            isRefreshing = false
            isSyncing = false
            coldStartPending = true
            pendingIds.clear()
        }
    } finally {
        // The callback is posted to the main thread whether clearing succeeded or failed.
        onComplete?.let { Handler(Looper.getMainLooper()).post(it) }
    }
}
