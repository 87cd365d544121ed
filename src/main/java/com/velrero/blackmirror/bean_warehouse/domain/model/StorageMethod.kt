/*
 * Two storage options, each pairing a display label with its apiValue string.
 */
package com.velrero.blackmirror.bean_warehouse.domain.model

enum class StorageMethod(val label: String, val apiValue: String) {
    ROOM_TEMP("常温", "room_temp"),
    REFRIGERATED("冷藏", "refrigerated")
}
