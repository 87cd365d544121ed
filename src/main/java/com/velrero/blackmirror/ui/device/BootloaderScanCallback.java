/*
 * Watches BLE scan results for a device whose advertised name contains "Bootloader". When one
 * appears, it stops any running scan and, two seconds later, opens a GATT connection through the
 * BluetoothAdapter read from BluetoothLeService.d_3. The returned connection handle, the address
 * and the name are left in static fields of BluetoothLeService. FirmwareUpgradeActivity's GATT
 * receiver later reads that handle to request the MTU and discover services.
 */
package com.velrero.blackmirror.ui.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.caltemex.cysmart.BLEConnectionServices.BluetoothLeService;
import com.caltemex.cysmart.R;
import com.velrero.blackmirror.common.LogUtils;

import app.ble.BleConfig;
import app.ble.BleManager;
import bleutils.PrefsUtil;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.scan.BleScanner;

import java.util.List;

class BootloaderScanCallback extends BleScanCallback {

    final FirmwareUpgradeActivity activity;

    public BootloaderScanCallback(FirmwareUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanStarted(boolean success) {
    }

    @Override
    public void onScanning(BleDevice device) {
        // Results without a name are skipped, and the match is a case-sensitive substring test:
        // "XYZ Bootloader" matches but "bootloader" does not.
        if (device != null && !TextUtils.isEmpty(device.getName())) {
            LogUtils.logd("scaning", "device info" + device.getName());
            if (device.getName().contains("Bootloader")){

                activity.getClass();
                // The scan is cancelled only when Bluetooth is on and the scanner reports
                // STATE_SCANNING. Stopping the results here keeps a device that is seen again from
                // queueing further connect attempts.
                if (BleConfig.DEFAULT.isBluetoothEnabled()) {
                    BleScanState state = BleScanner.getInstance().getScanState();
                    if (state == BleScanState.STATE_SCANNING) {
                        BleManager.cancelScan();
                    }
                }

                // The connect runs 2000 ms after the match on the activity's handler. If the
                // activity's onDestroy clears that handler first, the connect never happens.
                activity.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        String address = device.getMac();
                        String title = device.getName();

                        BluetoothLeService.u = activity;

                        // The negotiated-MTU preference is reset to 0 before each new connection
                        // attempt.
                        PrefsUtil.putInt(activity, "PREF_MTU_NEGOTIATED", 0);
                        BluetoothAdapter adapter = BluetoothLeService.d_3;

                        // Without an adapter or a MAC address no connection is attempted, and the
                        // screen then recovers only through the activity's 30-second timeoutTask.
                        if (adapter != null && address != null ) {
                            BluetoothDevice remoteDevice = adapter.getRemoteDevice(address);
                            if (remoteDevice != null) {
                                // autoConnect is false, so Android makes one direct connection
                                // attempt with BluetoothLeService.x as the callback. The handle is
                                // stored in BluetoothLeService.e for the activity's GATT receiver
                                // to use.
                                BluetoothLeService.e = remoteDevice.connectGatt(activity, false, BluetoothLeService.x);
                                BluetoothLeService.s = address;
                                BluetoothLeService.t_3 = title;
                                // These reads go through BluetoothLeService.u, which was set to
                                // the activity a few lines above, so that assignment must stay
                                // before them.
                                BluetoothLeService.f = PrefsUtil.getBoolean(BluetoothLeService.u, "PREF_CLEAR_CACHE_ON_DISCONNECT");
                                BluetoothLeService.g = PrefsUtil.getBoolean(BluetoothLeService.u, "PREF_UNPAIR_ON_DISCONNECT");
                                String string1 = BluetoothLeService.u.getResources().getString(R.string.dl_commaseparator);
                                String string2 = BluetoothLeService.u.getResources().getString(R.string.dl_connection_request);
                            }
                        }
                    }
                }, 2000);

            }

        }
    }

    /**
     * Nothing happens when the scan ends without a match; recovery is left to the activity's
     * timeoutTask.
     */
    @Override
    public void onScanFinished(List<BleDevice> scanResultList) {
        this.activity.getClass();
    }
}
