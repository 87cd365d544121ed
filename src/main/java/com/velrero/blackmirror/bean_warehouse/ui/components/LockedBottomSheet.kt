/*
 * Shows composable content in a separate Android dialog window pinned to the bottom edge, which
 * back presses and outside touches cannot cancel. The dialog and a ComposeView linked to the
 * caller's composition are each remembered. A DisposableEffect installs the view, styles the
 * window and shows the dialog, then dismisses it when the call leaves composition.
 */
package com.velrero.blackmirror.bean_warehouse.ui.components

import android.os.Build
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.activity.ComponentDialog
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import com.velrero.blackmirror.common.AppDialogWindowPolicy
import android.graphics.drawable.ColorDrawable

/**
 * Locked bottom sheet hosted in a non-cancelable Android dialog anchored to the bottom of the screen.
 */
@Composable
fun LockedBottomSheet(
    backgroundColor: Color = Color(0xFF151517),
    contentColor: Color = contentColorFor(backgroundColor),
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    val parentComposition = rememberCompositionContext()
    // The content is read through a State inside the view, so recomposing with a new lambda
    // changes what the long-lived ComposeView draws without rebuilding it.
    val currentContent = rememberUpdatedState(content)
    val dialog = remember(context) {
        ComponentDialog(context, 0).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    // Linking to the parent composition lets the dialog content see the caller's composition
    // locals even though it lives in another window.
    val composeView = remember(context, parentComposition) {
        ComposeView(context).apply {
            setParentCompositionContext(parentComposition)
            setContent {
                Surface(color = backgroundColor, contentColor = contentColor) {
                    currentContent.value()
                }
            }
        }
    }

    DisposableEffect(dialog, composeView) {
        dialog.setContentView(composeView)

        dialog.window?.apply {
            // A transparent background and zero decor padding let the Surface reach the window
            // edges.
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            decorView.setPadding(0, 0, 0, 0)
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

            // The window is full width, fitted to its content in height, placed at the bottom
            // gravity, dimmed behind by 0.6 and given no window animation.
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
                dimAmount = 0.6f
                windowAnimations = 0
            }

            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

            // From API 30 the window fits no inset types on no sides, so the system bars do not
            // inset it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                attributes = attributes.apply {
                    setFitInsetsTypes(0)
                    setFitInsetsSides(0)
                }
            }
        }

        dialog.window?.let { window ->
            AppDialogWindowPolicy.register(
                context,
                window,
                false
            )
        }

        dialog.show()
        // This runs when the dialog or composeView changes or the caller leaves composition; the
        // isShowing check skips a dialog that is already closed.
        onDispose {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }
}
