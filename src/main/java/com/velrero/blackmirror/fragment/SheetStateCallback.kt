/*
 * Ties brewing on the home fragment to the bottom sheet. Expanding enables it. Collapsing or
 * hiding cancels brewCompletion, disables it and clears brew state and the coffee bean. Starting a
 * drag ends editing.
 */
package com.velrero.blackmirror.fragment

import android.view.View
import app.databinding.BrewReplayLayoutBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class SheetStateCallback(private val fragment: BrewHomeFragment) : BottomSheetBehavior.BottomSheetCallback() {
    // Bottom sheet states: 1 dragging, 3 expanded, 4 collapsed, 5 hidden
    override fun onStateChanged(sheet: View, newState: Int) {
        // Any other state, such as settling, matches no branch and changes nothing.
        when (newState) {
            1 -> {
                fragment.finishEditing()
            }

            3 -> {
                val wasParticipating = fragment.brewEnabled
                fragment.brewEnabled = true
                // syncBrewState runs only on the transition into enabled, so repeated expanded
                // events do not sync again.
                if (!wasParticipating) {
                    fragment.syncBrewState()
                }
            }

            4 -> {
                fragment.brewCompletion.cancel()
                fragment.brewEnabled = false
                fragment.resetBrewState()
                fragment.clearCoffeeBean()
            }

            // Hiding also hides the note container and zeroes displayedWeight, which collapsing
            // leaves as they are.
            5 -> {
                fragment.brewCompletion.cancel()
                fragment.brewEnabled = false
                (fragment.binding as BrewReplayLayoutBinding).noteContainer.visibility = View.INVISIBLE
                fragment.displayedWeight = 0f
                fragment.resetBrewState()
                fragment.clearCoffeeBean()
            }
        }
    }

    override fun onSlide(sheet: View, offset: Float) = Unit
}
