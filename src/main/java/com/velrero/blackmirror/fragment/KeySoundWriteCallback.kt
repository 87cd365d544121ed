/*
 * Once the key-sound write succeeds, this runs the base success handling, saves the state under
 * keySoundState through SPUtils and refreshes the double-scale sound indicator. It saves nothing
 * on failure.
 */
package com.velrero.blackmirror.fragment

import com.velrero.blackmirror.ble.BleDefaultWriteCallback
import com.velrero.blackmirror.common.SPUtils
import app.databinding.BrewReplayLayoutBinding

internal class KeySoundWriteCallback(
    private val fragment: BrewHomeFragment,
    private val state: Int,
) : BleDefaultWriteCallback() {
    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
        super.onWriteSuccess(current, total, justWrite)
        SPUtils.setInt(fragment.context, "keySoundState", state)
        (fragment.binding as BrewReplayLayoutBinding).deviceStateView.updateDoubleScaleSound()
    }
}
