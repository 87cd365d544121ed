/*
 * Turns a list of possibly null wheel values into one lazy list item per entry. Each item is drawn
 * by DateWheelItem with the shared selected state, selection callback and fixed item height.
 */
package com.velrero.blackmirror.bean_warehouse.ui.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.State

/**
 * LazyColumn builder for the date wheel.
 */
class DateWheelLazyColumnBuilder(
    val items: List<Int?>,
    val selectedState: State<Int?>,
    val onItemSelected: (Int) -> Unit,
    val itemHeight: Float
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // Keys are list positions, so an item keeps its key even when the value at that position
        // changes.
        scope.itemsIndexed(
            items = items,
            key = { index, _ -> index },
        ) { _, item ->
            DateWheelItem(
                value = item,
                selectedState = selectedState,
                onItemSelected = onItemSelected,
                itemHeight = itemHeight
            )
        }
    }
}
