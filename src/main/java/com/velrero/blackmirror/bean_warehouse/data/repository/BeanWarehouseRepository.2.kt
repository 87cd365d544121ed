package com.velrero.blackmirror.bean_warehouse.data.repository

import android.content.Context
import androidx.room.withTransaction
import com.squareup.moshi.JsonAdapter
import com.velrero.blackmirror.bean_warehouse.data.local.BeanDao
import com.velrero.blackmirror.bean_warehouse.data.local.PresetCacheDao
import com.velrero.blackmirror.bean_warehouse.data.local.PresetCacheEntity
import com.velrero.blackmirror.bean_warehouse.data.remote.BeanWarehouseApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

// Reads and writes the pending bean reorder states and the preset caches, and refreshes the
// preset caches when they are stale.
class BeanWarehouseRepository(
    private val context: Context,
    private val api: BeanWarehouseApi,
    private val beanDao: BeanDao,
    private val presetCacheDao: PresetCacheDao,
    private val db: BeanWarehouseDatabase,
    private val presetListAdapter: JsonAdapter<List<BeanEditOptionDto>>,
    private val flavorListAdapter: JsonAdapter<List<BeanFlavorDto>>,
    private val pendingReorderAdapter: JsonAdapter<BeanReorderPendingState>,
) {
    /**
     * SupervisorJob keeps one failed background write from cancelling the other jobs launched on
     * this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    // 本轮已同步过预设缓存后不再重复同步。
    private var cacheSynced = false

    suspend fun refreshPresetCacheIfNeeded(baseUrl: String, manageVersion: Long?): BeanEditPresetData {
        // Read before any early return, so the skip paths and the failure path all return this
        // snapshot.
        val cached = readAllPresetCaches()
        // 本轮已同步过时直接返回，减少不必要的网络请求。
        if (cacheSynced) return cached
        // 没有管理版本号时直接返回本地缓存。
        val targetVersion = manageVersion ?: return cached
        return try {
            val localVersion = presetCacheDao.get("__manage_version__")?.payloadJson?.toLongOrNull()
            // 版本未变化且关键缓存齐全时，无需再发远端请求。
            if (localVersion == targetVersion) {
                // Only an exact count of 5 counts as complete. Any other count forces a full fetch
                // even when the versions match.
                val keyCacheReady = presetCacheDao.countRequiredCaches() == 5
                if (keyCacheReady) {
                    // Later calls in this session return early without reading the stored version
                    // again.
                    cacheSynced = true
                    return cached
                }
            }
            // If any of the four requests throws, coroutineScope cancels the others and the catch
            // below returns the earlier snapshot.
            coroutineScope {
                // 并行拉取预设启用状态、停用缓存、自定义预设与停用 ID 集合。
                val statusDeferred = async { requestPresetStatus(baseUrl) }
                val disabledDeferred = async { requestDisabledPresetCaches(baseUrl) }
                val customsDeferred = async { requestCustomPresetCaches(baseUrl) }
                val disabledIdsDeferred = async { requestDisabledIds(baseUrl) }
                val statusResponse = statusDeferred.await()
                // 以云端返回的“启用状态”写入缓存。
                val enabledFlags = statusResponse.data ?: emptyMap()
                presetCacheDao.upsert(
                    PresetCacheEntity(
                        key = META_MANAGE_VERSION_KEY,
                        payloadJson = targetVersion.toString(),
                        updatedAt = System.currentTimeMillis()
                    )
                )
                presetCacheDao.upsert(
                    PresetCacheEntity(
                        key = PRESET_STATUS_CACHE_KEY,
                        payloadJson = bodyAdapter().toJson(statusResponse),
                        updatedAt = System.currentTimeMillis()
                    )
                )
                // 预设主缓存写入时按启用状态标记隐藏项。
                val disabledCaches = disabledDeferred.await()
                val caches = disabledCaches
                    .map { cache ->
                        val status = enabledFlags[cache.type].orEmpty()
                        val payload = bodyAdapter().toJson(
                            cache.value.map { options ->
                                val id = options.id
                                val name = options.name
                                // Entries with no id or a blank name become null elements instead
                                // of being removed, so the list keeps its length.
                                if (id == null || name.isNullOrBlank()) {
                                    null
                                } else {
                                    BeanEditOptionDto(
                                        id = id,
                                        name = name,
                                        acidity = options.acidity,
                                        sweetness = options.sweetness,
                                        bitterness = options.bitterness,
                                        sourModeId = options.sourModeId,
                                        hidden = status[id] == false
                                    )
                                }
                            }
                        )
                        PresetCacheEntity(
                            key = cache.type,
                            payloadJson = payload,
                            updatedAt = System.currentTimeMillis()
                        )
                    }
                // Empty custom lists are skipped, and the first entry for each type wins.
                val customs = customsDeferred.await()
                    .filter { cache -> cache.value.isNotEmpty() }
                    .distinctBy { cache -> cache.type }
                    .map { cache ->
                        PresetCacheEntity(
                            key = cache.type,
                            payloadJson = bodyAdapter().toJson(cache.value),
                            updatedAt = System.currentTimeMillis()
                        )
                    }
                val disabledIds = disabledIdsDeferred.await()
                // Disabled ids for types outside REQUIRED_PRESET_TYPES are dropped, and repeated
                // type and id pairs are kept once.
                val disabledRecords = REQUIRED_PRESET_TYPES.flatMap { type ->
                    disabledIds[type].orEmpty().map { id ->
                        PresetDisabledEntity(
                            type = type,
                            value = id
                        )
                    }
                }.distinctBy { record -> "${record.type}:${record.value}" }
                // The replace, delete and insert happen in one transaction, so readers never see a
                // partly replaced set.
                db.withTransaction {
                    // 使用事务整体替换预设缓存。
                    presetCacheDao.replaceManagedCaches((caches + customs).distinctBy { item -> item.key })
                    db.presetDisabledDao().deleteByTypes(REQUIRED_PRESET_TYPES)
                    db.presetDisabledDao().insertAll(disabledRecords)
                }
                refreshPresetCacheTask(targetVersion, baseUrl)
                // This is set only after the transaction and refreshPresetCacheTask both return
                // without throwing.
                cacheSynced = true
                readAllPresetCaches()
            }
        } catch (e: Exception) {
            // 刷新失败时保留本地缓存。
            cached
        }
    }

    /**
     * Example: raw [3,1,3,9] with active beans [1,2,3] gives base [3,1] and unseen [2], so the
     * result is [3,1,2].
     */
    suspend fun normalizePendingReorder(state: BeanReorderPendingState): BeanReorderPendingState {
        // 保持待提交顺序中仍然存在的 ID 的相对顺序，并把新出现的 ID 补到末尾，已删除的 ID 直接丢弃。
        val activeIds = beanDao.getBeansByTypeSync(state.type)
            .asSequence()
            .filter { bean -> bean.hangStatus == "Y" }
            .map { bean -> bean.id }
            .toList()
        val activeSet = activeIds.toSet()
        val rawIds = state.ids
        val rawSet = rawIds.toSet()
        val base = rawIds
            .filter { id -> id in activeSet } // 只保留当前仍然存在的 ID，已删除项直接剔除
            .distinct() // 去重，确保每个 ID 只出现一次
        // Unseen ids keep the order of activeIds, not the order of the stored state.
        val unseen = activeIds.filterNot { id -> id in rawSet } // 新出现的 ID 按当前顺序补到 ids 末尾
        return state.copy(
            ids = base + unseen
        )
    }

    fun recordUsedWeight(weight: Double, beanId: Int) {
        // A zero or negative weight returns before anything is launched. Larger weights are
        // recorded without waiting.
        if (weight <= 0) return
        // 在后台协程中记录使用量。
        scope.launch {
            recordUsedWeightTask(beanId, weight)
        }
    }

    suspend fun savePendingReorder(state: BeanReorderPendingState) {
        // 把拖拽顺序保存到本地缓存。
        presetCacheDao.upsert(
            PresetCacheEntity(
                key = pendingOrderKey(state.type),
                payloadJson = pendingReorderAdapter.toJson(state),
                updatedAt = System.currentTimeMillis()
            )
        )
    }

    /**
     * A missing or unparsable category becomes an empty list, not an error.
     */
    suspend fun readAllPresetCaches(): BeanEditPresetData {
        return BeanEditPresetData(
            origins = readPresetCache("origin", presetListAdapter) ?: emptyList(),
            estates = readPresetCache("estate", presetListAdapter) ?: emptyList(),
            varieties = readPresetCache("beans", presetListAdapter) ?: emptyList(),
            methods = readPresetCache("method", presetListAdapter) ?: emptyList(),
            flavors = readPresetCache("flavor", flavorListAdapter) ?: emptyList()
        )
    }

    suspend fun readPendingReorders(): List<BeanReorderPendingState> {
        // Only "current" and "history" are read. A missing or invalid one is left out.
        return listOfNotNull(
            readPendingReorder("current"),
            readPendingReorder("history")
        )
    }

    suspend fun readLocalOrderVersion(): Long? {
        return presetCacheDao.get("__order_version__")?.payloadJson?.toLongOrNull()
    }

    // 读取指定类型的本地 pending 顺序，类型不一致或无法解析时返回 null。
    suspend fun readPendingReorder(type: String): BeanReorderPendingState? {
        return presetCacheDao.get(pendingOrderKey(type))?.let {
            // Bad JSON yields null. takeIf also rejects a stored state whose type differs from the
            // key it was read under.
            runCatching { pendingReorderAdapter.fromJson(it.payloadJson) }
                .getOrNull()
                ?.takeIf { state -> state.type == type }
        }
    }

    private suspend fun <T> readPresetCache(key: String, adapter: JsonAdapter<T>): T? {
        return try {
            // Lookup failures also return null, because the try covers the DAO call as well as
            // parsing.
            presetCacheDao.get(key)?.payloadJson?.let { adapter.fromJson(it) }
        } catch (e: Exception) {
            null
        }
    }

}
