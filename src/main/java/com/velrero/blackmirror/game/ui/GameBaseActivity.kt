package com.velrero.blackmirror.game.ui

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.velrero.blackmirror.ui.BaseActivity

/**
 * Base of the game screens (play, result, ranking): a screen may lock itself to landscape and
 * names the design size its layout is drawn for.
 */
abstract class GameBaseActivity<T : ViewBinding> : BaseActivity<T>() {
    open fun isLandscapeLocked(): Boolean = false

    open fun designWidth(): Float = 390.0f

    open fun designHeight(): Float = 844.0f

    override fun onCreate(savedInstanceState: Bundle?) {
        if (isLandscapeLocked()) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        super.onCreate(savedInstanceState)
    }
}
