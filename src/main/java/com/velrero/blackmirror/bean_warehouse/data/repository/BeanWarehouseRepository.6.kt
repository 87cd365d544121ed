package com.velrero.blackmirror.bean_warehouse.data.repository

import android.content.Context
import com.velrero.blackmirror.bean_warehouse.data.local.BeanDao
import com.velrero.blackmirror.bean_warehouse.data.local.PresetCacheDao
import com.velrero.blackmirror.bean_warehouse.data.local.PresetCacheEntity
import com.velrero.blackmirror.bean_warehouse.data.remote.BeanWarehouseApi
import com.velrero.blackmirror.bean_warehouse.data.remote.ReorderRequest
import kotlinx.coroutines.sync.Mutex

class BeanWarehouseRepository(
    private val api: BeanWarehouseApi,
    private val beanDao: BeanDao,
    private val presetCacheDao: PresetCacheDao,
    private val context: Context,
) {
    private val mutex = Mutex()
    private var isRefreshing: Boolean = false
    private var coldStartPending: Boolean = true
    private val pendingIds = mutableSetOf<Int>()

    private suspend fun syncPendingLocked() {
        val beans = beanDao.getPendingSync()

        val updateOps = beans.filter { it.pendingOperation == "UPDATE" }
        for (bean in updateOps) {
            // Updates for ids in pendingIds are skipped this pass and stay pending.
            if (bean.id.toInt() !in pendingIds) {
                val result = syncUpdate(bean)
                if (result is UpdateSyncResult.Rejected) {
                    resolveUpdateConflict(bean, result)
                }
            }
        }

        val deleteOps = beans.filter { it.pendingOperation == "DELETE" }
        for (bean in deleteOps) {
            syncDelete(bean)
        }

        val moveOps = beans.filter { it.pendingOperation == "MOVE_HISTORY" }
        for (bean in moveOps) {
            syncMoveToHistory(bean)
        }

        // Reorders are not sent while coldStartPending is true; bean updates, deletes and history
        // moves still are.
        if (coldStartPending) return

        val pendingReorders = readPendingReorders()
        for (state in pendingReorders) {
            syncReorder(state)
        }
    }

    private suspend fun syncReorder(state: BeanReorderPendingState) {
        // Re-reads the stored state for this type so a newer save wins over the passed copy; null
        // means it was already cleared.
        val current = readPendingReorder(state.type) ?: return
        val normalized = normalizePendingReorder(current)
        // Nothing left to send after normalizing, so the stored entry is dropped without a
        // request.
        if (normalized.ids.isEmpty()) {
            deletePresetCache(normalized.type)
            return
        }
        if (normalized != current) {
            savePendingReorder(normalized)
        }
        applyLocalReorder(normalized)
        try {
            val response = api.reorder(
                ReorderRequest(type = normalized.type, ids = normalized.ids)
            )
            // On a non-success status the pending entry is not deleted and stays stored.
            if (response.status != "success") return
            deletePresetCache(normalized.type)
            val versions = fetchWarehouseVersions() ?: return
            val remoteOrderVersion = versions.orderVersion
            val baseOrderVersion = normalized.baseOrderVersion
            // Base 5 and remote 6 gives a difference of 1, so only the version is stored; remote 8
            // gives 3 and triggers a refresh. A null base counts as the sole change.
            val likelySoleRemoteChange =
                baseOrderVersion?.let { remoteOrderVersion - it <= 1L } ?: true

            if (likelySoleRemoteChange) {
                presetCacheDao.upsert(
                    PresetCacheEntity(
                        key = BEAN_ORDER_VERSION_KEY,
                        value = remoteOrderVersion.toString(),
                        updatedAt = System.currentTimeMillis(),
                    )
                )
            } else {
                val refresh = fetchBeanSortRefreshIfNeeded(remoteOrderVersion, force = false) ?: return
                applyBeanSortRefreshAndPending(refresh, force = true)
            }
        } catch (e: Exception) {
            // Sync failures are ignored here.
        }
    }

    companion object {
        private const val BEAN_ORDER_VERSION_KEY = "__order_version__"
    }
}
