package com.velrero.blackmirror.bean_warehouse.data.repository

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.velrero.blackmirror.bean_warehouse.data.local.BeanDao
import com.velrero.blackmirror.bean_warehouse.data.local.BeanEntity
import com.velrero.blackmirror.bean_warehouse.data.local.PresetCacheDao
import com.velrero.blackmirror.bean_warehouse.data.remote.BeanMediaUploader
import com.velrero.blackmirror.bean_warehouse.data.remote.BeanWarehouseApi
import com.velrero.blackmirror.bean_warehouse.data.remote.FlavorCategoryDto
import com.velrero.blackmirror.bean_warehouse.data.remote.MutationApiResponse
import com.velrero.blackmirror.bean_warehouse.data.remote.PresetInfoDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex
import okhttp3.FormBody

class BeanWarehouseRepository(
    private val api: BeanWarehouseApi,
    private val dao: BeanDao,
    private val presetCacheDao: PresetCacheDao,
    private val mediaUploader: BeanMediaUploader,
    moshi: Moshi,
    private val context: Context
) {
    companion object {
        private const val INITIAL_STATE = 0
        private const val PENDING_ORDER_CURRENT_KEY = "__pending_order_current__"
        private const val PENDING_ORDER_HISTORY_KEY = "__pending_order_history__"

        /**
         * Only "current" and "history" have pending-order keys; any other type throws.
         */
        private fun pendingOrderKey(listType: String): String = when (listType) {
            "current" -> PENDING_ORDER_CURRENT_KEY
            "history" -> PENDING_ORDER_HISTORY_KEY
            else -> throw IllegalArgumentException("不支持的豆仓类型: $listType")
        }

        private fun toFormBody(map: Map<String, String>): FormBody =
            FormBody.Builder().apply { map.forEach { (k, v) -> add(k, v) } }.build()

        /**
         * Any queued operation, unsynced weight, image change or image deletion counts as a
         * pending change.
         */
        private fun hasPendingChanges(entity: BeanEntity): Boolean {
            return entity.pendingOperation != "NONE" ||
                entity.pendingUsedWeight > 0.0 || entity.pendingImagePath != null ||
                entity.pendingUploadedImagePath != null || entity.pendingDeleteImage
        }

        private fun isNotFoundError(resp: MutationApiResponse): Boolean {
            val msg = resp.message ?: return false
            // A not-found result is recognised only by this text in the message, and a missing
            // message never matches.
            return msg.contains("数据不存在")
        }

        /**
         * Accepts a number or a numeric string. Anything else, a missing key or non-map data gives
         * null.
         */
        private fun getLongFromData(resp: MutationApiResponse, key: String): Long? {
            val map = resp.data as? Map<*, *> ?: return null
            val value = map[key] ?: return null
            return when (value) {
                is Number -> value.toLong()
                is String -> value.toLongOrNull()
                else -> null
            }
        }
    }

    private var cacheSynced = false
    private var coldStartPending = true
    private val mutex = Mutex()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val pendingIds: MutableSet<String> = mutableSetOf()
    private var isSyncing = false
    private var isRefreshing = false

    private val bodyAdapter = moshi.adapter<List<PresetInfoDto>>(
        Types.newParameterizedType(
            List::class.java,
            PresetInfoDto::class.java
        )
    )
    private val beanAdapter = moshi.adapter<List<FlavorCategoryDto>>(
        Types.newParameterizedType(
            List::class.java,
            FlavorCategoryDto::class.java
        )
    )
    private val mapAdapter = moshi.adapter<Map<String, String>>(
        Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
    )
    private val reorderStateAdapter = moshi.adapter(BeanReorderPendingState::class.java)

    init {
        registerNetworkRecoveryCallback()
    }

    private fun registerNetworkRecoveryCallback() {
        try {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val callback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    publishPending()
                }
            }
            // From API 24 the default network is followed; before that, any network with internet
            // capability triggers a publish.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                manager.registerDefaultNetworkCallback(callback)
            } else {
                manager.registerNetworkCallback(
                    NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
                    callback
                )
            }
        } catch (e: Exception) {
            // Registration is best-effort; the repository works without the callback.
        }
    }

    private suspend fun loadFlavorPresets(listType: String): Result<Any> {
        return try {
            val resp = api.getFlavorPresets(listType)
            // Success needs both the success status and non-null data.
            if (resp.status == "success" && resp.data != null)
                Result.success(resp.data)
            else
                Result.failure(Exception(resp.message ?: "获取风味预设失败"))
        } catch (e: Exception) { Result.failure(e) }
    }

    private suspend fun loadPresetInfo(listType: String, presetName: String): Result<Any> {
        return try {
            val resp = api.getPresetInfo(listType, presetName, null)
            if (resp.status == "success" && resp.data != null)
                Result.success(resp.data)
            else
                Result.failure(Exception(resp.message ?: "获取预设信息失败"))
        } catch (e: Exception) { Result.failure(e) }
    }

    suspend fun recordUsedWeightAndSync(beanId: Int, weight: Double) {
        val bean = dao.getBeanById(beanId) ?: throw Exception("本地豆仓数据不存在")
        // A bean already queued for deletion takes no further weight changes.
        if (bean.pendingOperation == "DELETE") return
        // Clamped so overuse never goes negative; for example 12.5 g remaining minus 20 g used
        // gives 0, and the bean then moves to history.
        val newRemaining = (bean.remainingWeight - weight).coerceAtLeast(0.0)
        val newListType = if (newRemaining <= 0.0) "history" else bean.listType
        val updated = bean.copy(
            remainingWeight = newRemaining,
            listType = newListType,
            pendingOperation = "UPDATE",
            pendingUsedWeight = bean.pendingUsedWeight + weight
        )
        // The change is saved locally before publishing, so the pending state is kept whether or
        // not the publish goes through.
        dao.insert(updated)
        publishPending()
    }

    private suspend fun refreshPresetCacheIfNeeded(listType: String): Any? {
        // Once synced, every cached preset is returned whatever the list type.
        if (cacheSynced) return readAllPresetCaches()
        val remoteVersions = fetchWarehouseVersions()
        // When the remote versions cannot be fetched, the metadata version passed on is null.
        val result = refreshPresetCacheIfNeeded(
            listType,
            remoteVersions?.metadataVersion
        )
        return result
    }

    suspend fun moveToHistory(beanId: Int): Result<Unit> {
        val bean = dao.getBeanById(beanId)
            ?: return Result.failure(Exception("本地豆仓数据不存在"))
        // Already in history counts as success, and no pending operation is queued.
        if (bean.listType == "history") return Result.success(Unit)
        val existing = parseJsonMap(bean.pendingPatchJson).toMutableMap()
        // The move sets the remaining weight to 0, so a queued remaining_weight patch is dropped
        // along with the pending used weight.
        existing.remove("remaining_weight")
        // An empty patch is stored as null rather than as an empty JSON object.
        val patchMap = existing.ifEmpty { null }
        val updated = bean.copy(
            remainingWeight = 0.0,
            listType = "history",
            pendingOperation = "MOVE_HISTORY",
            pendingPatchJson = patchMap?.let { mapAdapter.toJson(it) },
            pendingUsedWeight = 0.0
        )
        dao.insert(updated)
        publishPending()
        return Result.success(Unit)
    }

}
