package com.velrero.blackmirror.bean_warehouse.data.repository

import com.velrero.blackmirror.common.Utils
import kotlinx.coroutines.sync.withLock

/**
 * Background push of pending local changes.
 * Skipped when no sync token is present (logged out) or the repository's precondition check fails.
 */
internal class SyncPendingInBackground(private val repository: BeanWarehouseRepository) {

    suspend operator fun invoke() {
        try {
            if (Utils.getToken().isNullOrBlank()) return
            // Checked before locking, so offline calls return without waiting.
            if (!this@SyncPendingInBackground.repository.isNetworkAvailable()) return
            // The whole sync runs under repository.mutex, so it never overlaps other code holding
            // that lock.
            this@SyncPendingInBackground.repository.mutex.withLock {
                this@SyncPendingInBackground.repository.syncPendingLocked()
            }
        } catch (e: Exception) {
            // Failures of the background sync are swallowed.
        }
    }
}
