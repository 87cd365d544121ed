package com.caltemex.cysmart.BLEConnectionServices;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import java.util.UUID;

/**
 * The firmware upgrade's GATT link to the bootloader, held in statics: the adapter (d_3), the
 * connection (e), its address (s) and name (t_3), the context that gets the broadcasts (u). The
 * callback (x) turns the link's events into the com.example.bluetooth.le.* broadcasts; bootloader
 * answers come as ACTION_DATA_AVAILABLE with the bytes in EXTRA_BYTE_VALUE.
 */
public class BluetoothLeService extends Service {
    public static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String EXTRA_BYTE_VALUE = "com.example.bluetooth.le.EXTRA_BYTE_VALUE";
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public static BluetoothAdapter d_3;
    public static BluetoothGatt e;
    public static String s;
    public static String t_3;
    public static Context u;
    /** Clear the GATT cache / unpair when the link is dropped (the user's preferences). */
    public static boolean f;
    public static boolean g;

    public static final BluetoothGattCallback x = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcast("com.example.bluetooth.le.ACTION_GATT_CONNECTED", null);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                broadcast("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED", null);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            broadcast("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED", null);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            broadcast(ACTION_DATA_AVAILABLE, value);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            broadcast(ACTION_DATA_AVAILABLE, characteristic.getValue());
        }
    };

    static void broadcast(String action, byte[] value) {
        if (u == null) {
            return;
        }
        Intent intent = new Intent(action);
        if (value != null) {
            intent.putExtra(EXTRA_BYTE_VALUE, value);
        }
        u.sendBroadcast(intent);
    }

    /** Drops the link to the bootloader. */
    public static void c() {
        BluetoothGatt gatt = e;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            e = null;
        }
    }

    /** Switches notifications of the characteristic on or off, on the link and at the device. */
    public static void f(BluetoothGattCharacteristic characteristic, boolean enabled) {
        BluetoothGatt gatt = e;
        if (gatt == null) {
            return;
        }
        gatt.setCharacteristicNotification(characteristic, enabled);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCCD);
        if (descriptor != null) {
            gatt.writeDescriptor(descriptor, enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        }
    }

    /** Writes one bootloader packet to the characteristic. */
    public static void writeOtaCharacteristic(BluetoothGattCharacteristic characteristic, byte[] packet) {
        BluetoothGatt gatt = e;
        if (gatt != null && characteristic != null) {
            gatt.writeCharacteristic(characteristic, packet, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        d_3 = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** Started with startForegroundService, so it goes foreground at once (notification 1). */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel("ota",
                    getString(com.velrero.blackmirror.R.string.scale_firmware_upgrade), NotificationManager.IMPORTANCE_LOW));
            startForeground(1, new Notification.Builder(this, "ota")
                    .setSmallIcon(android.R.drawable.stat_sys_data_bluetooth).build());
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
