/*
 * Coroutine block that loads preset info for the stored language under the "estate" category and
 * returns the repository's Result as it is.
 */
package com.velrero.blackmirror.bean_warehouse.data.repository

import com.velrero.blackmirror.bean_warehouse.data.remote.PresetInfoDto
import kotlinx.coroutines.CoroutineScope

internal class RefreshPresetEstate(
    private val repository: BeanWarehouseRepository,
    private val language: String,
) : suspend (CoroutineScope) -> Result<List<PresetInfoDto>> {
    override suspend fun invoke(scope: CoroutineScope): Result<List<PresetInfoDto>> =
        this.repository.loadPresetInfo(this.language, "estate")
}
