/*
 * Keeps a repository and a list type so that refreshPresetCacheIfNeeded can be called later with
 * that type, returning its result untyped.
 */
package com.velrero.blackmirror.bean_warehouse.data.repository

private class RefreshPresetCacheResume(
    private val repository: BeanWarehouseRepository,
    private val listType: String,
) {
    // Re-enters refreshPresetCacheIfNeeded when the suspended call resumes.
    suspend operator fun invoke(): Any? {
        return this.repository.refreshPresetCacheIfNeeded(listType)
    }
}
