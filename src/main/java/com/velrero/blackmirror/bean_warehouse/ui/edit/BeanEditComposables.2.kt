package com.velrero.blackmirror.bean_warehouse.ui.edit

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrero.blackmirror.R
import com.velrero.blackmirror.ui.compose.components.appText
import com.velrero.blackmirror.ui.compose.components.appTextAnnotated
import com.velrero.blackmirror.ui.compose.components.theme.AppColors
import com.velrero.blackmirror.ui.compose.components.theme.LocalAppDimensions

private val PageBackgroundColor = Color(0xFF050505)
private val accentColor = Color(0xFF0A0A0C)
private val AccentColor = Color(0xFF4B5563)
private val accentColor2 = Color(0xFF1F2937)
private val colorOutline = Color(0x1A3B82F6)

// Width of the label column in the edit form.
private val LocalEditStyle =
    staticCompositionLocalOf {
        // This is the default when nothing is provided, so a FieldLabel outside a provider gets
        // zero width.
        0.dp
    }
private val CaptionStyle =
    TextStyle(
        fontSize = 12.sp,
        lineHeight = 20.sp,
    )

@Composable
fun CardDivider() {
    Spacer(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(accentColor2),
    )
}

@Composable
fun ControlledOneDecimalTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    keyboardOptions: KeyboardOptions,
    placeholder: String,
) {
    // Seeded once, with no key. Later values arrive through the LaunchedEffect below. The caret
    // starts at the end, so "12.5" gives TextRange(4).
    var fieldValue by remember {
        mutableStateOf(
            TextFieldValue(
                text = value,
                selection = TextRange(value.length),
            ),
        )
    }

    // Keeps the local field state in sync when the external value changes.
    LaunchedEffect(value) {
        // Keeping the same instance when the text already matches preserves the caret, selection
        // and any in-progress composition after the field's own edits echo back. Only a differing
        // external value resets the caret to the end.
        fieldValue =
            if (fieldValue.text == value) {
                fieldValue
            } else {
                TextFieldValue(
                    text = value,
                    selection = TextRange(value.length),
                )
            }
    }

    // Local state is updated before the text is forwarded, so the edit shows at once without
    // waiting for the parent.
    BasicTextField(
        value = fieldValue,
        onValueChange = { next ->
            fieldValue = next
            onValueChange(next.text)
        },
        textStyle = CaptionStyle,
        singleLine = true,
        keyboardOptions = keyboardOptions,
        cursorBrush = SolidColor(AppColors.Accent),
        modifier = modifier,
        decorationBox = { innerTextField ->
            Box {
                // The placeholder shows only while the text is empty.
                if (fieldValue.text.isEmpty()) {
                    appText(
                        text = placeholder,
                        color = AccentColor,
                        fontSize = 12.sp,
                    )
                }
                // Drawn after the placeholder, so the input sits above it in the Box.
                innerTextField()
            }
        },
    )
}

@Composable
fun EditTopBar(
    title: String,
    loading: Boolean,
    onBackClick: () -> Unit,
    onActionClick: () -> Unit,
) {
    val dimens = LocalAppDimensions.current
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(dimens.topBarHeight)
                .background(PageBackgroundColor),
        contentAlignment = Alignment.TopStart,
    ) {
        // Shifts the 50dp touch target so the 16dp icon's left edge sits on the page margin. The
        // inset is (50 - 16) / 2 = 17dp, so a 16dp margin gives an offset of -1dp.
        IconButton(
            onClick = onBackClick,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .offset(x = dimens.pageHorizontalMargin - (50.dp - 16.dp) / 2).size(50.dp),
        ) {
            // An unspecified tint keeps the drawable's own colours.
            Icon(
                painter = painterResource(R.drawable.ic_arrow_left),
                contentDescription = "返回",
                tint = Color.Unspecified,
                modifier = Modifier.size(16.dp),
            )
        }
        appText(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            color = AppColors.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.W600,
            letterSpacing = 0.4.sp,
            lineHeight = 24.sp,
        )
        // Both the spinner and the save text use this modifier, so they occupy the same
        // end-aligned spot.
        val actionModifier = Modifier.align(Alignment.CenterEnd).padding(end = dimens.pageHorizontalMargin)
        // While loading, the clickable save text is not composed, so no further save taps are
        // possible.
        if (loading) {
            CircularProgressIndicator(
                modifier = actionModifier.size(16.dp),
                color = AppColors.Accent,
                strokeWidth = 2.dp,
            )
        } else {
            appText(
                text = stringResource(R.string.common_save),
                modifier =
                    actionModifier.clickable(
                        role = Role.Button,
                        onClick = onActionClick,
                    ),
                color = AppColors.Accent,
                fontSize = 16.sp,
                fontWeight = FontWeight.W500,
            )
        }
    }
}


@Composable
fun FieldLabel(
    label: String,
    required: Boolean = false,
) {
    val text =
        buildAnnotatedString {
            append(label)
            if (required) {
                append(" ")
                withStyle(SpanStyle(color = AppColors.Accent)) {
                    append("*")
                }
            }
        }
    // The width comes from LocalEditStyle, so all labels line up in one column. Labels are limited
    // to one line.
    appTextAnnotated(
        text = text,
        modifier = Modifier.width(LocalEditStyle.current),
        color = AppColors.Secondary,
        fontSize = 14.sp,
        lineHeight = 20.sp,
        maxLines = 1,
    )
}

@Composable
fun FlavorChip(label: String) {
    val chipColor = AppColors.Accent
    // A 14dp corner radius is half the 28dp height, which gives a pill shape. The clip and the
    // border use the same shape so their edges match.
    Box(
        modifier =
            Modifier
                .height(28.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(chipColor.copy(alpha = 0.12f))
                .border(
                    width = 1.dp,
                    color = chipColor.copy(alpha = 0.5f),
                    shape = RoundedCornerShape(14.dp),
                )
                .padding(horizontal = 12.dp, vertical = 0.dp),
        contentAlignment = Alignment.Center,
    ) {
        appText(
            text = label,
            color = chipColor,
            fontSize = 12.sp,
        )
    }
}
