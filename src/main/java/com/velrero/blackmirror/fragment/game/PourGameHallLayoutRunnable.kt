/*
 * Builds the hall view inside container, then restores dialogs: it inflates a new binding, stores
 * it on the fragment, initializes and fills the views, and then optionally shows the round
 * selection sheet, the help dialog with its scroll position, and the rank dialog, in that order.
 */
package com.velrero.blackmirror.fragment.game

import android.view.ViewGroup
import app.databinding.GuestLoginBinding
import com.velrero.blackmirror.game.sound.GameAudioTask
import com.velrero.blackmirror.game.ui.GameHelpDialog
import com.velrero.blackmirror.game.ui.RoundSelectSheet

/**
 * Inflates the hall layout into [container] and optionally shows the tip and help dialogs.
 */
class PourGameHallLayoutRunnable(
    val fragment: PourGameHallFragment,
    val container: ViewGroup,
    val showHint: Boolean,
    val showConfirm: Boolean,
    val onConfirm: (() -> Unit)?,
    val cancellable: Boolean,
    val refreshAfter: Boolean,
    val scrollTarget: Int,
) : Runnable {
    override fun run() {
        // Skips all work when the fragment's view is no longer this container or the fragment is
        // detached, so a stale run does not touch another view.
        if (fragment.view !== container || !fragment.isAdded) return
        container.removeAllViews()
        val binding = GuestLoginBinding.inflate(fragment.layoutInflater)
        fragment.binding = binding
        container.addView(
            binding.rootLayout,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        fragment.initView()
        fragment.refreshContent()
        if (showHint) {
            // The sheet needs loaded data for its ticket count; without data no sheet is shown.
            fragment.model.state.value?.data?.let { config ->
                fragment.tipDialog = RoundSelectSheet(fragment.requireContext(), config.tickets)
                    .also { sheet -> sheet.show() }
            }
        }
        if (showConfirm) {
            onConfirm?.let { confirm ->
                val dialog = GameHelpDialog(fragment.requireContext(), cancellable, confirm)
                dialog.show()
                dialog.scrollView.post(GameAudioTask(dialog, scrollTarget, 1))
                fragment.helpDialog = dialog
            }
        }
        if (refreshAfter) fragment.showRankDialog()
    }
}
