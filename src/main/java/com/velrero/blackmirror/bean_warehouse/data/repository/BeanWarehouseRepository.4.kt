package com.velrero.blackmirror.bean_warehouse.data.repository

import android.content.Context
import com.squareup.moshi.JsonAdapter
import com.velrero.blackmirror.bean_warehouse.data.local.BeanDao
import com.velrero.blackmirror.bean_warehouse.data.local.BeanEntity
import com.velrero.blackmirror.bean_warehouse.data.remote.BeanWarehouseApi
import java.io.File
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class BeanWarehouseRepository private constructor(
    private val context: Context,
    private val api: BeanWarehouseApi,
    private val beanDao: BeanDao,
    private val beanAdapter: JsonAdapter<BeanEntity>,
    private val mapAdapter: JsonAdapter<Map<String, Any?>>
) {

    private val mutex = Mutex()
    private var cacheSynced = false
    private val pendingIds = mutableSetOf<Int>()

    /**
     * Saves a local bean update: applies the pending changes, moves the bean between lists,
     * and syncs the result with the server when the network is available.
     */
    suspend fun saveBeanUpdate(
        beanId: Int,
        updates: Map<String, Any?>,
        localImageFile: File?,
        clearImage: Boolean
    ): Result<Unit> {
        val current = beanDao.getBeanById(beanId)
            ?: return Result.failure(Exception("本地豆仓数据不存在"))
        return try {
            // Even with no new edits, a bean that still has pending changes goes through the save
            // so that they are synced again.
            if (updates.isEmpty() && localImageFile == null && !clearImage && !hasPendingChanges(current)) {
                return Result.success(Unit)
            }
            // New values are merged over the stored pending patch, so a key edited twice keeps
            // only the latest value.
            val pendingPatch = parseJsonMap(current.pendingPatchJson).toMutableMap()
            pendingPatch.putAll(updates)
            val newPending = pendingPatch
            val copiedPending = localImageFile?.let { copyToPendingDir(it) }
            if (copiedPending != null || clearImage) {
                // With clearImage and no new file this compares against null, so any earlier
                // pending image file is deleted.
                if (current.pendingImagePath != copiedPending?.absolutePath) {
                    deletePendingFile(current.pendingImagePath)
                }
            }
            val userChangedWeight = updates.containsKey("remaining_weight")
            val updatedEntity = BeanEntityMapper.applyFieldUpdates(current, updates)
            // A bean whose remaining weight reaches zero or less moves to history, and a history
            // bean with weight above zero moves back to current. A moved bean takes the next sort
            // value of its target list.
            val movedToHistory = current.listType != "history" && updatedEntity.remainingWeight <= 0.0
            val movedToCurrent = current.listType == "history" && updatedEntity.remainingWeight > 0.0
            val nextSort = when {
                movedToCurrent -> beanDao.getNextSort("current")
                movedToHistory -> beanDao.getNextSort("history")
                else -> current.sort
            }
            val nextListType = when {
                movedToCurrent -> "current"
                movedToHistory -> "history"
                else -> current.listType
            }
            val nextImageUri = when {
                clearImage -> null
                copiedPending != null -> copiedPending.toURI().toString()
                else -> current.imageUrl
            }
            // MOVE_HISTORY is kept only while the bean stays in history. Any other edit becomes an
            // UPDATE.
            val nextPendingOperation = if (current.pendingOperation == "MOVE_HISTORY" && nextListType == "history") {
                "MOVE_HISTORY"
            } else {
                "UPDATE"
            }
            val updatedBean = updatedEntity.copy(
                imageUrl = nextImageUri,
                listType = nextListType,
                sort = nextSort,
                pendingOperation = nextPendingOperation,
                pendingPatchJson = if (newPending.isEmpty()) null else mapAdapter.toJson(newPending),
                pendingUsedWeight = if (userChangedWeight) 0.0 else current.pendingUsedWeight,
                pendingSyncFailed = false,
                pendingImagePath = when {
                    clearImage -> null
                    copiedPending != null -> copiedPending.absolutePath
                    else -> current.pendingImagePath
                },
                pendingUploadedImagePath = if (copiedPending == null && !clearImage) current.pendingUploadedImagePath else null,
                pendingUploadedImageUrl = if (copiedPending == null && !clearImage) current.pendingUploadedImageUrl else null,
                pendingDeleteImage = when {
                    // A new file cancels an earlier pending image delete.
                    copiedPending != null -> false
                    clearImage -> true
                    else -> current.pendingDeleteImage
                }
            )
            beanDao.insert(updatedBean)

            pendingIds.remove(beanId)
            // Offline, the edit stays stored as pending and still counts as a success.
            if (!isNetworkAvailable()) {
                if (copiedPending != null && current.pendingImagePath != copiedPending.absolutePath) {
                    deletePendingFile(current.pendingImagePath)
                }
                return Result.success(Unit)
            }
            if (updatedBean.pendingOperation == "MOVE_HISTORY") {
                finishMoveHistory()
                return Result.success(Unit)
            }
            // The mutex lets only one syncUpdate run at a time.
            val result = mutex.withLock { syncUpdate(updatedBean) }
            when (result) {
                UpdateSyncResult.Applied, UpdateSyncResult.Deferred -> {
                    if (copiedPending != null && current.pendingImagePath != copiedPending.absolutePath) {
                        deletePendingFile(current.pendingImagePath)
                    }
                    Result.success(Unit)
                }
                is UpdateSyncResult.Rejected -> {
                    deletePendingFile(copiedPending?.absolutePath)
                    // The local row goes back to the remote bean, or to the pre-edit row, with any
                    // server-reported weights applied on top.
                    if (result.restoreLocal) {
                        if (result.remoteBean != null) {
                            deletePendingFile(current.pendingImagePath)
                        }
                        var restored = result.remoteBean ?: current
                        result.totalWeight?.let { restored = restored.copy(totalWeight = it.toDouble()) }
                        result.remainingWeight?.let { restored = restored.copy(remainingWeight = it.toDouble()) }
                        beanDao.insert(restored)
                    } else {
                        deletePendingFile(current.pendingImagePath)
                    }
                    Result.failure(
                        BeanUpdateRejectedException(
                            errorCode = result.errorCode,
                            totalWeight = result.totalWeight,
                            remainingWeight = result.remainingWeight
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // The local insert may already have happened when a later step throws.
            Result.failure(e)
        }
    }

}
