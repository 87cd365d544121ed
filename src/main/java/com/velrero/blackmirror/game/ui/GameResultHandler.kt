/*
 * Routes callback values into GameResultActivity by integer code: 0 applies a result snapshot, 1 a
 * ticket balance, 2 a saved share image, and other codes the launcher state. onSave forwards its
 * file through invoke, so how it is handled depends on the code given at construction.
 */
package com.velrero.blackmirror.game.ui

import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.game.data.GameLaunchState
import com.velrero.blackmirror.game.data.GameTicketBalance
import com.velrero.blackmirror.game.data.GameTicketRewardAttempt
import com.velrero.blackmirror.game.data.GameTicketRewardRepository
import com.velrero.blackmirror.game.model.GameResultSnapshot
import com.velrero.blackmirror.game.session.GameRuntimeStore
import java.io.File

internal class GameResultHandler(
    private val activityRef: GameResultActivity,
    private val action: Int,
) : ((Any?) -> Any?), SaveShareCallback {
    override fun onSave(image: File) { invoke(image) }

    override fun invoke(p1: Any?): Any? {
        val activity = activityRef
        return when (action) {
            0 -> {
                val snapshot = p1 as GameResultSnapshot
                // A snapshot whose game token is no longer current closes the activity instead of
                // showing stale results.
                if (!GameRuntimeStore.isTokenCurrent(snapshot.start.localGameId)) {
                    activity.finish()
                } else {
                    activity.result = snapshot
                    activity.updateGradeViews()
                    val dialog = activity.shareDialog
                    // An open share dialog is shown again after the result views are updated.
                    if (dialog != null && dialog.isShowing) {
                        activity.showShareDialog()
                    }
                }
                Unit
            }
            1 -> {
                val balance = p1 as GameTicketBalance
                // Balances owned by another token are ignored.
                if (balance.owner == Utils.getToken()) {
                    val updatedAt = balance.revision
                    // Only newer balance updates replace the shown one.
                    if (updatedAt > activity.ticketRevision) {
                        activity.ticketRevision = updatedAt
                        activity.shareTickets = balance.remaining
                        activity.updateGradeViews()
                    }
                }
                Unit
            }
            2 -> {
                val image = p1 as File
                // A reward request is sent with an empty callback before the image is saved.
                GameTicketRewardRepository.requestReward(
                    GameTicketRewardAttempt(Utils.getToken()),
                ) {}
                activity.shareImage = image
                // Below API 29, writing needs WRITE_EXTERNAL_STORAGE. Without that grant, the
                // image stays in shareImage while the permission is requested.
                if (Build.VERSION.SDK_INT < 29 &&
                    ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                    activity.resultLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE")
                } else {
                    GameImageSaver.executor.execute(GameImageSaver(activity, image))
                    // Once the image is handed to the executor, the pending shareImage is cleared.
                    activity.shareImage = null
                }
                Unit
            }
            else -> activity.handleLauncherState().also { p1 as GameLaunchState }
        }
    }
}
