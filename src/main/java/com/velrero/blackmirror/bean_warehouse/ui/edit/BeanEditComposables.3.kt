package com.velrero.blackmirror.bean_warehouse.ui.edit

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrero.blackmirror.R
import com.velrero.blackmirror.ui.compose.components.appText
import com.velrero.blackmirror.ui.compose.components.theme.AppThemeColors

private val accentColor = Color(0xFF0A0A0C)
private val accentColor2 = Color(0xFF1F2937)

/**
 * Static local: changing the provided value recomposes the whole subtree, not just readers.
 */
private val LocalEditStyle = staticCompositionLocalOf { 0.dp }

private val chipRadius = 12.dp

private val CaptionStyle: TextStyle = TextStyle(color = accentColor, fontSize = 14.sp)

// A form row: label, text field and optional clickable trailing text, followed by a divider unless hidden.
@Composable
fun FormTextRow(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    maxLength: Int? = null,
    trailingText: String? = null,
    trailingColor: Color = AppThemeColors.Secondary,
    onTrailingClick: (() -> Unit)? = null,
    required: Boolean = false,
    readOnly: Boolean = false,
    onUnfocused: (() -> Unit)? = null,
    singleLine: Boolean = true,
    decimalInput: Boolean = false,
    hideDivider: Boolean = false,
) {
    val hint = placeholder ?: stringResource(R.string.bean_placeholder_input)
    val editStyle = LocalEditStyle.current
    val fieldState = rememberKeyboardAvoidance()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(fieldState.modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 54.dp)
                .padding(horizontal = 16.dp, vertical = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            FieldLabel(label, required = required)
            Spacer(modifier = Modifier.width(12.dp))
            // The focus callback is remembered against onUnfocused, so a new lambda from the
            // caller replaces the old one instead of firing a stale copy.
            val textModifier = Modifier
                .weight(1f)
                .onFocusChanged(
                    fieldState
                        .let { fs ->
                            remember<Function1<FocusState, Unit>>(fs, readOnly, onUnfocused) {
                                { focusState ->
                                    if (!focusState.isFocused) {
                                        // Fires on every focus event that is not focused, so it
                                        // can run more than once per edit; callers should tolerate
                                        // repeat calls.
                                        onUnfocused?.invoke()
                                    }
                                }
                            }
                        },
                )

            // readOnly, singleLine and CaptionStyle are passed only to the plain field below, not
            // to the decimal field.
            if (decimalInput) {
                ControlledOneDecimalTextField(
                    value = value,
                    onValueChange = onValueChange,
                    modifier = textModifier,
                    keyboardOptions = keyboardOptions,
                    placeholder = hint,
                )
            } else {
                BasicTextField(
                    value = value,
                    onValueChange = onValueChange,
                    modifier = textModifier,
                    readOnly = readOnly,
                    textStyle = CaptionStyle,
                    keyboardOptions = keyboardOptions,
                    singleLine = singleLine,
                    cursorBrush = SolidColor(AppThemeColors.Primary),
                    decorationBox = { innerTextField ->
                        Box(contentAlignment = Alignment.CenterStart) {
                            // The hint shows only while value is empty, and innerTextField comes
                            // after it so the cursor and text draw on top.
                            if (value.isEmpty()) {
                                appText(text = hint, style = CaptionStyle)
                            }
                            innerTextField()
                        }
                    },
                )
            }

            if (trailingText != null) {
                Box(
                    modifier = Modifier
                        .width(50.dp)
                        .clickable(enabled = onTrailingClick != null) { onTrailingClick?.invoke() },
                    contentAlignment = Alignment.Center,
                ) {
                    appText(
                        text = trailingText,
                        color = trailingColor,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 20.sp,
                        maxLines = 1,
                    )
                }
            }
        }

        if (!hideDivider) {
            CardDivider()
        }
    }
}
