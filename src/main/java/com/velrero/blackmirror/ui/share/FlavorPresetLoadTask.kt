/*
 * Turns the repository's edit presets for one language into a three-level tree of category,
 * subcategory and flavor names, then hands it to the callback. load collects the presets flow, so
 * the callback may run once for each emission. Every label is chosen by pickLocalized with the
 * same language code.
 */
package com.velrero.blackmirror.ui.share

import app.beans.FlavorCategory
import app.beans.FlavorSubCategory
import com.velrero.blackmirror.bean_warehouse.data.repository.BeanWarehouseRepository
import com.velrero.blackmirror.bean_warehouse.data.repository.BeanEditPresetData
import com.velrero.blackmirror.ui.share.TextPicker.pickLocalized
import kotlinx.coroutines.flow.collectLatest

internal class FlavorPresetLoadTask(
    private val repository: BeanWarehouseRepository,
    private val language: String,
    private val callback: FlavorPresetLoader.Callback,
) {

    /**
     * This suspends until the presets flow completes or the calling coroutine is cancelled.
     */
    suspend fun load() {
        repository.getEditPresets(language).collectLatest { presets ->
            callback.onFlavorPresetsLoaded(mapFlavorPresets(presets))
        }
    }

    /**
     * The order of categories, subcategories and flavors is kept as in the DTOs. For example, with
     * language "en" a category takes categoryEn, or category if categoryEn is blank, and with "zh"
     * it always takes category.
     */
    private fun mapFlavorPresets(presets: BeanEditPresetData): List<FlavorCategory> {
        return presets.flavor.map { flavorDto ->
            FlavorCategory(
                pickLocalized(flavorDto.category, flavorDto.categoryEn, language),
                flavorDto.subCategories.map { subCategoryDto ->
                    FlavorSubCategory(
                        pickLocalized(
                            subCategoryDto.subCategory,
                            subCategoryDto.subCategoryEn,
                            language,
                        ),
                        subCategoryDto.flavors.map { flavorItemDto ->
                            pickLocalized(flavorItemDto.name, flavorItemDto.nameEn, language)
                        },
                    )
                },
            )
        }
    }
}
