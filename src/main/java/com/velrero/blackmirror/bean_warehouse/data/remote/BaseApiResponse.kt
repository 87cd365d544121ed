package com.velrero.blackmirror.bean_warehouse.data.remote

import com.squareup.moshi.JsonClass

/**
 * 标准 API 响应包装类
 * 对应接口的返回结构： { "status": ..., "message": ..., "data": ... }
 */
@JsonClass(generateAdapter = true)
data class BaseApiResponse<T>(
    val status: String,
    val message: String?,
    val data: T?
)
