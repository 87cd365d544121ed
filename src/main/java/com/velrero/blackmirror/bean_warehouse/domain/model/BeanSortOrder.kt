/*
 * Sort choices, each with a short label, a longer dropdown label and an apiValue field name.
 */
package com.velrero.blackmirror.bean_warehouse.domain.model

enum class BeanSortOrder(
    val label: String,
    val dropdownLabel: String,
    val apiValue: String
) {
    /**
     * Both labels are the same text here, and the apiValue is created_at.
     */
    DEFAULT(
        label = "默认排序",
        dropdownLabel = "默认排序",
        apiValue = "created_at"
    ),
    BAKING_DATE(
        label = "烘焙日期",
        dropdownLabel = "按烘焙日期排序",
        apiValue = "baking_date"
    ),
    AGEING_DAYS(
        label = "养豆时长",
        dropdownLabel = "按养豆时长排序",
        apiValue = "number_of_days"
    ),
    REMAINING_WEIGHT(
        label = "剩余重量",
        dropdownLabel = "按剩余重量排序",
        apiValue = "remaining_weight"
    )
}
