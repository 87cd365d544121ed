/*
 * Write callback that, on a successful BLE write, logs the activity's current coffee weight under
 * the BrewingActivity tag; other callbacks are inherited unchanged.
 */
package com.velrero.blackmirror.ui.brew

import com.velrero.blackmirror.ble.BleDefaultWriteCallback as WriteCallbackAdapter
import com.velrero.blackmirror.common.LogUtils

/**
 * 冲煮中同步粉重成功后记录日志。
 */
internal class CoffeeWeightSyncCallback(private val activity: BrewingActivity) : WriteCallbackAdapter() {
    override fun onWriteSuccess(requestId: Int, what: Int, payload: ByteArray?) {
        LogUtils.log("BrewingActivity", "冲煮中同步粉重成功: ${activity.coffeeWeight}")
    }
}
