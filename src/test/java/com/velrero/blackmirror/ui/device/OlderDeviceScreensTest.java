package com.velrero.blackmirror.ui.device;

import static com.velrero.blackmirror.ui.device.DeviceFlowTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.ScaleDeviceInfoBean;
import com.velrero.blackmirror.ble.BleService;
import com.velrero.blackmirror.fragment.DeviceFragment;
import com.velrero.blackmirror.ui.AboutActivity;
import com.velrero.blackmirror.views.CustomMenuItemView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import stubs.devices.ScaleStandIn;
import stubs.server.StubServer;

/** The older device screens with the older dual-pan scale stand-in connected, and the older device tab's rows. */
@RunWith(RobolectricTestRunner.class)
public class OlderDeviceScreensTest {
    private final ScaleStandIn scale = new ScaleStandIn("AA:BB:CC:DD:EE:04", "Scale", 0);
    /**
     * Kept so that logOut tears down the same service this test bound.
     */
    private ServiceController<BleService> serviceController;

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the whole class, so every test shares one server.
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** As DeviceFlowTest: permissions, the process's one adapter, the scale powered on, BleService bound. */
    @Before
    public void bindService() {
        serviceController = DeviceFlowTest.bindService(scale);
    }

    @After
    public void logOut() throws Exception {
        DeviceFlowTest.logOut(serviceController);
    }

    /** The scan screen lists the advertising older scale; a tap connects and saves it. */
    private void connectOlderScale() {
        DeviceScanActivity scan = Robolectric.buildActivity(DeviceScanActivity.class).setup().get();
        // Advertising inside the polled condition repeats it on every poll until the scan screen
        // lists a device.
        await(() -> {
            scale.advertise();
            return !scan.scannedDevices.isEmpty();
        });
        RecyclerView list = scan.findViewById(R.id.scanned_device_list);
        // A RecyclerView has no child views until it is measured and laid out, and without them
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(support.CommonUtils::isScaleConnected);
        // The condition is asserted again so that a timed-out wait fails here with a clear cause.
        assertTrue(support.CommonUtils.isScaleConnected());
    }

    private boolean wrote(byte... command) {
        // A frame matches only if it equals the given bytes exactly; a longer frame that merely
        // contains them does not count.
        return scale.received.stream().anyMatch(f -> Arrays.equals(f, command));
    }

    /** Scale settings reads the older scale's settings record (handed to device info) and switches its key sound on. */
    @Test
    public void scaleSettingsReadsInfoAndWritesKeySound() {
        scale.settings[5] = 85;
        connectOlderScale();
        ScaleSettingsActivity settings = Robolectric.buildActivity(ScaleSettingsActivity.class).setup().get();
        await(() -> false);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_content).getVisibility());
        settings.findViewById(R.id.cmiv_scale_info).performClick();
        Intent info = shadowOf(settings).getNextStartedActivity();
        assertEquals(DeviceInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(85, ((ScaleDeviceInfoBean) info.getSerializableExtra("deviceInfo")).getVoltagePercent());

        CustomMenuItemView keySound = settings.findViewById(R.id.cmiv_key_sound);
        // The switch is on the row's arrow view, so the click goes there rather than to the row
        // itself.
        keySound.getArrowView().performClick();
        // The key-sound frame is the two bytes 16 and 1.
        await(() -> wrote((byte) 16, (byte) 1));
        assertTrue(wrote((byte) 16, (byte) 1));
        await(() -> false);
        // After the write settles, the switch must show the open drawable, and the scale must
        // still be connected.
        assertEquals(R.drawable.switch_open, shadowOf(keySound.getArrowView().getDrawable()).getCreatedFromResId());
        assertTrue(support.CommonUtils.isScaleConnected());
    }

    /** Pot settings follow the pot: with only the scale connected and no pot saved, the disconnected notice. */
    @Test
    public void potSettingsWithoutPotShowDisconnectNotice() {
        connectOlderScale();
        // No pot is saved, so the notice shows and the settings content stays hidden.
        PotSettingsActivity pot = Robolectric.buildActivity(PotSettingsActivity.class).setup().get();
        TextView notice = pot.findViewById(R.id.tv_device_disconnect);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals(pot.getString(R.string.device_disconnect), notice.getText().toString());
        assertEquals(View.GONE, pot.findViewById(R.id.ll_content).getVisibility());
    }

    /**
     * Wireless setup on the scale from scale settings' WiFi row: SSID, password, then connect (the scale's WiFi commands 13, 14, 15),
     * each after the whole of the one before (an SSID longer than a packet goes in two); the SSID comes back.
     */
    @Test
    public void wirelessSetupSendsWifiToTheScale() {
        connectOlderScale();
        ScaleSettingsActivity settings = Robolectric.buildActivity(ScaleSettingsActivity.class).setup().get();
        CustomMenuItemView row = settings.findViewById(R.id.cmiv_wifi_connection);
        assertEquals(settings.getString(R.string.wifi_connection), row.getMenuName());
        row.performClick();
        // The screen is started for a result, so its result code and intent are checked at the
        // end.
        Intent start = shadowOf(settings).getNextStartedActivityForResult().intent;
        WirelessConnectionActivity wireless = Robolectric.buildActivity(WirelessConnectionActivity.class, start).setup().get();
        // This 21-character SSID is long enough to need two packets, per the test's description.
        String ssid = "CoffeeCornerNetwork5G";
        ((EditText) wireless.findViewById(R.id.et_wifi_ssid)).setText(ssid);
        ((EditText) wireless.findViewById(R.id.et_wifi_pwd)).setText("secret");
        // Frames from the connect step and the settings reads are cleared, so only the setup
        // frames are compared.
        scale.received.clear();
        wireless.findViewById(R.id.tv_connect).performClick();
        await(wireless::isFinishing);
        await(() -> false);
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Joining all frames ignores how the bytes were split across packets and checks only their
        // order.
        scale.received.forEach(f -> written.write(f, 0, f.length));
        // Expected bytes: 13, 21, the 21 SSID characters, 14, 6, "secret", 15, which is 32 bytes;
        // ISO-8859-1 maps each byte to the char of the same value, so the comparison is exact.
        assertEquals((char) 13 + "" + (char) ssid.length() + ssid + (char) 14 + (char) 6 + "secret" + (char) 15,
                new String(written.toByteArray(), StandardCharsets.ISO_8859_1));
        assertEquals(Activity.RESULT_OK, shadowOf(wireless).getResultCode());
        assertEquals(ssid, shadowOf(wireless).getResultIntent().getStringExtra("wifiSsid"));
    }

    /** The older device tab, hosted by a plain activity: each row shows its title and opens its screen. */
    @Test
    public void deviceTabRowsOpenTheirScreens() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, DeviceFragment.newInstance()).commitNow();
        // The three arrays are parallel: index i pairs a row with the screen it opens and its
        // title.
        int[] rows = {R.id.cmiv_connect_device, R.id.cmiv_scale_settings, R.id.cmiv_pot_settings, R.id.cmiv_about_timemore};
        Class<?>[] screens = {DeviceScanActivity.class, ScaleSettingsActivity.class, PotSettingsActivity.class, AboutActivity.class};
        int[] titles = {R.string.label_cmiv_connect_device, R.string.label_cmiv_scale_settings,
                R.string.label_cmiv_pot_settings, R.string.label_cmiv_about_timemore};
        for (int i = 0; i < rows.length; i++) {
            CustomMenuItemView row = host.findViewById(rows[i]);
            assertEquals(host.getString(titles[i]), row.getMenuName());
            row.performClick();
            Intent next = shadowOf(host).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Each started screen is built from the intent it received, to check that it opens
            // with that intent.
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup();
        }
    }
}
