/*
 * Routes scan events to the service. While the service is blocked, every result cancels the scan.
 * Otherwise onLeScan passes the device to onScanResult, whose true result means an auto-reconnect
 * was started. Scanning results are logged with their raw advertisement hex. A failed start or a
 * finished scan clears the scan-started flag.
 */
package com.velrero.blackmirror.ble

import com.clj.fastble.data.BleDevice
import com.velrero.blackmirror.common.LogUtils
import com.clj.fastble.callback.BleScanCallback
import support.CommonUtils

internal class BleServiceScanCallback(
    private val service: BleService
) : BleScanCallback() {

    override fun onLeScan(device: BleDevice) {
        if (service.isBlocked()) {
            app.ble.BleManager.cancelScan()
            return
        }
        if (service.onScanResult(device)) {
            LogUtils.logi("BleService", "扫描到上次的设备，发起自动重连")
        }
    }

    override fun onScanStarted(success: Boolean) {
        if (!success) {
            service.setScanStarted(false)
        }
        LogUtils.log("BleService", "onScanStarted")
    }

    override fun onScanning(device: BleDevice) {
        if (service.isBlocked()) {
            app.ble.BleManager.cancelScan()
            return
        }
        val scanRecord = device.scanRecord
        val scanData = scanRecord?.bytes
        LogUtils.log(
            "BleService",
            "${device.name} onScanning 广播原始数据:${if (scanData == null) "" else CommonUtils.bytesToHex(scanData)}"
        )
        // A mismatch with the reconnect address is only logged; the scan keeps running.
        if (device.mac != service.reconnectAddress) {
            LogUtils.logi("BleService", "扫描到设备${device.name}，但设备地址与断开的设备地址不一致，继续扫描")
        }
    }

    override fun onScanFinished(scanResultList: List<BleDevice>) {
        service.setScanStarted(false)
        LogUtils.log("BleService", "onScanFinished")
    }
}
