/*
 * Draws a rounded confirmation card with a centered title, a message and one or two equal-width
 * action buttons, and turns off the hosting dialog window's animations. It finds the dialog window
 * through the current view's parent and applies the animation change in a DisposableEffect keyed
 * on that window. Text and buttons are laid out through appText and dialogActionButton. The caller
 * supplies every string, color and callback, and here onDismissRequest is invoked only from the
 * dismiss button.
 */
package com.velrero.blackmirror.ui.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogWindowProvider

@Composable
internal fun AppConfirmDialogWindow(
    modifier: Modifier,
    containerColor: Color,
    title: String,
    titleColor: Color,
    message: String,
    messageColor: Color,
    dismissText: String?,
    confirmText: String,
    confirmButtonColor: Color,
    confirmButtonTextColor: Color,
    onConfirm: () -> Unit,
    dismissButtonColor: Color,
    dismissButtonTextColor: Color,
    onDismissRequest: () -> Unit
) {
    val view = LocalView.current
    // This resolves only when the composable's view parent implements DialogWindowProvider.
    // Anywhere else, window is null and the effect below does nothing.
    val window = (view.parent as? DialogWindowProvider)?.window
    // Disable the dialog window's enter/exit animations.
    DisposableEffect(window) {
        window?.setWindowAnimations(0)
        // Nothing is restored on disposal, so the window keeps the change for as long as it
        // exists.
        onDispose { }
    }

    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(24.dp),
        color = containerColor,
        tonalElevation = 0.dp,
        shadowElevation = 24.dp
    ) {
        Column(
            modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            appText(
                text = title,
                color = titleColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 24.sp
            )
            appText(
                text = message,
                modifier = Modifier.padding(top = 8.dp),
                color = messageColor,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // A null dismissText leaves out the dismiss button, so the confirm button's
                // weight(1f) makes it fill the whole row. With both buttons present, each gets
                // half the width minus the 12.dp gap.
                dismissText?.let { text ->
                    dialogActionButton(
                        text = text,
                        buttonColor = dismissButtonColor,
                        textColor = dismissButtonTextColor,
                        onClick = onDismissRequest,
                        modifier = Modifier.weight(1f)
                    )
                }
                dialogActionButton(
                    text = confirmText,
                    buttonColor = confirmButtonColor,
                    textColor = confirmButtonTextColor,
                    onClick = onConfirm,
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}
