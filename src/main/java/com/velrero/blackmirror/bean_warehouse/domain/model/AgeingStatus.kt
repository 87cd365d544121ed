/*
 * Three ageing states named by colour, with no fields or behaviour.
 */
package com.velrero.blackmirror.bean_warehouse.domain.model

enum class AgeingStatus {
    GREEN,
    BLUE,
    RED
}
