/*
 * Shows a flavor picker whose content is a composed bottom sheet inside a full-window dialog.
 * Callers use show(), which stores the categories, preselection and callback in plain fields
 * before handing the fragment to the FragmentManager. onCreateView later reads those fields into
 * FlavorPickerBottomSheet under AppTheme. onStart turns the window into a transparent,
 * edge-to-edge, animation-free surface and registers it with AppDialogWindowPolicy, and onStop
 * unregisters it.
 */
package com.velrero.blackmirror.ui.share

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.beans.FlavorCategory
import com.velrero.blackmirror.R
import com.velrero.blackmirror.bean_warehouse.ui.components.FlavorPickerBottomSheet
import com.velrero.blackmirror.common.AppDialogWindowPolicy
import com.velrero.blackmirror.ui.compose.components.theme.AppTheme

class ComposeFlavorPickerDialog : DialogFragment() {

    /**
     * Set only by show(); a dialog built any other way opens with no categories, nothing selected
     * and no callback.
     */
    private var categories: List<FlavorCategory> = emptyList()
    private var initialSelection: List<String> = emptyList()
    /**
     * When this is null, confirming still closes the dialog but reports nothing.
     */
    private var confirmAction: ((List<String>) -> Unit)? = null

    /**
     * A single-method interface that Java callers can implement; show() wraps it into
     * confirmAction.
     */
    interface OnConfirmListener {
        fun onConfirm(selectedFlavors: List<String>)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because it must be in place before onCreateDialog builds
        // the dialog.
        setStyle(STYLE_NO_TITLE, R.style.Theme_BlackMirror_Modal_Mapped)
        isCancelable = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            // 禁用进入动画
            dialog.window?.setWindowAnimations(0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The view wraps its content and sits at the bottom edge, while onStart makes the
            // window itself fill the screen.
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            setContent {
                AppTheme {
                    FlavorPickerBottomSheet(
                        categories = categories,
                        initialSelection = initialSelection,
                        onDismissRequest = { dismiss() },
                        onConfirm = { selectedFlavors ->
                            confirmAction?.invoke(selectedFlavors)
                            dismiss()
                        }
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start; setDecorFitsSystemWindows(false) lets the content draw under the
        // system bars.
        dialog?.window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, false)
            // 对话框背景设为透明
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // 透明导航栏
            window.navigationBarColor = Color.TRANSPARENT
            // Cutout mode needs API 28, the contrast flag API 29 and the fitInsets fields API 30,
            // hence the three version gates.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                window.isNavigationBarContrastEnforced = false
            }
            val attrs = window.attributes
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                // Zero types and zero sides make the window fit none of the system insets.
                attrs.fitInsetsTypes = 0
                attrs.fitInsetsSides = 0
            }
            attrs.gravity = Gravity.BOTTOM
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT
            attrs.height = WindowManager.LayoutParams.MATCH_PARENT
            attrs.y = 0
            window.attributes = attrs
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window.decorView.setPadding(0, 0, 0, 0)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            // 再次应用最终属性
            val finalAttrs = window.attributes
            // The inset fields are zeroed again after setLayout and setSoftInputMode, so the last
            // attributes pushed to the window still carry them.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                finalAttrs.fitInsetsTypes = 0
                finalAttrs.fitInsetsSides = 0
            }
            window.attributes = finalAttrs
            // 禁用窗口动画
            window.setWindowAnimations(0)
            // 注册窗口策略
            AppDialogWindowPolicy.register(requireContext(), window, false)
        }
    }

    override fun onStop() {
        // Unregisters before super.onStop, mirroring the registration in onStart.
        dialog?.window?.let { AppDialogWindowPolicy.unregister(it) }
        super.onStop()
    }

    companion object {
        /**
         * Lets Java call ComposeFlavorPickerDialog.show(...) without going through Companion.
         */
        @JvmStatic
        fun show(
            activity: FragmentActivity,
            categories: List<FlavorCategory>,
            initialSelection: List<String>,
            onConfirm: OnConfirmListener
        ) {
            ComposeFlavorPickerDialog().apply {
                this.categories = categories
                this.initialSelection = initialSelection
                this.confirmAction = { selected -> onConfirm.onConfirm(selected) }
                // Called after the fields are set, so onCreateView, which runs later, sees them.
                show(activity.supportFragmentManager, "FlavorPicker")
            }
        }
    }
}
