package com.velrero.blackmirror.bean_warehouse.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velrero.blackmirror.R
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.ui.compose.components.appText
import com.velrero.blackmirror.ui.compose.components.theme.MoColor

import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

import kotlin.math.abs

import kotlinx.coroutines.flow.distinctUntilChanged

@Composable
private fun DateWheel(
    items: List<Int>,
    selectedValue: Int,
    onValueChange: (Int) -> Unit,
    onItemSelected: (Int) -> Unit,
    selectedTextScale: Float,
    modifier: Modifier,
) {
    // If selectedValue is not in items, the wheel starts at the first item instead of at index -1.
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = items.indexOf(selectedValue).coerceAtLeast(0))
    val flingBehavior = rememberSnapFlingBehavior(lazyListState = listState)
    // Recomputed only when layout changes; the same index drives both highlighting and the
    // reported value.
    val centerItemIndex = remember(listState) {
        // Index of the item closest to the middle of the viewport.
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            val viewportCenter = (layoutInfo.viewportStartOffset + layoutInfo.viewportEndOffset) / 2
            // Falls back to the first visible index while nothing is laid out yet.
            layoutInfo.visibleItemsInfo
                .minByOrNull { abs(it.offset + it.size / 2 - viewportCenter) }
                ?.index ?: listState.firstVisibleItemIndex
        }
    }

    // Scrolls only when the target is not already centred, so a value reported by the user's own
    // scroll causes no jump back, while a tap or a clamped value from the caller is re-centred.
    LaunchedEffect(selectedValue, items) {
        val targetIndex = items.indexOf(selectedValue)
        if (targetIndex >= 0 && targetIndex != centerItemIndex.value) {
            listState.scrollToItem(targetIndex)
        }
    }

    // Keyed on items so the centre index is mapped against the current list after it shrinks or
    // grows; each centre change, including the first, is reported once.
    LaunchedEffect(items, listState) {
        snapshotFlow { centerItemIndex.value }
            .distinctUntilChanged()
            .collect { index ->
                items.getOrNull(index)?.let(onValueChange)
            }
    }

    // 88 dp padding + 44 dp item + 88 dp padding = 220 dp, the row height given to each wheel, so
    // item i is centred when it is the first visible item and scrollToItem(targetIndex) centres
    // the target.
    LazyColumn(
        modifier = modifier.fillMaxHeight(),
        state = listState,
        contentPadding = PaddingValues(vertical = 88.dp),
        flingBehavior = flingBehavior,
    ) {
        itemsIndexed(items) { index, item ->
            val selected = index == centerItemIndex.value
            Box(
                modifier = Modifier
                    .fillParentMaxWidth()
                    .height(44.dp)
                    .clickable { onItemSelected(item) },
                contentAlignment = Alignment.Center,
            ) {
                appText(
                    text = item.toString(),
                    color = if (selected) MoColor.Primary else MoColor.Primary.copy(alpha = 0.4f),
                    fontSize = if (selected) 17.sp * selectedTextScale else 15.sp,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                )
            }
        }
    }
}

/**
 * Fixed 28 dp wide unit label placed after a wheel in the Chinese layout.
 */
@Composable
private fun FixedDateUnit(
    text: String,
    modifier: Modifier,
) {
    Box(
        modifier = modifier.fillMaxHeight(),
        contentAlignment = Alignment.TopStart,
    ) {
        appText(
            text = text,
            color = MoColor.Primary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Start,
            lineHeight = 24.sp,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .width(28.dp),
        )
    }
}

@Composable
internal fun RoastDatePickerBottomSheet(
    initialValue: String,
    onDismissRequest: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    // Read once, so the bounds do not move while the sheet stays open.
    val today = remember {
        val now = Calendar.getInstance()
        PickerDate(
            year = now.get(Calendar.YEAR),
            month = now.get(Calendar.MONTH) + 1,
            day = now.get(Calendar.DAY_OF_MONTH),
        )
    }
    // Upper bound is today, but never earlier than 31 December 2026, so all of 2026 stays
    // selectable.
    val maxDate = remember { today.takeIf { it.year >= 2026 } ?: PickerDate(year = 2026, month = 12, day = 31) }
    // Equals today unless the clock reads before 1970; it is the fallback for input that cannot be
    // parsed.
    val minSelectableDate = remember { today.takeIf { it.year >= 1970 } ?: PickerDate(year = 1970, month = 1, day = 1) }
    // Accepts only numeric "year-month-day" with year in 1970..maxDate.year and a day that exists
    // in that month, e.g. "2024-02-29" passes and "2023-02-29" falls back.
    val initialDate = remember(initialValue) {
        val parts = initialValue.split('-')
        if (parts.size == 3) {
            val year = parts[0].toIntOrNull()
            val month = parts[1].toIntOrNull()
            val day = parts[2].toIntOrNull()
            if (year != null && year in 1970..maxDate.year && month != null && month in 1..12 && day != null) {
                val maxDay = GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH)
                if (day in 1..maxDay) {
                    PickerDate(year = year, month = month, day = day)
                } else {
                    minSelectableDate
                }
            } else {
                minSelectableDate
            }
        } else {
            minSelectableDate
        }
    }
    // A valid date later than maxDate in the same year is pulled back to maxDate.
    val clampedInitialDate = remember(initialDate) { minOf(initialDate, maxDate) }
    val isChinese = remember { Utils.isChineseAppLanguage() }
    val centeredYearHeight = if (isChinese) 1.25f else 1.0f
    val centeredMonthHeight = if (isChinese) 1.0f else 1.4f
    val centeredDayHeight = if (isChinese) 1.0f else 0.85f
    val yearSuffix = stringResource(R.string.blackmirror_common_year)
    val monthSuffix = stringResource(R.string.blackmirror_common_month)
    val daySuffix = stringResource(R.string.blackmirror_common_day)
    // English names indexed by month - 1, used for the non-Chinese header whatever the device
    // locale.
    val monthList = remember {
        DateFormatSymbols(Locale.ENGLISH).months.toList()
    }
    val years = remember { (1970..maxDate.year).toList() }
    // Keyed on initialValue, so a new initial value resets the selection.
    var selectedYear by remember(initialValue) { mutableIntStateOf(clampedInitialDate.year) }
    var selectedMonth by remember(initialValue) { mutableIntStateOf(clampedInitialDate.month) }
    var selectedDay by remember(initialValue) { mutableIntStateOf(clampedInitialDate.day) }
    val selectableMaxMonth = if (selectedYear == maxDate.year) maxDate.month else 12
    // Clamped in the same composition so wheels and header never show an out-of-range month or day
    // before the effect below writes the clamp back.
    val monthForRange = selectedMonth.coerceAtMost(selectableMaxMonth)
    val months = remember(selectableMaxMonth) { (1..selectableMaxMonth).toList() }
    // GregorianCalendar months are 0-based; year 2024 with month 2 gives 29, 2023 gives 28.
    val daysInMonth = remember(selectedYear, monthForRange) {
        GregorianCalendar(selectedYear, monthForRange - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH)
    }
    val selectableMaxDay = if (selectedYear == maxDate.year && monthForRange == maxDate.month) {
        minOf(daysInMonth, maxDate.day)
    } else {
        daysInMonth
    }
    val dayForRange = selectedDay.coerceAtMost(selectableMaxDay)
    val days = remember(selectableMaxDay) { (1..selectableMaxDay).toList() }

    // Stores the clamped values, e.g. 31 March with April then selected leaves selectedDay at 30.
    LaunchedEffect(selectedYear, selectedMonth, daysInMonth, maxDate) {
        val maxMonth = if (selectedYear == maxDate.year) maxDate.month else 12
        if (selectedMonth > maxMonth) {
            selectedMonth = maxMonth
        }
        val maxDay = if (selectedYear == maxDate.year && selectedMonth == maxDate.month) {
            minOf(daysInMonth, maxDate.day)
        } else {
            daysInMonth
        }
        if (selectedDay > maxDay) {
            selectedDay = maxDay
        }
    }

    LockedBottomSheet(Color.Transparent, MoColor.White) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(pickerHeight),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                appText(
                    text = stringResource(android.R.string.cancel),
                    color = MoColor.Primary,
                    fontSize = 16.sp,
                    modifier = Modifier.clickable { onDismissRequest() },
                )
                // The Chinese header follows each number with its suffix string; the other reads
                // like "March 5, 2024".
                appText(
                    text = if (isChinese) {
                        "$selectedYear$yearSuffix$monthForRange$monthSuffix$dayForRange$daySuffix"
                    } else {
                        "${monthList[monthForRange - 1]} $dayForRange, $selectedYear"
                    },
                    color = MoColor.Primary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                )
                appText(
                    text = stringResource(android.R.string.ok),
                    color = MoColor.Primary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.clickable {
                        // Caps the result at maxDate once more before returning it.
                        val picked = minOf(
                            PickerDate(year = selectedYear, month = monthForRange, day = dayForRange),
                            maxDate,
                        )
                        // Locale.US keeps ASCII digits; zero-padding gives the same shape parsed
                        // on entry, e.g. 2024, 3, 5 gives "2024-03-05".
                        onConfirm(String.format(Locale.US, "%04d-%02d-%02d", picked.year, picked.month, picked.day))
                    },
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(220.dp)
                    .padding(horizontal = 20.dp),
            ) {
                DateWheel(
                    items = years,
                    selectedValue = selectedYear,
                    onValueChange = { selectedYear = it },
                    onItemSelected = { selectedYear = it },
                    selectedTextScale = centeredYearHeight,
                    modifier = Modifier.weight(1f),
                )
                if (isChinese) {
                    FixedDateUnit(text = yearSuffix, modifier = Modifier)
                }
                // Fed monthForRange so the wheel never targets a month missing from months.
                DateWheel(
                    items = months,
                    selectedValue = monthForRange,
                    onValueChange = { selectedMonth = it },
                    onItemSelected = { selectedMonth = it },
                    selectedTextScale = centeredMonthHeight,
                    modifier = Modifier.weight(1f),
                )
                if (isChinese) {
                    FixedDateUnit(text = monthSuffix, modifier = Modifier)
                }
                DateWheel(
                    items = days,
                    selectedValue = dayForRange,
                    onValueChange = { selectedDay = it },
                    onItemSelected = { selectedDay = it },
                    selectedTextScale = centeredDayHeight,
                    modifier = Modifier.weight(1f),
                )
                if (isChinese) {
                    FixedDateUnit(text = daySuffix, modifier = Modifier)
                }
            }
        }
    }
}

val pickerHeight = 322.dp

// Returns the earlier of the two dates.
private fun minOf(first: PickerDate, second: PickerDate): PickerDate {
    // Compares year, then month, then day; equal dates return first.
    if (first.year <= second.year) {
        if (first.year < second.year) return first
        if (first.month <= second.month && (first.month < second.month || first.day <= second.day)) return first
    }
    return second
}
