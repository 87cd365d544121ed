/*
 * Holds the bean edit form as one immutable state flow and turns it into request field maps for
 * the repository. Presets are collected as soon as the view model is built and mapped into
 * localized option lists. loadBeanForEdit records the bean id and fills the form from the cached
 * row, then from the server row, keeping a snapshot as the baseline. Input methods go through
 * updateState, which marks the form dirty. save sends the required fields plus each non-blank
 * optional one when creating, or only the fields that differ from the baseline when editing, and
 * on rejection merges server-corrected weights back into the form and baseline.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import android.content.Context
import androidx.lifecycle.ViewModel
import app.beans.BeanEditUiState
import com.velrero.blackmirror.bean_warehouse.data.local.BeanEntity
import com.velrero.blackmirror.bean_warehouse.data.remote.PresetInfoDto
import com.velrero.blackmirror.bean_warehouse.data.repository.BeanWarehouseRepository
import com.velrero.blackmirror.common.LoginRegionUtils
import com.velrero.blackmirror.common.SPUtils
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import com.velrero.blackmirror.R
import com.velrero.blackmirror.bean_warehouse.data.repository.BeanUpdateRejectedException
import com.velrero.blackmirror.common.NetworkMonitor
import com.velrero.blackmirror.common.Utils
import java.io.File
import app.beans.FlavorCategory
import app.beans.FlavorSubCategory
import android.net.Uri
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * 咖啡豆编辑页的 ViewModel，管理表单状态和预设选项。
 * 从 [SPUtils] 读取上次保存的货币单位作为默认值。
 */
@HiltViewModel
class BeanEditViewModel @Inject constructor(
    private val repository: BeanWarehouseRepository,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Assigned in the init block below, which must stay above _state because the initial state
     * reads it; Kotlin runs property initializers and init blocks in declaration order.
     */
    private val defaultCurrencyUnit: String

    init {
        val fallbackCurrency = if (LoginRegionUtils.isChinaRegionTimeZone()) "" else ""
        // A blank stored value counts as absent, so the fallback is used instead.
        val lastSavedCurrency =
            SPUtils.getString(context, "bean_last_saved_currency_unit").takeIf { it.isNotBlank() }
        defaultCurrencyUnit = lastSavedCurrency ?: fallbackCurrency
    }

    /**
     * BeanEditUiState is built by position, so the arguments must keep the constructor's order;
     * the period starts at "7", the same default ensurePeriodDefault restores.
     */
    private val _state = MutableStateFlow(
        BeanEditUiState(
            false, false, false, false, null, false, false,
            null, "", "", "", defaultCurrencyUnit,
            "", "", "",
            // 默认烘焙日期为今天
            SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(Date()),
            "7", "", "room_temp", "", "", "", "", "", "", "",
            0, false,
            emptyList(), emptyList(), emptyList(), emptyList(), emptyList(),
            false, null, null, null
        )
    )
    val uiState: StateFlow<BeanEditUiState> = _state.asStateFlow()

    /**
     * The extra buffer of one lets the non-suspending tryEmit in save succeed while a subscriber
     * is still busy with an earlier event; with no subscriber the event is not kept.
     */
    private val _events = MutableSharedFlow<BeanEditEvent>(extraBufferCapacity = 1)
    val eventFlow: SharedFlow<BeanEditEvent> = _events.asSharedFlow()
    /**
     * Id of the bean being edited; null means the form creates a new bean, and save,
     * clearCoverImage and the create-or-update choice all branch on it.
     */
    private var selectedStarRating: Int? = null
    private var originOptions: Map<String, String> = emptyMap()
    /**
     * Snapshot of the form taken after each loadBean(entity) and patched with server-corrected
     * weights; save diffs against it in edit mode, and it stays null while creating.
     */
    private var beanFieldMap: Map<String, String>? = null

    /** 将预设选项按语言转换为显示名，写入对应字段的选项列表 */
    fun applyPresets(field: String, presets: List<PresetInfoDto>, lang: String) {
        // Display names come out in the same order as the presets.
        val list = presets.map { pickLocalizedName(it.name, it.nameEn, lang) }
        if (field == "origin") {
            // Only origin keeps a display-name to other lookup; a missing other becomes an empty
            // string, and duplicate display names keep the last preset.
            originOptions = presets.associate { pickLocalizedName(it.name, it.nameEn, lang) to (it.other ?: "") }
        }
        _state.update {
            // Unknown field names leave the state untouched.
            when (field) {
                "estate" -> it.copy(estateList = list)
                "method" -> it.copy(methodList = list)
                "origin" -> it.copy(originList = list)
                "beans" -> it.copy(beanList = list)
                else -> it
            }
        }
    }

    /** 从数据库实体加载咖啡豆数据到表单 */
    fun loadBean(entity: BeanEntity) {
        // Weights go through formatNumber so 250.0 shows as "250"; these same strings feed the
        // price-per-gram derivation below.
        val total = entity.totalWeight.formatNumber()
        val priceValue = entity.price?.formatNumber().orEmpty()
        // Uses _state.update directly rather than updateState, so loading does not mark the form
        // as changed.
        _state.update {
            it.copy(
                imageUri = entity.imageUrl,
                name = entity.name,
                totalWeight = total,
                remainingWeight = entity.remainingWeight.formatNumber(),
                currencyUnit = entity.currencyUnit?.takeIf { u -> u.isNotBlank() } ?: defaultCurrencyUnit,
                price = priceValue,
                pricePerGram = divideWeight(priceValue, total),
                bakingVendor = entity.bakingVendor ?: "",
                bakingDate = entity.bakingDate ?: "",
                period = entity.period.toString(),
                bakingDegree = entity.bakingDegree ?: "",
                storageMethod = entity.storageMethod ?: "",
                origin = entity.origin ?: "",
                estate = entity.estate ?: "",
                altitude = entity.altitude ?: "",
                beans = entity.beans ?: "",
                method = entity.method ?: "",
                flavor = entity.flavor ?: "",
                flavorExpression = entity.flavorExpression ?: "",
                starRating = entity.starRating ?: 0
            )
        }
        // Taken after the update so the baseline holds exactly the formatted strings save compares
        // against; when this runs twice, cache then server, the server values become the baseline.
        beanFieldMap = _state.value.toFieldMap()
    }

    private suspend fun loadBean(id: Int) {
        // The cached row fills the form first; a missing row is skipped.
        repository.beanDao.getBeanById(id)?.let { loadBean(it) }
        // A successful server fetch overwrites both form and baseline; a failure leaves the cached
        // values in place.
        repository.fetchBeanDetail(id)
            .onSuccess { loadBean(it) }
        // Loading ends whether or not either source produced a bean.
        _state.update { it.copy(isLoading = false) }
    }

    internal suspend fun loadPresets() {
        val lang = Utils.getAppLanguageCode()
        // collect suspends for the life of the presets flow; each emission replaces every option
        // list and the flavor tree.
        repository.getEditPresets(lang).collect { presets ->
            applyPresets("origin", presets.origin, lang)
            applyPresets("estate", presets.estate, lang)
            applyPresets("beans", presets.beans, lang)
            applyPresets("method", presets.method, lang)
            // Flavor presets keep their category, subcategory and flavor nesting, with each level
            // localized separately.
            _state.update {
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
            // Without a baseline every field counts as changed and is sent.
            val original = beanFieldMap.orEmpty()
            _state.value.toFieldMap()
                .filter { (key, value) -> original[key] != value }
                .toMutableMap()
                .apply {
                    // delete_image is added whenever deletion is pending, independent of the diff.
                    if (_state.value.deleteImage) put("delete_image", "1")
                }
        } ?: mutableMapOf<String, String>().apply {
            val current = _state.value
            // Name, both weights and storage method are always sent, even when blank; the
            // remaining fields only when they have text.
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
            // Trimmed the same way toFieldMap trims it, so both paths send the same value.
            current.altitude.trim().takeIf { it.isNotBlank() }?.let { put("altitude", it) }
            if (current.beans.isNotBlank()) put("beans", current.beans)
            if (current.method.isNotBlank()) put("method", current.method)
            if (current.flavor.isNotBlank()) put("flavor", current.flavor)
            if (current.flavorExpression.isNotBlank()) put("flavor_expression", current.flavorExpression)
            // An unrated bean (0) sends no rating.
            if (current.starRating > 0) put("star_rating", current.starRating.toString())
            if (current.deleteImage && selectedStarRating != null) put("delete_image", "1")
        }
        // A recorded bean id selects the update path; otherwise a new bean is created.
        val result = if (selectedStarRating == null) {
            repository.createBean(imageFile, fields)
        } else {
            // The image-clear flag is passed separately as well as through the delete_image field.
            repository.saveBeanUpdate(
                beanId = selectedStarRating!!,
                updates = fields,
                localImageFile = imageFile,
                clearImage = _state.value.deleteImage,
            )
        }
        if (result.isSuccess) {
            // The currency is remembered only after a successful save, becoming the default for
            // the next new bean.
            _state.value.currencyUnit.takeIf { it.isNotBlank() }?.let {
                SPUtils.setString(context, "bean_last_saved_currency_unit", it)
            }
            // savedOffline reflects connectivity at the moment the result arrives.
            _state.update {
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
        val rejected = result.exceptionOrNull() as? BeanUpdateRejectedException
        // Either of these two rejection codes suppresses the generic form error; the first raises
        // the weight warning, the second also opens the extraction page at the end.
        val shouldWarn = rejected?.errorCode == "100010"
        val shouldExit = rejected?.errorCode == "100011"
        val formError = if (shouldWarn || shouldExit) null else context.getString(R.string.bean_form_save_failed)
        val current = _state.value
        // Computed before the baseline is patched: a weight counts as user-changed when it differs
        // from the loaded value; with no baseline get returns null, so both count as changed and
        // corrections are not shown.
        val requestWeightChanged = beanFieldMap?.get("total_weight") != current.totalWeight
        val remainingWeightChanged = beanFieldMap?.get("remaining_weight") != current.remainingWeight
        val correctedTotal = rejected?.totalWeight?.formatNumber()
        val correctedRemaining = rejected?.remainingWeight?.formatNumber()
        if (correctedTotal != null || correctedRemaining != null) {
            // The baseline takes the corrected weights so the next edit-mode diff compares against
            // the server's values; in create mode it stays null.
            beanFieldMap = beanFieldMap?.toMutableMap()?.apply {
                correctedTotal?.let { put("total_weight", it) }
                correctedRemaining?.let { put("remaining_weight", it) }
            }
        }
        // Weights corrected by the server are shown only where the user left them unchanged
        _state.update {
            // Price per gram is recomputed from the total actually shown, e.g. price "45" with a
            // corrected total of "250" gives "0.2".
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
        // Emitted last, after the form state is settled.
        if (shouldExit) _events.tryEmit(BeanEditEvent.OpenExtractionPage)
    }

    init {
        // Declared after every property so _state and the repository are ready when the coroutine
        // starts; it lives as long as the view model's scope.
        viewModelScope.launch { loadPresets() }
    }

    /** Opens an existing bean: edit mode, the id kept for the update, cached row then server row. */
    fun loadBeanForEdit(beanId: Int) {
        // Set before loading starts so a save made meanwhile takes the update path.
        selectedStarRating = beanId
        _state.update { it.copy(isEditMode = true, isLoading = true) }
        viewModelScope.launch { loadBean(beanId) }
    }

    fun setRoastDate(date: String) = updateState { it.copy(bakingDate = date) }

    /**
     * Flavors are joined with bare commas, no spaces.
     */
    fun setFlavor(flavors: List<String>) = updateState { it.copy(flavor = flavors.joinToString(",")) }

    fun updateName(value: String) = updateState { it.copy(name = value, nameError = null) }

    fun updateTotalWeight(value: String) =
        updateState { it.copy(totalWeight = value, pricePerGram = divideWeight(it.price, value), totalWeightError = null) }

    fun updateRemainingWeight(value: String) =
        updateState { it.copy(remainingWeight = value, remainingWeightError = null) }

    fun updatePrice(value: String) =
        updateState { it.copy(price = value, pricePerGram = divideWeight(value, it.totalWeight)) }

    fun updateBakingVendor(value: String) = updateState { it.copy(bakingVendor = value) }

    fun updatePeriod(value: String) = updateState { it.copy(period = value) }

    fun updateBakingDegree(value: String) = updateState { it.copy(bakingDegree = value) }

    fun updateStorageMethod(value: String) = updateState { it.copy(storageMethod = value) }

    /** A freshness period left empty goes back to the default of 7 days. */
    fun ensurePeriodDefault() = _state.update { if (it.period.isBlank()) it.copy(period = "7") else it }

    fun handleCurrencySelected(code: String) = updateState { it.copy(currencyUnit = code) }

    /**
     * Picking a new cover cancels any pending image deletion.
     */
    fun handleBeanCoverPicked(uri: Uri) = updateState { it.copy(imageUri = uri.toString(), deleteImage = false) }

    /** Drops the cover; an existing bean's image is deleted on save. */
    fun clearCoverImage() = updateState { it.copy(imageUri = null, deleteImage = selectedStarRating != null) }

    /**
     * Both reminder actions only close the dialog and keep the image.
     */
    fun dismissRepurchaseReminder() = clear()

    /**
     * Closing the dialog does not count as a form change.
     */
    fun dismissRemainingWeightErrorDialog() = _state.update { it.copy(showRemainingWeightErrorDialog = false) }

    fun confirmRepurchaseReminder() = clear()

    /** 将 showDialog 重置为 false; keepImage false also drops the picked image */
    fun clear(keepImage: Boolean = true) {
        // Bypasses updateState, so closing the dialog or dropping the image here leaves the dirty
        // flag as it was.
        _state.update { it.copy(showDialog = false, imageUri = if (keepImage) it.imageUri else null) }
    }

    /** period 为空白时将其置为空字符串并标记为已修改 */
    fun markPeriodMissing() {
        _state.update {
            // A whitespace-only period becomes "" and the form is marked dirty, unlike
            // ensurePeriodDefault.
            if (it.period.isBlank()) it.copy(hasUnsavedChanges = true, period = "")
            else it
        }
    }

    /** 原子更新表单状态，自动标记为脏数据 */
    fun updateState(transform: (BeanEditUiState) -> BeanEditUiState) {
        // Any hasUnsavedChanges value set by the transform is overridden to true.
        _state.update { transform(it).copy(hasUnsavedChanges = true) }
    }

    /**
     * Keys of toFieldMap are the request field names save sends, kept in insertion order by the
     * linked map.
     */
    companion object {
        const val DEFAULT_INDEX = 0

        /** 将当前表单状态转换为字段名→值的 Map */
        fun BeanEditUiState.toFieldMap(): LinkedHashMap<String, String> = linkedMapOf(
            "name" to name,
            "total_weight" to totalWeight,
            "remaining_weight" to remainingWeight,
            "currency_unit" to currencyUnit,
            "price" to price,
            "price_per_g" to pricePerGram,
            "baking_vendor" to bakingVendor,
            "baking_date" to bakingDate,
            "period" to period,
            "baking_degree" to bakingDegree,
            "storage_method" to storageMethod,
            "origin" to origin,
            "estate" to estate,
            "altitude" to altitude.trim(),
            "beans" to beans,
            "method" to method,
            "flavor" to flavor,
            "flavor_expression" to flavorExpression,
            "star_rating" to starRating.toString()
        )

        /** lang 为空字符串且 nameEn 非空白时返回 nameEn，否则返回 nameZh */
        fun pickLocalizedName(nameZh: String, nameEn: String?, lang: String): String {
            // Returns nameEn only when lang equals the checked code and nameEn has text; otherwise
            // nameZh.
            return if (lang == "" && !nameEn.isNullOrBlank()) nameEn else nameZh
        }

        /** double 转字符串，自动去除尾部零 */
        fun Double.formatNumber(): String {
            // valueOf goes through Double.toString, so 0.1 stays "0.1" rather than its full binary
            // expansion.
            val decimal = BigDecimal.valueOf(this)
            // Zero is rebuilt with scale 0 so it prints "0"; other values strip trailing zeros,
            // e.g. 250.0 becomes 2.5E+2 and prints "250".
            return (if (decimal.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else decimal.stripTrailingZeros())
                .toPlainString()
        }

        /** 将数字字符串转换为单价每克字符串（保留1位小数） */
        fun divideWeight(price: String, weight: String): String {
            // Blank or non-numeric input yields an empty string rather than an error.
            val priceValue = price.toBigDecimalOrNull() ?: return ""
            val weightValue = weight.toBigDecimalOrNull() ?: return ""
            // A zero or negative weight yields an empty string, so division by zero cannot occur.
            if (weightValue <= BigDecimal.ZERO) return ""
            // One decimal, half up: 45 / 250 = 0.18 gives "0.2", and 10 / 3 gives "3.3".
            return priceValue.divide(weightValue, 1, RoundingMode.HALF_UP).toPlainString()
        }
    }
}
