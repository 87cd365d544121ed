/*
 * Error code constants, held as strings rather than integers.
 */
package com.velrero.blackmirror.bean_warehouse.data.remote

object BeanWarehouseErrorCodes {
    const val REMAINING_WEIGHT_INVALID = "100010"
    const val DATA_NOT_FOUND = "100011"
}
