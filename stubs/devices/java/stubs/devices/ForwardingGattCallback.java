// Part of the test-scope device stand-ins (see ScaleStandIn, BootloaderStandIn): the GATT callback
// a stand-in puts in front of the app's own, passing every event on to the app's callback.
package stubs.devices;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

/** Passes each event on to the app's callback; a stand-in overrides the events it answers. */
class ForwardingGattCallback extends BluetoothGattCallback {
    final BluetoothGattCallback app;

    ForwardingGattCallback(BluetoothGattCallback app) {
        this.app = app;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
        app.onConnectionStateChange(g, status, newState);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt g, int status) {
        app.onServicesDiscovered(g, status);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
        app.onCharacteristicWrite(g, c, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
        app.onDescriptorWrite(g, d, status);
    }

    @Override
    public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
        app.onMtuChanged(g, mtu, status);
    }
}
