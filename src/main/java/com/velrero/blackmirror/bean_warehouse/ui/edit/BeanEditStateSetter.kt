/*
 * Stores a layout or input callback's argument into state, casting it by branch: 0 and 3 expect an
 * IntSize, 1 a TextFieldValue, 2 LayoutCoordinates, anything else a Boolean. A wrong type throws
 * ClassCastException.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.IntSize

class BeanEditStateSetter(
    val branch: Int,
    val state: MutableState<Any>,
) : (Any) -> Unit {
    override fun invoke(layoutCoordinates: Any) {
        when (branch) {
            0 -> state.value = layoutCoordinates as IntSize
            1 -> state.value = layoutCoordinates as TextFieldValue
            2 -> {
                // Only the bounds Rect in window coordinates is kept, not the coordinates object
                // itself.
                val boundsInWindow = (layoutCoordinates as LayoutCoordinates).boundsInWindow()
                state.value = boundsInWindow
            }

            3 -> {
                val coordinates = layoutCoordinates as IntSize
                state.value = coordinates
            }

            else -> {
                state.value = layoutCoordinates as Boolean
            }
        }
    }
}
