/*
 * Reads and writes cached preset payloads keyed by preset type, with one row per type.
 */
package com.velrero.blackmirror.bean_warehouse.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PresetCacheDao {
    /**
     * Returns null when that type has never been cached.
     */
    @Query("SELECT * FROM bean_preset_cache WHERE preset_type = :presetType LIMIT 1")
    suspend fun get(presetType: String): PresetCacheEntity?

    @Query("SELECT COUNT(*) FROM bean_preset_cache WHERE preset_type IN ('origin', 'estate', 'beans', 'method', 'flavor')")
    /**
     * Counts the cached preset types among origin, estate, beans, method and flavor.
     */
    suspend fun countRequiredCaches(): Int

    /**
     * REPLACE overwrites any row with the same preset_type, so an insert also serves as an update.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(cache: PresetCacheEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(cache: List<PresetCacheEntity>)

    @Query("DELETE FROM bean_preset_cache WHERE preset_type = :presetType")
    suspend fun delete(presetType: String)
}
