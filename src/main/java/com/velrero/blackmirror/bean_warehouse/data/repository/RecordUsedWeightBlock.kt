/*
 * Wraps one used-weight record as a coroutine block that calls recordUsedWeightAndSync with the
 * stored id and weight, and ignores any Exception it throws.
 */
package com.velrero.blackmirror.bean_warehouse.data.repository

import kotlinx.coroutines.CoroutineScope

internal class RecordUsedWeightBlock(
    private val repository: BeanWarehouseRepository,
    private val id: Int,
    private val usedWeight: Double,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            this.repository.recordUsedWeightAndSync(this.id, this.usedWeight)
        } catch (_: Exception) {
            // 上传失败：不影响
        }
    }
}
