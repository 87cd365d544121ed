/*
 * Standalone Android helpers that share no state. They tint and set up the icon button of a text
 * input layout, copy and close streams and file descriptors, and find an emoji font provider. They
 * also create ViewModels by reflection, find a NavController from a fragment, build settings
 * intents, and produce resource names and caller locations for logs. The two tint helpers merge
 * the layout's and the button's drawable states before choosing a color. createSettingsIntents
 * puts several of the intent builders into one ordered list.
 */
package com.velrero.blackmirror.ble.command

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.provider.FontRequest
import androidx.core.util.Preconditions
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import com.hjq.permissions.permission.base.IPermission
import android.net.Uri
import android.system.Os
import java.io.Closeable
import java.io.FileDescriptor
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.util.Collections

/**
 * Tints the icon; a stateful tint list is reduced to a single color, chosen for the combined state
 * of the layout and the button.
 */
fun applyIconTint(
    layout: TextInputLayout,
    button: CheckableImageButton,
    tintList: ColorStateList?,
    tintMode: PorterDuff.Mode?,
) {
    var drawable = button.drawable
    if (drawable != null) {
        // Mutating first keeps the tint from reaching other drawables that share this one's
        // constant state.
        drawable = drawable.mutate()
        if (tintList != null && tintList.isStateful) {
            val layoutState = layout.drawableState
            val buttonState = button.drawableState
            val length = layoutState.size
            // The layout's states come first, then the button's; e.g. layout [a, b] and button [c]
            // give [a, b, c].
            val mergedState = layoutState.copyOf(layoutState.size + buttonState.size)
            System.arraycopy(buttonState, 0, mergedState, length, buttonState.size)
            // The fixed color stays until the tint is worked out again, which
            // refreshIconDrawableState does when the state changes.
            DrawableCompat.setTintList(
                drawable,
                ColorStateList.valueOf(tintList.getColorForState(mergedState, tintList.defaultColor)),
            )
        } else {
            DrawableCompat.setTintList(drawable, tintList)
        }
        if (tintMode != null) {
            DrawableCompat.setTintMode(drawable, tintMode)
        }
    }
    // Compared by identity: the image is set again only when mutate returned a different object; a
    // null drawable skips this.
    if (button.drawable !== drawable) {
        button.setImageDrawable(drawable)
    }
}

/**
 * Failures are logged and not thrown.
 */
fun closeFileDescriptor(descriptor: FileDescriptor) {
    try {
        Os.close(descriptor)
    } catch (e: Exception) {
        Log.e("ExifInterfaceUtils", "Error closing fd.")
    }
}

/**
 * A null argument does nothing; unchecked exceptions from close still reach the caller.
 */
fun closeQuietly(closeable: Closeable?) {
    if (closeable != null) {
        try {
            closeable.close()
        } catch (e: RuntimeException) {
            throw e
        } catch (e: Exception) {
            // Checked exceptions on close are ignored.
        }
    }
}

/**
 * Index 4 and any value outside 0..6 give CENTER; e.g. 4 or 9 give CENTER.
 */
fun scaleTypeFromIndex(index: Int): ImageView.ScaleType {
    return when (index) {
        0 -> ImageView.ScaleType.FIT_XY
        1 -> ImageView.ScaleType.FIT_START
        2 -> ImageView.ScaleType.FIT_CENTER
        3 -> ImageView.ScaleType.FIT_END
        5 -> ImageView.ScaleType.CENTER_CROP
        6 -> ImageView.ScaleType.CENTER_INSIDE
        else -> ImageView.ScaleType.CENTER
    }
}

/**
 * An IntArray is widened into a new LongArray, e.g. [1, 2] becomes [1L, 2L]; a LongArray is
 * returned as the same instance; anything else, null included, gives null.
 */
fun asLongArray(serializable: Serializable?): LongArray? {
    if (serializable is IntArray) {
        val values = LongArray(serializable.size)
        for (i in serializable.indices) {
            values[i] = serializable[i].toLong()
        }
        return values
    }
    if (serializable is LongArray) {
        return serializable
    }
    return null
}

/**
 * Copies in 8192-byte chunks until read returns −1; a read of 0 bytes writes nothing and loops.
 * Neither stream is closed.
 */
@Throws(IOException::class)
fun copyStream(input: InputStream, output: OutputStream) {
    val buffer = ByteArray(8192)
    while (true) {
        val read = input.read(buffer)
        if (read == -1) {
            return
        }
        output.write(buffer, 0, read)
    }
}

/**
 * Copies exactly count bytes; e.g. 10000 is read as 8192, then 1808. A count of 0 or less copies
 * nothing.
 */
@Throws(IOException::class)
fun copyBytes(input: InputStream, output: OutputStream, count: Int) {
    var remaining = count
    val buffer = ByteArray(8192)
    while (remaining > 0) {
        val min = Math.min(remaining, 8192)
        val read = input.read(buffer, 0, min)
        // Any read shorter than the requested amount throws; bytes already written stay written.
        if (read != min) {
            throw IOException("Failed to copy the given amount of bytes from the inputstream to the output stream.")
        }
        remaining -= read
        output.write(buffer, 0, read)
    }
}

/**
 * Uses the first matching content provider that has the system flag. Its authority, package and
 * signing certificates go into a FontRequest. Returns null if no such provider exists or its
 * package cannot be found.
 */
fun createEmojiFontConfig(context: Context): FontRequestEmojiCompatConfig? {
    val packageManager = context.packageManager
    Preconditions.checkNotNull(packageManager, "Package manager required to locate emoji font provider")
    val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
    var providerInfo: ProviderInfo? = null
    // Only a provider shipped as part of the system image is trusted.
    for (resolveInfo in packageManager.queryIntentContentProviders(intent, 0)) {
        val info = resolveInfo.providerInfo ?: continue
        val applicationInfo = info.applicationInfo
        if (applicationInfo != null &&
            (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM
        ) {
            providerInfo = info
            break
        }
    }
    val fontRequest: FontRequest? = if (providerInfo != null) {
        try {
            val authority = providerInfo.authority
            val packageName = providerInfo.packageName
            @Suppress("DEPRECATION")
            val signatures = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures.orEmpty()
            val certificates = ArrayList<ByteArray>()
            for (signature in signatures) {
                certificates.add(signature.toByteArray())
            }
            // All certificates go into one set in the request.
            val certificateSets: List<List<ByteArray>> = Collections.singletonList(certificates)
            FontRequest(authority, packageName, "emojicompat-emoji-font", certificateSets)
        } catch (e: PackageManager.NameNotFoundException) {
            Log.wtf("emoji2.text.DefaultEmojiConfig", e)
            null
        }
    } else {
        null
    }
    return if (fontRequest != null) FontRequestEmojiCompatConfig(context, fontRequest) else null
}

/**
 * Needs a no-argument constructor it can access; the three reflective failures are wrapped in a
 * RuntimeException naming the class, and other exceptions pass through unwrapped.
 */
fun createViewModel(modelClass: Class<*>): ViewModel {
    return try {
        modelClass.getDeclaredConstructor().newInstance() as ViewModel
    } catch (e: NoSuchMethodException) {
        throw RuntimeException("Cannot create an instance of " + modelClass, e)
    } catch (e: InstantiationException) {
        throw RuntimeException("Cannot create an instance of " + modelClass, e)
    } catch (e: IllegalAccessException) {
        throw RuntimeException("Cannot create an instance of " + modelClass, e)
    }
}

fun dpToPx(context: Context, dp: Float): Int {
    // toInt truncates; e.g. 1.5dp at density 2.625 is 3.9375px, which becomes 3.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
}

/**
 * Walks up from this fragment. The first NavHostFragment found wins, either as the fragment itself
 * or as its manager's primary navigation fragment. If there is none, it uses this fragment's view,
 * then a DialogFragment's window decor view, and throws if none of these exist.
 */
fun Fragment.findNavController(): NavController {
    var current: Fragment? = this
    while (current != null) {
        if (current is NavHostFragment) {
            return current.navController
        }
        val primaryNavigationFragment = current.parentFragmentManager.primaryNavigationFragment
        if (primaryNavigationFragment is NavHostFragment) {
            return primaryNavigationFragment.navController
        }
        current = current.parentFragment
    }
    val rootView = view
    if (rootView != null) {
        return Navigation.findNavController(rootView)
    }
    val dialogView = (this as? DialogFragment)?.dialog?.window?.decorView
        ?: throw IllegalStateException("Fragment " + this + " does not have a NavController set")
    return Navigation.findNavController(dialogView)
}

fun createSettingsIntent(): Intent {
    return Intent("android.settings.SETTINGS")
}

/**
 * Opens this app's details page through a package URI made from the app's own package name.
 */
fun createAppDetailsIntent(context: Context, vararg permissions: IPermission): Intent {
    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
    intent.data = Uri.fromParts("package", context.packageName, null)
    // Permission extras are only attached for one specific device code.
    if (permissions.isNotEmpty() && Build.MANUFACTURER.hashCode() == -1680767897) {
        val bundle = Bundle()
        // Holds the name of each given permission, in argument order.
        val permissionNames = ArrayList<String>()
        for (permission in permissions) {
            permissionNames.add(permission.getPermissionName())
        }
        bundle.putStringArrayList("permissionList", permissionNames)
        intent.putExtras(bundle)
        intent.putExtra("isGetPermission", true)
    }
    return intent
}

fun createApplicationSettingsIntent(): Intent {
    return Intent("android.settings.APPLICATION_SETTINGS")
}

/**
 * Builds four intents from most to least specific: this app's details with no permission extras,
 * the app list, application settings, then general settings.
 */
fun Activity.createSettingsIntents(): ArrayList<Intent> {
    val intentList = ArrayList<Intent>(4)
    intentList.add(createAppDetailsIntent(this))
    intentList.add(createManageAppsIntent())
    intentList.add(createApplicationSettingsIntent())
    intentList.add(createSettingsIntent())
    return intentList
}

fun callerLocationWithMethod(): String {
    // Index 0 is this function's own frame, so index 1 is its direct caller.
    val element = Throwable().stackTrace[1]
    // Gives text like ".(Main.kt:42) onCreate()".
    return ".(" + element.fileName + ":" + element.lineNumber + ") " + element.methodName + "()"
}

fun callerLocation(): String {
    val element = Throwable().stackTrace[1]
    return ".(" + element.fileName + ":" + element.lineNumber + ")"
}

fun createManageAppsIntent(): Intent {
    return Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS")
}

/**
 * An id of −1 gives "UNKNOWN"; an id that fails the lookup gives "?" plus the id, e.g. "?42".
 */
fun resourceEntryName(context: Context, id: Int): String {
    return try {
        if (id != -1) {
            context.resources.getResourceEntryName(id)
        } else {
            "UNKNOWN"
        }
    } catch (e: Exception) {
        "?" + id
    }
}

/**
 * Any lookup failure, such as a view without an id, gives "UNKNOWN".
 */
fun viewIdName(view: View): String {
    return try {
        view.context.resources.getResourceEntryName(view.id)
    } catch (e: Exception) {
        "UNKNOWN"
    }
}

fun motionStateName(layout: MotionLayout, id: Int): String {
    // Only −1 is handled; a lookup failure for any other id is not caught.
    return if (id == -1) "UNDEFINED" else layout.context.resources.getResourceEntryName(id)
}

fun createMiuiPermissionEditorIntent(activity: Activity): Intent {
    // Puts this activity's package name in an extra.
    return Intent("miui.intent.action.APP_PERM_EDITOR").putExtra("extra_pkgname", activity.packageName)
}

fun isTwo(value: Int): Boolean {
    return value == 2
}

/**
 * Acts only when there is a drawable and a stateful tint list. It reapplies the single color for
 * the current merged state, so the fixed tint from applyIconTint follows state changes. The tint
 * mode is left as it is.
 */
fun refreshIconDrawableState(layout: TextInputLayout, button: CheckableImageButton, tintList: ColorStateList?) {
    val drawable = button.drawable
    if (button.drawable != null && tintList != null && tintList.isStateful) {
        val layoutState = layout.drawableState
        val buttonState = button.drawableState
        val length = layoutState.size
        val mergedState = layoutState.copyOf(layoutState.size + buttonState.size)
        System.arraycopy(buttonState, 0, mergedState, length, buttonState.size)
        val colorForState = tintList.getColorForState(mergedState, tintList.defaultColor)
        val mutated = drawable.mutate()
        DrawableCompat.setTintList(mutated, ColorStateList.valueOf(colorForState))
        button.setImageDrawable(mutated)
    }
}

/**
 * Sets only flags, not listeners: the button is focusable with either kind of listener, clickable
 * and pressable only with a click listener, and long-clickable only with the given listener. For
 * example, a long-click listener with no click listener makes it focusable and long-clickable but
 * not clickable.
 */
fun setIconClickable(button: CheckableImageButton, listener: View.OnLongClickListener?) {
    val hasOnClickListeners = button.hasOnClickListeners()
    val hasLongClickListener = listener != null
    val focusable = hasOnClickListeners || hasLongClickListener
    button.isFocusable = focusable
    button.isClickable = hasOnClickListeners
    button.setPressable(hasOnClickListeners)
    button.isLongClickable = hasLongClickListener
    // Accessibility importance follows focusability, so a button with no listeners is hidden from
    // accessibility services.
    button.importantForAccessibility = if (focusable) {
        View.IMPORTANT_FOR_ACCESSIBILITY_YES
    } else {
        View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }
}

