package com.velrero.blackmirror.bean_warehouse.data.repository

private class RecordUsedWeightAndSyncResume(
    private val repository: BeanWarehouseRepository,
) {
    // Re-enters recordUsedWeightAndSync when the suspended call resumes.
    suspend operator fun invoke(): Any? {
        return this.repository.recordUsedWeightAndSync(0, 0.0)
    }
}
