/*
 * A closed set of three results: two plain singletons, and Rejected, whose fields all default to
 * null except restoreLocal, which defaults to true.
 */
package com.velrero.blackmirror.bean_warehouse.data.repository

import com.velrero.blackmirror.bean_warehouse.data.local.BeanEntity

sealed class UpdateSyncResult {
    object Applied : UpdateSyncResult()
    object Deferred : UpdateSyncResult()
    data class Rejected(
        val errorCode: String? = null,
        val totalWeight: Double? = null,
        val remainingWeight: Double? = null,
        val remoteBean: BeanEntity? = null,
        val restoreLocal: Boolean = true,
    ) : UpdateSyncResult()
}
