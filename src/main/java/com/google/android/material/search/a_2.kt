/*
 * Adapts one held object to several unrelated callback interfaces, so a single instance can be
 * passed wherever one of those listeners is needed. Each callback casts the stored object to the
 * one type it serves and forwards the call to it. An instance therefore only works through the
 * interface that matches the object it was built with; any other callback throws
 * ClassCastException. The Int field is read only by the touch exploration callback, to choose
 * between its two targets.
 */
package com.google.android.material.search

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityManagerCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.velrero.blackmirror.ble.BleService
import com.velrero.blackmirror.ble.CommandDispatchTask
import com.velrero.blackmirror.ble.command.`BleCommandQueue$Transport`
import com.velrero.blackmirror.ble.command.`BleCommandQueue$TransportCallback`
import com.velrero.blackmirror.ble.command.DeviceCommand
import com.velrero.blackmirror.game.ui.GameResultActivity
import com.velrero.blackmirror.game.ui.GameImageSaver
import com.velrero.blackmirror.game.ui.ResultShareCard
import com.velrero.blackmirror.ui.brew.dashboard.BrewingLandscapePager
import com.velrero.blackmirror.views.BrewControlButtonView
import com.velrero.blackmirror.views.ToastDialog2
import okhttp3.Call
import okhttp3.EventListener

class a_2(
    @JvmField val b: Any,
    @JvmField val a: Int,
) : AccessibilityViewCommand,
    `BleCommandQueue$Transport`,
    androidx.activity.result.ActivityResultCallback<Boolean>,
    BrewControlButtonView.OnUiStateChangedListener,
    AccessibilityManagerCompat.TouchExplorationStateChangeListener,
    InputConnectionCompat.OnCommitContentListener,
    EventListener.Factory {

    /**
     * Ignores the command arguments; the action counts as handled only when the drag handle's
     * performClick returns true.
     */
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean =
        (b as BottomSheetDragHandleView).performClick()

    /**
     * A true result with a pending image starts saving it, a false result shows a message, and
     * true with no image does nothing.
     */
    override fun onActivityResult(obj: Boolean) {
        val it = obj as Boolean
        val activity = b as GameResultActivity
        val image = activity.shareImage
        // The image is cleared before branching, so each result uses it at most once and a later
        // result cannot save it again.
        activity.shareImage = null
        if (it && image != null) {
            ResultShareCard.executor.execute(GameImageSaver(activity, image))
        } else {
            if (!it) {
                ToastDialog2.showResource(activity, 2131952870)
            }
        }
    }

    /**
     * Every call gets the same listener instance, so that one listener receives the events of all
     * calls made through this factory.
     */
    override fun create(call: Call): EventListener = b as EventListener

    override fun onCommitContent(contentInfo: InputContentInfoCompat, flags: Int, bundle: Bundle?): Boolean {
        val sdkInt = Build.VERSION.SDK_INT
        var extras = bundle
        // The IME asked for read permission on the content URI
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                contentInfo.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            // The wrapped platform object travels in the extras; a bundle passed by the caller is
            // copied rather than changed.
            val parcelable = contentInfo.unwrap() as Parcelable
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val description = contentInfo.description
        val info = contentInfo
        val data = ClipData(description, ClipData.Item(info.contentUri))
        // Source value 2 is ContentInfoCompat.SOURCE_INPUT_METHOD; the builder picks its form by
        // API level.
        val builder = ContentInfoCompat.Builder(data, 2)
        builder.setLinkUri(info.linkUri)
        builder.setExtras(extras)
        val content = builder.build()
        // performReceiveContent returns whatever part of the content was not consumed; null means
        // everything was taken, which is reported back as success.
        return ViewCompat.performReceiveContent(b as AppCompatEditText, content) == null
    }

    override fun onStateChanged(view: BrewControlButtonView) {
        val pager = b as BrewingLandscapePager
        pager.syncControlState(view)
    }

    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        val t = b
        // 0 targets a SearchBar and any other value targets a TextInputLayout.
        when (a) {
            0 -> (t as SearchBar).isFocusableInTouchMode = enabled
            else -> {
                val helper = t as com.google.android.material.textfield.TextInputLayout
                val autoCompleteTextView = helper.editText as? android.widget.AutoCompleteTextView
                // Only a non-editable dropdown, an AutoCompleteTextView whose input type is
                // TYPE_NULL, is affected; other edit texts are left alone.
                if (autoCompleteTextView != null && autoCompleteTextView.inputType == android.text.InputType.TYPE_NULL) {
                    // 2 and 1 are View.IMPORTANT_FOR_ACCESSIBILITY_NO and YES, so the end icon is
                    // hidden from accessibility while touch exploration is on and shown again when
                    // it turns off.
                    val mode = if (enabled) 2 else 1
                    helper.findViewById<View>(com.google.android.material.R.id.text_input_end_icon)!!.setImportantForAccessibility(mode)
                }
            }
        }
    }

    override fun send(deviceCommand: DeviceCommand, transportCallback: `BleCommandQueue$TransportCallback`) {
        val service = b as BleService
        // Commands are not sent at once but posted to the service's handler to run after 100 ms,
        // with the callback handed to the dispatch task together with the command.
        service.handler.postDelayed(CommandDispatchTask(service, deviceCommand, transportCallback, 0), 100L)
    }
}
