/*
 * Base Compose activity that wraps its base context with the app locale. After each configuration
 * change it reapplies AutoSize density and, when an app instance exists, refreshes the locale
 * context.
 */
package com.velrero.blackmirror.ui

import android.content.Context
import android.content.res.Configuration

import androidx.activity.ComponentActivity

import com.velrero.blackmirror.common.UIUtils

import me.jessyan.autosize.AutoSizeCompat

/**
 * 基于 ComponentActivity，统一处理语言切换与屏幕密度适配。
 */
open class LocaleComponentActivity : ComponentActivity() {
    /**
     * Final, so subclasses cannot bypass the locale wrapping done by BaseApplication.applyLocale.
     */
    final override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(BaseApplication.applyLocale(newBase))
    }
    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Configuration changes reset density, so AutoSize reapplies it: width-based on a large
        // screen, global otherwise.
        if (support.ScreenAdaptHelper.isLargeScreen()) {
            AutoSizeCompat.autoConvertDensityBaseOnWidth(resources, support.ScreenAdaptHelper.getLargeScreenDesignWidth())
        } else {
            AutoSizeCompat.autoConvertDensityOfGlobal(resources)
        }
        // The locale refresh is skipped while UIUtils has no app instance.
        if (UIUtils.getApp() != null) {
            UIUtils.refreshLocaleContext()
        }
    }
}
