/*
 * Forwards every progress change of a flavor seek bar, whether made by the user or set in code, to
 * ShareActivity.onFlavorProgressChanged along with the id arrays it was built with. Touch start
 * and stop are ignored.
 */
package com.velrero.blackmirror.ui.share

import com.velrero.blackmirror.views.FlavorSeekBar

class FlavorSeekBarListener(
    private val activity: ShareActivity,
    private val seekbarIds: IntArray,
    private val valueTextIds: IntArray,
) : FlavorSeekBar.OnProgressChangeListener {

    override fun onStartTrackingTouch(seekBar: FlavorSeekBar) {}

    override fun onProgressChanged(seekBar: FlavorSeekBar, value: Int, fromUser: Boolean) {
        activity.onFlavorProgressChanged(seekbarIds, valueTextIds, seekBar, value)
    }

    override fun onStopTrackingTouch(seekBar: FlavorSeekBar) {}
}
