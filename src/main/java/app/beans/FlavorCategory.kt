package app.beans

/**
 * 風味分類資料結構
 */
data class FlavorCategory(
    val name: String,
    val subCategories: List<FlavorSubCategory>
)
