/*
 * Collects independent static helpers in a companion object that has no fields, so calls share no
 * state. The path helpers form one chain: d splits path text into segments, using c to trim each
 * parameter buffer to its count and node to build each segment. e turns that result into a Path, b
 * checks whether two segment arrays have matching shapes, and f deep-copies one. The remaining
 * functions stand alone: choosing a scale identity candidate, launching the first intent that
 * resolves, averaging pixels for a blur, finding camera indices, version-gated EdgeEffect calls,
 * reading a preference flag, checking flash support and freezing a map.
 */
package com.bumptech.glide

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Path
import android.hardware.Camera
import android.os.Build
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.widget.EdgeEffect
import androidx.core.graphics.PathParser
import androidx.core.graphics.PathParser.PathDataNode as PathSegment
import app.scale.identity.CandidateResult as CandidateSelection
import app.scale.identity.ScaleIdentity
import com.velrero.blackmirror.ble.command.createSettingsIntent
import support.CommonUtils
import java.util.Collections
import kotlin.math.min

/**
 * Declares five abstract members with no implementation here; subclasses supply them, while the
 * companion functions need no instance.
 */
abstract class c_2() {
    abstract fun p(v: Boolean)

    abstract fun j(filters: Array<InputFilter?>?): Array<InputFilter?>?

    abstract fun l(): Boolean

    abstract fun q(b: Boolean)

    abstract fun t(original: TransformationMethod?): TransformationMethod?

    companion object {
        // Picks the non-null, known candidate with the highest source priority, and maxBy keeps
        // the first of equal priorities. With no known candidate it returns an unknown source for
        // the first non-null candidate's MAC address, or an empty string when every candidate is
        // null, with the flag false.
        @JvmStatic
        fun o(vararg candidates: ScaleIdentity?): CandidateSelection {
            val validCandidates = candidates.filterNotNull().filter { it.isKnown() }
            if (validCandidates.isEmpty()) {
                return CandidateSelection(
                    ScaleIdentity.Source.unknown(candidates.filterNotNull().firstOrNull()?.macAddress ?: ""),
                    false,
                    null
                )
            }
            val best = validCandidates.maxBy { it.source.priority }
            // Looks for a known candidate that shares the winner's MAC but reports another model,
            // so the winner itself never matches. Example: A (MAC X, model 1, priority 2) and B
            // (MAC X, model 2, priority 1) give best A, conflict B, flag true.
            val conflicting = validCandidates.firstOrNull {
                it.macAddress == best.macAddress && it.model != best.model
            }
            return CandidateSelection(best, conflicting != null, conflicting)
        }

        // Tries to start one activity for result from a list of intents, in list order, stopping
        // at the first launch that throws nothing. The caller's list is edited in place.
        @JvmStatic
        fun r(
            activity: Activity,
            launcher: Activity,
            intents: MutableList<Intent?>,
            requestCode: Int,
            onFailure: Runnable?
        ) {
            // Drops null intents, all intents when the package manager is null, and those that no
            // default-category activity resolves. The T-or-later branch uses the ResolveInfoFlags
            // overload, the other branch the int-flag overload.
            intents.retainAll { intent ->
                if (intent == null) {
                    false
                } else {
                    val pm = activity.packageManager ?: return@retainAll false
                    val resolved = if (CommonUtils.isAtLeastT()) {
                        pm.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong()))
                    } else {
                        pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                    }
                    resolved.isNotEmpty()
                }
            }
            // When nothing resolves, the settings intent is added without a check so there is
            // still one launch attempt.
            if (intents.isEmpty()) {
                intents.add(createSettingsIntent())
            }
            val iterator = intents.iterator()
            while (iterator.hasNext()) {
                val intent = iterator.next() ?: continue
                try {
                    launcher.startActivityForResult(intent, requestCode)
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                    // onFailure runs only between attempts, when a later intent remains; after the
                    // last failure the method returns without calling it.
                    if (iterator.hasNext() && onFailure != null) {
                        onFailure.run()
                    }
                }
            }
        }

        // Returns one blurred pixel: the mean of 2*radius+1 samples along the row (useHorizontal)
        // or column through (x, y), with coordinates clamped so edge pixels repeat. Example:
        // radius 1 at x 0, horizontal, samples indices 0, 0 and 1, so pixel 0 counts twice.
        @JvmStatic
        fun a(pixels: IntArray, scaledWidth: Int, scaledHeight: Int, x: Int, y: Int, radius: Int, useHorizontal: Boolean): Int {
            val depth = radius * 2 + 1
            var sumR = 0
            var sumG = 0
            var sumB = 0
            for (n in -radius..radius) {
                val pixel = if (useHorizontal) {
                    val clamped = (x + n)
                    pixels[clamped.coerceIn(0, scaledWidth - 1) + y * scaledWidth]
                } else {
                    val clamped = (y + n)
                    pixels[clamped.coerceIn(0, scaledHeight - 1) * scaledWidth + x]
                }
                // Channels are read from packed ARGB ints; the source alpha is ignored and the
                // result is forced fully opaque.
                sumR += (pixel shr 16) and 255
                sumG += (pixel shr 8) and 255
                sumB += pixel and 255
            }
            // Integer division truncates, so channel values 10, 10 and 11 average to 10.
            val avgR = sumR / depth
            val avgG = sumG / depth
            val avgB = sumB / depth
            return (avgR shl 16) or 0xff000000.toInt() or (avgG shl 8) or avgB
        }

        // Reports whether two segment arrays can be matched one to one: same length and, at each
        // index, the same command type and parameter count. Either array being null gives false,
        // and parameter values are not compared.
        @JvmStatic
        fun b(source: Array<PathSegment>?, target: Array<PathSegment>?): Boolean {
            if (source == null || target == null) {
                return false
            }
            if (source.size != target.size) {
                return false
            }
            for (i in source.indices) {
                val sourceSegment = source[i]
                val targetSegment = target[i]
                if (sourceSegment.type != targetSegment.type) {
                    return false
                }
                if (sourceSegment.params.size != targetSegment.params.size) {
                    return false
                }
            }
            return true
        }

        // Returns a new array of newSize, copying the leading values and zero-filling any extra
        // slots. So 3 values resized to 5 end in two zeros, and resized to 2 they lose the last
        // one. A negative size throws.
        @JvmStatic
        fun c(values: FloatArray, newSize: Int): FloatArray {
            if (newSize < 0) {
                throw IllegalArgumentException()
            }
            val result = FloatArray(newSize)
            System.arraycopy(values, 0, result, 0, min(newSize, values.size))
            return result
        }

        // Splits path data into segments, each starting at a command letter ('e'/'E' belong to numbers).
        @JvmStatic
        fun d(data: String): Array<PathSegment> {
            val segments = ArrayList<PathSegment>()
            var start = 0
            var end = 1
            // Each pass ends the current segment at the next letter, and the next segment then
            // starts at that letter.
            while (end < data.length) {
                while (end < data.length &&
                    ((data[end] !in 'A'..'Z' && data[end] !in 'a'..'z') || data[end] == 'e' || data[end] == 'E')
                ) {
                    end++
                }
                // Trimming drops whitespace and control characters, so command[0] is the segment's
                // letter when the text has no leading digits.
                val command = data.substring(start, end).trim { it <= ' ' }
                if (command.isNotEmpty()) {
                    // z and Z close the subpath and get no parameters, even if numbers follow
                    // them.
                    val params = if (command[0].equals('z', ignoreCase = true)) {
                        FloatArray(0)
                    } else {
                        try {
                            // The command length bounds the number count, since each number takes
                            // at least one character; c later trims the buffer to paramCount.
                            val values = FloatArray(command.length)
                            val count = command.length
                            var startIndex = 1
                            var paramCount = 0
                            while (startIndex < count) {
                                var endIndex = startIndex
                                var wasA = false
                                var hasDot = false
                                var shouldBreak = false
                                // reusePosition makes the next number start at the breaking
                                // character itself, keeping a minus sign or dot; spaces and commas
                                // are skipped instead.
                                var reusePosition = false
                                while (endIndex < command.length) {
                                    val char = command[endIndex]
                                    when {
                                        // A second dot starts a new number, so ".5.5" yields 0.5
                                        // and 0.5.
                                        char == '.' -> {
                                            wasA = false
                                            if (hasDot) {
                                                shouldBreak = true
                                                reusePosition = true
                                            } else {
                                                hasDot = true
                                            }
                                        }
                                        char == '-' -> {
                                            // A minus sign starts a new number unless it follows an exponent marker.
                                            if (endIndex != startIndex && !wasA) {
                                                shouldBreak = true
                                                reusePosition = true
                                            }
                                            wasA = false
                                        }
                                        char == ' ' -> {
                                            wasA = false
                                            shouldBreak = true
                                        }
                                        char == ',' -> {
                                            wasA = false
                                            shouldBreak = true
                                        }
                                        // Marks an exponent so that a following minus stays inside
                                        // the number, as in "1e-3".
                                        char == 'E' || char == 'e' -> {
                                            wasA = true
                                        }
                                        else -> {
                                            wasA = false
                                        }
                                    }
                                    if (shouldBreak) {
                                        break
                                    }
                                    endIndex++
                                }
                                // Adjacent separators such as ", " produce an empty span, which is
                                // skipped rather than parsed.
                                if (startIndex < endIndex) {
                                    values[paramCount++] = command.substring(startIndex, endIndex).toFloat()
                                }
                                // Example: "M10-5" reads "10", breaks at the minus with reuse,
                                // then reads "-5", giving params 10 and -5.
                                startIndex = if (reusePosition) endIndex else endIndex + 1
                            }
                            c(values, paramCount)
                        } catch (e: NumberFormatException) {
                            throw RuntimeException("error in parsing \"$command\"", e)
                        }
                    }
                    val segment = node(command[0], params)
                    segments.add(segment)
                }
                start = end
                end++
            }
            // A final single-letter segment is left when the last command has no text after it.
            // Example: "M0 0Z" parses "M0 0" in the loop, then this adds Z. One-letter data such
            // as "Z" reaches here without entering the loop, and empty data adds nothing.
            if (end - start == 1 && start < data.length) {
                segments.add(node(data[start], FloatArray(0)))
            }
            return segments.toTypedArray()
        }

        // PathDataNode's (type, params) constructor is package-private in androidx.core.
        private fun node(type: Char, params: FloatArray): PathSegment =
            PathSegment::class.java.getDeclaredConstructor(Char::class.javaPrimitiveType, FloatArray::class.java)
                .apply { isAccessible = true }.newInstance(type, params)

        // Builds a Path from path text. Only errors from nodesToPath get the data-text wrapper
        // here, because parse errors from d are thrown before the try.
        @JvmStatic
        fun e(data: String): Path {
            val path = Path()
            val segments = d(data)
            try {
                PathSegment.nodesToPath(segments, path)
                return path
            } catch (e: RuntimeException) {
                throw RuntimeException("Error in parsing $data", e)
            }
        }

        // Returns copies of the segments and their parameter arrays, so edits to the result leave
        // the input unchanged.
        @JvmStatic
        fun f(array: Array<PathSegment>): Array<PathSegment> {
            return PathParser.deepCopyNodes(array)
        }

        // Falls back to the last camera index (or -1 without cameras) when none faces back.
        @JvmStatic
        fun h(): Int {
            val count = Camera.getNumberOfCameras()
            val info = Camera.CameraInfo()
            // One CameraInfo is refilled for each index, and the lowest matching index is
            // returned.
            for (i in 0 until count) {
                Camera.getCameraInfo(i, info)
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    return i
                }
            }
            return count - 1
        }

        // Falls back to the last camera index (or -1 without cameras) when none faces front.
        @JvmStatic
        fun g(): Int {
            val count = Camera.getNumberOfCameras()
            val info = Camera.CameraInfo()
            // Same scan as h, matching front-facing cameras.
            for (i in 0 until count) {
                Camera.getCameraInfo(i, info)
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    return i
                }
            }
            return count - 1
        }

        // EdgeEffect.getDistance exists only from API 31; older versions report 0.
        @JvmStatic
        fun i(effect: EdgeEffect): Float {
            if (Build.VERSION.SDK_INT >= 31) {
                return effect.distance
            }
            return 0f
        }

        // Reads through the application context and returns true when the flag was never stored.
        @JvmStatic
        fun k(context: Context): Boolean {
            return context.applicationContext.getSharedPreferences("app_sound_preferences", Context.MODE_PRIVATE)
                .getBoolean("button_sound_enabled", true)
        }

        // Returns false when the current flash mode is null. Otherwise it returns true only if the
        // supported list has some mode besides "off": ["off"] gives false, and ["off", "torch"]
        // gives true.
        @JvmStatic
        fun m(camera: Camera): Boolean {
            val params = camera.parameters
            if (params.flashMode == null) {
                return false
            }
            val modes = params.supportedFlashModes
            return modes != null && modes.isNotEmpty() && (modes.size != 1 || modes[0] != "off")
        }

        // Returns a read-only snapshot. Sizes 0 and 1 use the compact empty and singleton maps.
        // Larger maps are copied into a LinkedHashMap that keeps the source's iteration order, so
        // later changes to the source do not show through.
        @JvmStatic
        fun <K, V> s(map: Map<out K, V>): Map<K, V> {
            when (map.size) {
                0 -> return emptyMap()
                1 -> {
                    val entry = map.entries.first()
                    return Collections.singletonMap(entry.key, entry.value)
                }
                else -> return Collections.unmodifiableMap(LinkedHashMap(map))
            }
        }

        // From API 31 this returns the distance the effect consumed; older versions apply the pull
        // and report the whole delta as consumed.
        @JvmStatic
        fun n(effect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
            return if (Build.VERSION.SDK_INT >= 31) {
                effect.onPullDistance(deltaDistance, displacement)
            } else {
                effect.onPull(deltaDistance, displacement)
                deltaDistance
            }
        }
    }
}
