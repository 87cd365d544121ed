package com.velrero.blackmirror.bean_warehouse.data.repository

private class RefreshPresetCacheRetry(
    private val repository: BeanWarehouseRepository,
    private val baseUrl: String,
    private val manageVersion: Long?,
) {
    // Re-enters the two-argument refreshPresetCacheIfNeeded when the suspended call resumes.
    suspend operator fun invoke(): Any? {
        return this.repository.refreshPresetCacheIfNeeded(baseUrl, manageVersion)
    }
}
