package com.velrero.blackmirror.bean_warehouse.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.velrero.blackmirror.bean.CoffeeBeanItem

// -----------------------------------------------------------------
// 咖啡豆列表响应：JSON 中的 "data" 字段映射为 items
// -----------------------------------------------------------------

@JsonClass(generateAdapter = true)
data class BeanListResponse(
    val total: Int,
    @Json(name = "data") val items: List<CoffeeBeanItem>
)
