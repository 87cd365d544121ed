package com.velrero.blackmirror.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.content.Context;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.ble.BleService;
import com.velrero.blackmirror.ui.HomeActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.devices.ScaleStandIn;
import stubs.server.StubServer;

/** The device jobs from home with the scale stand-in: scan and connect; details and settings. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFlowTest {
    private final ScaleStandIn scale = new ScaleStandIn("AA:BB:CC:DD:EE:02", "Scale", 3);
    private BleService service;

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
        org.robolectric.shadows.ShadowLog.stream = System.out;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        scale.powerOn();
        // Robolectric binds no service by itself: hand it BleService's own binder, as the system would.
        service = Robolectric.setupService(BleService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BleService.class), service.onBind(null));
    }

    private static void idle() {
        await(() -> false);
    }

    /** Lets the main looper and the scan's worker thread run until done holds (at most 3 s). */
    private static void await(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 30 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void scanFromHomeFindsStandInAndConnects() {
        // The scale is around and advertising; a scan started from now on hears it.
        scale.advertise();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        home.findViewById(R.id.device_state_view).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DeviceScanActivity.class.getName(), next.getComponent().getClassName());
        DeviceScanActivity scan = Robolectric.buildActivity(DeviceScanActivity.class, next).setup().get();
        idle();
        await(() -> !scan.scannedDevices.isEmpty());
        assertEquals(1, scan.scannedDevices.size());
        RecyclerView list = scan.findViewById(R.id.scanned_device_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(support.CommonUtils::isScaleConnected);
        assertTrue(scale.received.size() > 0);
        assertTrue(support.CommonUtils.isScaleConnected());
    }
}
