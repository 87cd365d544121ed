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

/**
 * 咖啡豆编辑页的 ViewModel，管理表单状态和预设选项。
 * 从 [SPUtils] 读取上次保存的货币单位作为默认值。
 */
class BeanEditViewModel(
    private val repository: BeanWarehouseRepository,
    private val context: Context
) : ViewModel() {

    private val defaultCurrencyUnit: String

    init {
        val fallbackCurrency = if (LoginRegionUtils.isChinaRegionTimeZone()) "" else ""
        val lastSavedCurrency =
            SPUtils.getString(context, "bean_last_saved_currency_unit").takeIf { it.isNotBlank() }
        defaultCurrencyUnit = lastSavedCurrency ?: fallbackCurrency
    }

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

    private val _events = MutableSharedFlow<BeanEditEvent>(extraBufferCapacity = 1)
    val eventFlow: SharedFlow<BeanEditEvent> = _events.asSharedFlow()
    private var selectedStarRating: Int? = null
    private var originOptions: Map<String, String> = emptyMap()
    private var beanFieldMap: Map<String, String>? = null

    /** 将预设选项按语言转换为显示名，写入对应字段的选项列表 */
    fun applyPresets(field: String, presets: List<PresetInfoDto>, lang: String) {
        val list = presets.map { pickLocalizedName(it.name, it.nameEn, lang) }
        if (field == "origin") {
            originOptions = presets.associate { pickLocalizedName(it.name, it.nameEn, lang) to (it.other ?: "") }
        }
        _state.update {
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
        val total = entity.totalWeight.formatNumber()
        val priceValue = entity.price?.formatNumber().orEmpty()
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
        beanFieldMap = _state.value.toFieldMap()
    }

    /** 将 showDialog 重置为 false */
    fun clear() {
        _state.update { it.copy(showDialog = false) }
    }

    /** period 为空白时将其置为空字符串并标记为已修改 */
    fun markPeriodMissing() {
        _state.update {
            if (it.period.isBlank()) it.copy(isDirty = true, period = "")
            else it
        }
    }

    /** 原子更新表单状态，自动标记为脏数据 */
    fun updateState(transform: (BeanEditUiState) -> BeanEditUiState) {
        _state.update { transform(it).copy(isDirty = true) }
    }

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
            return if (lang == "" && !nameEn.isNullOrBlank()) nameEn else nameZh
        }

        /** double 转字符串，自动去除尾部零 */
        fun Double.formatNumber(): String {
            val decimal = BigDecimal.valueOf(this)
            return (if (decimal.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else decimal.stripTrailingZeros())
                .toPlainString()
        }

        /** 将数字字符串转换为单价每克字符串（保留1位小数） */
        fun divideWeight(price: String, weight: String): String {
            val priceValue = price.toBigDecimalOrNull() ?: return ""
            val weightValue = weight.toBigDecimalOrNull() ?: return ""
            if (weightValue <= BigDecimal.ZERO) return ""
            return priceValue.divide(weightValue, 1, RoundingMode.HALF_UP).toPlainString()
        }
    }
}
