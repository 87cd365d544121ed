package com.velrero.blackmirror.bean_warehouse.ui.edit

/** 货币选择选项，包含中英文名称和货币代码 */
data class CurrencyOption(val nameZh: String, val nameEn: String, val code: String)
