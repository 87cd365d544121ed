/*
 * Maps integer profile install result codes to labels and logs them under the "ProfileInstaller"
 * tag, along with one fixed diagnostic from f; an instance whose type is 9 logs nothing from
 * either. The secondary constructor discards its arguments and always uses type 28. The
 * companion's create passes its arguments to the i_2 constructor along with a fresh random id. g
 * and h have empty bodies.
 */
package app.profileinstaller

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.navigation.i_2
import androidx.navigation.m_2
import androidx.navigation.s
import app.bitmap.BitmapRecycler
import app.request.RequestCallback
import app.viewmodel.ViewModelCallback
import java.io.Serializable
import java.util.UUID

public open class ProfileInstallerCallback(
    public val type: Int,
) : androidx.core.widget.l_2, ViewModelCallback, androidx.profileinstaller.d, RequestCallback,
    com.bumptech.glide.load.resource.bitmap.o, com.donkingliang.labels.a_2 {

    /**
     * Both arguments are ignored, so instances built this way always get type 28 and therefore log
     * results.
     */
    public constructor(values: IntArray?, animator: ValueAnimator?) : this(28)

    public companion object {
        @JvmStatic
        public fun create(
            context: Context?,
            destination: s,
            startDestinationArgs: Bundle?,
            hostLifecycleState: Lifecycle.State,
            viewModel: m_2?,
        ): i_2 {
            // A random UUID string gives each i_2 built here a different id; the final constructor
            // argument is always null.
            val id = UUID.randomUUID().toString()
            return i_2(context, destination, startDestinationArgs, hostLifecycleState, viewModel, id, null)
        }
    }

    private fun ignore() {}

    private fun ignoreResult(code: Int, data: Serializable?) {}

    override fun b(code: Int, data: Serializable?) {
        when (type) {
            // Variant 9 does not report install results.
            9 -> {}
            else -> {
                // Unlisted codes, such as 0, 9 or anything above 11, fall to else and log an empty
                // message.
                val message = when (code) {
                    1 -> "RESULT_INSTALL_SUCCESS"
                    2 -> "RESULT_ALREADY_INSTALLED"
                    3 -> "RESULT_UNSUPPORTED_ART_VERSION"
                    4 -> "RESULT_NOT_WRITABLE"
                    5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                    6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
                    7 -> "RESULT_IO_EXCEPTION"
                    8 -> "RESULT_PARSE_EXCEPTION"
                    10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                    11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
                    else -> ""
                }
                // Codes 6, 7 and 8 log at error level with data cast to Throwable, so data must
                // then be null or a Throwable; any other code, e.g. 1, logs its label at debug
                // level.
                if (code != 6 && code != 7 && code != 8) {
                    Log.d("ProfileInstaller", message)
                } else {
                    Log.e("ProfileInstaller", message, data as Throwable?)
                }
            }
        }
    }

    /**
     * True only for instances of the SpecializedCallback subtype.
     */
    public fun isSpecialized(): Boolean = this is SpecializedCallback

    override fun createEngineKey(): Any? = com.bumptech.glide.load.engine.y_2()

    /**
     * Only first is used, passed to bean.lineTo with 0 as the second argument; second and third
     * are ignored.
     */
    public fun applyAlpha(first: Float, second: Float, third: Float, bean: CommonBottomCoffeeBeanDialog) {
        bean.lineTo(first, 0.0f)
    }

    /**
     * Logs a fixed diagnostic label at debug level, again skipped when type is 9.
     */
    override fun f() {
        when (type) {
            9 -> {}
            else -> Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
        }
    }

    override fun g() {}

    override fun h(bitmap: Bitmap?, pool: BitmapRecycler?) {}
}
