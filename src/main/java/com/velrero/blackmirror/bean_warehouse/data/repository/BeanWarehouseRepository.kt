/*
 * Keeps a Room copy of coffee beans in two lists, "current" and "history", and syncs it with the
 * server. Local edits are written to the row first as pending fields and an operation marker, then
 * uploaded later, either straight away, from a background launch or when a network becomes
 * available. synchronize drives a full round under syncMutex: it fetches versions, refreshes the
 * preset cache, settles any reorder left over from a cold start, uploads pending work, fetches
 * both remote lists and merges them. Pending reorders and the cached order version live in the
 * preset cache table under reserved keys. Pending uploads run under mutex, and round flags such as
 * coldStartPending, isRefreshing and isSyncing change which steps each call takes.
 */
package com.velrero.blackmirror.bean_warehouse.data.repository

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.util.Log
import androidx.room.withTransaction
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.velrero.blackmirror.bean.CoffeeBeanItem
import com.velrero.blackmirror.bean_warehouse.data.local.BeanDao
import com.velrero.blackmirror.bean_warehouse.data.local.BeanDatabase
import com.velrero.blackmirror.bean_warehouse.data.local.BeanEntity
import com.velrero.blackmirror.bean_warehouse.data.local.PresetCacheDao
import com.velrero.blackmirror.bean_warehouse.data.local.PresetCacheEntity
import com.velrero.blackmirror.bean_warehouse.data.remote.BeanMediaUploader
import com.velrero.blackmirror.bean_warehouse.data.remote.BeanWarehouseApi
import com.velrero.blackmirror.bean_warehouse.data.remote.BeanWarehouseVersionsDto
import com.velrero.blackmirror.bean_warehouse.data.remote.FlavorCategoryDto
import com.velrero.blackmirror.bean_warehouse.data.remote.MutationApiResponse
import com.velrero.blackmirror.bean_warehouse.data.remote.PresetInfoDto
import com.velrero.blackmirror.bean_warehouse.data.remote.ReorderRequest
import com.velrero.blackmirror.common.Utils
import java.io.File
import java.math.BigDecimal
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.FormBody

/**
 * The round flags, pendingIds and both mutexes are instance state, so every caller that shares
 * this instance shares them; constructing it also registers the network callback in init.
 */
@Singleton
class BeanWarehouseRepository @Inject constructor(
    private val context: Context,
    internal val api: BeanWarehouseApi,
    internal val beanDao: BeanDao,
    private val mediaUploader: BeanMediaUploader,
    internal val presetCacheDao: PresetCacheDao,
    private val db: BeanDatabase,
    moshi: Moshi,
) {
    /**
     * Guards pending state while it is uploaded. reorder, saveBeanUpdate and uploadPendingChanges
     * take it before they touch the server. A kotlinx Mutex is not reentrant, so code already
     * holding it, such as syncPendingLocked, must not lock it again. pendingIds is also changed
     * under it.
     */
    internal val mutex = Mutex()
    /**
     * Taken only by synchronize, so overlapping rounds run one after another; it is separate from
     * mutex, so a round's upload step still waits for mutex.
     */
    private val syncMutex = kotlinx.coroutines.sync.Mutex()
    /**
     * Background work from recordUsedWeight, syncPendingInBackground and clearUserData runs here
     * on the IO dispatcher; SupervisorJob keeps one failed launch from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // 冷启动后是否还需要处理本地残留的排序
    internal var coldStartPending = true

    // 更新被拒绝、仍需保留本地修改的豆子 id
    internal val pendingIds = LinkedHashSet<Int>()

    // 本轮已同步过预设缓存后不再重复同步。
    private var cacheSynced = false

    /** 进程内标记：是否已开始过首轮同步。 */
    internal var isRefreshing = false

    /** 本轮进程内是否已完整执行过 [synchronize]。 */
    internal var isSyncing = false

    /** 首轮同步拉取豆子失败时，是否上传过本地待同步数据。 */
    private var uploadedDuringFailedSync = false
    private val syncingIds = LinkedHashSet<Long>()

    /**
     * Serialises the origin, estate, beans and method preset lists into payloadJson strings and
     * reads them back; the parameterized type is needed because List's element type is erased at
     * runtime.
     */
    private val presetListAdapter = moshi.adapter<List<PresetInfoDto>>(
        Types.newParameterizedType(
            List::class.java,
            PresetInfoDto::class.java
        )
    )
    /**
     * Same role for the "flavor" cache entry, whose elements are FlavorCategoryDto.
     */
    private val flavorListAdapter = moshi.adapter<List<FlavorCategoryDto>>(
        Types.newParameterizedType(
            List::class.java,
            FlavorCategoryDto::class.java
        )
    )
    /**
     * Reads and writes pendingPatchJson, a flat string-to-string map of field edits waiting to be
     * sent.
     */
    private val mapAdapter = moshi.adapter<Map<String, String>>(
        Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
    )
    /**
     * Reads and writes a BeanReorderPendingState stored under a per-list pending order key.
     */
    private val pendingReorderAdapter = moshi.adapter(BeanReorderPendingState::class.java)

    // Pushes a pending bean update to the server and settles the local copy of the bean afterwards.
    private suspend fun uploadPendingChanges(): Boolean {
        // Reports whether anything was waiting, so the caller knows the versions may have moved.
        val hadPending = beanDao.getPendingSync().isNotEmpty() || readPendingReorders().isNotEmpty()
        // The lock keeps this upload from interleaving with reorder or saveBeanUpdate. The return
        // value only says work was waiting, even if every item was rejected or deferred.
        if (hadPending) mutex.withLock { syncPendingLocked() }
        return hadPending
    }

    /**
     * Uploads one bean's pending UPDATE and returns Applied, Deferred or Rejected. Only the
     * entity's id is used: the row is read again so the latest pending fields are sent. The form
     * body combines the pending patch, the accumulated used weight, an image path and a delete
     * flag. Deferred leaves pending state for a later round. Rejected goes to
     * resolveUpdateConflict or to saveBeanUpdate's restore path.
     */
    private suspend fun syncUpdate(entity: BeanEntity): UpdateSyncResult {
        // A total weight from the fetched detail wins; otherwise the raw response field is parsed,
        // which may be a number or a string. For example "250.5" gives 250.5 and "abc" gives null.
        fun rejectedResult(
            response: MutationApiResponse,
            detail: BeanEntity?
        ): UpdateSyncResult.Rejected {
            val resolvedTotalWeight = detail?.totalWeight
                ?: when (val rawTotalWeight = response.totalWeight) {
                    is Number -> rawTotalWeight.toDouble()
                    is String -> rawTotalWeight.toDoubleOrNull()
                    else -> null
                }
            return UpdateSyncResult.Rejected(
                errorCode = response.errorCode,
                totalWeight = resolvedTotalWeight,
                remainingWeight = detail?.remainingWeight,
                remoteBean = detail
            )
        }

        // A missing row, or one whose operation changed (for example to DELETE) since it was
        // queued, counts as Applied because nothing is left to send.
        val current = beanDao.getBeanById(entity.id.toInt()) ?: return UpdateSyncResult.Applied
        if (current.pendingOperation != "UPDATE") return UpdateSyncResult.Applied
        val map = mutableMapOf<String, String>().apply {
            putAll(parseJsonMap(current.pendingPatchJson))
            // The weight is sent as a plain decimal: 12.50 becomes "12.5", and 10.0 becomes "10"
            // rather than "1E+1".
            if (current.pendingUsedWeight > 0.0) {
                put(
                    "this_time_used_weight",
                    BigDecimal.valueOf(current.pendingUsedWeight)
                        .stripTrailingZeros()
                        .toPlainString()
                )
            }
        }
        var resolvedImageUrl = current.pendingUploadedImageUrl
        // An image already uploaded in an earlier attempt is reused, so a retry does not upload it
        // again. Only when there is none is the local pending file uploaded.
        val resolvedImagePath = current.pendingUploadedImagePath?.takeIf { it.isNotBlank() }
            ?: current.pendingImagePath
                ?.let { localPath ->
                    val file = File(localPath)
                    // The pending image file is gone, so the update cannot be built; it returns a
                    // Rejected with that type's default values.
                    if (!file.exists()) {
                        return UpdateSyncResult.Rejected()
                    }
                    // A failed upload defers the whole update; the row is left unchanged.
                    val uploadResult = mediaUploader.upload(file).getOrElse {
                        return UpdateSyncResult.Deferred
                    }
                    // Stores the uploaded path and URL on the row only while its pending local
                    // path still equals localPath. When the DAO reports zero rows changed, the
                    // update is deferred so the next round reads the newer state.
                    val patchApplied = beanDao.cacheUploadedImage(
                        beanId = current.id.toInt(),
                        expectedLocalImagePath = localPath,
                        uploadedImagePath = uploadResult.path,
                        uploadedImageUrl = uploadResult.url
                    )
                    if (patchApplied == 0) {
                        return UpdateSyncResult.Deferred
                    }
                    resolvedImageUrl = uploadResult.url
                    uploadResult.path
                }
        // Blank paths are not sent; null means no image change in this request.
        if (!resolvedImagePath.isNullOrBlank()) {
            map["image_path"] = resolvedImagePath
        }
        // The server is told to drop the image with "1" only when the user cleared it.
        if (current.pendingDeleteImage) {
            map["delete_image"] = "1"
        }

        try {
            // Captured before the request; the difference from the version the server returns
            // decides how to settle the local row.
            val previousVersion = current.version
            val response = api.updateBean(current.id.toInt(), toFormBody(map))
            when {
                // The server no longer has the bean, so the local row and its pending image are
                // removed. restoreLocal=false tells callers not to write the row back.
                isNotFoundError(response) -> {
                    deletePendingFile(current.pendingImagePath)
                    beanDao.deleteById(current.id.toInt())
                    return UpdateSyncResult.Rejected(errorCode = response.errorCode, restoreLocal = false)
                }
                response.status != "success" -> {
                    // 更新只有 100010 需要回拉详情覆盖
                    val detail = if (response.errorCode == "100010") {
                        fetchRemoteDetail(
                            beanId = current.id.toInt(),
                            listType = current.listType
                        ).getOrNull()
                    } else {
                        null
                    }
                    return rejectedResult(response, detail)
                }
                else -> {
                    // A missing version counts as 0, so the delta goes negative and the update is
                    // deferred.
                    val newVersion = getLongFromData(response, "version") ?: 0L
                    // With local version 7, a server version of 8 gives delta 1, meaning only this
                    // update landed. A version of 10 gives delta 3, meaning other changes landed
                    // too and the server copy must be fetched.
                    val versionDelta = newVersion - previousVersion
                    when {
                        versionDelta > 1L -> {
                            // The fetched detail replaces the whole row, keeping the local sort as
                            // fetchRemoteDetail does. If the fetch fails, the update is deferred
                            // and the pending fields stay.
                            val fetched = fetchRemoteDetail(
                                beanId = current.id.toInt(),
                                listType = current.listType
                            ).getOrNull() ?: return UpdateSyncResult.Deferred
                            deletePendingFile(current.pendingImagePath)
                            beanDao.insert(fetched)
                            return UpdateSyncResult.Applied
                        }

                        versionDelta == 1L -> {
                            // Delta 1: the local values already match the server, so only the
                            // version, the optional server sort and the uploaded image URL are
                            // taken, and every pending field is cleared.
                            deletePendingFile(current.pendingImagePath)
                            val newSort = getLongFromData(response, "sort")?.toInt() ?: current.sort
                            beanDao.insert(
                                current.copy(
                                    imageUrl = resolvedImageUrl ?: current.imageUrl,
                                    sort = newSort,
                                    version = newVersion,
                                    pendingOperation = "NONE",
                                    pendingPatchJson = null,
                                    pendingUsedWeight = 0.0,
                                    pendingImagePath = null,
                                    pendingUploadedImagePath = null,
                                    pendingUploadedImageUrl = null,
                                    pendingDeleteImage = false
                                )
                            )
                            return UpdateSyncResult.Applied
                        }

                        else -> return UpdateSyncResult.Deferred
                    }
                }
            }
        } catch (e: Exception) {
            // Network or parsing errors never drop local edits; the bean stays pending for the
            // next round.
            return UpdateSyncResult.Deferred
        }
    }

    companion object {
        private const val INITIAL_STATE = 0
        /**
         * These keys share the preset cache table with the preset type names; one pending order
         * entry is kept per list.
         */
        private const val PENDING_ORDER_CURRENT_KEY = "__pending_order_current__"
        private const val PENDING_ORDER_HISTORY_KEY = "__pending_order_history__"
        /**
         * Has the same text as ORDER_VERSION_CACHE_KEY and the literal read by
         * readLocalOrderVersion and fetchBeanSortRefreshIfNeeded; all of them must stay equal or
         * the order version is written and read under different keys.
         */
        private const val BEAN_ORDER_VERSION_KEY = "__order_version__"

        /**
         * Any other list type throws, and the exception reaches callers of readPendingReorder,
         * savePendingReorder and deletePresetCache.
         */
        private fun pendingOrderKey(listType: String): String = when (listType) {
            "current" -> PENDING_ORDER_CURRENT_KEY
            "history" -> PENDING_ORDER_HISTORY_KEY
            else -> throw IllegalArgumentException("不支持的豆仓类型: $listType")
        }

        /**
         * Builds a URL-encoded form, adding one field per map entry in the map's iteration order.
         */
        private fun toFormBody(map: Map<String, String>): FormBody =
            FormBody.Builder().apply { map.forEach { (k, v) -> add(k, v) } }.build()

        /**
         * A row counts as having unsent work when it has an operation other than NONE, accumulated
         * used weight, a local or uploaded pending image, or a pending image delete.
         */
        private fun hasPendingChanges(entity: BeanEntity): Boolean {
            return entity.pendingOperation != "NONE" ||
                entity.pendingUsedWeight > 0.0 || entity.pendingImagePath != null ||
                entity.pendingUploadedImagePath != null || entity.pendingDeleteImage
        }

        /**
         * Not-found is recognised only by this substring in the message, whatever the status; a
         * null message never counts.
         */
        private fun isNotFoundError(resp: MutationApiResponse): Boolean {
            val msg = resp.message ?: return false
            return msg.contains("数据不存在")
        }

        /**
         * Reads a numeric field from a map-shaped data payload. A Number is truncated, so 12.9
         * gives 12. A String must be a whole number: "12" gives 12 and "12.5" gives null.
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

    init {
        // Registers the callback in the constructor, so connectivity changes can start uploads
        // from the moment the repository exists.
        registerNetworkRecoveryCallback()
    }

    /**
     * Each time a network becomes available, a background upload of pending work starts. On API 24
     * and up this follows the default network; below that it follows any network with the internet
     * capability.
     */
    private fun registerNetworkRecoveryCallback() {
        try {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val callback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    syncPendingInBackground()
                }
            }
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

    /**
     * Wraps the flavor preset call in a Result. A non-success status or null data becomes a
     * failure carrying the server message or a fallback text.
     */
    internal suspend fun loadFlavorPresets(listType: String): Result<List<FlavorCategoryDto>> {
        return try {
            val resp = api.getFlavorPresets(listType)
            if (resp.status == "success" && resp.data != null)
                Result.success(resp.data)
            else
                Result.failure(Exception(resp.message ?: "获取风味预设失败"))
        } catch (e: Exception) { Result.failure(e) }
    }

    /**
     * Same pattern for preset info; the third argument is always null here.
     */
    internal suspend fun loadPresetInfo(listType: String, presetName: String): Result<List<PresetInfoDto>> {
        return try {
            val resp = api.getPresetInfo(listType, presetName, null)
            if (resp.status == "success" && resp.data != null)
                Result.success(resp.data)
            else
                Result.failure(Exception(resp.message ?: "获取预设信息失败"))
        } catch (e: Exception) { Result.failure(e) }
    }

    /**
     * Records usage locally and queues it. A bean queued for deletion ignores it. Used weight
     * accumulates until sync: using 5 and then 3 sends 8 at once.
     */
    suspend fun recordUsedWeightAndSync(beanId: Int, weight: Double) {
        val bean = beanDao.getBeanById(beanId) ?: throw Exception("本地豆仓数据不存在")
        if (bean.pendingOperation == "DELETE") return
        // Remaining weight never goes below zero: 15 remaining with 20 used gives 0, and the bean
        // moves to history.
        val newRemaining = (bean.remainingWeight - weight).coerceAtLeast(0.0)
        val newListType = if (newRemaining <= 0.0) "history" else bean.listType
        val updated = bean.copy(
            remainingWeight = newRemaining,
            listType = newListType,
            pendingOperation = "UPDATE",
            pendingUsedWeight = bean.pendingUsedWeight + weight
        )
        beanDao.insert(updated)
        syncPendingInBackground()
    }

    /**
     * Skips the network once a refresh has succeeded. Otherwise it fetches versions and hands over
     * the metadata version; when the fetch fails that is null and the other overload returns the
     * cache.
     */
    internal suspend fun refreshPresetCacheIfNeeded(listType: String): BeanEditPresetData {
        if (cacheSynced) return readAllPresetCaches()
        val remoteVersions = fetchWarehouseVersions()
        val result = refreshPresetCacheIfNeeded(
            listType,
            remoteVersions?.metadataVersion
        )
        return result
    }

    /**
     * Already in history means success with no write. The move sets remaining weight to 0, so a
     * pending remaining_weight edit is dropped and used weight reset. Other patch entries stay on
     * the row; an empty patch is stored as null.
     */
    suspend fun moveToHistory(beanId: Int): Result<Unit> {
        val bean = beanDao.getBeanById(beanId)
            ?: return Result.failure(Exception("本地豆仓数据不存在"))
        if (bean.listType == "history") return Result.success(Unit)
        val existing = parseJsonMap(bean.pendingPatchJson).toMutableMap()
        existing.remove("remaining_weight")
        val patchMap = existing.ifEmpty { null }
        val updated = bean.copy(
            remainingWeight = 0.0,
            listType = "history",
            pendingOperation = "MOVE_HISTORY",
            pendingPatchJson = patchMap?.let { mapAdapter.toJson(it) },
            pendingUsedWeight = 0.0
        )
        beanDao.insert(updated)
        syncPendingInBackground()
        return Result.success(Unit)
    }

    /**
     * Refreshes all five preset caches together when the metadata version changed, and returns
     * what is stored afterwards. Without a version, or after a success in this process, it returns
     * the cache as read at entry.
     */
    suspend fun refreshPresetCacheIfNeeded(baseUrl: String, manageVersion: Long?): BeanEditPresetData {
        val cached = readAllPresetCaches()
        // 本轮已同步过时直接返回，减少不必要的网络请求。
        if (cacheSynced) return cached
        // 没有管理版本号时直接返回本地缓存。
        val targetVersion = manageVersion ?: return cached
        return try {
            // The stored manage version is a decimal string; a missing or unparseable value never
            // matches, so the refresh runs.
            val localVersion = presetCacheDao.get("__manage_version__")?.payloadJson?.toLongOrNull()
            // 版本未变化且关键缓存齐全时，无需再发远端请求。
            if (localVersion == targetVersion) {
                // Five is the number of preset types fetched below, so a matching version with a
                // missing entry still forces a refresh.
                val keyCacheReady = presetCacheDao.countRequiredCaches() == 5
                if (keyCacheReady) {
                    cacheSynced = true
                    return cached
                }
            }
            // If any of the five requests throws, coroutineScope cancels the others and the catch
            // below returns the earlier snapshot.
            coroutineScope {
                val repository = this@BeanWarehouseRepository
                // Each refresher is built with this repository and the first argument, then
                // invoked in its own async. Its Result is unwrapped with getOrThrow below, so a
                // failure result also ends in the catch.
                val originDeferred = async { RefreshPresetOrigin(repository, baseUrl)(this) }
                val estateDeferred = async { RefreshPresetEstate(repository, baseUrl)(this) }
                val beansDeferred = async { RefreshPresetBeans(repository, baseUrl)(this) }
                val methodDeferred = async { RefreshPresetMethod(repository, baseUrl)(this) }
                val flavorDeferred = async { RefreshPresetFlavor(repository, baseUrl)(this) }
                // One timestamp is shared by the whole set.
                val now = System.currentTimeMillis()
                val caches = listOf(
                    PresetCacheEntity("origin", presetListAdapter.toJson(originDeferred.await().getOrThrow()), now),
                    PresetCacheEntity("estate", presetListAdapter.toJson(estateDeferred.await().getOrThrow()), now),
                    PresetCacheEntity("beans", presetListAdapter.toJson(beansDeferred.await().getOrThrow()), now),
                    PresetCacheEntity("method", presetListAdapter.toJson(methodDeferred.await().getOrThrow()), now),
                    PresetCacheEntity("flavor", flavorListAdapter.toJson(flavorDeferred.await().getOrThrow()), now),
                    PresetCacheEntity("__manage_version__", targetVersion.toString(), now)
                )
                // The caches and the version are written in one transaction, so readers never see
                // a partly replaced set.
                db.withTransaction {
                    presetCacheDao.upsertAll(caches)
                }
                // Set only after the write succeeded, so a failed refresh is tried again on the
                // next call.
                cacheSynced = true
                readAllPresetCaches()
            }
        } catch (e: Exception) {
            // 刷新失败时保留本地缓存。
            cached
        }
    }

    /**
     * Example: pending ids [3, 1, 9] with active rows [1, 2, 3] in DAO order keep [3, 1], drop 9
     * and append 2, giving [3, 1, 2]. Rows marked localDeleted count as absent.
     */
    suspend fun normalizePendingReorder(state: BeanReorderPendingState): BeanReorderPendingState {
        // 保持待提交顺序中仍然存在的 ID 的相对顺序，并把新出现的 ID 补到末尾，已删除的 ID 直接丢弃。
        val activeIds = beanDao.getBeansByTypeSync(state.type)
            .asSequence()
            .filter { bean -> !bean.localDeleted }
            .map { bean -> bean.id.toInt() }
            .toList()
        val activeSet = activeIds.toSet()
        val rawIds = state.ids
        val rawSet = rawIds.toSet()
        val base = rawIds
            .filter { id -> id in activeSet } // 只保留当前仍然存在的 ID，已删除项直接剔除
            .distinct() // 去重，确保每个 ID 只出现一次
        val unseen = activeIds.filterNot { id -> id in rawSet } // 新出现的 ID 按当前顺序补到 ids 末尾
        return state.copy(
            ids = base + unseen
        )
    }

    fun recordUsedWeight(weight: Double, beanId: Int) {
        // Zero or negative weights are ignored. The write itself happens later in the scope, so
        // this returns before it is stored.
        if (weight <= 0) return
        // 在后台协程中记录使用量。
        scope.launch {
            RecordUsedWeightBlock(this@BeanWarehouseRepository, beanId, weight)(this)
        }
    }

    /**
     * Each list type has one slot, so a new drag order replaces the previous unsent one for that
     * list.
     */
    suspend fun savePendingReorder(state: BeanReorderPendingState) {
        // 把拖拽顺序保存到本地缓存。
        presetCacheDao.upsert(
            PresetCacheEntity(
                presetType = pendingOrderKey(state.type),
                payloadJson = pendingReorderAdapter.toJson(state),
                updatedAt = System.currentTimeMillis()
            )
        )
    }

    /**
     * A missing or unparseable entry becomes an empty list, so every field is always filled.
     */
    suspend fun readAllPresetCaches(): BeanEditPresetData {
        return BeanEditPresetData(
            origin = readPresetCache("origin", presetListAdapter) ?: emptyList(),
            estate = readPresetCache("estate", presetListAdapter) ?: emptyList(),
            beans = readPresetCache("beans", presetListAdapter) ?: emptyList(),
            method = readPresetCache("method", presetListAdapter) ?: emptyList(),
            flavor = readPresetCache("flavor", flavorListAdapter) ?: emptyList()
        )
    }

    /**
     * Returns at most two states, the current list first, skipping lists with nothing pending.
     */
    suspend fun readPendingReorders(): List<BeanReorderPendingState> {
        return listOfNotNull(
            readPendingReorder("current"),
            readPendingReorder("history")
        )
    }

    /**
     * The order version of the last sort list applied locally; a missing or non-numeric value
     * gives null.
     */
    suspend fun readLocalOrderVersion(): Long? {
        return presetCacheDao.get("__order_version__")?.payloadJson?.toLongOrNull()
    }

    // 读取指定类型的本地 pending 顺序，类型不一致或无法解析时返回 null。
    suspend fun readPendingReorder(type: String): BeanReorderPendingState? {
        // Malformed JSON gives null through runCatching, and a stored state whose type differs
        // from its slot is ignored.
        return presetCacheDao.get(pendingOrderKey(type))?.let {
            runCatching { pendingReorderAdapter.fromJson(it.payloadJson) }
                .getOrNull()
                ?.takeIf { state -> state.type == type }
        }
    }

    /**
     * Parse errors are swallowed, so a damaged cache entry reads like an empty one.
     */
    private suspend fun <T> readPresetCache(key: String, adapter: JsonAdapter<T>): T? {
        return try {
            presetCacheDao.get(key)?.payloadJson?.let { adapter.fromJson(it) }
        } catch (e: Exception) {
            null
        }
    }


    suspend fun reorder(type: String, orderedRemoteIds: List<Int>): Result<Unit> {
        // Checked before locking because pendingOrderKey would otherwise throw inside the lock.
        if (type != "current" && type != "history") {
            return Result.failure(IllegalArgumentException("不支持的豆仓类型: $type"))
        }

        return try {
            mutex.withLock {
                // Successive drags before a sync keep the base version of the first drag, so
                // syncReorder measures later server changes from that point; without a pending
                // state the cached order version is used.
                val baseOrderVersion = readPendingReorder(type)?.baseOrderVersion
                    ?: readLocalOrderVersion()
                BeanReorderPendingState(
                    type = type,
                    ids = orderedRemoteIds.distinct(),
                    baseOrderVersion = baseOrderVersion,
                ).also {
                    savePendingReorder(it)
                    applyLocalReorder(it)
                }
            }
            // The upload is launched after the lock is released, so the state just saved is there
            // for it to read.
            syncPendingInBackground()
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
        // Once resolved, later calls return an empty resolution without reading storage.
        if (!coldStartPending) return ColdStartReorderResolution()
        val pendingReorders = readPendingReorders()
        // Nothing left over, so syncPendingLocked may upload reorders from now on.
        if (pendingReorders.isEmpty()) {
            coldStartPending = false
            return ColdStartReorderResolution()
        }

        // Without a page version nothing can be compared; the flag stays set, so reorders keep
        // waiting until a call brings a version.
        if (pageOrderVersion == null) {
            return ColdStartReorderResolution()
        }
        val localOrderVersion = readLocalOrderVersion()
        // Cleared as soon as a comparison is possible, whatever its outcome.
        coldStartPending = false
        // Same version: the server order has not moved since the drag, so the pending reorders
        // stay and are uploaded later.
        if (localOrderVersion == pageOrderVersion) {
            return ColdStartReorderResolution()
        }

        // The server order changed, so each leftover pending reorder is discarded
        // (deletePresetCache removes the pending order entry for that list) and the server sort
        // list is fetched regardless of the cached version.
        pendingReorders.forEach { pending ->
            deletePresetCache(pending.type)
        }
        val beanRefresh = fetchBeanSortRefreshIfNeeded(pageOrderVersion, true)
        return ColdStartReorderResolution(true, beanRefresh)
    }

    /**
     * Settles a rejected update. Code 100011 deletes the bean. A rejection without a code parks
     * its id in pendingIds, so syncPendingLocked skips it. Any other code rebuilds the row from
     * the server copy with the local edits re-applied, then retries once.
     */
    suspend fun resolveUpdateConflict(
        entity: BeanEntity,
        rejected: UpdateSyncResult.Rejected,
    ) {
        // Not-found rejections already removed the row in syncUpdate, so there is nothing to
        // restore.
        if (!rejected.restoreLocal) return
        // Read again because the user may have deleted or moved the bean while the request ran;
        // only a row still pending UPDATE is touched.
        val currentLocal = beanDao.getBeanById(entity.id.toInt()) ?: return
        if (currentLocal.pendingOperation != "UPDATE") return

        when (rejected.errorCode) {
            // 删除本地待更新的记录及其图片
            "100011" -> {
                // The server refused the bean itself, so the local row and its pending image are
                // removed.
                deletePendingFile(currentLocal.pendingImagePath)
                beanDao.deleteById(entity.id.toInt())
            }

            // The bean stays pending but is parked until saveBeanUpdate removes the id after a new
            // edit.
            null -> pendingIds.add(entity.id.toInt())

            else -> {
                // Uses the detail already fetched for 100010 or fetches one now; without it the
                // row is left as it is.
                val remoteBean = rejected.remoteBean
                    ?: fetchRemoteDetail(entity.id.toInt(), currentLocal.listType).getOrNull()
                    ?: return
                val pendingPatch = parseJsonMap(currentLocal.pendingPatchJson)
                // An explicit remaining_weight in the patch already sets the final value, so
                // accumulated usage is not subtracted again.
                val pendingUsedWeight =
                    if (pendingPatch.containsKey("remaining_weight")) {
                        0.0
                    } else {
                        currentLocal.pendingUsedWeight
                    }
                // The pending patch is laid over the server copy, so fields the user did not edit
                // take the server values.
                val appliedBean = applyFieldUpdates(remoteBean, pendingPatch)
                // A pending delete shows no image, a new local file is shown through its file URI,
                // and otherwise the server image is kept.
                val mergedImageUrl = when {
                    currentLocal.pendingDeleteImage -> null
                    currentLocal.pendingImagePath != null -> {
                        File(currentLocal.pendingImagePath).toURI().toString()
                    }

                    else -> remoteBean.imageUrl
                }
                // Local sort and every pending field are kept, so the retry sends the same edits
                // on top of the server's version.
                val preparedBean = appliedBean.copy(
                    imageUrl = mergedImageUrl,
                    sort = currentLocal.sort,
                    pendingOperation = "UPDATE",
                    pendingPatchJson = currentLocal.pendingPatchJson,
                    pendingUsedWeight = pendingUsedWeight,
                    pendingImagePath = currentLocal.pendingImagePath,
                    pendingUploadedImagePath = currentLocal.pendingUploadedImagePath,
                    pendingUploadedImageUrl = currentLocal.pendingUploadedImageUrl,
                    pendingDeleteImage = currentLocal.pendingDeleteImage,
                )
                // Example: server remaining 100 with 30 pending usage gives 70; with 120 pending
                // usage it gives 0.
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
                // Remaining at 0 or below always means history. A history bean with weight left
                // goes back to current at the end of that list, for example remaining 40 with
                // getNextSort("current") as its sort.
                val targetListType = when {
                    adjustedBean.remainingWeight <= 0.0 -> "history"
                    restoreToCurrent -> "current"
                    else -> adjustedBean.listType
                }
                val finalBean = adjustedBean.copy(
                    listType = targetListType,
                    sort = if (restoreToCurrent) {
                        beanDao.getNextSort("current")
                    } else {
                        adjustedBean.sort
                    },
                )
                // Written before the retry because syncUpdate reads the row again by id.
                beanDao.insert(finalBean)
                // Only one retry here; a second rejection that asks to keep local data parks the
                // id instead of looping.
                val retry = syncUpdate(finalBean)
                if (retry is UpdateSyncResult.Rejected && retry.restoreLocal) {
                    pendingIds.add(entity.id.toInt())
                } else {
                    pendingIds.remove(entity.id.toInt())
                }
            }
        }
    }



    /**
     * Saves a local bean update: applies the pending changes, moves the bean between lists,
     * and syncs the result with the server when the network is available.
     */
    suspend fun saveBeanUpdate(
        beanId: Int,
        updates: Map<String, String>,
        localImageFile: File?,
        clearImage: Boolean
    ): Result<Unit> {
        // Returns a failure when the bean has no local row.
        val current = beanDao.getBeanById(beanId)
            ?: return Result.failure(Exception("本地豆仓数据不存在"))
        return try {
            // No new edits and nothing left pending, so there is nothing to write or send.
            if (updates.isEmpty() && localImageFile == null && !clearImage && !hasPendingChanges(current)) {
                return Result.success(Unit)
            }
            // New values override earlier unsent ones: pending {"name":"A"} plus updates
            // {"name":"B","origin":"X"} gives {"name":"B","origin":"X"}.
            val pendingPatch = parseJsonMap(current.pendingPatchJson).toMutableMap()
            pendingPatch.putAll(updates)
            val newPending = pendingPatch
            // The picked file is copied into the private pending directory, so the later upload
            // does not depend on the source file and deletePendingFile may remove the copy.
            val copiedPending = localImageFile?.let { copyToPendingDir(it) }
            // With clearImage and no new file this compares against null, so any earlier pending
            // image file is replaced.
            val pendingImageReplaced =
                (copiedPending != null || clearImage) && current.pendingImagePath != copiedPending?.absolutePath
            // An explicit weight replaces accumulated usage, so pendingUsedWeight is reset below.
            val userChangedWeight = updates.containsKey("remaining_weight")
            val updatedEntity = applyFieldUpdates(current, updates)
            // List moves follow the new remaining weight: 0 in current moves to history, and a
            // positive value in history moves to current.
            val movedToHistory = current.listType != "history" && updatedEntity.remainingWeight <= 0.0
            val movedToCurrent = current.listType == "history" && updatedEntity.remainingWeight > 0.0
            // A bean that changes list gets the next sort of its target list; otherwise its
            // position is kept.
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
            // A new image is shown from its local file URI until the upload replaces it with the
            // server URL.
            val nextImageUri = when {
                clearImage -> null
                copiedPending != null -> copiedPending.toURI().toString()
                else -> current.imageUrl
            }
            // A queued move keeps its operation only while the bean stays in history; raising the
            // weight above 0 turns it into an UPDATE.
            val nextPendingOperation = if (current.pendingOperation == "MOVE_HISTORY" && nextListType == "history") {
                "MOVE_HISTORY"
            } else {
                "UPDATE"
            }
            // A new or cleared image drops the earlier uploaded path and URL so they are not sent
            // with the new edit.
            val updatedBean = updatedEntity.copy(
                imageUrl = nextImageUri,
                listType = nextListType,
                sort = nextSort,
                pendingOperation = nextPendingOperation,
                pendingPatchJson = if (newPending.isEmpty()) null else mapAdapter.toJson(newPending),
                pendingUsedWeight = if (userChangedWeight) 0.0 else current.pendingUsedWeight,
                pendingImagePath = when {
                    clearImage -> null
                    copiedPending != null -> copiedPending.absolutePath
                    else -> current.pendingImagePath
                },
                pendingUploadedImagePath = if (copiedPending == null && !clearImage) current.pendingUploadedImagePath else null,
                pendingUploadedImageUrl = if (copiedPending == null && !clearImage) current.pendingUploadedImageUrl else null,
                pendingDeleteImage = when {
                    copiedPending != null -> false
                    clearImage -> true
                    else -> current.pendingDeleteImage
                }
            )
            // The edit is stored before any network call, so it survives offline use or a failed
            // request.
            beanDao.insert(updatedBean)

            // A new edit un-parks the bean so syncPendingLocked sends it again.
            mutex.withLock { pendingIds.remove(beanId) }
            // Offline, the edit just stays pending until the network callback starts an upload;
            // only an image file made obsolete by this edit is removed now.
            if (!isNetworkAvailable()) {
                if (pendingImageReplaced) {
                    deletePendingFile(current.pendingImagePath)
                }
                return Result.success(Unit)
            }
            if (updatedBean.pendingOperation == "MOVE_HISTORY") {
                if (pendingImageReplaced) {
                    deletePendingFile(current.pendingImagePath)
                }
                // The move is sent first; syncMoveToHistory then sends any leftover image or
                // weight changes as an update.
                mutex.withLock { syncMoveToHistory(updatedBean) }
                return Result.success(Unit)
            }
            // syncUpdate reads the row just written, so it sends this edit merged with earlier
            // pending ones.
            val result = mutex.withLock { syncUpdate(updatedBean) }
            when (result) {
                // Deferred also counts as success for the caller because the edit is stored and
                // will be retried.
                UpdateSyncResult.Applied, UpdateSyncResult.Deferred -> {
                    if (pendingImageReplaced) {
                        deletePendingFile(current.pendingImagePath)
                    }
                    Result.success(Unit)
                }
                is UpdateSyncResult.Rejected -> {
                    // The copy made for this edit is never needed after a rejection.
                    deletePendingFile(copiedPending?.absolutePath)
                    if (result.restoreLocal) {
                        // With a server copy the old pending image is obsolete. Without one, the
                        // row is put back as it was before this edit, pending fields included.
                        // Server-reported weights override either copy.
                        if (result.remoteBean != null) {
                            deletePendingFile(current.pendingImagePath)
                        }
                        var restored = result.remoteBean ?: current
                        result.totalWeight?.let { restored = restored.copy(totalWeight = it.toDouble()) }
                        result.remainingWeight?.let { restored = restored.copy(remainingWeight = it.toDouble()) }
                        beanDao.insert(restored)
                    } else {
                        // Not-found rejections removed the row already, so only the old pending
                        // file is cleaned up.
                        deletePendingFile(current.pendingImagePath)
                    }
                    // The error code and server weights go back to the caller inside the
                    // exception.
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
            Result.failure(e)
        }
    }


    /** 删除同步：服务器 404 视为成功（已删除） */
    suspend fun syncDelete(entity: BeanEntity) {
        // The row is removed only once the server confirms; any other response keeps the DELETE
        // marker for the next round.
        try {
            val response = api.deleteBean(entity.id.toInt())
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
        // Not-found removes the row. On success the version delta decides, as in syncUpdate: local
        // 4 and server 5 marks it synced, server 7 fetches the history copy. A delta of 0 or less,
        // or a missing version, leaves the move pending.
        try {
            val response = api.moveToHistory(entity.id.toInt())
            if (isNotFoundError(response)) {
                beanDao.deleteById(entity.id.toInt())
            } else if (response.status == "success") {
                val serverVersion = getLongFromData(response, "version") ?: 0L
                val diff = serverVersion - entity.version
                when {
                    diff > 1L -> {
                        // A failed fetch leaves the row with its MOVE_HISTORY marker.
                        fetchRemoteDetail(entity.id.toInt(), "history")
                            .getOrNull()?.let { beanDao.insert(it) }
                    }
                    diff == 1L -> {
                        val withSyncedVersion = entity.copy(
                            version = serverVersion,
                            pendingOperation = "NONE"
                        )
                        beanDao.insert(withSyncedVersion)
                        // Leftover image or weight changes are queued as an UPDATE and sent
                        // straight away; a rejection goes through the usual conflict handling.
                        if (hasPendingChanges(withSyncedVersion)) {
                            val editPending = withSyncedVersion.copy(
                                pendingOperation = "UPDATE"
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
        // Fire-and-forget: the caller does not wait and never sees errors.
        scope.launch {
            SyncPendingInBackground(this@BeanWarehouseRepository)()
        }
    }


    /**
     * Must run with mutex held. It works on a snapshot of the pending rows, in a fixed order:
     * updates, then deletes, then moves, and reorders last. syncUpdate reads each row again.
     */
    internal suspend fun syncPendingLocked() {
        val beans = beanDao.getPendingSync()

        val updateOps = beans.filter { it.pendingOperation == "UPDATE" }
        for (bean in updateOps) {
            // Beans parked by resolveUpdateConflict are skipped until edited again.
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

        // Reorders wait until the cold-start comparison has settled whether they still apply.
        if (coldStartPending) return

        val pendingReorders = readPendingReorders()
        for (state in pendingReorders) {
            syncReorder(state)
        }
    }

    /**
     * Reads the stored state again rather than trusting the passed snapshot, and trims it to beans
     * that still exist. An empty order is dropped, and a trimmed order is saved back and applied
     * locally before the request.
     */
    private suspend fun syncReorder(state: BeanReorderPendingState) {
        val current = readPendingReorder(state.type) ?: return
        val normalized = normalizePendingReorder(current)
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
            // A failed request keeps the pending reorder for the next round.
            if (response.status != "success") return
            deletePresetCache(normalized.type)
            val versions = fetchWarehouseVersions() ?: return
            val remoteOrderVersion = versions.orderVersion
            val baseOrderVersion = normalized.baseOrderVersion
            // Base 12 with remote 13 means only this reorder moved the order, so the remote
            // version is just recorded; remote 15 means others changed it too, so the server sort
            // list is fetched. A missing base counts as a sole change.
            val likelySoleRemoteChange =
                baseOrderVersion?.let { remoteOrderVersion - it <= 1L } ?: true

            if (likelySoleRemoteChange) {
                presetCacheDao.upsert(
                    PresetCacheEntity(
                        presetType = BEAN_ORDER_VERSION_KEY,
                        payloadJson = remoteOrderVersion.toString(),
                        updatedAt = System.currentTimeMillis(),
                    )
                )
            } else {
                // Returns when the cached version already equals the remote one or the sort fetch
                // fails.
                val refresh = fetchBeanSortRefreshIfNeeded(remoteOrderVersion, force = false) ?: return
                applyBeanSortRefreshAndPending(refresh, updateCachedOrderVersion = true)
            }
        } catch (e: Exception) {
            // Sync failures are ignored here.
        }
    }

    /** 与云端同步豆仓；未登录时直接返回成功。 */
    suspend fun synchronize(): Result<Unit> {
        // Not signed in: nothing is synced and the call reports success.
        val token = Utils.getToken()
        if (token.isNullOrBlank()) {
            return Result.success(Unit)
        }
        syncMutex.withLock {
            // Null when the request fails; then the preset refresh falls back to the cache, the
            // cold-start check waits and no sort refresh is fetched.
            var versions: BeanWarehouseVersionsDto? = fetchWarehouseVersions()
            val languageCode = Utils.getAppLanguageCode()
            // Presets are refreshed first; a failure there does not stop the round because that
            // call returns the cache.
            refreshPresetCacheIfNeeded(languageCode, versions?.metadataVersion)

            // Three phases: the very first round, a retry after a first round that failed, and
            // later rounds. Only the last two upload pending work before fetching the lists.
            if (!isRefreshing) {
                // 首轮同步
                isRefreshing = true
                // A forced sort refresh from the cold-start check wins; otherwise the sort list is
                // fetched only when the order version changed.
                val localOrder = resolveColdStartPendingReorder(versions?.orderVersion)
                val order = if (localOrder.sortRefresh != null) {
                    localOrder.sortRefresh
                } else {
                    fetchBeanSortRefreshIfNeeded(versions?.orderVersion, false)
                }
                val beansResult = fetchCompleteRemoteList()
                if (beansResult.isFailure) {
                    // Even without the lists, the fetched sort and the pending reorders are
                    // applied locally, and pending work is still uploaded.
                    applyBeanSortRefreshAndPending(order, false)
                    if (uploadPendingChanges()) {
                        uploadedDuringFailedSync = true
                    }
                    // The exception is non-null because isFailure was checked.
                    return Result.failure(beansResult.exceptionOrNull()!!)
                }
                // isSyncing is set only after a successful merge, so a failed first round is
                // followed by the second phase.
                mergeCloudPriority(beansResult.getOrThrow(), order)
                isSyncing = true
                return Result.success(Unit)
            }

            if (!isSyncing) {
                // 首轮已开始但尚未完整成功
                val localOrder = resolveColdStartPendingReorder(versions?.orderVersion)
                // Uploading first lets the merge see the server's result of these edits; the
                // versions are fetched again because the upload may have moved them.
                val uploaded = uploadPendingChanges()
                if (uploaded) {
                    // 上传后版本号可能变化，重新获取
                    versions = fetchWarehouseVersions()
                }
                val order = if (localOrder.sortRefresh != null) {
                    localOrder.sortRefresh
                } else {
                    fetchBeanSortRefreshIfNeeded(versions?.orderVersion, false)
                }
                // Failure here does not set isSyncing, so the next call repeats this phase.
                val beansResult = fetchCompleteRemoteList()
                if (beansResult.isFailure) {
                    applyBeanSortRefreshAndPending(order, false)
                    return Result.failure(beansResult.exceptionOrNull()!!)
                }
                mergeCloudPriority(beansResult.getOrThrow(), order)
                isSyncing = true
                return Result.success(Unit)
            }

            // 已完整同步过：先上传本地改动，再拉取云端
            val localOrder = resolveColdStartPendingReorder(versions?.orderVersion)
            val uploaded = uploadPendingChanges()
            if (uploaded) {
                // 上传后版本号可能变化，重新获取
                versions = fetchWarehouseVersions()
            }
            val order = if (localOrder.sortRefresh != null) {
                localOrder.sortRefresh
            } else {
                fetchBeanSortRefreshIfNeeded(versions?.orderVersion, false)
            }
            val beansResult = fetchCompleteRemoteList()
            if (beansResult.isSuccess) {
                mergeCloudPriority(beansResult.getOrThrow(), order)
            } else {
                applyBeanSortRefreshAndPending(order, false)
            }
            // Drops the list and keeps a failure as a failure.
            return beansResult.map { }
        }
    }

    suspend fun applyBeanSortRefresh(
        refresh: BeanSortRefresh?,
        updateCachedOrderVersion: Boolean,
    ) {
        // A null refresh changes nothing, including the cached version.
        val payload = refresh ?: return
        // Maps each bean id to its server sort so the DAO can update every sort value in one call.
        val values = payload.beans.associate { it.id to it.sort }
        beanDao.updateSortValues(values)
        if (!updateCachedOrderVersion) return
        // Records which server order version is now applied, so fetchBeanSortRefreshIfNeeded can
        // skip an unchanged one.
        presetCacheDao.upsert(
            PresetCacheEntity(
                presetType = ORDER_VERSION_CACHE_KEY,
                payloadJson = payload.orderVersion.toString(),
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
        // Example: the server order is applied, then a drag the user has not yet sent is applied
        // again on top, so it stays visible. The version is left unchanged so a later round still
        // compares against the older one.
        val pending = readPendingReorders()
        applyBeanSortRefresh(refresh, updateCachedOrderVersion && pending.isEmpty())
        pending.forEach { reorder ->
            applyLocalReorder(normalizePendingReorder(reorder))
        }
    }

    suspend fun applyLocalReorder(reorder: BeanReorderPendingState) {
        val type = reorder.type
        // Compares the list's non-deleted rows in DAO order with the pending id list before
        // handing that list to updateSortOrder.
        val current = beanDao.getBeansByTypeSync(type).filterNot { it.localDeleted }.map { it.id }
        val orderedIds = reorder.ids
        if (current == orderedIds) return
        beanDao.updateSortOrder(orderedIds)
    }

    /**
     * Removes the pending reorder entry for a list type, not its preset lists; an unknown type
     * throws.
     */
    suspend fun deletePresetCache(type: String) {
        presetCacheDao.delete(pendingOrderKey(type))
    }

    /**
     * Runs in the background scope and hands the callback on to clearUserDataLocked.
     */
    fun clearUserData(onCleared: Runnable) {
        scope.launch {
            clearUserDataLocked(onCleared)
        }
    }

    fun copyToPendingDir(sourceFile: File): File {
        // The directory matches the one deletePendingFile checks, so copies made here can be
        // removed later.
        val dir = File(context.filesDir, PENDING_DIR)
        dir.mkdirs()
        // Named like bean_<millis>_photo.jpg; the timestamp keeps copies of files with the same
        // name apart.
        val target = File(dir, "bean_${System.currentTimeMillis()}_${sourceFile.name}")
        sourceFile.copyTo(target, overwrite = true)
        return target
    }

    suspend fun createBean(
        imageFile: File?,
        data: Map<String, String>,
    ): Result<Unit> {
        // Creation needs the server id, so it is refused offline and nothing is stored.
        if (!isNetworkAvailable()) {
            return Result.failure(BeanOfflineWriteException())
        }
        return try {
            val payload = data.toMutableMap()
            var onlineImageUrl: String? = null
            if (imageFile != null) {
                // The image upload comes first; its failure is thrown and returned as a failure
                // before the bean is created.
                val uploaded = mediaUploader.upload(imageFile).getOrThrow()
                payload["image_path"] = uploaded.path
                onlineImageUrl = uploaded.url
            }
            val response = api.createBean(toFormBody(payload))
            if (response.status != "success") {
                throw Exception(response.message ?: "创建豆仓失败")
            }
            // The server id becomes the row id, so a success without one is treated as a failure.
            val serverId = getLongFromData(response, "id")
                ?: throw Exception("新增豆仓成功但未返回 id")
            // Without a server sort the bean goes to the end of the current list; without a
            // version it starts at 0.
            val serverSort = getLongFromData(response, "sort")?.toInt() ?: beanDao.getNextSort("current")
            val serverVersion = getLongFromData(response, "version") ?: 0L
            val entity = createFromMap(
                fields = payload,
                beanId = serverId.toInt(),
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

    fun parseJsonMap(value: String?): Map<String, String> {
        // Null, blank or malformed JSON all read as no pending fields.
        if (value.isNullOrBlank()) return emptyMap()
        return runCatching { mapAdapter.fromJson(value) ?: emptyMap() }.getOrElse { emptyMap() }
    }

    suspend fun deleteBean(id: Int): Result<Unit> {
        // Deleting an unknown id succeeds without writing.
        val existing = beanDao.getBeanById(id) ?: return Result.success(Unit)
        deletePendingFile(existing.pendingImagePath)
        // Soft delete: the row is hidden with localDeleted and marked DELETE until the server
        // confirms. The pending image file is removed at once.
        beanDao.insert(
            existing.copy(
                pendingOperation = "DELETE",
                pendingImagePath = null,
                pendingUsedWeight = 0.0,
                localDeleted = true,
                pendingPatchJson = null,
            )
        )
        syncPendingInBackground()
        return Result.success(Unit)
    }


    // ── 工具函数 ──

    fun isNetworkAvailable(): Boolean {
        // Checks only that the active network claims internet capability; any error counts as
        // offline.
        return try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = cm.activeNetwork ?: return false
            val caps = cm.getNetworkCapabilities(network) ?: return false
            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } catch (_: Exception) { false }
    }

    /** Deletes the file only when it lies inside the pending directory. */
    fun deletePendingFile(path: String?) {
        // Canonical paths resolve ".." and symlinks. The trailing separator keeps a sibling such
        // as "bean_warehouse_pending2" from matching. Files outside the directory, such as the
        // user's original picture, are never touched, and errors are swallowed.
        if (path.isNullOrBlank()) return
        runCatching {
            val file = File(path).canonicalFile
            val dir = File(context.filesDir, "bean_warehouse_pending").canonicalFile
            if (file.path.startsWith("${dir.path}${File.separator}")) file.delete()
        }
    }

    /** Local data wins when it has pending edits; otherwise the remote detail is fetched and cached. */
    suspend fun fetchBeanDetail(beanId: Int): Result<BeanEntity> {
        val local = beanDao.getBeanById(beanId)
        if (local != null && hasPendingChanges(local)) {
            return Result.success(local)
        }
        // Offline, the cached row is returned when there is one.
        if (!isNetworkAvailable()) {
            return if (local != null) {
                Result.success(local)
            } else {
                Result.failure(Exception("\u672c\u5730\u8c46\u4ed3\u6570\u636e\u4e0d\u5b58\u5728"))
            }
        }
        // Without a local row the bean is assumed to be in the current list.
        val result = fetchRemoteDetail(beanId, local?.listType ?: "current")
        // Only a successful result is cached; on failure the local row is left untouched. It is
        // cached only over the row read above (in one transaction), so an edit saved or synced
        // while the fetch ran is not overwritten.
        result.getOrNull()?.let { db.withTransaction { if (beanDao.getBeanById(beanId) == local) beanDao.insert(it) } }
        return result
    }

    /** Returns null when no version is given or the cached order version already matches (unless forced). */
    suspend fun fetchBeanSortRefreshIfNeeded(version: Long?, force: Boolean): BeanSortRefresh? {
        // No version means nothing to compare, so no fetch.
        if (version == null) return null
        val cachedVersion = presetCacheDao.get("__order_version__")?.payloadJson?.toLongOrNull()
        // Cached 8 with a requested version of 8 returns null unless forced; 9 fetches. The result
        // is tagged with the requested version, not one from the sort response.
        if (!force && cachedVersion == version) return null
        return try {
            val response = api.getSorts()
            val data = response.data
            if (response.status == "success" && data != null) BeanSortRefresh(version, data) else null
        } catch (e: Exception) {
            null
        }
    }

    suspend fun fetchCompleteRemoteList(): Result<List<Pair<CoffeeBeanItem, String>>> {
        return try {
            // Both lists load in parallel, current items first. If either fails the whole result
            // fails, and exceptions thrown while fetching are caught below.
            coroutineScope {
                val current = async { fetchRemoteList("current") }
                val history = async { fetchRemoteList("history") }
                runCatching { current.await().getOrThrow() + history.await().getOrThrow() }
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /** Keeps the local sort position when the bean already exists locally. */
    suspend fun fetchRemoteDetail(beanId: Int, listType: String): Result<BeanEntity> {
        // The caller chooses the list type; an existing local sort replaces the server's so the
        // bean does not jump.
        return try {
            val response = api.getBeanDetail(beanId)
            val item = response.data
            if (response.status != "success" || item == null) {
                return Result.failure(
                    Exception(response.message ?: "\u83b7\u53d6\u8c46\u4ed3\u8be6\u60c5\u5931\u8d25")
                )
            }
            val entity = (item as CoffeeBeanItem).toEntity(listType)
            val localSort = beanDao.getBeanById(beanId)?.sort
            Result.success(if (localSort != null) entity.copy(sort = localSort) else entity)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Null on any failure; callers treat that as no version known.
     */
    suspend fun fetchWarehouseVersions(): BeanWarehouseVersionsDto? {
        return try {
            val response = api.getVersions()
            if (response.status == "success") response.data else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The second emission may equal the first when no refresh was needed.
     */
    fun getEditPresets(language: String): Flow<BeanEditPresetData> = flow {
        // The cached presets show first; the refreshed set follows.
        emit(readAllPresetCaches())
        emit(refreshPresetCacheIfNeeded(language))
    }

    /**
     * Each item is paired with its list type. Exceptions from the list calls are not caught here
     * but by fetchCompleteRemoteList.
     */
    private suspend fun fetchRemoteList(type: String): Result<List<Pair<CoffeeBeanItem, String>>> {
        val response = if (type == "current") fetchCurrentBeanList() else fetchHistoryBeanList()
        val data = response.data
        if (response.status != "success" || data == null) {
            return Result.failure(Exception(response.message ?: "获取豆仓列表失败"))
        }
        return Result.success(data.items.map { it to type })
    }

    suspend fun hasPendingReorder(): Boolean {
        // The current list is checked first; history is read only when current has nothing
        // pending.
        if (readPendingReorder("current") != null) return true
        return readPendingReorder("history") != null
    }


    // --- 合并 ---

    // Reconciles local bean rows with the remote list (newer remote versions win),
    // then removes local beans that no longer exist remotely.
    private suspend fun mergeCloudPriority(
        remoteList: List<Pair<CoffeeBeanItem, String>>,
        sortRefresh: BeanSortRefresh?
    ) {
        // A snapshot taken once. Rows added locally during the merge are not in it and so cannot
        // be removed by it.
        val localAll = beanDao.getAllSync()
        val localMap = localAll.associateBy { it.id }

        val remoteIds = remoteList.map { it.first.id.toLong() }.toHashSet()

        for ((item, type) in remoteList) {
            val localId = item.id.toLong()
            val local = localMap[localId]

            // A bean new to this device is filled from its detail; if that fails, the list item is
            // stored as it is.
            if (local == null) {
                val detailRes = fetchRemoteDetail(item.id, type)
                val hydrated = detailRes.getOrNull()
                val toInsert = hydrated?.let { applySortAndListType(it, item, type) }
                    ?: item.toEntity(type)
                beanDao.insert(toInsert)
                continue
            }

            // A pending delete or move on the device wins, and the server copy is ignored until it
            // is sent.
            if (local.pendingOperation == "DELETE" || local.localDeleted ||
                local.pendingOperation == "MOVE_HISTORY"
            ) {
                continue
            }

            when {
                // Example: local v3 with remote v5. The server changed the bean since this device
                // last saw it, so the local edits and pending image are discarded.
                item.version.toLong() > local.version -> {
                    deletePendingFile(local.pendingImagePath)
                    // Drop all pending local state before taking the remote version
                    val cleaned = local.copy(
                        pendingOperation = "NONE",
                        pendingImagePath = null,
                        pendingUsedWeight = 0.0,
                        pendingPatchJson = null,
                        pendingUploadedImagePath = null,
                        pendingUploadedImageUrl = null
                    ).copy(localDeleted = false)
                    val detailRes = fetchRemoteDetail(item.id, type)
                    val hydrated = detailRes.getOrNull()
                    val merged = hydrated?.let { applySortAndListType(it, item, type) }
                        ?: mergeBeanItem(cleaned, item, type)
                    beanDao.insert(merged)
                }
                item.version.toLong() == local.version -> {
                    val merged = mergeBeanItem(local, item, type)
                    // Written only over the row of the snapshot (in one transaction): an edit saved
                    // since then is kept for the next round.
                    db.withTransaction { if (beanDao.getBeanById(local.id.toInt()) == local) beanDao.insert(merged) }
                }
                else -> {
                    // The server is behind this device; only its sort is taken and the rest of the
                    // local row is kept.
                    beanDao.updateSort(local.id.toInt(), item.sort)
                    Log.w("BeanWarehouseRepo", "remote version behind local: id=${local.id}, remote=${item.version}, local=${local.version}")
                }
            }
        }

        // Beans the server no longer lists are removed locally, along with any pending image.
        val removeIds = localMap.keys.filter { it !in remoteIds }
        removeIds.forEach { id ->
            val bean = localMap[id]
            bean?.let {
                deletePendingFile(it.pendingImagePath)
                beanDao.deleteById(id.toInt())
            }
        }

        // Runs last, so the server sort list overrides per-item sorts written above, and unsent
        // drags are applied again on top.
        applyBeanSortRefreshAndPending(sortRefresh, true)
    }
}

/**
 * Must equal the directory literal in deletePendingFile, or copies made by copyToPendingDir could
 * never be deleted.
 */
const val PENDING_DIR = "bean_warehouse_pending"
/**
 * Same text as BEAN_ORDER_VERSION_KEY and the literal used for reads; all three name one cache
 * entry.
 */
const val ORDER_VERSION_CACHE_KEY = "__order_version__"
