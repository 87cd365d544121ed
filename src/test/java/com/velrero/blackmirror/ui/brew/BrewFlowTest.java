package com.velrero.blackmirror.ui.brew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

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
        ScaleStandIn scale = new ScaleStandIn("AA:BB:CC:DD:EE:01", "Scale", 3);
        scale.powerOn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        BleService service = BleService.instance;
        assertNotNull(service);
        service.connectManually(3, scale.address);
        idle();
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

        ((BrewReplayLayoutBinding) brewHome.binding).primaryButton.performClick();
        idle();
        Intent toBrewing = shadowOf(home).getNextStartedActivity();
        assertNotNull(toBrewing);
        System.out.println("[brew] started " + toBrewing + " received " + scale.received.size());
    }
}
