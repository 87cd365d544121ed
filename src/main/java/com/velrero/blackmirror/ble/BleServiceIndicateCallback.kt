/*
 * Handles indication setup and incoming frames for one session and address. A successful
 * subscription marks the stored scale device connected, moves the service to READY, saves the
 * connected state, clears the reconnect address and posts UPDATE_CONNECT_DEVICE; a failure fails
 * the session. Weight-measurement frames are decoded into a ScaleWeightBean, counted, recorded
 * with the GATT callback time and posted as update_weight. Any other frame is posted as a
 * WeightSample. Every handler returns at once when the tracker no longer reports this session
 * connected.
 */
package com.velrero.blackmirror.ble

import android.os.SystemClock
import app.scale.connection.ScaleConnectionTracker
import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.bean.MessageBean
import com.velrero.blackmirror.bean.ScaleWeightBean
import com.velrero.blackmirror.ble.connection.ConnectionPhase
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.game.ble.WeightSampleRecorder
import com.velrero.blackmirror.game.model.WeightSample
import org.greenrobot.eventbus.EventBus

internal class BleServiceIndicateCallback(
    private val service: BleService,
    private val indicateSessionId: Long,
    private val indicateAddress: String
) : com.clj.fastble.callback.BleIndicateCallback() {

    override fun onIndicateSuccess() {
        if (!ScaleConnectionTracker.isConnected(indicateSessionId, indicateAddress)) return
        val currentDevice = Utils.getScaleDevice()
        if (currentDevice != null) {
            currentDevice.setConnecting(false)
            currentDevice.setIsConnected(true)
            service.setCurrentDevice(currentDevice)
            Utils.setScaleDevice(currentDevice)
        }
        service.setReadyPublished(true)
        service.updatePhase(ConnectionPhase.READY, null)
        service.saveConnectedState(indicateSessionId, indicateAddress)
        service.setReconnectAddress(null)
        EventBus.getDefault().post(MessageBean("UPDATE_CONNECT_DEVICE", indicateAddress))
    }

    override fun onIndicateFailure(exception: BleException) {
        if (!ScaleConnectionTracker.isConnected(indicateSessionId, indicateAddress)) return
        service.failSession(indicateAddress, "indicate failed: ${exception.description}")
    }

    fun onCharacteristicChanged(data: ByteArray) {
        // This overload has no callback time, so it uses the current elapsedRealtime in its place.
        onCharacteristicChanged(data, SystemClock.elapsedRealtime())
    }

    override fun onCharacteristicChanged(data: ByteArray?, gattCallbackElapsedRealtime: Long) {
        if (!ScaleConnectionTracker.isConnected(indicateSessionId, indicateAddress)) return
        // Decoding needs three things: the callback key equals the weight-measurement UUID
        // ignoring case, the frame has at least 9 bytes, and its first byte is 0x10.
        val supportedScale = BleUuids2.weightMeasurement.toString().equals(key, ignoreCase = true)
            && data != null && data.size >= 9 && (data[0].toInt() and 0xFF) == 0x10
        if (supportedScale) {
            val uuid = key
            val bean = ScaleWeightBean()
            if (data != null && data.isNotEmpty() && uuid == BleUuids2.weightMeasurement.toString()) {
                // Bytes 1-4 hold the total weight, bytes 5-8 the lower pan weight, little-endian in tenths
                val above = data[4].toInt() and 0xFF
                val inTwo = data[3].toInt() and 0xFF
                val inThree = data[2].toInt() and 0xFF
                val inFour = data[1].toInt() and 0xFF
                // Example: bytes 1-4 of E8 03 00 00 assemble to 0x000003E8 = 1000, so totalWeight
                // becomes 100.0.
                val totalWeight = (above shl 24) or (inTwo shl 16) or (inThree shl 8) or inFour
                bean.totalWeight = totalWeight.toFloat() / 10.0f
                bean.doubleScale = (data[0].toInt() and 0xFF) == 0x10
                // On this path the outer check already required first byte 0x10, so doubleScale is
                // true and the lower weight comes from bytes 5-8.
                val downTemp: Int = if (bean.doubleScale) {
                    ((data[8].toInt() and 0xFF) shl 24) or
                            ((data[7].toInt() and 0xFF) shl 16) or
                            ((data[6].toInt() and 0xFF) shl 8) or
                            (data[5].toInt() and 0xFF)
                } else totalWeight
                bean.downWeight = downTemp.toFloat() / 10.0f
                // The upper weight is total minus lower, clamped at zero. A total of 1000 and a
                // lower of 1200 give 0.0, not -20.0.
                val upTemp = totalWeight - downTemp
                bean.upWeight = (if (upTemp < 0) 0 else upTemp).toFloat() / 10.0f
            }
            service.setLastWeight(bean)
            // The notify stats take a fresh elapsedRealtime, not the GATT callback time passed in.
            service.getNotifyStats().lastNotifyTime = SystemClock.elapsedRealtime()
            service.getNotifyStats().notifyFrameCount++
            WeightSampleRecorder.recordSample(
                indicateSessionId,
                indicateAddress,
                Utils.getScaleType(),
                service.lastWeight,
                gattCallbackElapsedRealtime
            )
            EventBus.getDefault().post(MessageBean("update_weight", service.lastWeight))
            return
        }
        // Any other notification is published as a sample without a weight
        if (ScaleConnectionTracker.isConnected(indicateSessionId, indicateAddress)) {
            EventBus.getDefault().post(
                WeightSample(
                    indicateSessionId,
                    indicateAddress,
                    WeightSampleRecorder.sessionCounter.incrementAndGet(),
                    SystemClock.elapsedRealtime(),
                    Double.NaN,
                    false,
                    false,
                    gattCallbackElapsedRealtime
                )
            )
        }
    }
}
