/*
 * Keeps a bound connection to BleService for a screen. onStart binds once, and the connection
 * callback takes the service from its local binder and then runs onServiceReady. onDestroy
 * unbinds. The bound flag and bleService are shared by these steps, so bleService can be used only
 * after onServiceReady and until unbinding or a disconnect.
 */
package com.velrero.blackmirror.ui.device;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.viewbinding.ViewBinding;

import com.velrero.blackmirror.ble.BleService;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.ui.BaseActivity;

public abstract class BLEBaseActivity<T extends ViewBinding> extends BaseActivity<T> {
    public boolean bound;
    public BleService bleService;
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            BleService.LocalBinder localBinder = (BleService.LocalBinder) iBinder;
            bleService = localBinder.getService();
            LogUtils.log("BleService", "onServiceConnected");
            onServiceReady();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only the service reference is cleared here; bound stays true, so a later onStart
            // does not bind again.
            bleService = null;
            LogUtils.log("BleService", "onServiceDisconnected");
        }
    };

    // Called once the BLE service has been bound.
    public void onServiceReady() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logi("BleService", "onCreate");
    }

    @Override
    public void onDestroy() {
        this.unbindBleService();
        LogUtils.log("BleService", "onDestory");
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        Utils.getScaleDevice();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The guard stops a second onStart from binding twice; bound takes bindService's result,
        // so a failed bind leaves it false and the next onStart tries again.
        if (!bound) {
            bound = bindService(new Intent(this, BleService.class), serviceConnection, BIND_AUTO_CREATE);
        }
    }

    public final void unbindBleService() {
        if (bound) {
            try {
                unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
                LogUtils.loge("BleService", "unbind failed: " + e.getMessage());
            }
            bound = false;
            bleService = null;
        }
    }
}
