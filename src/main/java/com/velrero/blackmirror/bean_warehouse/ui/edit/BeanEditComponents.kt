/*
 * Provides shared styling and form building blocks for the bean edit screen: color and shape
 * constants, a dashed "add flavor" chip, a bordered form card, a placeholder decoration and
 * PresetTextRow, a single-line text field with a suggestion popup. PresetTextRow does not own its
 * text, because the caller passes `value` in and receives every edit through `onValueChange`.
 * Inside it, focus and typing set `expanded` and `showAllOptions`. Those two flags choose the list
 * the popup shows, and the field's window bounds, measured during layout, set how tall the popup
 * may be. Changing `resetKey` closes the popup from outside.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrero.blackmirror.R
import com.velrero.blackmirror.ui.compose.components.appText
import com.velrero.blackmirror.ui.compose.components.theme.AppThemeColors
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import kotlin.math.max
import kotlin.math.min

/**
 * Groups the edit screen's colors, composition locals, chip radius, caption style and the
 * add-flavor chip under one name.
 */
object BeanEditComponents {

    /**
     * Every color here is ARGB with alpha FF, so all of them are fully opaque.
     */
    val PageBackgroundColor = Color(0xFF050505)

    val HeroBackgroundColor: Color = Color(0xFF121214)

    val accentColor = Color(0xFF0A0A0C)

    val colorAccent = Color(0xFF8E8E93)

    val neutralColor = Color(0xFF4B5563)

    val accentColor2 = Color(0xFF1F2937)

    val colorOutline = Color(0x1A3B82F6)

    /**
     * Readers with no provider above them get `true`.
     */
    val LocalEditStyle = staticCompositionLocalOf { true }

    /**
     * Readers with no provider above them get the pair (6.dp, 4.dp).
     */
    val LocalFlavorChipSpacing = staticCompositionLocalOf { 6.dp to 4.dp }

    val chipRadius: Dp = 12.dp

    val CaptionStyle = TextStyle(
        color = AppThemeColors.White,
        fontSize = 14.sp,
        textAlign = TextAlign.Start,
        lineHeight = 21.sp
    )

    /**
     * The chip is a fixed 24dp tall and fully clickable, with a dashed outline and a "+" followed
     * by the localized label.
     */
    @Composable
    fun AddFlavorChip(onClick: () -> Unit) {
        // The clip uses the same `chipRadius` shape, so the ripple from `clickable` stays inside
        // the rounded outline.
        val shape = RoundedCornerShape(chipRadius)
        val accent = AppThemeColors.Secondary

        // `drawBehind` comes before `padding`, so the dashed stroke covers the whole chip,
        // including the 13dp side padding.
        Box(
            modifier = Modifier
                .height(24.dp)
                .clip(shape)
                .clickable { onClick() }
                // 虚线圆角描边
                .drawBehind {
                    // The stroke width is 1 pixel, not 1dp, and the dashes alternate 5px drawn
                    // with 5px gap.
                    drawRoundRect(
                        color = AppThemeColors.Secondary,
                        style = Stroke(
                            width = 1f,
                            pathEffect = PathEffect.dashPathEffect(floatArrayOf(5f, 5f))
                        )
                    )
                }
                .padding(horizontal = 13.dp),
            contentAlignment = Alignment.Center
        ) {
            // The "+" glyph is 10sp bold with a 4dp gap before the 12sp semibold label, and both
            // use `AppThemeColors.Secondary`.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                appText(
                    "+", color = accent, fontSize = 10.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.width(4.dp))
                appText(
                    stringResource(R.string.bean_add_flavor),
                    color = accent, fontSize = 12.sp, fontWeight = FontWeight.SemiBold
                )
            }
        }
    }

}

/** Field placeholder color: `#8E8E93` */
internal val colorAccent = Color(0xFF8E8E93)

/** `#1F2937` */
private val accentColor2 = Color(0xFF1F2937)

/**
 * Measured form viewport (visible and largest height); readers outside any provider get (0, 0).
 */
val LocalFlavorChipSpacing = staticCompositionLocalOf { DefaultRange(0, 0) }

/**
 * Card for form section: #121214 background, 1dp stroke, 12dp corners.
 */
@Composable
fun FormCard(
    content: @Composable ColumnScope.() -> Unit
) {
    // Clipping comes before `background`, so the fill follows the 12dp corners, and the border is
    // drawn over it in the same shape with the Primary color.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(HeroBackgroundColor)
            .border(1.dp, AppThemeColors.Primary, RoundedCornerShape(12.dp))
            ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = content
    )
}

/**
 * Text field decoration wrapper for form: placeholder text when empty, 14sp, center vertical.
 */
@Composable
fun FormTextFieldDecoration(
    value: String,
    placeholder: String,
    innerTextField: @Composable () -> Unit
) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.CenterStart
    ) {
        // The placeholder shows only while `value` is empty, and `innerTextField` is composed
        // after it, so the caret and typed text sit on top.
        if (value.isEmpty()) {
            appText(
                text = placeholder,
                color = colorAccent,
                fontSize = 14.sp,
                lineHeight = 21.sp
            )
        }
        innerTextField()
    }
}

// ── Color palette ──────────────────────────────────────────────────
val NearBlack = Color(0xFF0A0A0C)
val Gray800 = Color(0xFF1F2937)

@Composable
fun PresetTextRow(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    options: List<String>,
    hint: String? = null,
    showDivider: Boolean = true,
    resetKey: Int,
) {
    // This is the placeholder text shown in the decoration box while the value is empty.
    val placeholder = stringResource(2131951768)
    // `expanded` opens the popup, `showAllOptions` skips filtering, `isFocused` drives text color
    // and `triggerBounds` holds the field's window bounds, which stay null until the first layout.
    var expanded by remember { mutableStateOf(false) }
    var showAllOptions by remember { mutableStateOf(false) }
    var isFocused by remember { mutableStateOf(false) }
    var triggerBounds by remember { mutableStateOf<Rect?>(null) }
    val density = LocalDensity.current
    // Its modifier is applied to the outer Column, and it is told about every focus change along
    // with the current value and the full option list.
    val fieldState = rememberKeyboardAvoidance()
    // This is the hosting View's height in pixels, used as the lower limit for the space below the
    // field.
    val windowHeightPx =
        LocalView.current.height
    val popupVerticalMarginPx = with(density) { 12.dp.roundToPx() }
    // This takes the larger of the space above and below the field, each less a 12dp margin. At
    // density 1 with top=300, bottom=354 and window=800, that is max(288, 434) = 434px. Before the
    // first layout it falls back to 187dp in pixels.
    val popupMaxHeightPx =
        triggerBounds?.let {
            max(
                it.top - popupVerticalMarginPx,
                windowHeightPx - it.bottom - popupVerticalMarginPx,
            )
        } ?: with(density) { 187.dp.toPx() }
    // The available space is first raised to at least 46dp, then capped at 187dp. For example,
    // 434px at density 1 gives 187dp and 30px gives 46dp.
    val popupHeightDp = with(density) { min(187.dp.toPx(), popupMaxHeightPx.coerceAtLeast(46.dp.toPx())).toDp() }
    // Keyed on the margin, so the provider is rebuilt only when density changes that pixel value.
    val popupPositionProvider =
        remember(popupVerticalMarginPx) {
            AnchorPopupPositionProvider(gapPx = popupVerticalMarginPx)
        }
    // When the field is focused the list is unfiltered. While typing, the value is trimmed and
    // options are matched case-sensitively, so " Cit " matches "Citrus" but not "citrus". A blank
    // query gives an empty list, which keeps the popup hidden.
    val filteredOptions =
        remember(value, options, showAllOptions) {
            if (showAllOptions) {
                options
            } else {
                val q = value.trim()
                if (q.isEmpty()) {
                    emptyList()
                } else {
                    options.filter { it.contains(q, ignoreCase = false) }
                }
            }
        }

    // This runs on first composition and again whenever `resetKey` changes, closing the popup
    // without touching focus or the value.
    LaunchedEffect(resetKey) {
        expanded = false
    }

    Column(
        modifier = Modifier.fillMaxWidth().then(fieldState.modifier),
    ) {
        // The row is at least 54dp tall, with 16dp padding before the label and 8dp at the end.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .heightIn(min = 54.dp)
                    .padding(start = 16.dp, top = 10.dp, end = 8.dp, bottom = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            FieldLabel(label = label)
            Spacer(modifier = Modifier.width(12.dp))
            // This Box takes the width left after the label, is the popup's anchor, and refreshes
            // `triggerBounds` on every layout pass so the height limit follows scrolling or
            // keyboard shifts.
            Box(
                modifier =
                    Modifier
                        .weight(1f)
                        .onGloballyPositioned { coordinates ->
                            triggerBounds = coordinates.boundsInWindow()
                        },
                contentAlignment = Alignment.TopStart,
            ) {
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The new text shows only after the caller recomposes with it. Typing switches
                    // to filtered mode and opens the popup only when the input is non-empty and at
                    // least one option contains it.
                    BasicTextField(
                        value = value,
                        onValueChange = { input ->
                            onValueChange(input)
                            showAllOptions = false
                            expanded = input.isNotEmpty() && options.any { it.contains(input) }
                        },
                        modifier =
                            Modifier
                                .weight(1f)
                                .onFocusChanged { focusState ->
                                    isFocused = focusState.isFocused

                                    // Gaining focus opens the popup with every option, and losing
                                    // focus closes it and returns to filtered mode.
                                    fieldState.onFocusChanged(
                                        isFocused = focusState.isFocused,
                                        value = value,
                                        suggestions = options,
                                    )
                                    if (focusState.isFocused) {
                                        showAllOptions = true
                                        expanded = true
                                    } else {
                                        showAllOptions = false
                                        expanded = false
                                    }
                                },
                        textStyle =
                            TextStyle(
                                color = if (isFocused)  AppThemeColors.White else Color.Transparent,
                                fontSize = 14.sp,
                                textAlign = TextAlign.Start,
                                lineHeight = 21.sp,
                            ),
                        singleLine = true,
                        cursorBrush = SolidColor(AppThemeColors.Accent),
                        decorationBox = { innerTextField ->
                            Box(
                                modifier = Modifier.fillMaxWidth(),
                                contentAlignment = Alignment.CenterStart,
                            ) {
                                // An empty value shows the gray placeholder, and a non-empty value
                                // while unfocused shows the white, ellipsized copy. While focused,
                                // nothing is drawn here and the field's own white text is visible.
                                if (value.isEmpty()) {
                                    Text(
                                        text = placeholder,
                                        color = Color.Gray,
                                        fontSize = 14.sp,
                                        textAlign = TextAlign.Start,
                                        lineHeight = 21.sp,
                                    )
                                } else if (!isFocused) {
                                    // The field's own text is transparent while unfocused, so the value is drawn here
                                    Text(
                                        text = value,
                                        color = AppThemeColors.White,
                                        fontSize = 14.sp,
                                        textAlign = TextAlign.Start,
                                        lineHeight = 21.sp,
                                        maxLines = 1,
                                        overflow = TextOverflow.Ellipsis,
                                    )
                                }
                                // This is always composed, so the field keeps its size, caret and
                                // focus target even while its text is transparent.
                                innerTextField()
                            }
                        },
                    )
                }

                // The popup needs both the flag and a non-empty list, so focusing with an empty
                // `options` list shows nothing.
                if (expanded && filteredOptions.isNotEmpty()) {
                    // The popup is non-focusable so the keyboard stays with the text field.
                    // Outside taps do not dismiss it, so it closes on back press, focus loss,
                    // `resetKey` or the menu's own callback.
                    Popup(
                        popupPositionProvider = popupPositionProvider,
                        onDismissRequest = {
                            expanded = false
                        },
                        properties =
                            PopupProperties(
                                focusable = false,
                                dismissOnBackPress = true,
                                dismissOnClickOutside = false,
                            ),
                    ) {
                        // A chosen option goes straight to the caller's `onValueChange`, and the
                        // menu can set `expanded` through the lambda it receives.
                        presetTextRowMenu(
                            popupHeightDp = popupHeightDp,
                            filteredOptions = filteredOptions,
                            onValueChange = onValueChange,
                            onExpandedChange = { expanded = it },
                        )
                    }
                }
            }
        }
        // The divider is composed under the row unless `showDivider` is false.
        if (showDivider) {
            CardDivider()
        }
    }
}
