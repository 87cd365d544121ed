/*
 * Room row for table bean_preset_cache: one payload_json string per preset_type primary key, with
 * an updated_at value.
 */
package com.velrero.blackmirror.bean_warehouse.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "bean_preset_cache")
data class PresetCacheEntity(
    @PrimaryKey @ColumnInfo(name = "preset_type") val presetType: String,
    @ColumnInfo(name = "payload_json") val payloadJson: String,
    @ColumnInfo(name = "updated_at") val updatedAt: Long
)
