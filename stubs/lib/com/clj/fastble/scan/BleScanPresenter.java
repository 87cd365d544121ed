/* Stand-in for FastBle (com.clj.fastble, not served by Maven Central): the scanner (BleScanner, BleScanPresenter, BleScanRuleConfig) and BleLog, added to the libstubs stand-in; only what the app calls, shaped after the library. */
package com.clj.fastble.scan;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

/** Collects scan results (one per device) and reports them on the main thread. */
public abstract class BleScanPresenter extends ScanCallback {
    public long mScanTimeout;
    public BleScanCallback mBleScanPresenterImp;
    public final List<BleDevice> mBleDeviceList = new ArrayList<>();
    public final Handler mMainHandler = new Handler(Looper.getMainLooper());
    public HandlerThread mHandlerThread;
    public Handler mHandler;
    public boolean mHandling;

    public static final class ScanHandler extends Handler {
        private final BleScanPresenter presenter;

        public ScanHandler(Looper looper, BleScanPresenter presenter) {
            super(looper);
            this.presenter = presenter;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && msg.obj != null && presenter.mHandling) {
                presenter.handleResult((BleDevice) msg.obj);
            }
        }
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        if (result == null || !mHandling || mHandler == null) {
            return;
        }
        BleDevice device = new BleDevice(result.getDevice(), result.getRssi(),
                result.getScanRecord(),
                result.getTimestampNanos());
        mHandler.sendMessage(mHandler.obtainMessage(0, device));
    }

    /**
     * No filter is applied here; FastBle's presenter drops devices that do not match the scan
     * rule's names or address before listing them.
     */
    private void handleResult(BleDevice device) {
        mMainHandler.post(() -> onLeScan(device));
        synchronized (mBleDeviceList) {
            for (BleDevice known : mBleDeviceList) {
                if (known.getDevice().equals(device.getDevice())) {
                    return;
                }
            }
            mBleDeviceList.add(device);
        }
        mMainHandler.post(() -> onScanning(device));
    }

    public final void removeHandlerMsg() {
        mMainHandler.removeCallbacksAndMessages(null);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public final void notifyScanStopped() {
        mHandling = false;
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
        removeHandlerMsg();
        final List<BleDevice> results = new ArrayList<>(mBleDeviceList);
        mMainHandler.post(() -> onScanFinished(results));
    }

    public abstract void onScanStarted(boolean success);

    public abstract void onLeScan(BleDevice bleDevice);

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> bleDeviceList);
}
