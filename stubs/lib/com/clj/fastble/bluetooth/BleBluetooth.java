// Stand-in for FastBleLib (com.clj.fastble), not served by Maven Central: one device's GATT
// connection, made with Android's BluetoothDevice.connectGatt. It reports connect / disconnect to
// the BleGattCallback and hands each characteristic answer to the callback filed under that
// characteristic (notify, indicate, write, read, MTU), on the main thread.
package com.clj.fastble.bluetooth;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.clj.fastble.callback.BleBaseCallback;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.ConnectException;
import com.clj.fastble.exception.GattException;
import com.clj.fastble.exception.OtherException;

import java.util.HashMap;
import java.util.Map;

public class BleBluetooth {
    private final BleDevice bleDevice;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final HashMap<String, BleNotifyCallback> notifyCallbacks = new HashMap<>();
    private final HashMap<String, BleIndicateCallback> indicateCallbacks = new HashMap<>();
    private final HashMap<String, BleWriteCallback> writeCallbacks = new HashMap<>();
    private final HashMap<String, BleReadCallback> readCallbacks = new HashMap<>();
    private BleMtuChangedCallback mtuChangedCallback;
    private BleGattCallback bleGattCallback;
    private BluetoothGatt bluetoothGatt;
    private boolean connected;
    private boolean activeDisconnect;
    MultipleBluetoothController controller;

    public BleBluetooth(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    public BleDevice getDevice() {
        return bleDevice;
    }

    public String getDeviceKey() {
        return bleDevice.getKey();
    }

    public BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }

    public BleConnector newBleConnector() {
        return new BleConnector(this);
    }

    public synchronized void addNotifyCallback(String uuid, BleNotifyCallback cb) {
        notifyCallbacks.put(uuid, cb);
    }

    public synchronized void addIndicateCallback(String uuid, BleIndicateCallback cb) {
        indicateCallbacks.put(uuid, cb);
    }

    public synchronized void addWriteCallback(String uuid, BleWriteCallback cb) {
        writeCallbacks.put(uuid, cb);
    }

    public synchronized void addReadCallback(String uuid, BleReadCallback cb) {
        readCallbacks.put(uuid, cb);
    }

    public synchronized void setMtuChangedCallback(BleMtuChangedCallback cb) {
        mtuChangedCallback = cb;
    }

    /** The application context, as the real library holds it from its manager's init. */
    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * Unlike FastBle's connect, this one takes no autoConnect argument and always passes false to
     * connectGatt. It also arms no connect time-out, so a connection that never answers leaves the
     * callback waiting instead of failing after the manager's configured time.
     */
    public synchronized BluetoothGatt connect(BleDevice device, BleGattCallback callback) {
        bleGattCallback = callback;
        activeDisconnect = false;
        callback.onStartConnect();
        BluetoothDevice remote = device.getDevice();
        Application context = application();
        if (remote == null || context == null) {
            fail(new OtherException("Not Found Device Exception Occurred!"));
            return null;
        }
        bluetoothGatt = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? remote.connectGatt(context, false, coreGattCallback, BluetoothDevice.TRANSPORT_LE)
                : remote.connectGatt(context, false, coreGattCallback);
        if (bluetoothGatt == null) {
            fail(new OtherException("GATT connect exception occurred!"));
        }
        return bluetoothGatt;
    }

    private void fail(com.clj.fastble.exception.BleException exception) {
        if (controller != null) {
            controller.removeConnectingBle(this);
        }
        BleGattCallback cb = bleGattCallback;
        if (cb != null) {
            mainHandler.post(() -> cb.onConnectFail(bleDevice, exception));
        }
    }

    public synchronized void disconnect() {
        activeDisconnect = true;
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
        }
    }

    public synchronized void destroy() {
        connected = false;
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
        }
        clearCallbacks();
        mainHandler.removeCallbacksAndMessages(null);
    }

    private synchronized void clearCallbacks() {
        notifyCallbacks.clear();
        indicateCallbacks.clear();
        writeCallbacks.clear();
        readCallbacks.clear();
        mtuChangedCallback = null;
    }

    /** The callback filed under this characteristic's UUID (compared ignoring case). */
    private static <T> T find(Map<String, T> map, BluetoothGattCharacteristic characteristic) {
        String uuid = characteristic.getUuid().toString();
        for (Map.Entry<String, T> entry : map.entrySet()) {
            if (uuid.equalsIgnoreCase(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }

    /** Withdraws the callback's time-out and runs the answer on its handler. */
    private static void answer(BleBaseCallback cb, int timeoutWhat, Runnable answer) {
        Handler handler = cb.getHandler();
        if (handler == null) {
            answer.run();
            return;
        }
        handler.removeMessages(timeoutWhat, cb);
        handler.post(answer);
    }

    private void dispatchChanged(BluetoothGattCharacteristic characteristic, byte[] value) {
        long arrived = SystemClock.elapsedRealtime();
        BleNotifyCallback notify;
        BleIndicateCallback indicate;
        synchronized (this) {
            notify = find(notifyCallbacks, characteristic);
            indicate = find(indicateCallbacks, characteristic);
        }
        if (notify != null) {
            mainHandler.post(() -> notify.onCharacteristicChanged(value));
        }
        if (indicate != null) {
            mainHandler.post(() -> indicate.onCharacteristicChanged(value, arrived));
        }
    }

    private void dispatchRead(BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        BleReadCallback cb;
        synchronized (this) {
            cb = find(readCallbacks, characteristic);
        }
        if (cb != null) {
            answer(cb, BleConnector.MSG_CHA_READ_START, () -> {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    cb.onReadSuccess(value);
                } else {
                    cb.onReadFailure(new GattException(status));
                }
            });
        }
    }

    private final BluetoothGattCallback coreGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            BleGattCallback cb = bleGattCallback;
            if (cb != null) {
                cb.onConnectionStateChange(gatt, status, newState);
            }
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Services are discovered at once on connecting, while FastBle waits a short delay
                // on its handler before calling discoverServices.
                if (!gatt.discoverServices()) {
                    gatt.close();
                    fail(new ConnectException(gatt, status));
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                gatt.close();
                boolean wasConnected;
                synchronized (BleBluetooth.this) {
                    wasConnected = connected;
                    connected = false;
                }
                if (!wasConnected) {
                    fail(new ConnectException(gatt, status));
                    return;
                }
                if (controller != null) {
                    controller.removeBleBluetooth(BleBluetooth.this);
                }
                clearCallbacks();
                boolean active = activeDisconnect;
                if (cb != null) {
                    mainHandler.post(() -> cb.onDisConnected(active, bleDevice, gatt, status));
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BleGattCallback cb = bleGattCallback;
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt.close();
                fail(new ConnectException(gatt, status));
                return;
            }
            synchronized (BleBluetooth.this) {
                connected = true;
            }
            if (controller != null) {
                controller.removeConnectingBle(BleBluetooth.this);
                controller.addBleBluetooth(BleBluetooth.this);
            }
            if (cb != null) {
                mainHandler.post(() -> cb.onConnectSuccess(bleDevice, gatt, status));
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            dispatchChanged(characteristic, value);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Only Android 12 and older call this form alone.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                dispatchChanged(characteristic, characteristic.getValue());
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            dispatchRead(characteristic, value, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                dispatchRead(characteristic, characteristic.getValue(), status);
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            BleWriteCallback cb;
            synchronized (BleBluetooth.this) {
                cb = find(writeCallbacks, characteristic);
            }
            if (cb != null) {
                byte[] written = characteristic.getValue();
                answer(cb, BleConnector.MSG_CHA_WRITE_START, () -> {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        cb.onWriteSuccess(1, 1, written);
                    } else {
                        cb.onWriteFailure(new GattException(status));
                    }
                });
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
            BleNotifyCallback notify;
            BleIndicateCallback indicate;
            synchronized (BleBluetooth.this) {
                notify = find(notifyCallbacks, characteristic);
                indicate = find(indicateCallbacks, characteristic);
            }
            boolean ok = status == BluetoothGatt.GATT_SUCCESS;
            if (notify != null) {
                answer(notify, BleConnector.MSG_CHA_NOTIFY_START, () -> {
                    if (ok) {
                        notify.onNotifySuccess();
                    } else {
                        notify.onNotifyFailure(new GattException(status));
                    }
                });
            }
            if (indicate != null) {
                answer(indicate, BleConnector.MSG_CHA_INDICATE_START, () -> {
                    if (ok) {
                        indicate.onIndicateSuccess();
                    } else {
                        indicate.onIndicateFailure(new GattException(status));
                    }
                });
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            BleMtuChangedCallback cb;
            synchronized (BleBluetooth.this) {
                cb = mtuChangedCallback;
            }
            if (cb != null) {
                answer(cb, BleConnector.MSG_SET_MTU_START, () -> {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        cb.onMtuChanged(mtu);
                    } else {
                        cb.onSetMTUFailure(new GattException(status));
                    }
                });
            }
        }
    };
}
