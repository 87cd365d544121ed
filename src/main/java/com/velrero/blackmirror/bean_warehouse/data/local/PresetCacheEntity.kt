package com.velrero.blackmirror.bean_warehouse.data.local

/**
 * One cached preset payload per preset type, held as JSON text.
 */
data class PresetCacheEntity(
    val presetType: String,
    val payloadJson: String,
    val updatedAt: Long
)
