/*
 * Requests the "current" bean list from the API and returns the response as is, with no lock or
 * cache.
 */
package com.velrero.blackmirror.bean_warehouse.data.repository

import com.velrero.blackmirror.bean_warehouse.data.remote.BaseApiResponse
import com.velrero.blackmirror.bean_warehouse.data.remote.BeanListResponse

internal suspend fun BeanWarehouseRepository.fetchCurrentBeanList(): BaseApiResponse<BeanListResponse> {
    return api.getBeanList("current")
}
