package com.velrero.blackmirror.ui.brew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.velrero.blackmirror.ble.BleService;
import com.velrero.blackmirror.common.SPUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.fragment.BrewHomeFragment;
import com.velrero.blackmirror.ui.HomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import com.velrero.blackmirror.views.ConfirmDialog;
import org.robolectric.shadows.ShadowDialog;

import app.databinding.BrewReplayLayoutBinding;
import stubs.devices.ScaleStandIn;
import stubs.server.StubServer;

/** Brew tab with the scale stand-in connected: weights in, start a brew, the brewing screen follows the scale. */
@RunWith(RobolectricTestRunner.class)
public class BrewFlowTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void brewFromHomeWithScale() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        ScaleStandIn scale = new ScaleStandIn("AA:BB:CC:DD:EE:01", "Scale", 3);
        BluetoothDevice device = scale.powerOn();
        // The link the stand-in brings up, as the system's connection list reports it.
        shadowOf((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE))
                .addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device);
        // Robolectric hands bindService the binder of a service it built.
        BleService service = Robolectric.setupService(BleService.class);
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), BleService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName(RuntimeEnvironment.getApplication(), BleService.class), service.onBind(bind));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        service.connectManually(3, scale.address);
        idle();
        System.out.println("[brew] snap " + app.scale.connection.ScaleConnectionTracker.INSTANCE.currentSnapshot() + " rx " + scale.received.size());
        scale.reportWeight(15.0f, 0, 0f, false);
        idle();
        BrewHomeFragment brewHome = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof BrewHomeFragment) {
                brewHome = (BrewHomeFragment) f;
            }
        }
        assertNotNull(brewHome);
        assertEquals(15.0f, brewHome.lastWeight, 0.01f);

        BrewReplayLayoutBinding b = (BrewReplayLayoutBinding) brewHome.binding;
        b.statusIcon.performClick();
        assertEquals(1, brewHome.presetMode);
        b.primaryButton.performClick();
        // No hand preset yet: the brew starts once the user confirms.
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).firstButton.performClick();
        idle();
        for (byte[] f : scale.received) System.out.println("[brew] frame " + java.util.Arrays.toString(f));
        System.out.println("[brew] preparing " + brewHome.preparing + " opening " + brewHome.brewPageOpening);
        Intent toBrewing = shadowOf(home).getNextStartedActivity();
        assertNotNull(toBrewing);
        System.out.println("[brew] started " + toBrewing + " received " + scale.received.size());
    }
}
