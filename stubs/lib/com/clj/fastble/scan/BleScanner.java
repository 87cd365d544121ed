/* Stand-in for FastBle (com.clj.fastble, not served by Maven Central): the scanner (BleScanner, BleScanPresenter, BleScanRuleConfig) and BleLog, added to the libstubs stand-in; only what the app calls, shaped after the library. */
package com.clj.fastble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;

import java.util.List;

public class BleScanner {
    private static final BleScanner INSTANCE = new BleScanner();

    public static BleScanner getInstance() {
        return INSTANCE;
    }

    public BleScanState mBleScanState = BleScanState.STATE_IDLE;

    public final BleScanPresenter mBleScanPresenter = new BleScanPresenter() {
        @Override
        public void onScanStarted(boolean success) {
            if (mBleScanPresenterImp != null) {
                mBleScanPresenterImp.onScanStarted(success);
            }
        }

        @Override
        public void onLeScan(BleDevice bleDevice) {
            if (mBleScanPresenterImp != null) {
                mBleScanPresenterImp.onLeScan(bleDevice);
            }
        }

        @Override
        public void onScanning(BleDevice bleDevice) {
            if (mBleScanPresenterImp != null) {
                mBleScanPresenterImp.onScanning(bleDevice);
            }
        }

        @Override
        public void onScanFinished(List<BleDevice> bleDeviceList) {
            if (mBleScanPresenterImp != null) {
                mBleScanPresenterImp.onScanFinished(bleDeviceList);
            }
        }
    };

    public synchronized void stopLeScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner != null && adapter.isEnabled()) {
            // Stops through BluetoothLeScanner here; FastBle calls stopLeScan on the adapter,
            // matching how it started the scan.
            scanner.stopScan(mBleScanPresenter);
        }
        mBleScanState = BleScanState.STATE_IDLE;
        mBleScanPresenter.notifyScanStopped();
    }

    public BleScanState getScanState() {
        return mBleScanState;
    }
}
