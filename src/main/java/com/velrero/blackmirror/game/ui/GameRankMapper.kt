/*
 * Function adapter for GameRankActivity where code 0 returns render's result. Other codes store
 * the argument, which must be an Int, as the model's selected index.
 */
package com.velrero.blackmirror.game.ui

internal class GameRankMapper(
    private val activityRef: GameRankActivity,
    private val action: Int,
) : ((Any?) -> Any?) {
    override fun invoke(o: Any?): Any? {
        return when (action) {
            0 -> activityRef.render()
            else -> {
                activityRef.model.selectedIndex = o as Int
                Unit
            }
        }
    }
}
