/*
 * Click listener for GameRankActivity where code 0 closes the activity and any other code forces a
 * model refresh.
 */
package com.velrero.blackmirror.game.ui

import android.view.View

internal class GameRankClickListener(
    private val activityRef: GameRankActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> activityRef.finish()
            else -> activityRef.model.refresh(true)
        }
    }
}
