/*
 * Stand-in for the Bluetooth LE coffee scale (a device, not rebuilt): a plain peer driven through
 * Robolectric's Bluetooth shadows, for the tests and the start command only. It advertises with
 * the services the app's scan filter names (0xFFF0, plus 0x181D for the older dual-pan scale) and
 * manufacturer data (hardware id, product id, generation), serves GATT service fff0 (fff1 notify,
 * fff2 write) and 181D (2A9D indicate), answers command frames written to fff2
 * (A5 5A, type, command, length, payload, CRC-16/Modbus high byte first) with a frame of the same
 * type and command on fff1 (status 1 for an accepted write, the stored value for a query), and
 * sends weights as the older scale's indication (0x10, total and lower pan in tenths, little-endian)
 * or as the newer scales' report on fff1 (type 1, command 1: weight in tenths, signed, high first,
 * seconds, flow in tenths, overweight flag). It also serves 180A (Device Information) with
 * readable 2A24 model, 2A26 firmware and 2A25 serial, answered from the public fields below; the
 * serial is also the answer to the serial query (command 18) unless a test set values[18].
 * The newer scale's timer follows the app's writes of command 2 (1 start, 2 pause, 3 reset): it
 * counts seconds while started, and a query of command 2 answers its seconds (2 bytes, high first)
 * and status (1 running, 2 paused, 3 reset); after each timer write it accepts, it also reports them
 * by itself (type 1, command 2), as the scale does.
 * Product id 0 is the older dual-pan scale: it advertises 0x181D alone, without manufacturer data,
 * takes single-byte commands on the vendor characteristic 553f4e49 of 181D, answers a read of 2A9E
 * with its settings record (the layout ScaleDataParser reads), and on command 7 drops the link
 * and restarts as its bootloader (the stand-in the test hands it). Product id -1 is a device of
 * another kind: it advertises its name alone (none of the app's services, no manufacturer data).
 * An advertisement reaches each running LE scan whose filters it passes (any one of them, or none
 * set), as the system hands them on.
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
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowBluetoothManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ScaleStandIn {
    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID WEIGHT_SERVICE = UUID.fromString("0000181d-0000-1000-8000-00805f9b34fb");
    public static final UUID WEIGHT_MEASUREMENT = UUID.fromString("00002a9d-0000-1000-8000-00805f9b34fb");
    public static final UUID DEVICE_INFO_SERVICE = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    public static final UUID MODEL_NUMBER = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb");
    public static final UUID SERIAL_NUMBER = UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb");
    public static final UUID FIRMWARE_REVISION = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
    public static final UUID OLD_COMMAND = UUID.fromString("553f4e49-bf21-4468-9c6c-0e4fb5b17697");
    public static final UUID OLD_SETTINGS = UUID.fromString("00002a9e-0000-1000-8000-00805f9b34fb");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String address;
    public final String name;
    private final int productId;
    private final Handler main = new Handler(Looper.getMainLooper());
    /** Values answered to queries, by command code; tests may set them. */
    public final Map<Integer, byte[]> values = new HashMap<>();
    /** Every frame the app wrote, as received. */
    public final List<byte[]> received = new ArrayList<>();
    /** Commands whose writes are refused (status 0). */
    public final List<Integer> refused = new ArrayList<>();
    /** Device info answered to reads of 180A (read when asked, so tests may change them). */
    public String model = "BM-S3";
    public String firmware = "V2.1.4";
    public String serial = "SN20250001";
    /** The older scale's settings record: by command code 1 to 5 (zero correction, alarm switch, unit, alarm time, alarm weight), battery percent, volume; tests may set it. */
    public final byte[] settings = {0, 0, 0, 0, 0, 100, 0};
    /** What the older scale restarts as on command 7. */
    public BootloaderStandIn bootloader;
    private BluetoothGatt gatt;
    private BluetoothGattCallback appCallback;
    private BluetoothGattCharacteristic notify;
    private BluetoothGattCharacteristic weight;
    /** The timer: its status, the milliseconds counted until timerSince, and since then while running. */
    private int timerStatus = 3;
    private long timerMillis;
    private long timerSince;

    public ScaleStandIn(String address, String name, int productId) {
        this.address = address;
        this.name = name;
        this.productId = productId;
        values.put(5, new byte[]{100});
        values.put(8, new byte[]{1, 0});
    }

    private static BluetoothAdapter adapter() {
        Context context = RuntimeEnvironment.getApplication();
        return ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** Switches Bluetooth on, and makes the device answer connects. */
    public BluetoothDevice powerOn() {
        shadowOf(adapter()).setEnabled(true);
        BluetoothDevice device = adapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onGatt);
        return device;
    }

    /** One advertisement, to the running LE scans whose filters it passes. */
    public void advertise() {
        BluetoothDevice device = powerOn();
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        adv.write(new byte[]{2, 0x01, 0x06}, 0, 3);
        byte[] services = productId < 0 ? new byte[0] : productId == 0 ? new byte[]{3, 0x03, 0x1D, 0x18}
                : new byte[]{5, 0x03, (byte) 0xF0, (byte) 0xFF, 0x1D, 0x18};
        adv.write(services, 0, services.length);
        byte[] nameBytes = name.getBytes();
        adv.write(nameBytes.length + 1);
        adv.write(0x09);
        adv.write(nameBytes, 0, nameBytes.length);
        // Manufacturer data (not on the older scale): company id 0xFFFF (little-endian), then hardware id, product id, generation.
        if (productId > 0) {
            adv.write(new byte[]{6, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0x01, (byte) productId, 0x01}, 0, 7);
        }
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, adv.toByteArray()));
        deliver(new ScanResult(device, record, -50, System.nanoTime()));
    }

    /** Hands the advertisement to each running LE scan that set no filters or one it passes. */
    static void deliver(ScanResult result) {
        for (ShadowBluetoothLeScanner.ScanParams scan : new ArrayList<>(shadowOf(adapter().getBluetoothLeScanner()).getActiveScans())) {
            List<ScanFilter> filters = scan.scanFilters();
            if (scan.scanCallback() != null && (filters.isEmpty() || filters.stream().anyMatch(f -> f.matches(result)))) {
                scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }
    }

    private void onGatt(BluetoothGatt newGatt) {
        gatt = newGatt;
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, 0));
        BluetoothGattService weightService = new BluetoothGattService(WEIGHT_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        weight = new BluetoothGattCharacteristic(WEIGHT_MEASUREMENT, BluetoothGattCharacteristic.PROPERTY_INDICATE, 0);
        weight.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        weightService.addCharacteristic(weight);
        weightService.addCharacteristic(new BluetoothGattCharacteristic(OLD_COMMAND, BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        BluetoothGattCharacteristic oldSettings = new BluetoothGattCharacteristic(OLD_SETTINGS,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        oldSettings.setValue(new byte[0]);
        weightService.addCharacteristic(oldSettings);
        BluetoothGattService infoService = new BluetoothGattService(DEVICE_INFO_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (UUID uuid : new UUID[]{MODEL_NUMBER, FIRMWARE_REVISION, SERIAL_NUMBER}) {
            BluetoothGattCharacteristic info = new BluetoothGattCharacteristic(uuid,
                    BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
            // The shadow answers a read only when the characteristic holds a value; Peer puts in the current one.
            info.setValue(new byte[0]);
            infoService.addCharacteristic(info);
        }
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        shadow.addDiscoverableService(service);
        shadow.addDiscoverableService(weightService);
        shadow.addDiscoverableService(infoService);
        shadow.allowCharacteristicNotification(notify);
        shadow.allowCharacteristicNotification(weight);
        // The link comes up once the app's connect call has returned (the shadow tells the callback).
        main.post(() -> {
            appCallback = shadow.getGattCallback();
            shadow.setGattCallback(new Peer(appCallback));
            listConnected(true);
            // The newer scales pair with the phone as the link comes up (the system keeps the bond).
            shadowOf(newGatt.getDevice()).setBondState(BluetoothDevice.BOND_BONDED);
            shadow.notifyConnection(address);
        });
    }

    /** The scale drops the link. */
    public void disconnect() {
        main.post(() -> {
            listConnected(false);
            shadowOf(gatt).notifyDisconnection(address);
        });
    }

    /** The system's GATT connection list (BluetoothManager.getConnectionState) follows the link. */
    private void listConnected(boolean connected) {
        List<Object> listed = ReflectionHelpers.getStaticField(ShadowBluetoothManager.class, "bleDevices");
        listed.removeIf(d -> address.equals(((BluetoothDevice) ReflectionHelpers.callInstanceMethod(d, "device")).getAddress()));
        if (connected) {
            shadowOf((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE))
                    .addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, adapter().getRemoteDevice(address));
        }
    }

    /** Puts grams on the pans (older dual-pan layout): total and lower pan. */
    public void putWeight(float totalGrams, float lowerGrams) {
        int total = Math.round(totalGrams * 10);
        int lower = Math.round(lowerGrams * 10);
        byte[] frame = {0x10, (byte) total, (byte) (total >> 8), (byte) (total >> 16), (byte) (total >> 24),
                (byte) lower, (byte) (lower >> 8), (byte) (lower >> 16), (byte) (lower >> 24)};
        send(weight, frame);
    }

    /** Puts grams on the newer scale: a weight report (type 1, command 1) on fff1. */
    public void reportWeight(float grams, int seconds, float flow, boolean overweight) {
        int w = Math.round(grams * 10);
        int f = Math.round(flow * 10);
        byte[] payload = {(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                (byte) (seconds >> 8), (byte) seconds, (byte) (f >> 8), (byte) f, (byte) (overweight ? 1 : 0)};
        send(notify, frame(1, 1, payload));
    }

    @SuppressWarnings("deprecation")
    private void send(BluetoothGattCharacteristic characteristic, byte[] value) {
        main.post(() -> {
            characteristic.setValue(value);
            appCallback.onCharacteristicChanged(gatt, characteristic, value);
        });
    }

    /** CRC-16/Modbus over the first length bytes (the app's frame rule). */
    public static int crc16(byte[] data, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= data[i] & 0xFF;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        return crc & 0xFFFF;
    }

    public static byte[] frame(int type, int command, byte[] payload) {
        byte[] f = new byte[payload.length + 8];
        f[0] = (byte) 0xA5;
        f[1] = 0x5A;
        f[2] = (byte) type;
        f[3] = (byte) command;
        f[4] = (byte) (payload.length >> 8);
        f[5] = (byte) payload.length;
        System.arraycopy(payload, 0, f, 6, payload.length);
        int crc = crc16(f, payload.length + 6);
        f[payload.length + 6] = (byte) (crc >> 8);
        f[payload.length + 7] = (byte) crc;
        return f;
    }

    private void onFrame(byte[] f) {
        received.add(f);
        if (f.length < 8 || (f[0] & 0xFF) != 0xA5 || f[1] != 0x5A) {
            return;
        }
        int length = ((f[4] & 0xFF) << 8) | (f[5] & 0xFF);
        if (f.length != length + 8) {
            return;
        }
        int crc = ((f[length + 6] & 0xFF) << 8) | (f[length + 7] & 0xFF);
        if (crc != crc16(f, length + 6)) {
            return;
        }
        int type = f[2];
        int command = f[3] & 0xFF;
        byte[] reply;
        boolean timerSet = false;
        if (type == 3) {
            byte[] payload = new byte[length];
            System.arraycopy(f, 6, payload, 0, length);
            boolean accepted = !refused.contains(command);
            if (accepted) {
                values.put(command, payload);
            }
            if (accepted && command == 2 && length > 0) {
                timerMillis = payload[0] == 3 ? 0 : timerMillis();
                timerSince = SystemClock.uptimeMillis();
                timerStatus = payload[0];
                timerSet = true;
            }
            reply = new byte[]{(byte) (accepted ? 1 : 0)};
        } else if (command == 18 && !values.containsKey(18)) {
            reply = serial.getBytes();
        } else if (command == 2) {
            reply = timer();
        } else {
            reply = values.getOrDefault(command, new byte[0]);
        }
        send(notify, frame(type, command, reply));
        if (timerSet) {
            send(notify, frame(1, 2, timer()));
        }
    }

    /** The timer's seconds (2 bytes, high first) and status. */
    private byte[] timer() {
        int seconds = (int) (timerMillis() / 1000);
        return new byte[]{(byte) (seconds >> 8), (byte) seconds, (byte) timerStatus};
    }

    private long timerMillis() {
        return timerMillis + (timerStatus == 1 ? SystemClock.uptimeMillis() - timerSince : 0);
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
            if (WRITE.equals(c.getUuid()) && value != null) {
                onFrame(value.clone());
            }
            if (OLD_COMMAND.equals(c.getUuid()) && value != null) {
                received.add(value.clone());
                if (value.length > 0 && value[0] == 7 && bootloader != null) {
                    disconnect();
                    main.post(bootloader::powerOn);
                }
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] v, int status) {
            String info = MODEL_NUMBER.equals(c.getUuid()) ? model
                    : FIRMWARE_REVISION.equals(c.getUuid()) ? firmware
                    : SERIAL_NUMBER.equals(c.getUuid()) ? serial : null;
            if (info != null) {
                v = info.getBytes();
                c.setValue(v);
            }
            if (OLD_SETTINGS.equals(c.getUuid())) {
                v = settings.clone();
                c.setValue(v);
            }
            app.onCharacteristicRead(g, c, v, status);
        }
    }
}
