/*
 * Composable confirm dialog. ConfirmDialog opens a Compose Dialog and draws its content through
 * AppConfirmDialogWindow, using the theme's surface, text and accent colors. dialogActionButton
 * renders one filled button with its label drawn by appText.
 */
package com.velrero.blackmirror.ui.compose.components

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.velrero.blackmirror.ui.compose.components.theme.Accent
import com.velrero.blackmirror.ui.compose.components.theme.SurfaceDark
import com.velrero.blackmirror.ui.compose.components.theme.SurfaceVariantDark
import com.velrero.blackmirror.ui.compose.components.theme.TextMuted
import com.velrero.blackmirror.ui.compose.components.theme.TextPrimary

/**
 * Confirm dialog in the app's look. A null negativeText shows the positive button alone; with
 * dismissOnClickOutside false, outside taps and back do not close it.
 */
@Composable
fun ConfirmDialog(
    title: String,
    message: String,
    negativeText: String?,
    positiveText: String,
    onNegative: () -> Unit,
    onPositive: () -> Unit,
    dismissOnClickOutside: Boolean = true
) {
    // onNegative doubles as the dismiss request, so a back press or an outside tap runs the same
    // callback as the negative button. A single flag turns both of these on or off.
    Dialog(
        onDismissRequest = onNegative,
        properties = DialogProperties(dismissOnBackPress = dismissOnClickOutside, dismissOnClickOutside = dismissOnClickOutside)
    ) {
        // The arguments are positional, so their order must match AppConfirmDialogWindow's
        // parameters. Each pair of button colors comes just before the callback it goes with.
        AppConfirmDialogWindow(
            Modifier, SurfaceDark, title, TextPrimary, message, TextMuted, negativeText, positiveText,
            Accent, Color.White, onPositive, SurfaceVariantDark, TextPrimary, onNegative
        )
    }
}

/** One button of the confirm dialog's row. */
@Composable
internal fun dialogActionButton(
    text: String,
    buttonColor: Color,
    textColor: Color,
    onClick: () -> Unit,
    modifier: Modifier
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(containerColor = buttonColor, contentColor = textColor)
    ) {
        // textColor is given to the label directly as well as through the button's contentColor.
        appText(text = text, color = textColor)
    }
}
