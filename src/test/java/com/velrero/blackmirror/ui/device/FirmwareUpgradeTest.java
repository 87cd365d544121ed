package com.velrero.blackmirror.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.TextView;

import com.caltemex.cysmart.BLEConnectionServices.BluetoothLeService;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.StartApp;
import com.velrero.blackmirror.ble.BleService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

import app.ble.BleConfig;
import com.velrero.blackmirror.ui.BaseApplication;
import stubs.devices.BootloaderStandIn;
import stubs.server.StubServer;

/** The upgrade screen downloads the .cyacd image from the backend and writes every row to the bootloader. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeTest {
    @After
    public void stop() {
        // Runs after every test, including the two that never start the server.
        StubServer.stop();
    }

    private final BootloaderStandIn bootloader = new BootloaderStandIn("00:A0:50:00:00:01", "OTA Bootloader", 0);
    private final Application app = RuntimeEnvironment.getApplication();

    private void powerOn() {
        // The Bluetooth manager is set up once per process; Robolectric keeps it across test classes.
        BleConfig.DEFAULT.application = null;
        BleConfig.DEFAULT.scanner = null;
        // init now runs against the current test's application, because the fields kept from an
        // earlier test were cleared just above.
        BleConfig.DEFAULT.init((BaseApplication) RuntimeEnvironment.getApplication());
        bootloader.powerOn();
        // The host binds BleService and creates the services the screen starts, as the system would.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class),
                Robolectric.setupService(BleService.class).onBind(null));
    }

    /** Opens the upgrade screen the activity started and runs it until the bootloader is left. */
    static FirmwareUpgradeActivity upgrade(Activity from, BootloaderStandIn bootloader) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The intent the caller started is opened here; the cast holds only if that intent targets
        // the upgrade screen.
        FirmwareUpgradeActivity screen = (FirmwareUpgradeActivity) StartApp.open(shadowOf(from).getNextStartedActivity());
        // Robolectric records a started service but does not run it, so the service the screen
        // asked for is created and given a start command here (flags 0, start id 1).
        Robolectric.buildService(BluetoothLeService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        for (int i = 0; i < 300 && !bootloader.exited; i++) {
            bootloader.advertise();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(5);
        }
        return screen;
    }

    /** The rows of a .cyacd image by array id << 16 | row number, as hex. */
    static Map<Integer, String> rows(InputStream image) throws Exception {
        // Map equality ignores order, so the sorted keys only make a failure message readable.
        Map<Integer, String> expected = new TreeMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(image))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (line.startsWith(":")) {
                    // Characters 1 to 6 are six hex digits used as the key, so ":01002A…" gives
                    // 0x01002A, that is array 1 << 16 | row 42 = 65578; the four characters after
                    // them and the last two (the length field and the checksum) are dropped,
                    // leaving the row data.
                    expected.put(Integer.parseInt(line.substring(1, 7), 16), line.substring(11, line.length() - 2));
                }
            }
        }
        return expected;
    }

    static Map<Integer, String> written(BootloaderStandIn bootloader) {
        Map<Integer, String> written = new TreeMap<>();
        // BigInteger(1, v) reads the bytes as unsigned, and the width of two digits per byte keeps
        // leading zero bytes, e.g. {0x00, 0x0A} gives 10, formatted with "%04X" as "000A".
        bootloader.rows.forEach((k, v) -> written.put(k, String.format("%0" + v.length * 2 + "X", new BigInteger(1, v))));
        return written;
    }

    @Test
    public void upgradeProgramsAndVerifiesEveryRow() throws Exception {
        // The returned base URL is the prefix the firmware path is appended to.
        String base = StubServer.start();
        powerOn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FirmwareUpgradeActivity.launch(host, base + "files/firmware/scale.cyacd", "1.0.1", false);
        FirmwareUpgradeActivity screen = upgrade(host, bootloader);
        Map<Integer, String> expected = rows(getClass().getResourceAsStream("/stubserver/firmware/scale.cyacd"));
        assertEquals(expected, written(bootloader));
        // Every written row must also have been verified; extra verified keys do not fail this
        // check.
        assertTrue(bootloader.verified.containsAll(expected.keySet()));
        assertTrue(bootloader.exited);
        // The end shows the success line, no longer the "upgrading" one.
        assertEquals(screen.getString(com.caltemex.cysmart.R.string.ota_end_success),
                ((TextView) screen.findViewById(R.id.ota_status)).getText().toString());
        assertFalse(screen.findViewById(R.id.tv_upgrade_message).isShown());
    }

    @Test
    public void recoveryWritesTheBundledImageOnceTheScaleIsGone() throws Exception {
        // No server is started: the recovery path writes the image bundled in the app's assets,
        // which is compared below.
        powerOn();
        FirmwareRecoveryActivity recovery = Robolectric.buildActivity(FirmwareRecoveryActivity.class).setup().get();
        recovery.findViewById(R.id.tvRecoveryButton1).performClick();
        recovery.findViewById(R.id.tvRecoveryButton2).performClick();
        // The second click hands off to the upgrade screen and closes the recovery screen, so
        // upgrade reads the intent this screen started.
        assertTrue(recovery.isFinishing());
        upgrade(recovery, bootloader);
        assertEquals(rows(app.getAssets().open("BlackMirror.cyacd")), written(bootloader));
        assertTrue(bootloader.exited);
    }

    @Test
    public void backKeyInTheRetryStateReturnsToTheFirstStep() {
        // No powerOn here, because only the recovery screen's own steps are exercised.
        FirmwareRecoveryActivity recovery = Robolectric.buildActivity(FirmwareRecoveryActivity.class).setup().get();
        recovery.findViewById(R.id.tvRecoveryButton1).performClick();
        // In the retry state, back returns to the first step instead of finishing the screen.
        recovery.onBackPressed();
        assertFalse(recovery.isFinishing());
        assertTrue(recovery.findViewById(R.id.tvRecoveryButton1).isShown());
    }

    @Test
    public void leavingWhileTheUpdateIsPendingClosesCleanly() throws Exception {
        String base = StubServer.start();
        powerOn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FirmwareUpgradeActivity.launch(host, base + "files/firmware/scale.cyacd", "1.0.1", false);
        ActivityController<FirmwareUpgradeActivity> page =
                Robolectric.buildActivity(FirmwareUpgradeActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        Robolectric.buildService(BluetoothLeService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // At most 100 rounds, ending once the service's connection exists and has discovered
        // services.
        for (int i = 0; i < 100 && (BluetoothLeService.e == null || BluetoothLeService.e.getServices().isEmpty()); i++) {
            bootloader.advertise();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The user leaves before the update fragment takes over (10 s after discovery).
        page.get().finish();
        // The lifecycle is driven through to destroyed after finish, as the system would do.
        page.pause().stop().destroy();
        // 40 s of looper time is several times the 10 s hand-off delay, so anything the destroyed
        // screen had scheduled would have run; no written rows means nothing reached the
        // bootloader.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertTrue(bootloader.rows.isEmpty());
    }
}
