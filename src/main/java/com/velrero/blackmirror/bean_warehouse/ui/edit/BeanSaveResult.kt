/*
 * Outcome of starting a bean save: started, missing fields, or invalid input.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

enum class BeanSaveResult {
    STARTED,
    REQUIRED_FIELDS_MISSING,
    INVALID_INPUT,
}
