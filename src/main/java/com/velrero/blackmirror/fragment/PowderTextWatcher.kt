/*
 * On every edit of the powder field, displayedWeight is refreshed from currentPowderWeight. Manual
 * input is marked when brewing is enabled, passive entry is supported and the note input is
 * visible.
 */
package com.velrero.blackmirror.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.databinding.BrewReplayLayoutBinding

internal class PowderTextWatcher(private val fragment: BrewHomeFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (fragment.brewEnabled && BrewHomeFragment.supportsPassiveEntry() &&
            (fragment.binding as BrewReplayLayoutBinding).noteInput.visibility == View.VISIBLE
        ) {
            // This watcher only ever sets the flag to true and never clears it.
            fragment.manualInputActive = true
        }
        fragment.displayedWeight = fragment.currentPowderWeight()
    }
}
