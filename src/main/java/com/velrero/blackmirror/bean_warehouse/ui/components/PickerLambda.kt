package com.velrero.blackmirror.bean_warehouse.ui.components

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

// Selection callbacks of the roast date picker wheels
internal fun onRoastYearPicked(state: MutableIntState, year: Int) {
    // Values are stored as given, with no check against the month or day range.
    state.intValue = year
}

internal fun onRoastMonthPicked(state: MutableIntState, month: Int) {
    state.intValue = month
}

internal fun onRoastDayPicked(state: MutableIntState, day: Int) {
    state.intValue = day
}

// Rounded outline drawn behind the picker, dashed when a path effect is given
internal fun DrawScope.drawPickerOutline(pathEffect: PathEffect?) {
    // Stroke only, 1dp wide with 18dp corners; the dp values convert at the current density.
    drawRoundRect(
        color = Color(0xFF4B5563),
        cornerRadius = CornerRadius(18.dp.toPx()),
        style = Stroke(width = 1.dp.toPx(), pathEffect = pathEffect)
    )
}
