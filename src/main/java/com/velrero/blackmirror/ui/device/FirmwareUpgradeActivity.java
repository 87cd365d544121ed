/*
 * Runs a firmware upgrade or restore over BLE. prepareFirmware obtains a .cyacd image, downloaded
 * from downloadUrl or, when isRecover is set, returned by FileUtils.copyAssetsToDst, then scans
 * with BootloaderScanCallback, which connects to the bootloader. gattReceiver follows the
 * connection through GATT broadcasts: it requests an MTU of 512, discovers services and, once the
 * vendor service is found, passes it and firmwarePath to FirmwareUpdateFragment through static
 * fields. upgradeStarted, set at that discovery, keeps the 30-second timeoutTask from resetting
 * the screen, and every delayed step runs on handler, which onDestroy clears.
 */
package com.velrero.blackmirror.ui.device;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltemex.cysmart.BLEConnectionServices.BluetoothLeService;
import com.caltemex.cysmart.CommonUtils.TextProgressBar;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.common.FileUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.views.HeaderView;

import app.ble.BleConfig;
import ble.gatt.BleUuids;
import bleutils.HexUtils;
import bleutils.PrefsUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.clj.fastble.scan.BleScanRuleConfig;
import app.databinding.ActivityFirmwareUpgradeBinding;
import org.greenrobot.eventbus.Subscribe;
import androidx.viewbinding.ViewBindings;
import app.game.cache.FirmwareUpdateFragment;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class FirmwareUpgradeActivity extends BLEBaseActivity<ActivityFirmwareUpgradeBinding> {

    /**
     * firmwarePath is set by prepareFirmware and read when the fragment is created after service
     * discovery. It stays null when not recovering and no download URL is given.
     */
    public String downloadUrl,otaVersion,firmwarePath;
    /**
     * isRecover selects the restore texts and the copyAssetsToDst image instead of a download.
     */
    public boolean isScale,isRecover;
    /**
     * Becomes true in gattReceiver when the vendor service is found and is never set back to false
     * in this class.
     */
    public boolean upgradeStarted = false;

    /**
     * Runs 30 s after prepareFirmware. If the OTA service has not been found by then, it drops
     * the loading dialog and switches the screen to the state with the action button enabled.
     */
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // A timeout that fires while the activity is finishing does nothing; onDestroy also
            // removes it from the handler.
            if (isFinishing()) return;

            // upgradeStarted is set as soon as the OTA service is found, so a late timeout must
            // not reset the screen under a running update.
            if (upgradeStarted) return;
            dismissLoadingDialog();

            BluetoothLeService.c();
            updateLoadingState(true);
        }
    };
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity.
     * Every delayed step here and in BootloaderScanCallback uses it, so onDestroy can cancel them
     * all at once.
     */
    public final Handler handler = new Handler();

    /**
     * Always marks the launch as a scale upgrade; initArgs reads the extras back under the same
     * keys.
     */
    public static void launch(Context ctx,String downloadUrl,String otaVersion,boolean isRecover){
        Intent intent = new Intent(ctx, FirmwareUpgradeActivity.class);
        intent.putExtra("isScale", true);
        intent.putExtra("downloadUrl", downloadUrl);
        intent.putExtra("otaVersion", otaVersion);
        intent.putExtra("isRecover", isRecover);
        ctx.startActivity(intent);
    }

    @Override
    public final ActivityFirmwareUpgradeBinding getViewBinding() {
        View root = LayoutInflater.from(this).inflate(2131558457, null, false);
        // Every required child view must be present, otherwise the missing id is reported
        int missingId = R.id.lower_frame_layout;
        // missingId is moved forward before each lookup, so on failure it holds the id of the
        // first absent view. The frame layout and the image view are checked but not passed into
        // the binding.
        if ((FrameLayout) ViewBindings.findChildViewById(root, R.id.lower_frame_layout) != null) {
            missingId = 2131362456;
            HeaderView header = (HeaderView) ViewBindings.findChildViewById(root, 2131362456);
            if (header != null) {
                missingId = 2131362582;
                if ((ImageView) ViewBindings.findChildViewById(root, 2131362582) != null) {
                    missingId = 2131363109;
                    LinearLayout progressLayout = (LinearLayout) ViewBindings.findChildViewById(root, 2131363109);
                    if (progressLayout != null) {
                        missingId = 2131363430;
                        if ((TextProgressBar) ViewBindings.findChildViewById(root, 2131363430) != null) {
                            missingId = 2131363635;
                            TextView messageView = (TextView) ViewBindings.findChildViewById(root, 2131363635);
                            if (messageView != null) {
                                missingId = 2131363836;
                                TextView actionButton = (TextView) ViewBindings.findChildViewById(root, 2131363836);
                                if (actionButton != null) {
                                    return new ActivityFirmwareUpgradeBinding((LinearLayout) root, header, progressLayout, messageView, actionButton);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if only the header view is missing, the message ends with the header's
        // resource name.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean initArgs(Bundle bundle) {
        // A missing boolean reads as false and a missing string as null. A launch without extras
        // therefore acts as a non-recover upgrade with no URL, which only shows the loading dialog
        // until the timeout.
        isScale = bundle.getBoolean("isScale");
        downloadUrl = bundle.getString("downloadUrl");
        otaVersion = bundle.getString("otaVersion");
        isRecover = bundle.getBoolean("isRecover");
        return super.initArgs(bundle);
    }

    @Override
    public final void initData() {
        super.initData();
        // An empty scan rule, so the bootloader's advertisement is not filtered out.
        BleScanRuleConfig managerConfig = new BleScanRuleConfig();
        BleConfig.DEFAULT.callbacks = managerConfig;

        Intent bleIntent = new Intent(getApplicationContext(), BluetoothLeService.class);
        // BluetoothLeService is started before the receiver is registered and before
        // prepareFirmware runs, and it is stopped in onDestroy.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            androidx.core.content.ContextCompat.startForegroundService(this, bleIntent);
        } else {
            startService(bleIntent);
        }
        // The same receiver is registered with LocalBroadcastManager and as a non-exported context
        // receiver, and onDestroy unregisters it from both.
        IntentFilter filter = PrefsUtil.createGattFilter();
        LocalBroadcastManager.getInstance(this).registerReceiver(gattReceiver, filter);
        androidx.core.content.ContextCompat.registerReceiver(this, gattReceiver, filter, androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
        registerEventBus();

        // Keeps the screen on for the whole upgrade; onDestroy clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must run after initArgs has filled isRecover, downloadUrl and otaVersion.
        prepareFirmware();
    }


    @Override
    public final void initWidget() {
        int title = isScale?R.string.scale_firmware_upgrade:R.string.watch_firmware_upgrade;
        viewBinding.header.setTitle(isRecover?R.string.firmware_restore:title);
        viewBinding.messageView.setText(isRecover?R.string.firmware_restore_progress:R.string.firmware_upgrade_progress);
        viewBinding.actionButton.setText(isRecover?R.string.firmware_make_sure_restore:R.string.firmware_make_sure_upgrade);
        viewBinding.actionButton.setEnabled(false);
        viewBinding.progressLayout.setVisibility(View.INVISIBLE);
        viewBinding.actionButton.setOnClickListener(new ActivityClickListener(this,1));
    }

    /**
     * Handles three GATT broadcast actions. Connected leads to an MTU request and, two seconds
     * later, service discovery. Services discovered may schedule the update fragment, and
     * disconnected calls BluetoothLeService.c(). Any other action is ignored.
     */
    public final BroadcastReceiver gattReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                HexUtils.log(3, "CySmart Android", "PSF: connect: BluetoothLeService.ACTION_GATT_CONNECTED");
                int count = 5;
                boolean z = false;
                // Request a 512-byte MTU, trying up to five times
                while (!z && count > 0) {
                    // requestMtu only reports whether the request was started, not the size
                    // finally agreed, so the loop ends at its first true return.
                    // BluetoothLeService.e must already hold the connection that
                    // BootloaderScanCallback opened.
                    z = BluetoothLeService.e.requestMtu(512);
                    count--;
                }
                Resources res = BluetoothLeService.u.getResources();
                String format = res.getString(com.caltemex.cysmart.R.string.exchange_mtu_request);
                String string2 = res.getString(com.caltemex.cysmart.R.string.exchange_mtu);
                Object[] objArr = new Object[5];
                objArr[0] = BluetoothLeService.t_3;
                objArr[1] = BluetoothLeService.s;
                objArr[2] = string2;
                objArr[3] = 512;
                // This is 1 when all five MTU requests failed and 0 when one succeeded.
                objArr[4] = Integer.valueOf(z ^ true ? 1 : 0);

                String.format(PrefsUtil.logFormat, format, objArr);

                // Discovery waits 2000 ms after the MTU request and is skipped if
                // BluetoothLeService.d_3 or e has become null by then.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (BluetoothLeService.d_3 != null) {
                            BluetoothGatt g = BluetoothLeService.e;
                            if (g != null) {
                                g.discoverServices();

                                String string1 = BluetoothLeService.u.getResources().getString(com.caltemex.cysmart.R.string.dl_commaseparator);
                                String string2 = BluetoothLeService.u.getResources().getString(com.caltemex.cysmart.R.string.dl_service_discovery_request);
                            }
                        }
                    }
                }, 2000);

            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                HexUtils.log(3, "CySmart Android", "PSF: connect: BluetoothLeService.ACTION_GATT_DISCONNECTED");
                // A disconnect does not change the screen; if no upgrade has started, timeoutTask
                // later enables the action button.
                BluetoothLeService.c();

            } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {

                List<BluetoothGattService> svcs = null;
                BluetoothGatt gatt = BluetoothLeService.e;
                if(gatt != null) {
                    svcs = gatt.getServices();
                }

                // Only a service whose UUID equals BleUuids.vendorUuid60000 is used. If none
                // matches, nothing is scheduled and the timeout decides the screen state.
                if(svcs != null && svcs.size()>0) {
                    for (BluetoothGattService svc : svcs) {
                        if(svc != null && svc.getUuid().equals(BleUuids.vendorUuid60000)) {
                            List<BluetoothGattCharacteristic> chars = svc.getCharacteristics();
                            for (BluetoothGattCharacteristic ch:chars) {
                                // The characteristic UUID is compared as a string, ignoring case,
                                // and a match is passed to BluetoothLeService.f only if it has the
                                // notify property.
                                if(ch.getUuid().toString().equalsIgnoreCase("00060001-f8ce-11e4-abf4-0002a5d5c51b") &&
                                        (ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                                    BluetoothLeService.f(ch, true);
                                }
                            }
                            // This flag is set now, not in the delayed block, because of the 10 s
                            // wait. For example, if services are found at 25 s and the timeout
                            // fires at 30 s, the timeout already sees the upgrade as started.
                            upgradeStarted = true;
                            // The fragment is added 10000 ms after discovery through handler, so
                            // an onDestroy within that time cancels it.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    dismissLoadingDialog();
                                    upgradeStarted = true;

                                    viewBinding.progressLayout.setVisibility(View.INVISIBLE);

                                    // These static fields must be set before the fragment is
                                    // created and added, because they are how it receives the
                                    // service and the image path.
                                    FirmwareUpdateFragment.gattService = svc;
                                    FirmwareUpdateFragment.firmwarePath = firmwarePath;
                                    FirmwareUpdateFragment mFragment = new FirmwareUpdateFragment();
                                    String FIRMWARE_UPDATE_FRAGMENT_TAG = getResources().getString(R.string.firmware_update_fragment_tag);
                                    // The fragment goes into the lower frame layout that
                                    // getViewBinding requires, under the tag from
                                    // firmware_update_fragment_tag.
                                    getFragmentManager().beginTransaction().add(R.id.lower_frame_layout, mFragment, FIRMWARE_UPDATE_FRAGMENT_TAG).commit();
                                }
                            }, 10000);
                        }
                    }

                }
                HexUtils.log(3, "CySmart Android", "PSF: BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED");
            }
        }

    };
    /**
     * Every path ends by showing the loading dialog and scheduling timeoutTask 30 s ahead, even
     * when no scan was started.
     */
    public final void prepareFirmware() {
        if(!isRecover){
            if(!TextUtils.isEmpty(downloadUrl)){
                // The image is named otaVersion plus ".cyacd" inside Utils.OTA_FOLDER, so version
                // 1.2 gives 1.2.cyacd. Because the folder is joined by plain concatenation, it
                // must end with a separator, and otaVersion must be non-null whenever downloadUrl
                // is set.
                String name = otaVersion.concat(".cyacd");
                String path = Utils.OTA_FOLDER;
                File fileFolder = new File(path);
                if (!fileFolder.exists()) {
                    fileFolder.mkdirs();
                }
                File downloadFile = new File(path.concat(name));
                // An empty file is created first if none exists. A failure is only printed, and
                // the download still targets the same path.
                if (!downloadFile.exists()) {
                    try {
                        downloadFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                firmwarePath = downloadFile.getPath();
                if(firmwarePath != null){
                    CallbackListener<File> fileCallbackListener = new CallbackListener<File>(this,false) {

                        @Override
                        public void onError(Throwable t, boolean isNetError) {
                            super.onError(t, isNetError);
                        }

                        @Override
                        public void onSuccess(File file) {
                            // The bootloader scan starts only after a successful download; onError
                            // starts none.
                            BleConfig.DEFAULT.scan(new BootloaderScanCallback(FirmwareUpgradeActivity.this));
                        }
                    };
                    RequestHelper.downloadFile(downloadUrl,firmwarePath,fileCallbackListener);
                }
            }
        }else{
            String path = Utils.OTA_FOLDER;
            // In restore mode the scan starts only when copyAssetsToDst returns a non-empty path.
            firmwarePath = FileUtils.copyAssetsToDst(this,"",path);
            if(!TextUtils.isEmpty(firmwarePath)){
                BleConfig.DEFAULT.scan(new BootloaderScanCallback(this));
            }
        }
        showLoadingDialog();
        // The 30-second window starts here, before the download finishes, so a slow download
        // shortens the time left for scanning, connecting and discovery.
        handler.postDelayed(timeoutTask, 30000);
    }


    /**
     * true shows ensure_ota_done, reveals the progress layout and enables the action button. false
     * restores the initial texts chosen by isRecover and disables the button. In this class only
     * timeoutTask calls it, always with true.
     */
    public final void updateLoadingState(boolean isLoading){
        if(!isLoading){
            viewBinding.messageView.setText(isRecover?R.string.firmware_restore_progress:R.string.firmware_upgrade_progress);
            viewBinding.progressLayout.setVisibility(View.INVISIBLE);
            viewBinding.actionButton.setEnabled(false);

        }else{
            viewBinding.messageView.setText(R.string.ensure_ota_done);
            viewBinding.progressLayout.setVisibility(View.VISIBLE);
            viewBinding.actionButton.setEnabled(true);
        }
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        final BroadcastReceiver rec = gattReceiver;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(rec);
        unregisterReceiver(rec);
        stopService(new Intent(getApplicationContext(), BluetoothLeService.class));
        unregisterEventBus();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Passing null removes every pending callback, so the timeout, the delayed connect from
        // BootloaderScanCallback, the discovery step and the fragment step cannot run after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);

    }
    /**
     * EventBus delivers these events on the main thread between registerEventBus in initData and
     * unregisterEventBus in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageBean event) {
        if (event != null) {
            if (event.getMessage().equals("UPDATE_DISCONNECT_DEVICE")) {
                if(isRecover){
                    return;
                }
            }
        }
    }
}
