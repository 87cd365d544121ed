package com.velrero.blackmirror.bean_warehouse.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PresetCacheDao {
    @Query("SELECT * FROM bean_warehouse_preset_cache WHERE type = :type")
    suspend fun get(type: String): PresetCacheEntity?

    @Query(
        "SELECT COUNT(*) FROM bean_warehouse_preset_cache " +
                "WHERE type != 'lastId' AND ((management_payload IS NOT NULL AND length(management_payload) > 0) " +
                "OR (user_payload IS NOT NULL AND length(user_payload) > 0))"
    )
    /**
     * Counts caches other than 'lastId' that hold a non-empty management or user payload. Null and
     * empty strings do not count.
     */
    suspend fun countRequiredCaches(): Int

    /**
     * On a conflict the stored row is replaced rather than the insert failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(cache: PresetCacheEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(cache: List<PresetCacheEntity>)

    @Query("DELETE FROM bean_warehouse_preset_cache WHERE type = :type")
    suspend fun delete(type: String)
}
