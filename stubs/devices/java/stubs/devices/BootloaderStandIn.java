/*
 * Stand-in for the older scale in its bootloader (a device, not rebuilt): a plain peer driven
 * through Robolectric's Bluetooth shadows, for the tests only. It advertises with a name containing
 * "Bootloader", serves service 00060000-f8ce-11e4-abf4-0002a5d5c51b with characteristic 00060001
 * (write, notify), and answers each bootloader frame written to it
 * (01, command, length little-endian, data, checksum little-endian, 17; checksum type 1 CRC-16,
 * else the two's complement of the byte sum) with 01, status, length, data, checksum, 17 on the
 * same characteristic: 0x38 enter (silicon id, revision, bootloader version), 0x32 flash size
 * (first and last row), 0x39 program row (kept), 0x3A verify row (two's complement of the sum of
 * the row's bytes), 0x31 verify checksum (1 once rows were programmed and all verified), 0x3B exit
 * (no answer). A frame with a bad checksum, or a row outside the flash, gets an error status.
 */
package stubs.devices;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public final class BootloaderStandIn {
    public static final UUID SERVICE = UUID.fromString("00060000-f8ce-11e4-abf4-0002a5d5c51b");
    public static final UUID OTA = UUID.fromString("00060001-f8ce-11e4-abf4-0002a5d5c51b");
    public static final int FIRST_ROW = 0x10, LAST_ROW = 0xFF;
    static final int ERR_LENGTH = 0x03, ERR_DATA = 0x04, ERR_COMMAND = 0x05, ERR_CHECKSUM = 0x08, ERR_ROW = 0x0A;

    public final String address;
    public final String name;
    /** Checksum type of the frames (the image header's last byte): 1 CRC-16, else byte sum. */
    public final int checksumType;
    /** Programmed rows by array id << 16 | row number, in order. */
    public final Map<Integer, byte[]> rows = new TreeMap<>();
    /** Rows whose verify-row answer was sent. */
    public final Set<Integer> verified = new HashSet<>();
    /** Commands received, in order. */
    public final List<Integer> commands = new ArrayList<>();
    public boolean exited;
    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback appCallback;
    private BluetoothGattCharacteristic ota;

    public BootloaderStandIn(String address, String name, int checksumType) {
        this.address = address;
        this.name = name;
        this.checksumType = checksumType;
    }

    private static BluetoothAdapter adapter() {
        Context context = RuntimeEnvironment.getApplication();
        return ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** Switches Bluetooth on, and makes the device answer connects. */
    public void powerOn() {
        shadowOf(adapter()).setEnabled(true);
        BluetoothDevice device = adapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onGatt);
    }

    /** One advertisement (flags and name), heard by the running LE scans that pass it; none once connected. */
    public void advertise() {
        if (gatt != null) {
            return;
        }
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        adv.write(new byte[]{2, 0x01, 0x06}, 0, 3);
        byte[] nameBytes = name.getBytes();
        adv.write(nameBytes.length + 1);
        adv.write(0x09);
        adv.write(nameBytes, 0, nameBytes.length);
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, adv.toByteArray()));
        ScaleStandIn.deliver(new ScanResult(adapter().getRemoteDevice(address), record, -50, System.nanoTime()));
    }

    private void onGatt(BluetoothGatt newGatt) {
        gatt = newGatt;
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        ota = new BluetoothGattCharacteristic(OTA, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE);
        ota.addDescriptor(new BluetoothGattDescriptor(ScaleStandIn.CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(ota);
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(ota);
        main.post(() -> {
            appCallback = shadow.getGattCallback();
            shadow.setGattCallback(new Peer(appCallback));
            shadow.notifyConnection(address);
        });
    }

    /** Checksum of the first length bytes, by the image's checksum type. */
    public static int checksum(int type, byte[] data, int length) {
        if (type == 1) {
            int crc = 0xFFFF;
            for (int i = 0; i < length; i++) {
                crc ^= data[i] & 0xFF;
                for (int bit = 0; bit < 8; bit++) {
                    crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0x8408 : crc >>> 1;
                }
            }
            crc = ~crc & 0xFFFF;
            return ((crc << 8) | (crc >>> 8)) & 0xFFFF;
        }
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += data[i] & 0xFF;
        }
        return -sum & 0xFFFF;
    }

    /** Answer frame: 01, status, length, data, checksum, 17. */
    byte[] answer(int status, byte[] data) {
        byte[] f = new byte[data.length + 7];
        f[0] = 1;
        f[1] = (byte) status;
        f[2] = (byte) data.length;
        f[3] = (byte) (data.length >> 8);
        System.arraycopy(data, 0, f, 4, data.length);
        int cs = checksum(checksumType, f, data.length + 4);
        f[data.length + 4] = (byte) cs;
        f[data.length + 5] = (byte) (cs >> 8);
        f[data.length + 6] = 0x17;
        return f;
    }

    /** The answer to one frame, or null for none (exit). */
    byte[] onFrame(byte[] f) {
        if (f.length < 7 || f[0] != 1 || f[f.length - 1] != 0x17) {
            return answer(ERR_DATA, new byte[0]);
        }
        int length = (f[2] & 0xFF) | (f[3] & 0xFF) << 8;
        if (f.length != length + 7) {
            return answer(ERR_LENGTH, new byte[0]);
        }
        int cs = (f[length + 4] & 0xFF) | (f[length + 5] & 0xFF) << 8;
        if (cs != checksum(checksumType, f, length + 4)) {
            return answer(ERR_CHECKSUM, new byte[0]);
        }
        int command = f[1] & 0xFF;
        commands.add(command);
        int key = length >= 3 ? (f[4] & 0xFF) << 16 | (f[5] & 0xFF) | (f[6] & 0xFF) << 8 : -1;
        int row = key & 0xFFFF;
        switch (command) {
            case 0x38:
                return answer(0, new byte[]{(byte) 0xAA, 0x02, (byte) 0x96, 0x1E, 0x00, 0x01, 0x01, 0x1E});
            case 0x32:
                return answer(0, new byte[]{(byte) FIRST_ROW, (byte) (FIRST_ROW >> 8), (byte) LAST_ROW, (byte) (LAST_ROW >> 8)});
            case 0x39:
                if (key < 0 || row < FIRST_ROW || row > LAST_ROW) {
                    return answer(ERR_ROW, new byte[0]);
                }
                byte[] data = new byte[length - 3];
                System.arraycopy(f, 7, data, 0, data.length);
                rows.put(key, data);
                verified.remove(key);
                return answer(0, new byte[0]);
            case 0x3A:
                byte[] kept = rows.get(key);
                if (kept == null) {
                    return answer(ERR_ROW, new byte[0]);
                }
                int sum = 0;
                for (byte b : kept) {
                    sum += b & 0xFF;
                }
                verified.add(key);
                return answer(0, new byte[]{(byte) -sum});
            case 0x31:
                boolean valid = !rows.isEmpty() && verified.containsAll(rows.keySet());
                return answer(0, new byte[]{(byte) (valid ? 1 : 0)});
            case 0x3B:
                exited = true;
                return null;
            default:
                return answer(ERR_COMMAND, new byte[0]);
        }
    }

    /** Sees the app's writes first, then lets the app's callback hear their outcome. */
    private final class Peer extends ForwardingGattCallback {
        Peer(BluetoothGattCallback app) {
            super(app);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue();
            app.onCharacteristicWrite(g, c, status);
            if (OTA.equals(c.getUuid()) && value != null) {
                byte[] reply = onFrame(value.clone());
                if (reply != null) {
                    main.post(() -> {
                        ota.setValue(reply);
                        appCallback.onCharacteristicChanged(gatt, ota, reply);
                    });
                }
            }
        }
    }
}
