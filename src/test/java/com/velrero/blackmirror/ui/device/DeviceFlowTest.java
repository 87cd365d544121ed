package com.velrero.blackmirror.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.content.Context;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.ble.BleService;
import com.velrero.blackmirror.common.SessionInvalidationManager;
import com.velrero.blackmirror.db.DeviceRepository;
import com.velrero.blackmirror.ui.HomeActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import stubs.devices.BootloaderStandIn;
import stubs.devices.ScaleStandIn;
import stubs.server.StubServer;

/** The device jobs from home with the scale stand-in: scan and connect; details and settings. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFlowTest {
    private final ScaleStandIn scale = new ScaleStandIn("AA:BB:CC:DD:EE:02", "Scale", 3);
    private BleService service;
    private ServiceController<BleService> serviceController;

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Before
    public void bindService() {
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // A phone has one adapter for the life of the process, and the app's BLE manager binds it once
        // (at its first start); Robolectric makes a new one per test: keep handing out the bound one.
        if (app.ble.BleConfig.DEFAULT.adapter != null) {
            ReflectionHelpers.setStaticField(BluetoothAdapter.class, "sAdapter", app.ble.BleConfig.DEFAULT.adapter);
        }
        scale.powerOn();
        // Robolectric binds no service by itself: hand it BleService's own binder, as the system would.
        serviceController = Robolectric.buildService(BleService.class).create();
        service = serviceController.get();
        shadowOf(context).setComponentNameAndServiceForBindService(
                new ComponentName(context, BleService.class), service.onBind(null));
    }

    /**
     * The BLE manager, scanner and device table live as long as the process: log out as the app does
     * (BLE session stopped, scale forgotten, saved devices cleared), then the next test logs in afresh.
     */
    @After
    public void logOut() throws Exception {
        SessionInvalidationManager.clearForManualLogout(service);
        DeviceRepository.EXECUTOR.submit(() -> { }).get();
        SessionInvalidationManager.onLoginSucceeded();
        serviceController.destroy();
    }

    private static void idle() {
        await(() -> false);
    }

    /** Lets the main looper and the scan's worker thread run until done holds (at most 5 s). */
    private static void await(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Home's device state opens the scan screen; the advertising stand-in is listed; a tap connects it. */
    private DeviceScanActivity connectFromHome(HomeActivity home, ScaleStandIn scale) {
        home.findViewById(R.id.device_state_view).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DeviceScanActivity.class.getName(), next.getComponent().getClassName());
        DeviceScanActivity scan = Robolectric.buildActivity(DeviceScanActivity.class, next).setup().get();
        idle();
        // The scale advertises over and over, as a real one does; the running scan hears it.
        await(() -> {
            scale.advertise();
            return !scan.scannedDevices.isEmpty();
        });
        assertEquals(1, scan.scannedDevices.size());
        clickRow(scan.findViewById(R.id.scanned_device_list), 0);
        await(support.CommonUtils::isScaleConnected);
        return scan;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void clickRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void scanFromHomeConnectsAndQueriesBattery() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        connectFromHome(home, scale);
        assertTrue(support.CommonUtils.isScaleConnected());
        // The scale was asked for its battery (type 2, command 5) as part of the init commands.
        assertTrue(scale.received.stream().anyMatch(f -> f[2] == 2 && f[3] == 5));
    }

    @Test
    public void detailsShowFirmwareAndWriteAutoOffToScale() {
        scale.values.put(16, "V1.0.8".getBytes());
        scale.values.put(22, new byte[]{0x01, 0x2C, 0x01, 0x2C});
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        DeviceScanActivity scan = connectFromHome(home, scale);
        RecyclerView saved = scan.findViewById(R.id.saved_device_list);
        await(() -> saved.getAdapter().getItemCount() > 0);
        clickRow(saved, 0);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(scan); // covered by details, as on a phone
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(DeviceDetailsActivity.class.getName(), next.getComponent().getClassName());
        DeviceDetailsActivity details = Robolectric.buildActivity(DeviceDetailsActivity.class, next).setup().get();
        idle();
        View firmware = details.findViewById(R.id.cmi_firmware_version);
        assertTrue(shows(firmware, "V1.0.8"));
        // Plus: five minutes become six (360 s), written to the scale and shown once accepted.
        details.findViewById(R.id.tv_standby_plus).performClick();
        await(() -> scale.values.get(22)[1] == (byte) 0x68);
        assertEquals(0x01, scale.values.get(22)[0]);
        assertEquals((byte) 0x68, scale.values.get(22)[1]);
    }

    /** Home -> scan -> connect -> the saved row's details -> device info. */
    private DeviceInfoActivity openInfo(ScaleStandIn scale) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        DeviceScanActivity scan = connectFromHome(home, scale);
        RecyclerView saved = scan.findViewById(R.id.saved_device_list);
        await(() -> saved.getAdapter().getItemCount() > 0);
        clickRow(saved, 0);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(scan); // covered by details, as on a phone
        DeviceDetailsActivity details = Robolectric.buildActivity(DeviceDetailsActivity.class,
                shadowOf(scan).getNextStartedActivity()).setup().get();
        idle();
        details.findViewById(R.id.cmi_power_off).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(DeviceInfoActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(DeviceInfoActivity.class, next).setup().get();
    }

    @Test
    public void deviceInfoShowsModelFirmwareAndSerial() {
        DeviceInfoActivity info = openInfo(scale);
        View root = info.findViewById(android.R.id.content);
        await(() -> shows(root, scale.model) && shows(root, scale.firmware) && shows(root, scale.serial));
        assertTrue(shows(root, scale.model));
        assertTrue(shows(root, scale.firmware));
        assertTrue(shows(root, scale.serial));
    }

    /** The older scale's update: info asks the backend, the button sends command 7, the bootloader gets the served image. */
    @Test
    public void olderScaleUpdateFromDeviceInfoWritesEveryRow() throws Exception {
        ScaleStandIn older = new ScaleStandIn("AA:BB:CC:DD:EE:03", "Scale", 0);
        BootloaderStandIn bootloader = new BootloaderStandIn("00:A0:50:00:00:01", "OTA Bootloader", 0);
        older.bootloader = bootloader;
        older.powerOn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DeviceInfoActivity info = openInfo(older);
        await(() -> info.otaEnabled);
        info.findViewById(R.id.tv_update_firmware).performClick();
        FirmwareUpgradeTest.upgrade(info, bootloader);
        assertEquals(FirmwareUpgradeTest.rows(getClass().getResourceAsStream("/stubserver/firmware/scale.cyacd")),
                FirmwareUpgradeTest.written(bootloader));
        assertTrue(bootloader.exited);
    }
}
