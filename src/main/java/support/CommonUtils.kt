/*
 * Groups several helpers: a Compose effect that ties an IME focus clearer to the composition,
 * Bundle building from pairs, hex and colour arithmetic, theme colour lookups, and choosing one
 * settings page for a set of permissions. It also has SDK checks and scale connection checks that
 * combine ScaleConnectionTracker state with BleConfig.DEFAULT. The only shared state is a
 * per-thread scratch array that isLightColor uses.
 */
package support

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.text.TextUtils
import android.util.Size
import android.util.SizeF
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import com.hjq.permissions.permission.PermissionChannel
import com.hjq.permissions.permission.base.IPermission
import com.velrero.blackmirror.common.AppImePolicy
import com.velrero.blackmirror.ble.command.createSettingsIntents
import com.velrero.blackmirror.ble.connection.ConnectionPhase
import com.velrero.blackmirror.common.Utils
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.velrero.blackmirror.ui.compose.components.FocusClearRunnable
import app.ble.BleConfig
import app.scale.connection.ScaleConnectionTracker
import java.io.Serializable
import kotlin.math.max

object CommonUtils {
    /**
     * ThreadLocal gives each thread its own three-element buffer, created on first use in
     * isLightColor, so concurrent callers never write into the same array.
     */
    private val colorTempArray = ThreadLocal<DoubleArray>()

    /**
     * Registers a focus clearer for the hosting view while this composable is in composition, and
     * runs the Runnable returned by registration when the effect is disposed.
     */
    @Composable
    fun AppImeFocusEffect() {
        val view = LocalView.current
        val focusManager = LocalFocusManager.current
        // The effect is keyed on the view and focus manager, so it is rebuilt only when either
        // changes.
        DisposableEffect(view, focusManager) {
            val unregister = AppImePolicy.registerFocusClearer(view, FocusClearRunnable(focusManager))
            onDispose { unregister.run() }
        }
    }

    /**
     * Each value is stored by its runtime type, and the order of branches matters: Bundle is
     * tested before Parcelable, String falls to CharSequence before Serializable, and primitive
     * arrays come before Array<*>. A value matching no branch throws IllegalArgumentException, and
     * a later pair with the same key replaces the earlier one.
     */
    fun toBundle(vararg pairs: Pair<String, Any?>): Bundle = Bundle(pairs.size).apply {
        for ((first, second) in pairs) {
            when (second) {
                // A null value still creates the key, stored as a null string.
                null -> putString(first, null)
                is Boolean -> putBoolean(first, second)
                is Byte -> putByte(first, second)
                is Char -> putChar(first, second)
                is Double -> putDouble(first, second)
                is Float -> putFloat(first, second)
                is Int -> putInt(first, second)
                is Long -> putLong(first, second)
                is Short -> putShort(first, second)
                is Bundle -> putBundle(first, second)
                is CharSequence -> putCharSequence(first, second)
                is Parcelable -> putParcelable(first, second)
                is BooleanArray -> putBooleanArray(first, second)
                is ByteArray -> putByteArray(first, second)
                is CharArray -> putCharArray(first, second)
                is DoubleArray -> putDoubleArray(first, second)
                is FloatArray -> putFloatArray(first, second)
                is IntArray -> putIntArray(first, second)
                is LongArray -> putLongArray(first, second)
                is ShortArray -> putShortArray(first, second)
                is Array<*> -> {
                    // The array's runtime element class picks the branch, not its contents.
                    // arrayOf("a") has component String and goes to putStringArray, while an
                    // Array<Any?> holding strings has component Object and throws.
                    val componentType = second::class.java.componentType
                    @Suppress("UNCHECKED_CAST")
                    when {
                        Parcelable::class.java.isAssignableFrom(componentType) -> {
                            putParcelableArray(first, second as Array<Parcelable?>)
                        }

                        String::class.java.isAssignableFrom(componentType) -> {
                            putStringArray(first, second as Array<String?>)
                        }

                        CharSequence::class.java.isAssignableFrom(componentType) -> {
                            putCharSequenceArray(first, second as Array<CharSequence?>)
                        }

                        // Here the whole array is stored as one Serializable value, since Java
                        // arrays are serializable.
                        Serializable::class.java.isAssignableFrom(componentType) -> {
                            putSerializable(first, second as Serializable)
                        }

                        else -> throw IllegalArgumentException("Illegal value array type ${componentType.canonicalName} for key \"$first\"")
                    }
                }

                is Serializable -> putSerializable(first, second)
                else -> when {
                    second is IBinder -> putBinder(first, second)
                    second is Size -> putSize(first, second)
                    second is SizeF -> putSizeF(first, second)
                    else -> throw IllegalArgumentException("Illegal value type ${second::class.java.canonicalName} for key \"$first\"")
                }
            }
        }
    }

    @JvmStatic
    fun bytesToHex(bytes: ByteArray): String = StringBuilder().apply {
        bytes.indices.forEach { index ->
            append(String.format("%02X", bytes[index]))
            append(" ")
        }
    }.toString()

    /**
     * alphaScale acts as a fraction of 255 with truncating division, so alpha 200 and scale 128
     * give 25600 / 255 = 100. setAlphaComponent throws if the result leaves the range 0 to 255.
     */
    fun scaleColorAlpha(color: Int, alphaScale: Int): Int =
        ColorUtils.setAlphaComponent(color, (alphaScale * Color.alpha(color)) / 255)

    /**
     * Returns the intents that all applicable permissions share. It falls back to
     * activity.createSettingsIntents() when the list is empty, when nothing applies, or when the
     * intents differ.
     */
    @JvmStatic
    fun resolveSettingsIntents(
        activity: Activity,
        permissions: ArrayList<IPermission>,
        enableDeepResolve: Boolean,
    ): List<Intent> {
        if (permissions.isEmpty()) {
            return activity.createSettingsIntents()
        }

        // Removals go to the copy while the loop walks the original list, so removing elements
        // does not disturb the iteration.
        val filteredPermissions = ArrayList(permissions).apply {
            for (permission in permissions) {
                // A permission introduced in a later Android version than the running one is
                // dropped.
                if (permission.getFromAndroidVersion() > Build.VERSION.SDK_INT) {
                    remove(permission)
                    continue
                }

                val group = permission.getOldPermissions()
                if (group.isNullOrEmpty()) {
                    continue
                }

                // If the permission or any of its old permissions uses the START_ACTIVITY channel,
                // the old permissions are removed, so only the newer permission decides the page.
                if (permission.getPermissionChannel(activity) === PermissionChannel.START_ACTIVITY
                    || group.any { it.getPermissionChannel(activity) === PermissionChannel.START_ACTIVITY }
                ) {
                    removeAll(group)
                }
            }
        }

        if (filteredPermissions.isEmpty()) {
            return activity.createSettingsIntents()
        }

        if (filteredPermissions.size == 1) {
            return filteredPermissions[0].getPermissionSettingIntents(activity, enableDeepResolve)
        }

        // Each list must match the previous one in size and, position by position, by
        // filterEquals, which ignores extras. With permissions A, B and C, B is checked against A
        // and C against B, and C's list is returned at the last index.
        var previousIntents = filteredPermissions[0].getPermissionSettingIntents(activity, enableDeepResolve)
        for (index in 1 until filteredPermissions.size) {
            val currentIntents = filteredPermissions[index].getPermissionSettingIntents(activity, enableDeepResolve)
            if (currentIntents.size != previousIntents.size) {
                return activity.createSettingsIntents()
            }

            for (intentIndex in currentIntents.indices) {
                if (!currentIntents[intentIndex].filterEquals(previousIntents[intentIndex])) {
                    return activity.createSettingsIntents()
                }
            }

            if (index == filteredPermissions.lastIndex) {
                return currentIntents
            }

            previousIntents = currentIntents
        }

        return activity.createSettingsIntents()
    }

    fun resolveThemeColor(
        attributeResId: Int,
        view: View,
    ): Int {
        val context: Context = view.context
        // resolveTypedValueOrThrow throws when the theme lacks the attribute, naming the view's
        // class. A nonzero resourceId means the attribute points to a colour resource; otherwise
        // data holds the colour itself.
        val typedValue = com.google.android.material.resources.MaterialAttributes.resolveTypedValueOrThrow(
            view.context,
            attributeResId,
            view.javaClass.canonicalName,
        )
        return if (typedValue.resourceId != 0) {
            ContextCompat.getColor(context, typedValue.resourceId)
        } else {
            typedValue.data
        }
    }

    fun resolveColorOrDefault(
        context: Context,
        attributeResId: Int,
        defaultColor: Int,
    ): Int {
        // resolve returns null when the theme lacks the attribute, and that is the only case that
        // yields defaultColor.
        val typedValue = com.google.android.material.resources.MaterialAttributes.resolve(context, attributeResId)
        return if (typedValue == null) {
            defaultColor
        } else if (typedValue.resourceId != 0) {
            ContextCompat.getColor(context, typedValue.resourceId)
        } else {
            typedValue.data
        }
    }

    @Suppress("DiscouragedPrivateApi")
    fun loadEmojiConsistencySet(): Set<*> = runCatching {
        val emojiConsistencyClass = Class.forName("android.text.EmojiConsistency")
        (emojiConsistencyClass.getMethod("getEmojiConsistencySet").invoke(null) as Set<*>?)
            ?.takeIf { set -> set.all { it is IntArray } }
    }.getOrNull() ?: emptySet<Any>()

    fun isAtLeastQ(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    fun isAtLeastR(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    fun isAtLeastS(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    fun isAtLeastT(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    fun isAtLeastU(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
    fun isAtLeastO(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    // A colour counts as light when its relative luminance (the Y of CIE XYZ) exceeds 0.5.
    fun isLightColor(color: Int): Boolean {
        // Only the value 0 is excluded and alpha is otherwise ignored, so a transparent colour
        // with nonzero RGB is still measured.
        if (color != Color.TRANSPARENT) {
            val tempArray = colorTempArray
            var outXyz = tempArray.get()
            if (outXyz == null) {
                outXyz = DoubleArray(3)
                tempArray.set(outXyz)
            }
            val red = Color.red(color)
            val green = Color.green(color)
            val blue = Color.blue(color)
            if (outXyz.size != 3) {
                throw IllegalArgumentException("outXyz must have a length of 3.")
            }
            // Each channel is converted from sRGB to linear light. Grey 128 gives a ratio of about
            // 0.502 and a linear value of about 0.216, so Y is about 21.6 and the colour counts as
            // dark; white gives Y = 100 and counts as light.
            val redRatio = red / 255.0
            val linearRed = if (redRatio < 0.04045) {
                redRatio / 12.92
            } else {
                Math.pow((redRatio + 0.055) / 1.055, 2.4)
            }
            val greenRatio = green / 255.0
            val linearGreen = if (greenRatio < 0.04045) {
                greenRatio / 12.92
            } else {
                Math.pow((greenRatio + 0.055) / 1.055, 2.4)
            }
            val blueRatio = blue / 255.0
            val linearBlue = if (blueRatio < 0.04045) {
                blueRatio / 12.92
            } else {
                Math.pow((blueRatio + 0.055) / 1.055, 2.4)
            }
            // X and Z are written to the buffer, but only Y at index 1 decides the result.
            outXyz[0] = (0.1805 * linearBlue + (0.3576 * linearGreen + 0.4124 * linearRed)) * 100.0
            outXyz[1] = (0.0722 * linearBlue + (0.7152 * linearGreen + 0.2126 * linearRed)) * 100.0
            outXyz[2] = (linearBlue * 0.9505 + (linearGreen * 0.1192 + linearRed * 0.0193)) * 100.0
            if (outXyz[1] / 100.0 > 0.5) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun isScaleConnected(): Boolean = Utils.getScaleDevice()?.deviceAddress?.let(::isDeviceConnected) == true

    @JvmStatic
    fun isScaleAvailable(): Boolean = Utils.getScaleDevice()?.deviceAddress?.let(::isDeviceAvailable) == true

    /**
     * An empty list returns false rather than the true that all gives for no elements.
     */
    fun arePermissionsGranted(context: Context, permissions: List<IPermission>): Boolean =
        permissions.isNotEmpty() && permissions.all { permission -> permission.isGrantedPermission(context) }

    @JvmStatic
    fun isDeviceConnected(address: String?): Boolean {
        if (TextUtils.isEmpty(address)) {
            return false
        }

        // The tracker must be in READY for this address, compared ignoring case so "aa:bb" matches
        // "AA:BB", and BleConfig.DEFAULT must support it. A whitespace-only address is rejected
        // here.
        return !address.isNullOrBlank() &&
                ScaleConnectionTracker.state.value.let { snapshot ->
                    snapshot.phase == ConnectionPhase.READY && snapshot.address.equals(address, ignoreCase = true)
                } &&
                BleConfig.DEFAULT.supports(address)
    }

    @JvmStatic
    fun isDeviceAvailable(address: String?): Boolean {
        if (TextUtils.isEmpty(address)) {
            return false
        }
        // Unlike isDeviceConnected, this method does not reject a whitespace-only address.
        return ScaleConnectionTracker.isActiveFor(address) && BleConfig.DEFAULT.supports(address)
    }

    /**
     * The background, with its alpha scaled by factor and rounded, is composited over source, so
     * alpha 255 with factor 0.5 becomes 128. A factor that pushes alpha past 255 makes
     * setAlphaComponent throw.
     */
    fun blendColorAlpha(
        factor: Float,
        source: Int,
        background: Int,
    ): Int = ColorUtils.compositeColors(
        ColorUtils.setAlphaComponent(background, Math.round(Color.alpha(background) * factor)),
        source,
    )

    /**
     * Inserts a ValueAnimator running from 0 to 0 at index 0 of the caller's list, lasting the
     * longest startDelay plus duration, and then plays all of them together. Animators with delay
     * 100 and duration 300 and with delay 0 and duration 250 give 400 ms, and an empty list gives
     * 0 ms.
     */
    fun playTogetherWithDuration(
        animations: AnimatorSet,
        animators: ArrayList<Animator>,
    ) {
        var totalDuration = 0L
        for (index in animators.indices) {
            val animator = animators[index]
            totalDuration = max(totalDuration, animator.startDelay + animator.duration)
        }

        animators.add(
            0,
            ValueAnimator.ofInt(
                0,
                0,
            ).apply { duration = totalDuration },
        )
        animations.playTogether(animators)
    }
}
