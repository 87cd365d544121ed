/*
 * Supplier for GameResultActivity where code 0 returns the system ConnectivityManager. Any other
 * code opens DeviceScanActivity and returns Unit.
 */
package com.velrero.blackmirror.game.ui

import android.content.Context
import android.net.ConnectivityManager
import com.velrero.blackmirror.ui.device.DeviceScanActivity

internal class GameResultProvider(
    private val activityRef: GameResultActivity,
    private val action: Int,
) : (() -> Any?) {
    override fun invoke(): Any? {
        val context: Context = activityRef
        return when (action) {
            0 -> context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            else -> {
                DeviceScanActivity.start(context)
                Unit
            }
        }
    }
}
