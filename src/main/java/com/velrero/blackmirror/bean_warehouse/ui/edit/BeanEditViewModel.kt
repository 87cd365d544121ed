package com.velrero.blackmirror.bean_warehouse.ui.edit

import android.content.Context
import com.velrero.blackmirror.R
import com.velrero.blackmirror.bean_warehouse.data.repository.BeanUpdateRejectedException
import com.velrero.blackmirror.bean_warehouse.data.repository.BeanWarehouseRepository
import com.velrero.blackmirror.common.NetworkMonitor
import com.velrero.blackmirror.common.SPUtils
import com.velrero.blackmirror.common.Utils
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.beans.BeanEditUiState
import app.beans.FlavorCategory
import app.beans.FlavorSubCategory

class BeanEditViewModel(
    private val repository: BeanWarehouseRepository,
    private val context: Context,
) {
    val state = MutableStateFlow(BeanEditUiState())
    val events = MutableSharedFlow<Unit>()

    private var selectedStarRating: Int? = null
    private var beanFieldMap: Map<String, String>? = null

    /**
     * Cached row is applied first for a quick display, then a successful fetch overwrites it;
     * loading ends even if the fetch fails.
     */
    private suspend fun loadBean(id: Int) {
        repository.beanDao.getBeanById(id)?.let { applyBeanEntity(it) }
        repository.fetchBeanDetail(id)
            .onSuccess { applyBeanEntity(it) }
        state.update { it.copy(isLoading = false) }
    }

    private suspend fun loadPresets() {
        val lang = Utils.getAppLanguageCode()
        // Each new presets emission re-applies every list, so later emissions replace earlier
        // ones.
        repository.getEditPresets(lang).collect { presets ->
            applyPresets("origin", presets.origin, lang)
            applyPresets("estate", presets.estate, lang)
            applyPresets("beans", presets.beans, lang)
            applyPresets("method", presets.method, lang)
            state.update {
                it.copy(
                    flavorCategories = presets.flavor.map { dto ->
                        FlavorCategory(
                            name = pickLocalizedName(dto.category, dto.categoryEn, lang),
                            subCategories = dto.subCategories.map { sub ->
                                FlavorSubCategory(
                                    name = pickLocalizedName(sub.subCategory, sub.subCategoryEn, lang),
                                    flavors = sub.flavors.map { preset ->
                                        pickLocalizedName(preset.name, preset.nameEn, lang)
                                    },
                                )
                            },
                        )
                    }
                )
            }
        }
    }

    suspend fun save(imageFile: File?) {
        // When editing, only fields that differ from the loaded values are sent
        val fields = selectedStarRating?.let {
            // With no loaded map every field counts as changed and is sent.
            val original = beanFieldMap.orEmpty()
            buildFieldMap(state.value)
                .filter { (key, value) -> original[key] != value }
                .toMutableMap()
                .apply {
                    if (state.value.deleteImage) put("delete_image", "1")
                }
        } ?: mutableMapOf<String, String>().apply {
            val current = state.value
            put("name", current.name)
            put("total_weight", current.totalWeight)
            put("remaining_weight", current.remainingWeight)
            if (current.currencyUnit.isNotBlank()) put("currency_unit", current.currencyUnit)
            if (current.price.isNotBlank()) put("price", current.price)
            if (current.pricePerGram.isNotBlank()) put("price_per_g", current.pricePerGram)
            if (current.bakingVendor.isNotBlank()) put("baking_vendor", current.bakingVendor)
            if (current.bakingDate.isNotBlank()) put("baking_date", current.bakingDate)
            if (current.period.isNotBlank()) put("period", current.period)
            if (current.bakingDegree.isNotBlank()) put("baking_degree", current.bakingDegree)
            put("storage_method", current.storageMethod)
            if (current.origin.isNotBlank()) put("origin", current.origin)
            if (current.estate.isNotBlank()) put("estate", current.estate)
            current.altitude.trim().takeIf { it.isNotBlank() }?.let { put("altitude", it) }
            if (current.beans.isNotBlank()) put("beans", current.beans)
            if (current.method.isNotBlank()) put("method", current.method)
            if (current.flavor.isNotBlank()) put("flavor", current.flavor)
            if (current.flavorExpression.isNotBlank()) put("flavor_expression", current.flavorExpression)
            if (current.starRating > 0) put("star_rating", current.starRating.toString())
            if (current.deleteImage && selectedStarRating != null) put("delete_image", "1")
        }
        // A non-null selectedStarRating is passed as the bean id, so it selects update over
        // create.
        val result = if (selectedStarRating == null) {
            repository.createBean(imageFile, fields)
        } else {
            repository.saveBeanUpdate(
                beanId = selectedStarRating!!,
                fields = fields,
                imageFile = imageFile,
                deleteImage = state.value.deleteImage,
            )
        }
        if (result.isSuccess) {
            // The currency unit is remembered only after a successful save.
            state.value.currencyUnit.takeIf { it.isNotBlank() }?.let {
                SPUtils.setString(context, "bean_last_saved_currency_unit", it)
            }
            state.update {
                it.copy(
                    isLoading = false,
                    saveSucceeded = true,
                    isSaving = false,
                    savedOffline = !NetworkMonitor.isOnline(),
                    hasUnsavedChanges = false,
                )
            }
            return
        }
        // Error codes "100010" and "100011" suppress the generic form error; the first flags the
        // weights as rejected, the second emits an exit event.
        val rejected = result.exceptionOrNull() as? BeanUpdateRejectedException
        val shouldWarn = rejected?.errorCode == "100010"
        val shouldExit = rejected?.errorCode == "100011"
        val formError = if (shouldWarn || shouldExit) null else context.getString(R.string.bean_form_save_failed)
        val current = state.value
        // On create beanFieldMap is null, so both flags are true and server-corrected weights are
        // never shown.
        val requestWeightChanged = beanFieldMap?.get("total_weight") != current.totalWeight
        val remainingWeightChanged = beanFieldMap?.get("remaining_weight") != current.remainingWeight
        val correctedTotal = rejected?.totalWeight?.let(::formatNumber)
        val correctedRemaining = rejected?.remainingWeight?.let(::formatNumber)
        if (correctedTotal != null || correctedRemaining != null) {
            // Corrected weights become the new baseline so the next diff-only save compares
            // against them; on create the map stays null.
            beanFieldMap = beanFieldMap?.toMutableMap()?.apply {
                correctedTotal?.let { put("total_weight", it) }
                correctedRemaining?.let { put("remaining_weight", it) }
            }
        }
        // Weights corrected by the server are shown only where the user left them unchanged
        state.update {
            // Price per gram is recomputed from the price and whichever total weight ends up
            // displayed.
            it.copy(
                isSaving = false,
                error = formError,
                totalWeight = if (requestWeightChanged) it.totalWeight else correctedTotal ?: it.totalWeight,
                remainingWeight = if (remainingWeightChanged) it.remainingWeight else correctedRemaining ?: it.remainingWeight,
                pricePerGram = divideWeight(
                    it.price,
                    if (requestWeightChanged) it.totalWeight else correctedTotal ?: it.totalWeight,
                ),
                weightRejected = shouldWarn,
                remainingWeightError = if (shouldWarn) null else it.remainingWeightError,
            )
        }
        if (shouldExit) events.tryEmit(Unit)
    }

    companion object
}
