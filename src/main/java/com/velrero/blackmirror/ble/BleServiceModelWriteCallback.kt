/*
 * Counts successful writes of the model-read command by adding one to the service's sequence after
 * each success. A failed write is only logged and leaves the sequence unchanged.
 */
package com.velrero.blackmirror.ble

import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.common.LogUtils
import com.clj.fastble.callback.BleWriteCallback

internal class BleServiceModelWriteCallback(
    private val service: BleService
) : BleWriteCallback() {

    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
        service.setSequence(service.getSequence() + 1)
        LogUtils.log("BleService", " 读取型号指令发送成功: ${service.getSequence()}")
    }

    override fun onWriteFailure(exception: BleException) {
        LogUtils.log("BleService", " 读取型号指令发送失败$exception")
    }
}
