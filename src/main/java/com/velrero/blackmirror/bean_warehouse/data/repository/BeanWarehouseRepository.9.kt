package com.velrero.blackmirror.bean_warehouse.data.repository

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.velrero.blackmirror.bean_warehouse.data.local.BeanDao
import com.velrero.blackmirror.bean_warehouse.data.local.PresetCacheDao
import com.velrero.blackmirror.bean_warehouse.data.local.PresetCacheEntity
import com.velrero.blackmirror.bean_warehouse.data.remote.BeanMediaUploader
import com.velrero.blackmirror.bean_warehouse.data.remote.BeanWarehouseApi
import com.velrero.blackmirror.common.UserDataResetRunnable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import java.io.File

// Repository for the bean warehouse: applies server sort refreshes and pending reorders,
// and creates and deletes beans.
class BeanWarehouseRepository(
    private val context: Context,
    private val beanDao: BeanDao,
    private val presetCacheDao: PresetCacheDao,
    private val api: BeanWarehouseApi,
    private val mediaUploader: BeanMediaUploader,
) {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later ones.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mutex = Mutex()

    private val bodyAdapter = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
        .adapter<Any>(Any::class.java)

    private val beanAdapter = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
        .adapter<Any>(Any::class.java)

    private val mapAdapter = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
        .adapter<Map<String, Any?>>(Any::class.java)

    suspend fun applyBeanSortRefresh(
        refresh: BeanSortRefresh?,
        updateCachedOrderVersion: Boolean,
    ) {
        // A null refresh writes nothing, not even the cached order version.
        val payload = refresh ?: return
        // If an id appears more than once, its last sort value wins.
        val values = payload.beans.associate { it.id to it.sort }
        beanDao.updateSortValues(values)
        if (!updateCachedOrderVersion) return
        presetCacheDao.upsert(
            PresetCacheEntity(
                key = ORDER_VERSION_CACHE_KEY,
                value = payload.orderVersion.toString(),
                updatedAt = System.currentTimeMillis(),
            )
        )
    }

    // The cached order version is only advanced when no local reorder is still pending;
    // pending reorders are re-applied on top of the server order.
    suspend fun applyBeanSortRefreshAndPending(
        refresh: BeanSortRefresh?,
        updateCachedOrderVersion: Boolean,
    ) {
        val pending = readPendingReorders()
        applyBeanSortRefresh(refresh, updateCachedOrderVersion && pending.isEmpty())
        // Pending reorders are applied after the server sort values, so the local order overrides
        // them.
        pending.forEach { reorder ->
            applyLocalReorder(normalizePendingReorder(reorder))
        }
    }

    suspend fun applyLocalReorder(reorder: BeanReorderPendingState) {
        val type = reorder.type
        val current = beanDao.getBeansByTypeSync(type).filterNot { it.deleted }.map { it.id }
        val orderedIds = reorder.ids
        // Deleted beans are left out of the comparison. The write is skipped only when the live
        // ids already match the requested order exactly.
        if (current == orderedIds) return
        beanDao.updateSortOrder(orderedIds)
    }

    suspend fun deletePresetCache(type: String) {
        presetCacheDao.delete(pendingOrderKey(type))
    }

    fun clearUserData(onCleared: UserDataResetRunnable) {
        scope.launch {
            clearUserDataInBackground(context, onCleared)
        }
    }

    fun copyToPendingDir(sourceFile: File): File {
        val dir = File(context.filesDir, PENDING_DIR)
        dir.mkdirs()
        // The millisecond prefix keeps copies of files with the same name apart.
        val target = File(dir, "bean_${System.currentTimeMillis()}_${sourceFile.name}")
        sourceFile.copyTo(target, overwrite = true)
        return target
    }

    suspend fun createBean(
        imageFile: File?,
        data: Map<String, Any?>,
    ): Result<Unit> {
        // This is checked before any media upload, so an offline call never uploads anything.
        if (!isNetworkAvailable()) {
            return Result.failure(BeanOfflineWriteException())
        }
        return try {
            val payload = data.toMutableMap()
            var onlineImageUrl: String? = null
            if (imageFile != null) {
                // An upload failure throws here and is returned as a failure by the catch below,
                // before the bean is sent.
                val uploaded = mediaUploader.upload(imageFile).getOrThrow()
                payload["image_path"] = uploaded.path
                onlineImageUrl = uploaded.url
            }
            val response = api.createBean(toFormBody(payload))
            if (response.status != "success") {
                throw Exception(response.message ?: "创建豆仓失败")
            }
            val serverId = getLongFromData(response, "id")
                ?: throw Exception("新增豆仓成功但未返回 id")
            // If the server omits sort, the next sort for "current" is used. A missing version
            // becomes 0.
            val serverSort = getLongFromData(response, "sort")?.toInt() ?: beanDao.getNextSort("current")
            val serverVersion = getLongFromData(response, "version") ?: 0L
            val entity = BeanEntityMapper.createFromMap(
                data = payload,
                id = serverId.toInt(),
                version = serverVersion,
                imageUrl = onlineImageUrl,
                sort = serverSort,
            )
            beanDao.insert(entity)
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    fun parseJsonMap(value: String?): Map<String, Any?> {
        if (value.isNullOrBlank()) return emptyMap()
        // Null, blank or malformed JSON all yield an empty map.
        return runCatching { mapAdapter.fromJson(value) ?: emptyMap() }.getOrElse { emptyMap() }
    }

    suspend fun deleteBean(id: Int): Result<Unit> {
        // Deleting a missing bean counts as success.
        val existing = beanDao.getBeanById(id) ?: return Result.success(Unit)
        // The pending file is removed before its path is cleared below; after that, nothing refers
        // to it.
        deletePendingFile(existing.pendingImagePath)
        // This is a soft delete. The row stays, marked DELETE and deleted, with pending fields
        // reset so only the delete remains to sync.
        beanDao.insert(
            existing.copy(
                operation = "DELETE",
                pendingImagePath = null,
                pendingWeightDelta = 0.0,
                deleted = true,
                pendingPayload = null,
                lastSyncError = null,
                lastSyncAttemptAt = null,
                syncing = false,
            )
        )
        schedulePendingSync()
        return Result.success(Unit)
    }

}

const val PENDING_DIR = "bean_warehouse_pending"
const val ORDER_VERSION_CACHE_KEY = "__order_version__"
