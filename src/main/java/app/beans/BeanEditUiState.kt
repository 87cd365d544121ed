package app.beans

import com.velrero.blackmirror.bean_warehouse.data.remote.PresetInfoDto

/**
 * 豆子編輯介面狀態
 */
data class BeanEditUiState(
    val isLoading: Boolean = false,
    val isSaving: Boolean = false,
    val saveSucceeded: Boolean = false,
    val savedOffline: Boolean = false,
    val error: String? = null,
    val isEditMode: Boolean = false,
    val hasUnsavedChanges: Boolean = false,
    // 基本資訊
    val imageUri: String? = null,
    val name: String = "",
    val totalWeight: String = "",
    val remainingWeight: String = "",
    val currencyUnit: String = "",
    val price: String = "",
    val pricePerGram: String = "",
    // 烘焙資訊
    val bakingVendor: String = "",
    val bakingDate: String = "",
    val period: String = "",
    val bakingDegree: String = "",
    val storageMethod: String = "",
    // 來源資訊
    val origin: String = "",
    val estate: String = "",
    val altitude: String = "",
    val beans: String = "",
    // 沖泡設定
    val method: String = "",
    // 風味描述
    val flavor: String = "",
    // 評分
    val flavorExpression: String = "",
    val starRating: Int = 0,
    val deleteImage: Boolean = false,
    val originPresets: List<PresetInfoDto> = emptyList(),
    val estatePresets: List<PresetInfoDto> = emptyList(),
    val beansPresets: List<PresetInfoDto> = emptyList(),
    val methodPresets: List<PresetInfoDto> = emptyList(),
    val flavorPresets: List<FlavorCategory> = emptyList(),
    // 剩餘重量錯誤確認對話框
    val showRemainingWeightErrorDialog: Boolean = false,
    // 欄位驗證錯誤
    val nameError: Int? = null,
    val totalWeightError: Int? = null,
    val remainingWeightError: Int? = null,
    // Option names shown by the form's pickers, the flavour wheel and the picked row
    val originList: List<String> = emptyList(),
    val estateList: List<String> = emptyList(),
    val methodList: List<String> = emptyList(),
    val beanList: List<String> = emptyList(),
    val flavorCategories: List<FlavorCategory> = emptyList(),
    val selectedIndex: Int = 0,
    val showDialog: Boolean = false,
    val isDirty: Boolean = false,
    val weightRejected: Boolean = false
)
