package com.velrero.blackmirror.bean_warehouse.data.repository

import android.content.Context
import com.velrero.blackmirror.bean_warehouse.data.local.BeanDao
import com.velrero.blackmirror.bean_warehouse.data.local.BeanEntity
import com.velrero.blackmirror.bean_warehouse.data.remote.BeanWarehouseApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// This file is one part of the BeanWarehouseRepository class. This part covers syncing a deleted bean,
// moving a bean to history, and starting the background sync of pending changes.
// Members used here, declared in other parts:
//   fun hasPendingChanges(entity: BeanEntity): Boolean
//   fun isNotFoundError(response: MutationApiResponse): Boolean
//   fun getLongFromData(response: MutationApiResponse, s: String): Long?
//   suspend fun resolveUpdateConflict(entity: BeanEntity, rejected: UpdateSyncResult.Rejected)
//   suspend fun syncUpdate(entity: BeanEntity): UpdateSyncResult
//   suspend fun fetchRemoteDetail(id: Int, s: String): Result<BeanEntity>
class BeanWarehouseRepository(
    private val api: BeanWarehouseApi,
    private val beanDao: BeanDao,
    private val context: Context,
    private val scope: CoroutineScope
) {
    private var isSyncing = false
    private val syncingIds = LinkedHashSet<Long>()

    /** 删除同步：服务器 404 视为成功（已删除） */
    suspend fun syncDelete(entity: BeanEntity) {
        try {
            val response = api.deleteBean(entity.id.toInt())
            // A 404 means the bean is already gone on the server, so the local row is removed as
            // if the delete had succeeded. Any other answer keeps the row pending for a retry.
            if (response.status == "success" || isNotFoundError(response)) {
                beanDao.deleteById(entity.id.toInt())
            }
            // 其他错误保留 pending，下次重试
        } catch (e: Exception) {
            // 同步失败时保留 pending，下次重试
        }
    }

    /** 迁移到historyList同步：服务器 404 视为成功 */
    suspend fun syncMoveToHistory(entity: BeanEntity) {
        try {
            val response = api.moveToHistory(entity.id.toInt())
            // A 404 means the server no longer has the bean, so the local row is dropped instead
            // of being moved.
            if (isNotFoundError(response)) {
                beanDao.deleteById(entity.id.toInt())
            } else if (response.status == "success") {
                // If the response has no version, this falls back to 0, the difference is not
                // positive, and nothing is written, so the row stays pending.
                val serverVersion = getLongFromData(response, "version") ?: 0L
                val diff = serverVersion - entity.version
                when {
                    // The server version moved by more than this move alone, so the full detail is
                    // fetched again. If that fetch fails, nothing is written.
                    diff > 1L -> {
                        fetchRemoteDetail(entity.id.toInt(), "history")
                            .getOrNull()?.let { beanDao.insert(it) }
                    }
                    // Only this move bumped the version, for example local 4 and server 5, so the
                    // local row takes the server version.
                    diff == 1L -> {
                        val withSyncedVersion = entity.copy(
                            version = serverVersion,
                            syncAction = "NONE"
                        )
                        beanDao.insert(withSyncedVersion)
                        if (hasPendingChanges(withSyncedVersion)) {
                            // Edits still waiting locally are stored as an UPDATE before sending,
                            // so a failed send leaves them pending.
                            val editPending = withSyncedVersion.copy(
                                syncAction = "UPDATE"
                            )
                            beanDao.insert(editPending)
                            val updateResult = syncUpdate(editPending)
                            if (updateResult is UpdateSyncResult.Rejected) {
                                resolveUpdateConflict(editPending, updateResult)
                            }
                        }
                    }
                }
            }
            // 其他错误保留 pending
        } catch (e: Exception) {
            // 同步失败时保留 pending，下次重试
        }
    }

    /**
     * 后台触发同步（不阻塞调用方）
     */
    fun syncPendingInBackground() {
        // Returns at once; syncPending runs in the repository scope.
        scope.launch {
            syncPending()
        }
    }
}
