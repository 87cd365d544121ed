package app.beans

/**
 * 豆子編輯介面狀態
 */
data class BeanEditUiState(
    val isLoading: Boolean,
    val isSaving: Boolean,
    val saveSucceeded: Boolean,
    val savedOffline: Boolean,
    val error: String?,
    val isEditMode: Boolean,
    val hasUnsavedChanges: Boolean,
    // 基本資訊
    val imageUri: String?,
    val name: String,
    val totalWeight: String,
    val remainingWeight: String,
    val currencyUnit: String,
    val price: String,
    val pricePerGram: String,
    // 烘焙資訊
    val bakingVendor: String,
    val bakingDate: String,
    val period: String,
    val bakingDegree: String,
    val storageMethod: String,
    // 來源資訊
    val origin: String,
    val estate: String,
    val altitude: String,
    val beans: String,
    // 沖泡設定
    val method: String,
    // 風味描述
    val flavor: String,
    // 評分
    val flavorExpression: String,
    val starRating: Int,
    val deleteImage: Boolean,
    val originPresets: List<BeanPresetValueDto>,
    val estatePresets: List<BeanPresetValueDto>,
    val beansPresets: List<BeanPresetValueDto>,
    val methodPresets: List<BeanPresetValueDto>,
    val flavorPresets: List<FlavorCategory>,
    // 剩餘重量錯誤確認對話框
    val showRemainingWeightErrorDialog: Boolean,
    // 欄位驗證錯誤
    val nameError: Int?,
    val totalWeightError: Int?,
    val remainingWeightError: Int?
)
