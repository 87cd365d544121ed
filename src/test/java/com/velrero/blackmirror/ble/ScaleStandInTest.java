package com.velrero.blackmirror.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.os.Looper;

import com.clj.fastble.bluetooth.BleBluetooth;
import com.clj.fastble.bluetooth.MultipleBluetoothController;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.devices.ScaleStandIn;

/** The app's connection callback over the scale stand-in: connect, a command answered, a weight. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScaleStandInTest {
    @Test
    public void connectWriteAndWeight() {
        ScaleStandIn scale = new ScaleStandIn("AA:BB:CC:DD:EE:01", "Scale", 3);
        BleDevice device = new BleDevice(scale.powerOn());
        List<String> events = new ArrayList<>();
        BleBluetooth link = new MultipleBluetoothController().buildConnectingBle(device);
        link.connect(device, new BleConnectCallback() {
            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                events.add("fail");
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                events.add("connected");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("connected", events.get(0));

        List<byte[]> replies = new ArrayList<>();
        link.newBleConnector().withUUIDString(ScaleStandIn.SERVICE.toString(), ScaleStandIn.NOTIFY.toString())
                .enableCharacteristicNotify(new BleNotifyCallback() {
                    @Override public void onNotifySuccess() { events.add("notify"); }
                    @Override public void onNotifyFailure(BleException e) { events.add("notify fail " + e); }
                    @Override public void onCharacteristicChanged(byte[] data) { replies.add(data); }
                }, ScaleStandIn.NOTIFY.toString());
        List<Float> weights = new ArrayList<>();
        link.newBleConnector().withUUIDString(ScaleStandIn.WEIGHT_SERVICE.toString(), ScaleStandIn.WEIGHT_MEASUREMENT.toString())
                .enableCharacteristicIndicate(new BleIndicateCallback() {
                    @Override public void onIndicateSuccess() { events.add("indicate"); }
                    @Override public void onIndicateFailure(BleException e) { events.add("indicate fail " + e); }
                    @Override public void onCharacteristicChanged(byte[] d, long t) {
                        weights.add(((d[1] & 0xFF) | (d[2] & 0xFF) << 8) / 10f);
                    }
                }, ScaleStandIn.WEIGHT_MEASUREMENT.toString());
        link.newBleConnector().withUUIDString(ScaleStandIn.SERVICE.toString(), ScaleStandIn.WRITE.toString())
                .writeCharacteristic(ScaleStandIn.frame(3, 0x0B, new byte[]{2}), new BleDefaultWriteCallbackProbe(events),
                        ScaleStandIn.WRITE.toString());
        scale.putWeight(18.5f, 18.5f);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("connected", "notify", "indicate", "written"), events);
        assertArrayEquals(ScaleStandIn.frame(3, 0x0B, new byte[]{1}), replies.get(0));
        assertEquals(18.5f, weights.get(0), 0.01f);
    }

    private static final class BleDefaultWriteCallbackProbe extends BleWriteCallback {
        private final List<String> events;

        BleDefaultWriteCallbackProbe(List<String> events) {
            this.events = events;
        }

        @Override public void onWriteSuccess(int current, int total, byte[] justWrite) { events.add("written"); }
        @Override public void onWriteFailure(BleException exception) { events.add("write fail " + exception); }
    }
}
