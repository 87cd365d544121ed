package com.velrero.blackmirror.ui.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.ble.BleService;
import com.velrero.blackmirror.common.SessionInvalidationManager;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.db.AppDatabase;
import com.velrero.blackmirror.db.DeviceRepository;
import com.velrero.blackmirror.ui.HomeActivity;
import com.velrero.blackmirror.views.CommonInputBoxDialog;
import com.velrero.blackmirror.views.ConfirmDialog;
import com.velrero.blackmirror.views.CustomMenuItemView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import app.ble.BleConfig;

import stubs.devices.BootloaderStandIn;
import stubs.devices.ScaleStandIn;
import stubs.server.StubServer;

/** The device jobs from home with the scale stand-in: scan and connect; details and settings; disconnect and reconnect. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFlowTest {
    private final ScaleStandIn scale = new ScaleStandIn("AA:BB:CC:DD:EE:02", "Scale", 3);
    /** A device nearby that has none of the app's services: the app's scan filters leave it off the list. */
    private final ScaleStandIn kettle = new ScaleStandIn("AA:BB:CC:DD:EE:09", "Kettle", -1);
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
        serviceController = bindService(scale);
        service = serviceController.get();
    }

    /** Permissions, the process's one adapter, the scale switched on, and BleService bound: its controller. */
    public static ServiceController<BleService> bindService(ScaleStandIn scale) {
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
        ServiceController<BleService> controller = Robolectric.buildService(BleService.class).create();
        shadowOf(context).setComponentNameAndServiceForBindService(
                new ComponentName(context, BleService.class), controller.get().onBind(null));
        return controller;
    }

    /**
     * The BLE manager, scanner and device table live as long as the process: log out as the app does
     * (BLE session stopped, scale forgotten, saved devices cleared), then the next test logs in afresh.
     */
    @After
    public void logOut() throws Exception {
        logOut(serviceController);
    }

    public static void logOut(ServiceController<BleService> controller) throws Exception {
        SessionInvalidationManager.clearForManualLogout(controller.get());
        DeviceRepository.EXECUTOR.submit(() -> { }).get();
        SessionInvalidationManager.onLoginSucceeded();
        controller.destroy();
    }

    private static void idle() {
        await(() -> false);
    }

    /** Lets the main looper and the scan's worker thread run until done holds (at most 5 s). */
    public static void await(java.util.function.BooleanSupplier done) {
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
    public static DeviceScanActivity connectFromHome(HomeActivity home, ScaleStandIn scale) {
        home.findViewById(R.id.device_state_view).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DeviceScanActivity.class.getName(), next.getComponent().getClassName());
        DeviceScanActivity scan = Robolectric.buildActivity(DeviceScanActivity.class, next).setup().get();
        idle();
        // The scale advertises over and over, as a real one does; the running scan hears it (not the kettle).
        ScaleStandIn kettle = new ScaleStandIn("AA:BB:CC:DD:EE:09", "Kettle", -1);
        await(() -> {
            scale.advertise();
            kettle.advertise();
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

    /** The shown control that carries the text, as the user finds it. */
    private static View labelled(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = labelled(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
        DeviceScanActivity scan = connectFromHome(home, scale);
        assertTrue(support.CommonUtils.isScaleConnected());
        // The scale was asked for its battery (type 2, command 5) as part of the init commands.
        assertTrue(scale.received.stream().anyMatch(f -> f[2] == 2 && f[3] == 5));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(scan); // back home: its scan stops (later tests scan)
        // Home's header names the scale; once the scale drops the link it says "no device", without the name or battery.
        View header = home.findViewById(R.id.device_state_view);
        View name = header.findViewById(R.id.tv_name);
        TextView hint = header.findViewById(R.id.tv_name_hint);
        View battery = header.findViewById(R.id.tv_battery);
        await(() -> name.isShown() && battery.isShown());
        assertTrue(name.isShown() && battery.isShown());
        scale.disconnect();
        await(hint::isShown);
        assertEquals(home.getString(R.string.def_no_device), hint.getText().toString());
        assertFalse(name.isShown());
        assertFalse(battery.isShown());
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

    /** Home -> scan -> connect -> the saved row's details. */
    private DeviceDetailsActivity openDetails(ScaleStandIn scale) {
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
        return details;
    }

    /** Home -> scan -> connect -> the saved row's details -> device info. */
    private DeviceInfoActivity openInfo(ScaleStandIn scale) {
        DeviceDetailsActivity details = openDetails(scale);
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
        // The upgrade is the older scale's: a newer one is offered no dead control.
        assertFalse(info.findViewById(R.id.tv_update_firmware).isShown());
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

    @Test
    public void olderScaleOnTheServedFirmwareIsOfferedNoUpdate() {
        ScaleStandIn older = olderScale();
        older.firmware = "V2.2.0"; // what the backend serves for its model
        DeviceInfoActivity info = openInfo(older);
        await(() -> info.firmwareBean != null);
        assertFalse(info.firmwareBean.isSuccess());
        assertFalse(info.findViewById(R.id.tv_update_firmware).isEnabled());
    }

    /** The row's popup lists its options; the user taps the one at position. */
    private static void choose(CustomMenuItemView row, int position) {
        row.performClick();
        RecyclerView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.settingsRecyclerView);
        clickRow(options, position);
    }

    /** The latest dialog's action button (the second: the first cancels). */
    private static void confirm() {
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).secondButton.performClick();
    }

    /** Whether the app wrote the command (a type 3 frame) to the scale. */
    private boolean wrote(int command) {
        return scale.received.stream().anyMatch(f -> f.length >= 8 && f[2] == 3 && f[3] == command);
    }

    @Test
    public void sensitivityAndPrecisionReachTheScaleAndShow() {
        DeviceDetailsActivity details = openDetails(scale);
        CustomMenuItemView sensitivity = details.findViewById(R.id.cmi_sensitivity);
        String medium = details.getString(R.string.level_medium);
        choose(sensitivity, 1);
        await(() -> medium.equals(sensitivity.getMenuValue()));
        assertArrayEquals(new byte[]{5, 2}, scale.values.get(23));
        assertEquals(medium, sensitivity.getMenuValue());
        CustomMenuItemView precision = details.findViewById(R.id.cmi_precision);
        String low = details.getString(R.string.level_low);
        choose(precision, 1);
        await(() -> low.equals(precision.getMenuValue()));
        assertArrayEquals(new byte[]{10}, scale.values.get(24));
        assertEquals(low, precision.getMenuValue());
        assertEquals(10, Utils.getPrecision()); // whole grams from now on
    }

    /** The drawable the image shows, by resource id (0 for none). */
    private static int icon(ImageView image) {
        return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void keySoundSwitchesOnTheScaleAndShows() {
        DeviceDetailsActivity details = openDetails(scale);
        ImageView sound = details.findViewById(R.id.iv_sound_switch);
        assertTrue(sound.isShown());
        sound.performClick();
        await(() -> icon(sound) == R.drawable.ic_sound_on);
        assertArrayEquals(new byte[]{1}, scale.values.get(7));
        assertEquals(R.drawable.ic_sound_on, icon(sound));
        sound.performClick();
        await(() -> icon(sound) == R.drawable.ic_sound_off);
        assertArrayEquals(new byte[]{0}, scale.values.get(7));
        assertEquals(R.drawable.ic_sound_off, icon(sound));
    }

    @Test
    public void brightnessReachesTheScaleAndShows() {
        DeviceDetailsActivity details = openDetails(scale);
        CustomMenuItemView brightness = details.findViewById(R.id.cmi_brightness);
        String low = details.getString(R.string.brightness_low);
        choose(brightness, 0);
        await(() -> low.equals(brightness.getMenuValue()));
        assertArrayEquals(new byte[]{30}, scale.values.get(37));
        assertEquals(low, brightness.getMenuValue());
    }

    @Test
    public void renameReachesTheScaleAndIsShown() {
        DeviceDetailsActivity details = openDetails(scale);
        details.findViewById(R.id.iv_edit_name).performClick();
        CommonInputBoxDialog input = details.getInputBoxDialog();
        input.inputField.setText("Bar Scale");
        input.findViewById(R.id.btnNegative).performClick(); // the second button: Confirm
        await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        assertArrayEquals("Bar Scale".getBytes(), scale.values.get(12));
        confirm();
        assertTrue(shows(details.findViewById(R.id.tv_device_name), "Bar Scale"));
        assertEquals("Bar Scale", Utils.getScaleDevice().getDeviceName());
        await(() -> savedNames().contains("Bar Scale"));
        assertTrue(savedNames().contains("Bar Scale"));
    }

    /** The names of the saved devices, as the device table holds them (read off the main thread, as Room asks). */
    private static java.util.List<String> savedNames() {
        java.util.List<String> names = new java.util.ArrayList<>();
        try {
            for (com.velrero.blackmirror.bean.DeviceBean device : DeviceRepository.EXECUTOR.submit(() ->
                    AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).deviceDao().getAllSync()).get()) {
                names.add(device.getDeviceName());
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return names;
    }

    @Test
    public void unlinkSendsTheCommandToTheScale() {
        DeviceDetailsActivity details = openDetails(scale);
        details.findViewById(R.id.iv_connect_switch).performClick();
        confirm();
        await(() -> wrote(11));
        assertTrue(wrote(11));
    }

    /** The phone lets the app remove the scale's pairing, as a phone does (the shadow needs telling). */
    private void bondRemovable() {
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(scale.address)).setCreatedBond(true);
    }

    @Test
    public void restoreFactoryResetsTheScaleAndDropsIt() {
        DeviceDetailsActivity details = openDetails(scale);
        bondRemovable();
        details.findViewById(R.id.cmi_restore_factory).performClick();
        confirm();
        await(details::isFinishing);
        assertTrue(wrote(25));
        assertTrue(details.isFinishing());
        await(() -> savedNames().isEmpty());
        assertTrue(savedNames().isEmpty());
        assertEquals(null, Utils.getScaleDevice());
        assertFalse(support.CommonUtils.isScaleConnected());
    }

    @Test
    public void forgetTellsTheScaleAndDropsIt() {
        DeviceDetailsActivity details = openDetails(scale);
        bondRemovable();
        labelled(details.getWindow().getDecorView(), details.getString(R.string.label_btn_forget)).performClick();
        confirm();
        await(details::isFinishing);
        assertTrue(wrote(26));
        assertTrue(details.isFinishing());
        await(() -> savedNames().isEmpty());
        assertTrue(savedNames().isEmpty());
        assertFalse(support.CommonUtils.isScaleConnected());
    }

    @Test
    public void disconnectFromDetailsDropsTheLinkUntilTheSavedRowReconnects() {
        DeviceDetailsActivity details = openDetails(scale);
        labelled(details.getWindow().getDecorView(), details.getString(R.string.label_btn_disconnect)).performClick();
        confirm();
        // The scale is told to drop the link (command 28); the app closes the link after a grace time.
        await(() -> wrote(28) && !BleConfig.DEFAULT.isDeviceConnected(scale.address));
        assertTrue(wrote(28));
        assertFalse(BleConfig.DEFAULT.isDeviceConnected(scale.address));
        assertTrue(details.isFinishing());
        // Disconnected by hand: the scale's advertising brings no reconnect.
        await(() -> {
            scale.advertise();
            return BleConfig.DEFAULT.isDeviceConnected(scale.address);
        });
        assertFalse(BleConfig.DEFAULT.isDeviceConnected(scale.address));
        // Until the user taps the saved scale on the scan page.
        ActivityController<DeviceScanActivity> page = Robolectric.buildActivity(DeviceScanActivity.class).setup();
        RecyclerView saved = page.get().findViewById(R.id.saved_device_list);
        await(() -> saved.getAdapter().getItemCount() > 0);
        clickRow(saved, 0);
        await(support.CommonUtils::isScaleConnected);
        assertTrue(support.CommonUtils.isScaleConnected());
        page.pause().stop().destroy(); // the user leaves the scan page (it stops scanning)
    }

    @Test
    public void droppedLinkReconnectsWhenTheScaleAdvertisesAndDetailsFollow() {
        DeviceDetailsActivity details = openDetails(scale); // the scan page is left for details
        View state = details.findViewById(R.id.tv_device_state);
        scale.disconnect();
        await(() -> shows(state, details.getString(R.string.device_not_connected)));
        assertFalse(support.CommonUtils.isScaleConnected());
        assertTrue(shows(state, details.getString(R.string.device_not_connected)));
        await(() -> {
            scale.advertise();
            return support.CommonUtils.isScaleConnected();
        });
        assertTrue(support.CommonUtils.isScaleConnected());
        await(() -> shows(state, details.getString(R.string.device_connected)));
        assertTrue(shows(state, details.getString(R.string.device_connected)));
    }

    @Test
    public void forgetAScaleThatIsNotConnected() {
        DeviceDetailsActivity details = openDetails(scale);
        bondRemovable();
        scale.disconnect();
        View root = details.getWindow().getDecorView();
        String forget = details.getString(R.string.label_btn_forget);
        await(() -> labelled(root, forget) != null && !BleConfig.DEFAULT.isDeviceConnected(scale.address));
        labelled(root, forget).performClick(); // the link shown while not connected
        confirm();
        await(() -> details.isFinishing() && savedNames().isEmpty());
        assertTrue(details.isFinishing());
        assertTrue(savedNames().isEmpty());
        assertFalse(wrote(26)); // nothing to tell a scale that is not there
    }

    @Test
    public void switchingToAnotherScaleDropsTheFirst() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        DeviceScanActivity first = connectFromHome(home, scale);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(first);
        ScaleStandIn other = new ScaleStandIn("AA:BB:CC:DD:EE:05", "Other", 2);
        other.powerOn();
        ActivityController<DeviceScanActivity> page = Robolectric.buildActivity(DeviceScanActivity.class).setup();
        DeviceScanActivity scan = page.get();
        idle();
        await(() -> {
            kettle.advertise();
            other.advertise();
            return scan.scannedDevices.stream().anyMatch(d -> other.address.equals(d.getDeviceAddress()));
        });
        assertFalse(scan.scannedDevices.stream().anyMatch(d -> kettle.address.equals(d.getDeviceAddress())));
        int row = 0;
        while (!other.address.equals(scan.scannedDevices.get(row).getDeviceAddress())) {
            row++;
        }
        clickRow(scan.findViewById(R.id.scanned_device_list), row);
        await(() -> support.CommonUtils.isDeviceConnected(other.address));
        assertTrue(wrote(28)); // the first scale is told to drop the link
        assertTrue(support.CommonUtils.isDeviceConnected(other.address));
        assertEquals(other.address, Utils.getScaleDevice().getDeviceAddress());
        assertFalse(BleConfig.DEFAULT.isDeviceConnected(scale.address));
        // One row per scale, in the device table and in the saved list the page shows.
        RecyclerView saved = scan.findViewById(R.id.saved_device_list);
        await(() -> savedNames().contains("Other") && saved.getAdapter().getItemCount() >= 2);
        idle();
        assertEquals(java.util.Arrays.asList("Other", "Scale"), savedNames().stream().sorted().collect(java.util.stream.Collectors.toList()));
        assertEquals(2, saved.getAdapter().getItemCount());
        page.pause().stop().destroy();
    }

    /** The older dual-pan scale (product 0), switched on. */
    private static ScaleStandIn olderScale() {
        ScaleStandIn older = new ScaleStandIn("AA:BB:CC:DD:EE:03", "Scale", 0);
        older.powerOn();
        return older;
    }

    /** Whether the app wrote these bytes to the older scale's command characteristic. */
    private static boolean wroteOld(ScaleStandIn older, byte... bytes) {
        return older.received.stream().anyMatch(f -> java.util.Arrays.equals(f, bytes));
    }

    @Test
    public void olderScaleKeySoundSwitchesAndShows() {
        ScaleStandIn older = olderScale();
        DeviceDetailsActivity details = openDetails(older);
        ImageView sound = details.findViewById(R.id.iv_sound_switch);
        await(() -> icon(sound) == R.drawable.ic_sound_off);
        assertTrue(sound.isShown());
        sound.performClick();
        await(() -> icon(sound) == R.drawable.ic_sound_on);
        assertTrue(wroteOld(older, (byte) 16, (byte) 1));
        assertEquals(R.drawable.ic_sound_on, icon(sound));
    }

    @Test
    public void olderScaleRenameReachesTheScaleAndIsShown() {
        ScaleStandIn older = olderScale();
        DeviceDetailsActivity details = openDetails(older);
        details.findViewById(R.id.tv_device_name).performClick();
        CommonInputBoxDialog input = details.getInputBoxDialog();
        input.inputField.setText("Old Bar");
        input.findViewById(R.id.btnNegative).performClick(); // the second button: Confirm
        await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(wroteOld(older, (byte) 11, (byte) 7, (byte) 'O', (byte) 'l', (byte) 'd', (byte) ' ', (byte) 'B', (byte) 'a', (byte) 'r'));
        confirm();
        assertTrue(shows(details.findViewById(R.id.tv_device_name), "Old Bar"));
    }

    @Test
    public void olderScaleForgetDropsIt() {
        ScaleStandIn older = olderScale();
        DeviceDetailsActivity details = openDetails(older);
        labelled(details.getWindow().getDecorView(), details.getString(R.string.label_btn_forget)).performClick();
        confirm();
        await(() -> details.isFinishing() && !BleConfig.DEFAULT.isDeviceConnected(older.address));
        assertTrue(details.isFinishing());
        assertFalse(BleConfig.DEFAULT.isDeviceConnected(older.address));
        assertEquals(null, Utils.getScaleDevice());
        await(() -> savedNames().isEmpty());
        assertTrue(savedNames().isEmpty());
    }

    @Test
    public void olderScaleDisconnectDropsTheLink() {
        ScaleStandIn older = olderScale();
        DeviceDetailsActivity details = openDetails(older);
        labelled(details.getWindow().getDecorView(), details.getString(R.string.label_btn_disconnect)).performClick();
        confirm();
        await(() -> !BleConfig.DEFAULT.isDeviceConnected(older.address));
        assertFalse(BleConfig.DEFAULT.isDeviceConnected(older.address));
        assertTrue(details.isFinishing());
    }
}
