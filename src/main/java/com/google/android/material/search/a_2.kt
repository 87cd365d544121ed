package com.google.android.material.search

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.appcompat.app.r_2
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.i1_2
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.velrero.blackmirror.ble.BleService
import com.velrero.blackmirror.ble.BleServiceRunnable
import com.velrero.blackmirror.ble.command.BleCommandQueue
import com.velrero.blackmirror.ble.command.DeviceCommand
import com.velrero.blackmirror.game.ui.GameResultActivity
import com.velrero.blackmirror.game.ui.ResultShareCard
import com.velrero.blackmirror.ui.brew.dashboard.BrewingLandscapePager
import com.velrero.blackmirror.views.BrewControlButtonView
import com.velrero.blackmirror.views.ToastDialog2
import l0.x_2
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util

/**
 * One class serves several callback interfaces. Each callback casts `b` to the type it needs, so a
 * mismatched `b` throws ClassCastException; `a` is read only in onTouchExplorationStateChanged.
 */
class a_2(
    @JvmField val b: Any,
    @JvmField val a: Int,
) : l0.b_2,
    BleCommandQueue.Transport,
    androidx.activity.result.b_2,
    BrewControlButtonView.OnUiStateChangedListener,
    x_2,
    p0.e_2,
    EventListener.Factory {

    override fun a(view: View): Boolean = BottomSheetDragHandleView.a(b as BottomSheetDragHandleView, view)

    /**
     * shareImage is cleared before the check so a pending image is consumed once. A false result
     * only shows a toast; a true result with no image does nothing.
     */
    override fun b(obj: Any?) {
        val it = obj as Boolean
        val activity = b as GameResultActivity
        val image = activity.shareImage
        activity.shareImage = null
        if (it && image != null) {
            ResultShareCard.executor.execute(r_2(9, activity, image))
        } else {
            if (!it) {
                ToastDialog2.showResource(activity, 2131952870)
            }
        }
    }

    override fun create(call: Call): EventListener = Util.a(b as EventListener, call)

    override fun onCommitContent(contentInfo: p0.h_2, flags: Int, bundle: Bundle?): Boolean {
        val sdkInt = Build.VERSION.SDK_INT
        var extras = bundle
        // The IME asked for read permission on the content URI
        if (sdkInt >= 25 && (flags and 1) != 0) {
            // If the permission request throws, the content is rejected rather than inserted
            // without access.
            try {
                contentInfo.a.b()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val parcelable = contentInfo.a.e() as Parcelable
            // Copy the caller's bundle so the extra is not written into the original.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val description = contentInfo.a.getDescription()
        val info = contentInfo.a
        val data = ClipData(description, ClipData.Item(info.a()))
        val builder: androidx.core.view.f_2
        // Both builder paths get the same clip and the same source value 2; only the construction
        // differs by API level.
        if (sdkInt >= 31) {
            builder = androidx.core.view.e_2(data, 2)
        } else {
            val compat = androidx.core.view.g_2()
            builder = compat
            compat.b = data
            compat.c = 2
        }
        builder.b(info.c())
        builder.a(extras)
        val content = builder.build()
        // Reports success only when the call returns null, meaning nothing was left unconsumed.
        return i1_2.k(b as AppCompatEditText, content) == null
    }

    override fun onStateChanged(view: BrewControlButtonView) {
        val pager = b as BrewingLandscapePager
        pager.syncControlState(view)
    }

    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        val t = b
        // 0 routes to SearchBar; any other value treats `b` as the text field helper.
        when (a) {
            0 -> SearchBar.a(t as SearchBar, enabled)
            else -> {
                val helper = t as com.google.android.material.textfield.h_2
                val autoCompleteTextView = helper.h
                // Importance is changed only when an auto-complete view exists and the check
                // fails. 2 and 1 are View.IMPORTANT_FOR_ACCESSIBILITY_NO and YES.
                if (autoCompleteTextView != null && !com.bumptech.glide.f_2.l(autoCompleteTextView)) {
                    val mode = if (enabled) 2 else 1
                    helper.d.setImportantForAccessibility(mode)
                }
            }
        }
    }

    override fun send(deviceCommand: DeviceCommand, transportCallback: BleCommandQueue.TransportCallback) {
        val service = b as BleService
        // Commands are not sent at once; each is posted to the service handler 100 ms later
        // together with its callback.
        service.handler.postDelayed(BleServiceRunnable(service, deviceCommand, transportCallback, 0), 100L)
    }
}
