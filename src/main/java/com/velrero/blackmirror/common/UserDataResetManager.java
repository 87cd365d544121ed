package com.velrero.blackmirror.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import brew.ble.BleUtils;
import app.ble.BleConfig;
import app.ble.BleManager;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.scan.BleScanner;
import com.velrero.blackmirror.bean.DeviceBean;
import com.velrero.blackmirror.bean_warehouse.data.repository.BeanWarehouseRepository;
import com.velrero.blackmirror.ble.BleCommands;
import com.velrero.blackmirror.ble.BleService;
import com.velrero.blackmirror.db.AppDatabase;
import com.velrero.blackmirror.db.AppExecutors;
import com.velrero.blackmirror.ui.SyncTimeService;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Clears local user data after an account deletion: third-party authorization, BLE
 * connections, the device table, user-scoped preferences and the app's file and cache
 * directories.
 */
public final class UserDataResetManager {

    /**
     * Tag shared by every error log in this class, including the auth listener's callback.
     */
    private static final String TAG = "UserDataReset";

    /**
     * Bound to the main looper, so posted work always runs on the UI thread whichever executor
     * posts it.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private UserDataResetManager() {
    }

    /**
     * Clears the stored token and user info, revokes third-party authorization and then tears
     * down BLE and persistent data in the background. {@code onContinue} runs on the main thread
     * once the BLE and sync-time services have been stopped.
     */
    public static void clearAfterAccountDeletion(Activity activity,
                                                 BleService bleService,
                                                 BeanWarehouseRepository beanWarehouseRepository,
                                                 Runnable onContinue) {
        // The application context is kept because the cleanup chain outlives this call and may
        // outlast the activity.
        Context appContext = activity.getApplicationContext();
        // Read before the keys are cleared so the log can record both the old token and the
        // cleared one.
        String previousToken = Utils.getToken();

        // Clear the two SharedPreferences keys that identify the current user.
        SPUtils.setString(appContext, "token", "");
        SPUtils.setString(appContext, "userInfoBean", "");
        AuthFailureLogger.logTokenChange(appContext, "cleared", "account_deletion",
                previousToken, Utils.getToken(), null);

        // Third-party SDK auth (WeChat / Facebook / QQ) is revoked separately from BLE.
        clearThirdPartyAuthorization(activity);

        // Runs off the caller's thread. The saved device addresses are read here, before
        // wipeLocalData clears the device table later in the chain; reversing the order would
        // leave no addresses to disconnect.
        AppExecutors.INSTANCE.executor.execute(
                () -> scheduleBleTeardown(appContext, beanWarehouseRepository, onContinue, bleService));
    }

    /**
     * Removes the credentials cached by the third-party auth SDKs for WeChat, Facebook and QQ.
     */
    private static void clearThirdPartyAuthorization(Activity activity) {
        UMAuthListener emptyListener = EMPTY_AUTH_LISTENER;
        // Each platform is revoked in its own try, so a failure for one does not skip the others.
        for (SHARE_MEDIA media : new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.FACEBOOK, SHARE_MEDIA.QQ}) {
            try {
                UMShareAPI.get(activity).deleteOauth(activity, media, emptyListener);
            } catch (Exception e) {
                LogUtils.loge(TAG, "clear third-party auth failed: " + e.getMessage());
            }
        }
    }

    /** Listener that only logs failures; reused by every {@link #clearThirdPartyAuthorization} call. */
    private static final UMAuthListener EMPTY_AUTH_LISTENER = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            LogUtils.loge(TAG, "clear third-party auth callback failed: " + throwable);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }
    };

    /**
     * Tears down BLE through the service when one is available, otherwise directly, and then
     * clears the persistent user data.
     */
    private static void stopBleAndContinue(
            Context context,
            BeanWarehouseRepository beanWarehouseRepository,
            Runnable onContinue,
            BleService bleService,
            List<String> cachedAddresses
    ) {
        // Everything after the BLE step (the repository, then local files, then stopping the
        // services) hangs off this single callback.
        Runnable finishAfterService = () -> clearPersistentData(context, beanWarehouseRepository, onContinue);
        if (bleService != null) {
            try {
                bleService.resetAccount(cachedAddresses, finishAfterService);
                // Returning keeps finishAfterService from also running below, so it runs only
                // through the service when resetAccount does not throw.
                return;
            } catch (Exception e) {
                LogUtils.loge(TAG, "service teardown failed: " + e.getMessage());
            }
        }
        // Also reached when the service throws, so a failed service teardown still falls back to
        // direct teardown.
        teardownBleWithoutService(cachedAddresses);
        finishAfterService.run();
    }

    /** Loads the saved device addresses and continues the BLE teardown on the main thread. */
    static void scheduleBleTeardown(Context context, BeanWarehouseRepository beanWarehouseRepository,
                                            Runnable onContinue, BleService bleService) {
        // On the cleanUp executor, so the database read stays off the main thread. Only the BLE
        // step is posted back.
        List<String> cachedAddresses = loadSavedDeviceAddresses(context);
        MAIN_HANDLER.post(
                () -> stopBleAndContinue(context, beanWarehouseRepository, onContinue, bleService, cachedAddresses));
    }

    /** Stop both BLE and sync-time services, then continue to the next step. */
    static void stopServicesAndRun(Context context, Runnable onContinue) {
        // Services are stopped only after the data wipe has been posted back to the main thread,
        // and onContinue runs right after.
        context.stopService(new Intent(context, BleService.class));
        context.stopService(new Intent(context, SyncTimeService.class));
        if (onContinue != null) {
            onContinue.run();
        }
    }

    /** Start local data cleanup without blocking the caller on disk IO. */
    static void clearPersistentDataInBackground(Context context, Runnable onDone) {
        AppExecutors.INSTANCE.executor.execute(
                () -> wipeLocalData(context, onDone));
    }

    /** Clears the repository's user data first, then the local data in the background. */
    static void clearPersistentData(Context context,
                                            BeanWarehouseRepository beanWarehouseRepository,
                                            Runnable onDone) {
        // The local wipe starts only once the repository reports its user data cleared.
        beanWarehouseRepository.clearUserData(() -> clearPersistentDataInBackground(context, onDone));
    }

    /**
     * Clears the device table, user-scoped preferences and the files and cache directories, then
     * stops the services on the main thread. Each step runs regardless of the previous one.
     */
    static void wipeLocalData(Context context, Runnable onDone) {
        try {
            // A failure here is logged and does not stop the preference and file cleanup below.
            AppDatabase.getDatabase(context).deviceDao().clearAll();
        } catch (Exception e) {
            LogUtils.loge(TAG, "clear devices failed: " + e.getMessage());
        }

        SPUtils.clearUserScopedData(context);

        deleteDirectoryContents(context.getFilesDir());
        deleteDirectoryContents(context.getCacheDir());
        // getExternalCacheDir can return null when external storage is unavailable;
        // deleteDirectoryContents ignores null.
        deleteDirectoryContents(context.getExternalCacheDir());

        // Posted back so the services are stopped and onDone runs on the main thread, never on the
        // cleanUp executor.
        MAIN_HANDLER.post(() -> stopServicesAndRun(context, onDone));
    }

    private static List<String> loadSavedDeviceAddresses(Context context) {
        // The LinkedHashSet drops duplicates and keeps insertion order. For example, table rows A
        // and B plus scale address B give [A, B].
        Set<String> addresses = new LinkedHashSet<>();
        try {
            List<DeviceBean> devices = AppDatabase.getDatabase(context).deviceDao().getAllSync();
            if (devices != null) {
                for (DeviceBean device : devices) {
                    if (device != null && device.getDeviceAddress() != null) {
                        addresses.add(device.getDeviceAddress());
                    }
                }
            }
        } catch (Exception e) {
            // Even if the table read fails, the scale address below is still added.
            LogUtils.loge(TAG, "load devices failed: " + e.getMessage());
        }
        DeviceBean scale = Utils.getScaleDevice();
        if (scale != null && scale.getDeviceAddress() != null) {
            addresses.add(scale.getDeviceAddress());
        }
        return new ArrayList<>(addresses);
    }

    /** Tears down BLE connections directly when no service is available. */
    private static void teardownBleWithoutService(List<String> cachedAddresses) {
        DeviceBean scaleDevice = Utils.getScaleDevice();
        // Merges the cached, scale and currently connected addresses without duplicates, so each
        // address is cleaned once.
        Set<String> addresses = new LinkedHashSet<>(cachedAddresses);
        if (scaleDevice != null && scaleDevice.getDeviceAddress() != null) {
            addresses.add(scaleDevice.getDeviceAddress());
        }
        List<BleDevice> connected = BleConfig.DEFAULT.getConnectedDevices();
        if (connected != null) {
            for (BleDevice device : connected) {
                if (device != null && device.getMac() != null) {
                    addresses.add(device.getMac());
                }
            }
        }
        // Cleared only after its address was read, so the scale is still among the addresses to
        // disconnect.
        Utils.setScaleDevice(null);
        Utils.setScaleType(-1);

        // Shutdown is called only while a scan is in progress.
        if (BleScanner.getInstance().getScanState() == BleScanState.STATE_SCANNING) {
            BleManager.shutdown();
        }
        for (String address : addresses) {
            BleUtils.clearCachedDevice(address);
            BleCommands.cancelCommands(address);
            BleCommands.removeConnection(address);
        }
        // Runs after the per-address cleanup, so pending commands are cancelled before the links
        // drop.
        BleConfig.DEFAULT.disconnectAll();
    }

    /** Recursively deletes files and folders inside {@code root}, without deleting {@code root} itself. */
    private static void deleteDirectoryContents(File root) {
        // Null or non-directory roots are skipped, and the root itself is never deleted.
        if (root == null || !root.isDirectory()) {
            return;
        }
        File[] children = root.listFiles();
        // listFiles returns null on an I/O error; nothing is deleted in that case.
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteRecursively(child);
        }
    }

    /**
     * Children go first because File.delete fails on a non-empty directory. A failure is logged,
     * and the walk carries on with the other entries.
     */
    private static void deleteRecursively(File target) {
        if (target.isDirectory()) {
            File[] children = target.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        if (!target.delete()) {
            LogUtils.loge(TAG, "failed to delete: " + target.getAbsolutePath());
        }
    }
}
