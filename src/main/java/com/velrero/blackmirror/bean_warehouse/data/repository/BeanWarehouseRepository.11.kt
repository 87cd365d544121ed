package com.velrero.blackmirror.bean_warehouse.data.repository

import android.content.Context
import android.util.Log
import com.squareup.moshi.JsonAdapter
import com.velrero.blackmirror.bean.CoffeeBeanItem
import com.velrero.blackmirror.bean_warehouse.data.local.BeanDao
import com.velrero.blackmirror.bean_warehouse.data.local.BeanEntity
import com.velrero.blackmirror.bean_warehouse.data.local.PresetCacheDao
import kotlinx.coroutines.sync.Mutex

class BeanWarehouseRepository(
    private val context: Context,
    private val beanDao: BeanDao,
    private val presetCacheDao: PresetCacheDao,
    private val beanAdapter: JsonAdapter<*>
) {

    private val mutex = Mutex()

    var isSyncing: Boolean = false
    var coldStartPending: Boolean = false

    // --- 合并 ---

    // Reconciles local bean rows with the remote list (newer remote versions win),
    // then removes local beans that no longer exist remotely.
    private suspend fun mergeCloudPriority(
        remoteList: List<Pair<CoffeeBeanItem, String>>,
        sortRefresh: BeanSortRefresh?
    ) {
        val localAll = beanDao.getAllSync()
        val localMap = localAll.associateBy { it.id }

        // Ids are converted to Long so they match the localMap keys.
        val remoteIds = remoteList.map { it.first.id.toLong() }.toHashSet()

        for ((item, type) in remoteList) {
            val localId = item.id.toLong()
            val local = localMap[localId]

            if (local == null) {
                // If the detail fetch fails, the bean is stored from the list item fields alone.
                val detailRes = fetchRemoteDetail(item.id, type)
                val hydrated = detailRes.getOrNull()
                val toInsert = hydrated?.let { BeanEntityMapper.applySortAndListType(it, item, type) }
                    ?: BeanEntityMapper.toEntity(item, type)
                beanDao.insert(toInsert)
                continue
            }

            // Beans deleted or moved locally but not yet synced are left untouched, so the remote
            // list cannot bring them back.
            if (local.pendingOperation == "DELETE" || local.localDeleted ||
                local.pendingOperation == "MOVE_HISTORY"
            ) {
                continue
            }

            when {
                item.version > local.version -> {
                    // The file is deleted before its path is cleared below; afterwards nothing
                    // would point to it.
                    deletePendingFile(local.pendingImagePath)
                    // Drop all pending local state before taking the remote version
                    val cleaned = local.copy(
                        pendingOperation = "NONE",
                        pendingImagePath = null,
                        pendingWeightDelta = 0.0,
                        pendingPayload = null,
                        pendingError = null,
                        pendingUpdatedAt = null,
                        pendingImageUploaded = false
                    ).copy(localDeleted = false)
                    val detailRes = fetchRemoteDetail(item.id, type)
                    val hydrated = detailRes.getOrNull()
                    // The fetched detail replaces the row entirely, so cleaned is used only when
                    // the fetch fails.
                    val merged = hydrated?.let { BeanEntityMapper.applySortAndListType(it, item, type) }
                        ?: BeanEntityMapper.mergeBeanItem(cleaned, item, type)
                    beanDao.insert(merged)
                }
                item.version == local.version -> {
                    val merged = BeanEntityMapper.mergeBeanItem(local, item, type)
                    beanDao.insert(merged)
                }
                else -> {
                    beanDao.updateSort(local.id.toInt(), item.sort)
                    Log.w("BeanWarehouseRepo", "remote version behind local: id=${local.id}, remote=${item.version}, local=${local.version}")
                }
            }
        }

        // Every local row whose id is missing from the remote list is removed, whatever its
        // pending state. Rows inserted above are never in this snapshot, so they are kept.
        val removeIds = localMap.keys.filter { it !in remoteIds }
        removeIds.forEach { id ->
            val bean = localMap[id]
            bean?.let {
                deletePendingFile(it.pendingImagePath)
                beanDao.deleteById(id.toInt())
            }
        }

        applyBeanSortRefreshAndPending(sortRefresh, true)
    }

}
