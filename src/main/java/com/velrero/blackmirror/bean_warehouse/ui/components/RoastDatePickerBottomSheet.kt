/*
 * Shows a bottom sheet with three snapping wheels for year, month and day. It starts from a parsed
 * "year-month-day" string and reports the chosen date back in the same zero-padded form. Each
 * DateWheel turns whichever row sits nearest its centre into a selection through onSelected, and
 * scrolls itself to match when its selected value is changed from outside. The sheet keeps the
 * selection in three int states. A LaunchedEffect pulls month and day back inside the month's
 * length and the latest selectable date whenever year or month changes. Confirm applies the same
 * caps once more before formatting, so a click that lands before that effect runs still yields a
 * real date.
 */
package com.velrero.blackmirror.bean_warehouse.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrero.blackmirror.R
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.ui.compose.components.appText
import com.velrero.blackmirror.ui.compose.components.theme.AppThemeColors
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

/**
 * Returns the earlier of the two dates, and the receiver on a tie; 2026-12-31 against 2027-01-05
 * gives 2026-12-31.
 */
private fun PickerDate.minDate(other: PickerDate): PickerDate =
    if (this <= other) {
        this
    } else {
        other
    }

/**
 * Left-pads with zeros to at least two characters: 7 becomes "07", while 12 and 123 stay as they
 * are.
 */
private fun Int.formatTwoDigits(): String = toString().padStart(2, '0')

/**
 * The day is ignored, and GregorianCalendar counts months from 0, hence month - 1; 2024-02 gives
 * 29 and 2023-02 gives 28.
 */
private fun PickerDate.daysInMonth(): Int =
    GregorianCalendar(year, month - 1, 1).getActualMaximum(GregorianCalendar.DAY_OF_MONTH)

/**
 * The y is raised by half the stroke so the whole hairline lies inside the bounds, instead of half
 * of it being clipped at the bottom edge.
 */
private fun DrawScope.drawBottomDivider() {
    val strokeWidth = 0.5.dp.toPx()
    val y = size.height - strokeWidth / 2
    drawLine(
        color = Color(0x991F1F22),
        start = Offset(0f, y),
        end = Offset(size.width, y),
        strokeWidth = strokeWidth,
    )
}

private val pickerHeight = 300.dp

/**
 * Same half-stroke inset as drawBottomDivider, on both edges of the selection band, in the accent
 * colour at 35% alpha.
 */
private fun DrawScope.drawTopAndBottomDividers() {
    val strokeWidth = 0.5.dp.toPx()
    val dividerColor = AppThemeColors.Accent.copy(alpha = 0.35f)
    val topY = strokeWidth / 2
    val bottomY = size.height - strokeWidth / 2
    drawLine(
        color = dividerColor,
        start = Offset(0f, topY),
        end = Offset(size.width, topY),
        strokeWidth = strokeWidth,
    )
    drawLine(
        color = dividerColor,
        start = Offset(0f, bottomY),
        end = Offset(size.width, bottomY),
        strokeWidth = strokeWidth,
    )
}

/**
 * Tapping a row reports its value directly, and scrolling reports each row that becomes the one
 * closest to the viewport centre. Values must hold no duplicates, since each value is used as its
 * row key.
 */
@Composable
private fun DateWheel(
    values: List<Int>,
    selectedValue: Int,
    onSelected: (Int) -> Unit,
    valueText: (Int) -> String,
    endPadding: Dp,
    modifier: Modifier = Modifier,
) {
    // If selectedValue is not in values, indexOf gives -1 and the list starts at the first row.
    val listState = rememberLazyListState(
        initialFirstVisibleItemIndex = values.indexOf(selectedValue).coerceAtLeast(0),
    )
    val flingBehavior = rememberSnapFlingBehavior(lazyListState = listState)
    // Index of the visible row whose middle is nearest the viewport middle, or null when nothing
    // is laid out; derivedStateOf lets readers update only when that index changes, not on every
    // scrolled pixel.
    val centeredIndex by remember {
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            val centerY = (layoutInfo.viewportStartOffset + layoutInfo.viewportEndOffset) / 2
            layoutInfo.visibleItemsInfo
                .minByOrNull { item ->
                    abs(item.offset + item.size / 2 - centerY)
                }
                ?.index
        }
    }

    // Follows a value set from outside, such as a tap or a clamp by the sheet, but not while a
    // drag or fling is running, so it does not fight the gesture; it also skips the jump when that
    // row is already centred.
    LaunchedEffect(selectedValue, values) {
        if (!listState.isScrollInProgress) {
            val targetIndex = values.indexOf(selectedValue)
            if (targetIndex >= 0 && centeredIndex != targetIndex) {
                listState.scrollToItem(targetIndex)
            }
        }
    }

    // Turns centring into selection: each time a different non-null index becomes centred, its
    // value goes to onSelected, including the first index seen, and an index outside values is
    // dropped.
    LaunchedEffect(values, onSelected) {
        snapshotFlow { centeredIndex }
            .filterNotNull()
            .distinctUntilChanged()
            .collect { index ->
                values.getOrNull(index)?.let(onSelected)
            }
    }

    // 88dp lets the first and last rows reach the middle of the 220dp area with 44dp rows: (220 -
    // 44) / 2 = 88. It also means scrollToItem, which puts a row at the top of the content, lands
    // it centred.
    LazyColumn(
        state = listState,
        modifier = modifier.fillMaxHeight(),
        contentPadding = PaddingValues(vertical = 88.dp),
        flingBehavior = flingBehavior,
    ) {
        // Keys are the values themselves, so rows keep their identity when the list changes
        // length, as the day list does between 28 and 31 entries.
        itemsIndexed(
            items = values,
            key = { _, value -> value },
        ) { index, value ->
            val isSelected = index == centeredIndex
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .clickable { onSelected(value) },
                contentAlignment = Alignment.Center,
            ) {
                // Text is end-aligned when endPadding is positive, which every caller here passes,
                // and centred when it is zero.
                appText(
                    text = valueText(value),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = endPadding),
                    color = if (isSelected) {
                        AppThemeColors.White
                    } else {
                        Color(0xFF6B7280)
                    },
                    fontSize = if (isSelected) 18.sp else 15.sp,
                    fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal,
                    textAlign = if (endPadding > 0.dp) TextAlign.End else TextAlign.Center,
                    lineHeight = 24.sp,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Static label that never scrolls, vertically centred and placed at the start of its box.
 */
@Composable
private fun FixedDateUnit(
    text: String,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.CenterStart,
    ) {
        appText(
            text = text,
            color = AppThemeColors.Secondary,
            fontSize = 16.sp,
        )
    }
}

/**
 * In this composable, only the cancel text calls onDismissRequest, and only the confirm text calls
 * onConfirm.
 */
@Composable
fun RoastDatePickerBottomSheet(
    initialDate: String,
    onDismissRequest: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    // Read once from the device clock; Calendar's 0-based month is turned into 1..12.
    val today = remember {
        val now = Calendar.getInstance()
        PickerDate(
            year = now.get(Calendar.YEAR),
            month = now.get(Calendar.MONTH) + 1,
            day = now.get(Calendar.DAY_OF_MONTH),
        )
    }
    // Never earlier than 2026-12-31: it is today only when the current year is after 2026, so with
    // today 2027-03-15 the limit is 2027-03-15.
    val maxSelectableDate = remember { today.takeIf { it.year > 2026 } ?: PickerDate(year = 2026, month = 12, day = 31) }
    // Fallback for unreadable input; it equals today whenever the clock reports a year from 1970
    // on, and 1970-01-01 otherwise.
    val minSelectableDate = remember { today.takeIf { it.year >= 1970 } ?: PickerDate(year = 1970, month = 1, day = 1) }
    // Accepts only numeric "year-month-day" with year in 1970..maxSelectableDate.year and a day
    // that exists in that month, e.g. "2024-02-29" passes and "2023-02-29" falls back.
    val outputInitialDate = remember(initialDate) {
        // Exactly three parts are needed, so "2024-02" falls back; parts need no zero padding, so
        // "2024-2-9" reads as 2024-02-09. The result is then capped at maxSelectableDate, so with
        // limit 2027-03-15 the input "2027-06-01" becomes 2027-03-15.
        val parts = initialDate.split('-')
        if (parts.size == 3) {
            val year = parts[0].toIntOrNull()
            val month = parts[1].toIntOrNull()
            val day = parts[2].toIntOrNull()
            if (year != null && year in 1970..maxSelectableDate.year && month != null && month in 1..12 && day != null) {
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
    }.minDate(maxSelectableDate)
    // The year wheel stops at the limit's year, while the month and day wheels always offer full
    // ranges and are cut back by the effect below.
    val years = remember { (1970..maxSelectableDate.year).toList() }
    val months = (1..12).toList()
    // Indexed by month - 1, so month 3 shows "Mar"; they are used only when the app language is
    // not Chinese.
    val englishMonthNames = listOf(
        "Jan",
        "Feb",
        "Mar",
        "Apr",
        "May",
        "Jun",
        "Jul",
        "Aug",
        "Sep",
        "Oct",
        "Nov",
        "Dec",
    )
    // Read once; decides between two-digit month numbers and English names, and whether the unit
    // suffixes appear.
    val isChinese = remember { Utils.isChineseAppLanguage() }
    val yearSuffix = stringResource(R.string.blackmirror_common_year)
    val monthSuffix = stringResource(R.string.blackmirror_common_month)
    val daySuffix = stringResource(R.string.blackmirror_common_day)
    // Keyed on initialDate, so a new initial value resets the selection.
    var selectedYear by remember(initialDate) { mutableIntStateOf(outputInitialDate.year) }
    var selectedMonth by remember(initialDate) { mutableIntStateOf(outputInitialDate.month) }
    var selectedDay by remember(initialDate) { mutableIntStateOf(outputInitialDate.day) }
    // Recomputed on each recomposition from the current year and month; 2024 with month 2 gives
    // 29, so the day wheel lists 1..29.
    val daysInMonth = PickerDate(
        year = selectedYear,
        month = selectedMonth,
        day = 1,
    ).daysInMonth()
    val days = (1..daysInMonth).toList()
    // Values shown by the month and day wheels, kept inside their lists
    val safeSelectedMonth = selectedMonth.coerceIn(months.first(), months.last())
    // After switching from January 31 to February 2023, selectedDay stays 31 until the effect
    // runs, while the wheel is already given 28.
    val safeSelectedDay = selectedDay.coerceIn(days.first(), days.last())

    // If the month passes the last month allowed for that year, it is set back, and the changed
    // key restarts the effect, which then caps the day. Otherwise the day is capped at the month
    // length and, in the limit's own month, at the limit's day. With limit 2027-03-15, picking
    // 2027-05-20 first sets the month to 3, then the day to 15.
    LaunchedEffect(selectedYear, selectedMonth) {
        if (selectedMonth > if (selectedYear == maxSelectableDate.year) maxSelectableDate.month else 12) {
            selectedMonth = if (selectedYear == maxSelectableDate.year) maxSelectableDate.month else 12
        } else {
            val maxDay = if (selectedYear == maxSelectableDate.year && selectedMonth == maxSelectableDate.month) {
                maxSelectableDate.day
            } else {
                daysInMonth
            }
            selectedDay = minOf(selectedDay, minOf(daysInMonth, maxDay))
        }
    }

    LockedBottomSheet(Color(0xFF151517), AppThemeColors.White) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(pickerHeight),
    ) {
        // Grab handle: a 40x4dp rounded bar centred in a 28dp strip.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(28.dp),
            contentAlignment = Alignment.Center,
        ) {
            Box(
                modifier = Modifier
                    .size(40.dp, 4.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(Color(0xFF3A3A3C)),
            )
        }
        // Header row with cancel on the left, the title centred and confirm on the right,
        // underlined by a hairline.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(46.dp)
                .drawBehind {
                    drawBottomDivider()
                },
        ) {
            appText(
                text = stringResource(R.string.cancel),
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .clickable(onClick = onDismissRequest)
                    .padding(horizontal = 24.dp, vertical = 12.dp),
                color = Color(0xFF9CA3AF),
                fontSize = 16.sp,
            )
            appText(
                text = stringResource(R.string.roast_date_title),
                modifier = Modifier.align(Alignment.Center),
                color = AppThemeColors.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )
            appText(
                text = stringResource(R.string.confirm),
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .clickable {
                        // The day is capped at the month length again because a click can arrive
                        // before the clamping effect has run, and the date is then capped at
                        // maxSelectableDate; 2023, 2, 31 becomes 2023-02-28.
                        val selectedDate = PickerDate(
                            year = selectedYear,
                            month = selectedMonth,
                            day = selectedDay.coerceAtMost(
                                PickerDate(
                                    year = selectedYear,
                                    month = selectedMonth,
                                    day = 1,
                                ).daysInMonth(),
                            ),
                        )
                            .minDate(maxSelectableDate)
                        // Locale.US keeps ASCII digits whatever the device locale, and the width
                        // flags give a fixed shape such as "2024-03-07".
                        onConfirm(
                            "%04d-%02d-%02d".format(
                                Locale.US,
                                selectedDate.year,
                                selectedDate.month,
                                selectedDate.day,
                            ),
                        )
                    }
                    .padding(horizontal = 24.dp, vertical = 12.dp),
                color = AppThemeColors.Accent,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )
        }
        // The wheels, the highlight band and the suffix row all share this 220dp area's vertical
        // centre, which is where the 88dp padding inside each DateWheel places the selected row.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(220.dp)
                .padding(horizontal = 20.dp),
        ) {
            // Highlight band behind the centred rows, the same 44dp tall as one wheel row.
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    .height(44.dp)
                    .background(AppThemeColors.Accent.copy(alpha = 0.10f))
                    .drawBehind {
                        drawTopAndBottomDividers()
                    },
            )
            Row(
                modifier = Modifier.fillMaxSize(),
            ) {
                // Years go straight into state, while months and days below are given their
                // coerced safe values so each wheel receives a value that is in its list.
                DateWheel(
                    values = years,
                    selectedValue = selectedYear,
                    onSelected = { selectedYear = it },
                    valueText = { year -> year.toString() },
                    endPadding = 32.dp,
                    modifier = Modifier.weight(1f),
                )
                DateWheel(
                    values = months,
                    selectedValue = safeSelectedMonth,
                    onSelected = { selectedMonth = it },
                    valueText = { month ->
                        if (isChinese) {
                            month.formatTwoDigits()
                        } else {
                            // Month only comes from 1..12, so the index stays within the twelve
                            // names.
                            englishMonthNames[month - 1]
                        }
                    },
                    endPadding = 32.dp,
                    modifier = Modifier.weight(1f),
                )
                DateWheel(
                    values = days,
                    selectedValue = safeSelectedDay,
                    onSelected = { selectedDay = it },
                    valueText = { day -> day.formatTwoDigits() },
                    endPadding = 32.dp,
                    modifier = Modifier.weight(1f),
                )
            }
            // Each label takes weight 1f like the wheels, giving the same three equal columns;
            // empty text keeps that split when no suffixes are shown.
            Row(
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    .height(44.dp),
            ) {
                FixedDateUnit(
                    text = if (isChinese) yearSuffix else "",
                    modifier = Modifier.weight(1f),
                )
                FixedDateUnit(
                    text = if (isChinese) monthSuffix else "",
                    modifier = Modifier.weight(1f),
                )
                FixedDateUnit(
                    text = if (isChinese) daySuffix else "",
                    modifier = Modifier.weight(1f),
                )
            }
        }
        Spacer(modifier = Modifier.height(28.dp))
    }
    }
}
