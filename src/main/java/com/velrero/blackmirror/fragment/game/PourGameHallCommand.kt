/*
 * Handles commands for one game configuration: kind 0 opens the season ranking, kind 1 replaces
 * any open tip sheet with a round selection sheet, and other kinds run the start checks. The
 * secondary constructor fixes kind to 2. Starting needs tickets or a usable pending attempt, then
 * a ready session, then a rankStatus of "1"; each failed check shows a toast or the rank dialog
 * instead.
 */
package com.velrero.blackmirror.fragment.game

import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.game.data.GameConfiguration
import com.velrero.blackmirror.game.data.GameLaunchViewModel
import com.velrero.blackmirror.game.ui.GameRankActivity
import com.velrero.blackmirror.game.ui.RoundSelectSheet
import com.velrero.blackmirror.views.ToastDialog2

/**
 * Commands on a [GameConfiguration] of [PourGameHallFragment], selected by [kind].
 */
class PourGameHallCommand(
    val fragment: PourGameHallFragment,
    val item: GameConfiguration,
    val kind: Int,
) : () -> Unit {
    constructor(item: GameConfiguration, fragment: PourGameHallFragment) : this(fragment, item, 2)

    override fun invoke() {
        when (kind) {
            0 -> GameRankActivity.show(fragment.requireContext(), item.season)
            1 -> {
                // The previous sheet is dismissed first, so only one sheet stays open and
                // referenced by tipDialog.
                fragment.tipDialog?.dismiss()
                fragment.tipDialog = RoundSelectSheet(fragment.requireContext(), item.tickets)
                    .also { sheet -> sheet.show() }
            }
            else -> {
                if (item.tickets <= 0) {
                    val pending = fragment.launcher.pendingAttempt
                    if (pending == null) {
                        ToastDialog2.showResource(fragment.context, 2131952847)
                        return
                    }
                    // With zero or fewer tickets, a pending attempt counts only if it belongs to
                    // the current token and is either cached or still loading.
                    if (pending.owner != Utils.getToken() || (pending.cached == null && !pending.loading)) {
                        ToastDialog2.showResource(fragment.context, 2131952847)
                        return
                    }
                }
                if (!GameLaunchViewModel.isSessionReady()) {
                    fragment.showRankDialog()
                } else if (item.rankStatus != "1") {
                    ToastDialog2.showResource(fragment.context, 2131952855)
                } else {
                    fragment.showHelpDialog(true, PourGameHallAction(fragment, 2))
                }
            }
        }
    }
}
