package com.velrero.blackmirror.bean_warehouse.ui.edit

import app.beans.BeanEditUiState

/**
 * State transform for BeanEditViewModel.updateState: writes value into the form field that
 * field selects (2 flavour note, 3 star rating, 7 varietal, 8 altitude, 9 process, 12 origin,
 * 13 estate).
 */
class BrewController(private val value: Any, private val field: Int) : (BeanEditUiState) -> BeanEditUiState {
    override fun invoke(state: BeanEditUiState): BeanEditUiState = when (field) {
        2 -> state.copy(flavorExpression = value as String)
        3 -> state.copy(starRating = value as Int)
        7 -> state.copy(beans = value as String)
        8 -> state.copy(altitude = value as String)
        9 -> state.copy(method = value as String)
        12 -> state.copy(origin = value as String)
        else -> state.copy(estate = value as String)
    }
}
