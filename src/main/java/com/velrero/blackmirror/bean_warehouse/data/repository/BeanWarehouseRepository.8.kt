package com.velrero.blackmirror.bean_warehouse.data.repository

import android.content.Context
import com.velrero.blackmirror.bean_warehouse.data.local.BeanDao
import com.velrero.blackmirror.bean_warehouse.data.remote.BeanWarehouseApi
import com.velrero.blackmirror.bean_warehouse.data.remote.BeanWarehouseVersionsDto
import com.velrero.blackmirror.common.Utils
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class BeanWarehouseRepository(
    private val api: BeanWarehouseApi,
    private val beanDao: BeanDao,
    private val context: Context
) {
    private val syncMutex = kotlinx.coroutines.sync.Mutex()

    /** 进程内标记：是否已开始过首轮同步。 */
    private var isRefreshing = false

    /** 本轮进程内是否已完整执行过 [synchronize]。 */
    private var isSyncing = false

    /** 首轮同步拉取豆子失败时，是否上传过本地待同步数据。 */
    private var uploadedDuringFailedSync = false

    /** 与云端同步豆仓；未登录时直接返回成功。 */
    suspend fun synchronize(): Result<Unit> {
        val token = Utils.getToken()
        // Without a token there is nothing to sync; this returns before taking the lock.
        if (token.isNullOrBlank()) {
            return Result.success(Unit)
        }
        // The lock serializes rounds, so the flags are read and changed by one round at a time.
        syncMutex.withLock {
            var versions: BeanWarehouseVersionsDto? = fetchVersions()
            val languageCode = Utils.getAppLanguageCode()
            syncMetadata(languageCode, versions?.metadataVersion)

            // Only the first call per process takes this branch, and the flag is set before any
            // fetch. A failed first round therefore falls through to the retry branch below on the
            // next call.
            if (!isRefreshing) {
                // 首轮同步
                isRefreshing = true
                val localOrder = loadLocalOrder(versions?.orderVersion)
                val order = if (localOrder.isUpToDate) {
                    localOrder.order
                } else {
                    fetchRemoteOrder(versions?.orderVersion, false)
                }
                val beansResult = fetchRemoteBeans()
                if (beansResult.isFailure) {
                    // Even when the beans fail to load, the chosen order is still applied.
                    applyOrder(order, false)
                    if (uploadPendingChanges()) {
                        uploadedDuringFailedSync = true
                    }
                    return Result.failure(beansResult.exceptionOrNull()!!)
                }
                mergeRemoteBeans(beansResult.getOrThrow(), order)
                isSyncing = true
                notifyBeansChanged()
                return Result.success(Unit)
            }

            // isSyncing becomes true only after remote beans are merged, so this branch repeats
            // until one merge succeeds.
            if (!isSyncing) {
                // 首轮已开始但尚未完整成功
                val localOrder = loadLocalOrder(versions?.orderVersion)
                // Pending local changes go up before the beans are pulled, so the pull reflects
                // them.
                val uploaded = uploadPendingChanges()
                notifyBeansChanged()
                if (uploaded) {
                    // 上传后版本号可能变化，重新获取
                    versions = fetchVersions()
                }
                val order = if (localOrder.isUpToDate) {
                    localOrder.order
                } else {
                    fetchRemoteOrder(versions?.orderVersion, false)
                }
                val beansResult = fetchRemoteBeans()
                if (beansResult.isFailure) {
                    applyOrder(order, false)
                    return Result.failure(beansResult.exceptionOrNull()!!)
                }
                mergeRemoteBeans(beansResult.getOrThrow(), order)
                isSyncing = true
                return Result.success(Unit)
            }

            // 已完整同步过：先上传本地改动，再拉取云端
            val localOrder = loadLocalOrder(versions?.orderVersion)
            val uploaded = uploadPendingChanges()
            notifyBeansChanged()
            if (uploaded) {
                // 上传后版本号可能变化，重新获取
                versions = fetchVersions()
            }
            val order = if (localOrder.isUpToDate) {
                localOrder.order
            } else {
                fetchRemoteOrder(versions?.orderVersion, false)
            }
            val beansResult = fetchRemoteBeans()
            if (beansResult.isSuccess) {
                mergeRemoteBeans(beansResult.getOrThrow(), order)
                notifyBeansChanged()
            } else {
                applyOrder(order, false)
            }
            // Maps the bean list to Unit; a failure passes through unchanged.
            return beansResult.map { }
        }
    }

}
