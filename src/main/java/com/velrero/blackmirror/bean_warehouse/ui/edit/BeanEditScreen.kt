/*
 * Builds rows for a bean edit form: a roast-degree chip picker, a generic tappable selection row,
 * and shared color constants. Neither composable keeps state of its own. The caller holds the
 * current value, gets changes through the callbacks, and recomposes with the new value. Each
 * composable emits its content and then a CardDivider as siblings, so both are meant to be stacked
 * inside a vertical parent such as a Column.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrero.blackmirror.R
import com.velrero.blackmirror.ui.compose.components.appText
import com.velrero.blackmirror.ui.compose.components.theme.Secondary

val NearBlackColor: Color = Color(0xFF0A0A0C)

/** Tint of the chevron in a selection row. */
val ChevronColor: Color = Color(0xFF4B5563)

val DarkSlateColor: Color = Color(0xFF1F2937)

/**
 * FlowRow is an experimental layout API, so it needs this opt-in.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RoastDegreeSection(
    selected: String,
    onSelected: (String) -> Unit,
) {
    // Seven roast levels, ordered from lightest to darkest. The first element of each pair is both
    // the chip text and the value passed to onSelected.
    val roastDegrees = listOf(
        "极浅烘" to stringResource(R.string.roast_light_extreme_desc),
        "浅烘" to stringResource(R.string.roast_light_desc),
        "中浅烘" to stringResource(R.string.roast_medium_light_desc),
        "中烘" to stringResource(R.string.roast_medium_desc),
        "中深烘" to stringResource(R.string.roast_medium_dark_desc),
        "深烘" to stringResource(R.string.roast_dark_desc),
        "极深烘" to stringResource(R.string.roast_dark_extreme_desc),
    )
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 15.dp)) {
        appText(
            stringResource(R.string.edit_bean_roast_degree),
            color = Secondary,
            fontSize = 14.sp,
            lineHeight = 21.sp,
        )
        Spacer(Modifier.height(11.dp))
        // When the width runs out, chips wrap onto new lines with 8dp gaps both horizontally and
        // vertically.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            roastDegrees.forEach { (value, desc) ->
                val isSelected = selected == value
                SmallChoiceChip(
                    label = value,
                    selected = isSelected,
                    onClick = {
                        // Toggle: tap selected chip to deselect
                        onSelected(if (isSelected) "" else value)
                    },
                )
            }
        }
    }
    // The divider sits outside the padded Column, so it is not inset by the 16dp horizontal
    // padding.
    CardDivider()
}

/** Tappable row with a label, a value and a chevron. */
@Composable
fun SelectionRow(
    label: String,
    value: String,
    valueColor: Color,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so taps register on the whole padded area and not just the
    // inner content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        FieldLabel(label)
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the value the width left after the label, spacers and chevron. Long
        // values are cut to one line with an ellipsis, which keeps the chevron at the right edge.
        appText(
            text = value,
            modifier = Modifier.weight(1f),
            color = valueColor,
            fontSize = 14.sp,
            textAlign = TextAlign.Start,
            lineHeight = 21.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Spacer(Modifier.width(8.dp))
        Icon(
            Icons.Filled.ChevronRight,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = ChevronColor,
        )
    }
    // Emitted after the Row as a sibling, so the parent layout must be vertical for the divider to
    // appear below the row.
    CardDivider()
}
