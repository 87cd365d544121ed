package com.velrero.blackmirror.bean_warehouse.data.repository

import android.content.Context
import com.velrero.blackmirror.bean_warehouse.data.local.BeanDao
import com.velrero.blackmirror.bean_warehouse.data.local.BeanEntity
import com.velrero.blackmirror.bean_warehouse.data.remote.BeanWarehouseApi
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.File

class BeanWarehouseRepository(
    val context: Context,
    val beanDao: BeanDao,
    val api: BeanWarehouseApi,
) {

    val mutex = Mutex()

    // 冷启动后是否还需要处理本地残留的排序
    var coldStartPending = true

    // 更新被拒绝、仍需保留本地修改的豆子 id
    val pendingIds = LinkedHashSet<Int>()

    suspend fun reorder(type: String, orderedRemoteIds: List<String>): Result<Unit> {
        if (type != "current" && type != "history") {
            return Result.failure(IllegalArgumentException("不支持的豆仓类型: $type"))
        }

        return try {
            mutex.withLock {
                // Reuse the base version of an unsynced reorder for this type, so repeated
                // reorders still compare against the order version from before the first one.
                val baseOrderVersion = readPendingReorder(type)?.baseOrderVersion
                    ?: readLocalOrderVersion()
                BeanReorderPendingState(
                    type = type,
                    orderedRemoteIds = orderedRemoteIds.distinct(),
                    baseOrderVersion = baseOrderVersion,
                ).also {
                    // Saved before the local rows change, and both happen under the mutex, so a
                    // stored reorder always covers what was applied.
                    savePendingReorder(it)
                    applyLocalReorder(it)
                }
            }
            // Published outside the lock; a failure anywhere above skips it and comes back as
            // Result.failure.
            publishChanges()
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * 冷启动处理本地残留排序。
     *
     * 1. 将本地保存的 orderVersion 与页面返回的 orderVersion 比较；
     * 2. 如果一致，直接返回；
     * 3. 如果不一致，清理每个残留排序类型的预设缓存，并重新拉取排序刷新结果。
     */
    suspend fun resolveColdStartPendingReorder(pageOrderVersion: Long?): ColdStartReorderResolution {
        if (!coldStartPending) return ColdStartReorderResolution()
        val pendingReorders = readPendingReorders()
        if (pendingReorders.isEmpty()) {
            coldStartPending = false
            return ColdStartReorderResolution()
        }

        // The flag stays set here, so a later call that has a page version still handles the
        // leftover reorders.
        if (pageOrderVersion == null) {
            return ColdStartReorderResolution()
        }
        val localOrderVersion = readLocalOrderVersion()
        // Cleared once the versions are compared, whether they match or not, so this runs at most
        // once per cold start.
        coldStartPending = false
        if (localOrderVersion == pageOrderVersion) {
            return ColdStartReorderResolution()
        }

        pendingReorders.forEach { pending ->
            deletePresetCache(pending.type)
        }
        val beanRefresh = fetchBeanSortRefreshIfNeeded(pageOrderVersion, true)
        return ColdStartReorderResolution(true, beanRefresh)
    }

    suspend fun resolveUpdateConflict(
        entity: BeanEntity,
        rejected: UpdateSyncResult.Rejected,
    ) {
        if (!rejected.restoreLocal) return
        val currentLocal = beanDao.getBeanById(entity.id.toInt()) ?: return
        if (currentLocal.pendingOperation != "UPDATE") return

        when (rejected.errorCode) {
            // 删除本地待更新的记录及其图片
            "100011" -> {
                deletePendingFile(currentLocal.pendingImagePath)
                beanDao.deleteById(entity.id.toInt())
            }

            null -> pendingIds.add(entity.id.toInt())

            else -> {
                // With no remote copy to merge onto, the local record is left untouched.
                val remoteBean = rejected.remoteBean
                    ?: fetchRemoteDetail(entity.id.toInt(), currentLocal.listType).getOrNull()
                    ?: return
                val pendingPatch = parseJsonMap(currentLocal.pendingPatchJson)
                // A patch that sets remaining_weight already holds the final value, so used weight
                // is not subtracted again.
                val pendingUsedWeight =
                    if (pendingPatch.containsKey("remaining_weight")) {
                        0.0
                    } else {
                        currentLocal.pendingUsedWeight
                    }
                val appliedBean = BeanEntityMapper.applyFieldUpdates(remoteBean, pendingPatch)
                val mergedImageUrl = when {
                    currentLocal.pendingDeleteImage -> null
                    currentLocal.pendingImagePath != null -> {
                        File(currentLocal.pendingImagePath).toURI().toString()
                    }

                    else -> remoteBean.imageUrl
                }
                // Remote fields with the patch applied, keeping the local sort and every pending
                // field so the update can be retried.
                val preparedBean = appliedBean.copy(
                    imageUrl = mergedImageUrl,
                    sort = currentLocal.sort,
                    pendingOperation = "UPDATE",
                    pendingPatchJson = currentLocal.pendingPatchJson,
                    pendingUsedWeight = pendingUsedWeight,
                    pendingConflict = false,
                    pendingImagePath = currentLocal.pendingImagePath,
                    pendingUploadedImagePath = currentLocal.pendingUploadedImagePath,
                    pendingUploadedImageUrl = currentLocal.pendingUploadedImageUrl,
                    pendingDeleteImage = currentLocal.pendingDeleteImage,
                )
                // E.g. remote 200.0 minus pending 15.0 gives 185.0; a pending 250.0 clamps to 0.0
                // and sends the bean to history.
                val adjustedBean = if (pendingUsedWeight > 0.0) {
                    preparedBean.copy(
                        remainingWeight = (preparedBean.remainingWeight - pendingUsedWeight).coerceAtLeast(0.0),
                    )
                } else {
                    preparedBean
                }
                // 历史豆仓里的豆子仍有余量时移回当前豆仓
                val restoreToCurrent =
                    currentLocal.listType == "history" && adjustedBean.remainingWeight > 0.0
                val targetListType = when {
                    adjustedBean.remainingWeight <= 0.0 -> "history"
                    restoreToCurrent -> "current"
                    else -> adjustedBean.listType
                }
                val finalBean = adjustedBean.copy(
                    listType = targetListType,
                    sort = if (restoreToCurrent) {
                        // A bean moved back gets the next sort in current instead of its history
                        // position.
                        beanDao.getNextSort("current")
                    } else {
                        adjustedBean.sort
                    },
                )
                beanDao.insert(finalBean)
                val retry = syncUpdate(finalBean)
                // Rejected again with restoreLocal keeps the id pending; any other result drops
                // it.
                if (retry is UpdateSyncResult.Rejected && retry.restoreLocal) {
                    pendingIds.add(entity.id.toInt())
                } else {
                    pendingIds.remove(entity.id.toInt())
                }
            }
        }
    }

}
