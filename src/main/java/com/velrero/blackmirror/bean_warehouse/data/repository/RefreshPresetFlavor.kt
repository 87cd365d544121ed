/*
 * Coroutine block that loads flavor category presets for the stored language through
 * loadFlavorPresets and returns the repository's Result as it is.
 */
package com.velrero.blackmirror.bean_warehouse.data.repository

import com.velrero.blackmirror.bean_warehouse.data.remote.FlavorCategoryDto
import kotlinx.coroutines.CoroutineScope

internal class RefreshPresetFlavor(
    private val repository: BeanWarehouseRepository,
    private val language: String,
) : suspend (CoroutineScope) -> Result<List<FlavorCategoryDto>> {
    override suspend fun invoke(scope: CoroutineScope): Result<List<FlavorCategoryDto>> =
        this.repository.loadFlavorPresets(this.language)
}
