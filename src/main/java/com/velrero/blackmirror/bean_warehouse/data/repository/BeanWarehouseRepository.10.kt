package com.velrero.blackmirror.bean_warehouse.data.repository

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.squareup.moshi.JsonAdapter
import com.velrero.blackmirror.bean.CoffeeBeanItem
import com.velrero.blackmirror.bean_warehouse.data.local.BeanDao
import com.velrero.blackmirror.bean_warehouse.data.local.BeanEntity
import com.velrero.blackmirror.bean_warehouse.data.local.PresetCacheDao
import com.velrero.blackmirror.bean_warehouse.data.remote.BeanWarehouseApi
import com.velrero.blackmirror.bean_warehouse.data.remote.BeanWarehouseVersionsDto
import config.ConstantHolder
import java.io.File
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject

class BeanWarehouseRepository(
    private val api: BeanWarehouseApi,
    private val beanDao: BeanDao,
    private val presetCacheDao: PresetCacheDao,
    private val context: Context,
    private val beanAdapter: JsonAdapter<CoffeeBeanItem>,
    private val mapAdapter: JsonAdapter<Map<String, String>>,
    private val jsonAdapter: JsonAdapter<JSONObject>
) {

    // ── 工具函数 ──

    fun isNetworkAvailable(): Boolean {
        return try {
            // Any exception while querying is treated as offline.
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = cm.activeNetwork ?: return false
            val caps = cm.getNetworkCapabilities(network) ?: return false
            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } catch (_: Exception) { false }
    }

    /** Deletes the file only when it lies inside the pending directory. */
    fun deletePendingFile(path: String?) {
        if (path.isNullOrBlank()) return
        // Any failure while resolving or deleting is swallowed, and the file is left as it is.
        runCatching {
            val file = File(path).canonicalFile
            val dir = File(context.filesDir, "bean_warehouse_pending").canonicalFile
            // The separator is appended so that a sibling directory whose name merely starts with
            // the same prefix does not match. Both paths are canonical, so ".." segments and
            // symlinks are resolved before the comparison.
            if (file.path.startsWith("${dir.path}${File.separator}")) file.delete()
        }
    }

    /** Local data wins when it has pending edits; otherwise the remote detail is fetched and cached. */
    suspend fun fetchBeanDetail(beanId: Int): Result<BeanEntity> {
        val local = beanDao.getBeanById(beanId)
        // Pending local edits are never overwritten by the remote copy.
        if (local != null && hasPendingChanges(local)) {
            return Result.success(local)
        }
        if (!isNetworkAvailable()) {
            return if (local != null) {
                Result.success(local)
            } else {
                Result.failure(Exception("\u672c\u5730\u8c46\u4ed3\u6570\u636e\u4e0d\u5b58\u5728"))
            }
        }
        // An unknown bean is stored as a "current" bean.
        val result = fetchRemoteDetail(beanId, local?.listType ?: "current")
        // Only a successful result is cached; on failure the local row is left untouched.
        result.getOrNull()?.let { beanDao.insert(it) }
        return result
    }

    /** Returns null when no version is given or the cached order version already matches (unless forced). */
    suspend fun fetchBeanSortRefreshIfNeeded(version: Long?, force: Boolean): BeanSortRefresh? {
        if (version == null) return null
        // The order version shares the preset cache with the language presets under a reserved
        // key. A missing or non-numeric payload never equals a version, so the sorts are
        // refetched.
        val cachedVersion = presetCacheDao.get("__order_version__")?.payloadJson?.toLongOrNull()
        // Forcing skips only the version comparison; a null version still returns null above.
        if (!force && cachedVersion == version) return null
        return try {
            val response = api.getSorts()
            response.status
            response.message
            ConstantHolder.logLevel
            val data = response.data
            if (response.status == "success" && data != null) BeanSortRefresh(version, data) else null
        } catch (e: Exception) {
            ConstantHolder.logLevel
            null
        }
    }

    suspend fun fetchCompleteRemoteList(): Result<List<BeanEntity>> {
        return try {
            coroutineScope {
                val current = async { fetchRemoteList("current") }
                val history = async { fetchRemoteList("history") }
                // Both lists are fetched concurrently. If either one fails, the whole call fails
                // and no partial list is returned. Current entries come before history entries.
                runCatching { current.await().getOrThrow() + history.await().getOrThrow() }
            }
        } catch (e: Exception) {
            ConstantHolder.logLevel
            Result.failure(e)
        }
    }

    /** Keeps the local sort position when the bean already exists locally. */
    suspend fun fetchRemoteDetail(beanId: Int, listType: String): Result<BeanEntity> {
        return try {
            val response = api.getBeanDetail(beanId)
            val item = response.data
            if (response.status != "success" || item == null) {
                return Result.failure(
                    Exception(response.message ?: "\u83b7\u53d6\u8c46\u4ed3\u8be6\u60c5\u5931\u8d25")
                )
            }
            val entity = BeanMapper.toEntity(item as CoffeeBeanItem, listType)
            // A null local sort keeps the sort from the remote entity.
            val localSort = beanDao.getBeanById(beanId)?.sort
            Result.success(if (localSort != null) entity.copy(sort = localSort) else entity)
        } catch (e: Exception) {
            ConstantHolder.logLevel
            Result.failure(e)
        }
    }

    suspend fun fetchWarehouseVersions(): BeanWarehouseVersionsDto? {
        return try {
            val response = api.getVersions()
            response.status
            response.message
            ConstantHolder.logLevel
            if (response.status == "success") response.data else null
        } catch (e: Exception) {
            ConstantHolder.logLevel
            null
        }
    }

    fun getEditPresets(language: String): Flow<String> = flow {
        // Emits at most one value; with no cached payload the flow completes empty.
        presetCacheDao.get(language)?.payloadJson?.let { emit(it) }
    }

    suspend fun hasPendingReorder(): Boolean {
        if (getPendingReorder("current") != null) return true
        return getPendingReorder("history") != null
    }
}
