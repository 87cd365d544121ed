package com.velrero.blackmirror.ui.brew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.ble.BleService;
import com.velrero.blackmirror.fragment.BrewHomeFragment;
import com.velrero.blackmirror.ui.HomeActivity;
import com.velrero.blackmirror.ui.device.DeviceFlowTest;
import com.velrero.blackmirror.ui.share.ShareActivity;
import com.velrero.blackmirror.views.ConfirmDialog;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.databinding.BrewReplayLayoutBinding;
import stubs.devices.ScaleStandIn;
import stubs.server.StubServer;

/** The brewing screen turned to landscape: the dashboard shows the scale's name, battery and weight, and its controls start and stop the brew. */
@RunWith(RobolectricTestRunner.class)
public class BrewLandscapeTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /**
     * Set by bindService inside the test and handed to logOut once the test is done.
     */
    private ServiceController<BleService> service;

    /** The scale is forgotten through the app's own logout path, as in BrewFlowTest. */
    @After
    public void forgetScale() throws Exception {
        DeviceFlowTest.logOut(service);
    }

    private static void idle() {
        // Advancing the main looper's clock by 2 s lets delayed posts run after each click or
        // scale report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void landscapeDashboardBrews() throws Exception {
        ScaleStandIn scale = new ScaleStandIn("AA:BB:CC:DD:EE:02", "Scale", 3);
        scale.values.put(8, new byte[]{2, 0});
        service = DeviceFlowTest.bindService(scale);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(DeviceFlowTest.connectFromHome(home, scale));
        idle();
        // Reporting 15 g before the brew gives the brew home a dose reading to start from.
        scale.reportWeight(15.0f, 0, 0f, false);
        idle();
        BrewHomeFragment brewHome = (BrewHomeFragment) home.brewHomeFragment;
        BrewReplayLayoutBinding b = (BrewReplayLayoutBinding) brewHome.binding;
        b.statusIcon.performClick();
        b.primaryButton.performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).firstButton.performClick();
        idle();
        Intent toBrewing = shadowOf(home).getNextStartedActivity();
        // The controller is kept so that the configuration change below can be delivered to this
        // same activity.
        ActivityController<BrewingActivity> controller = Robolectric.buildActivity(BrewingActivity.class, toBrewing).setup();
        BrewingActivity brewing = controller.get();
        assertEquals(View.GONE, brewing.landscapePager.getVisibility());

        // The page's orientation toggle asks for landscape; the system turns the window.
        brewing.binding.orientationButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, brewing.getRequestedOrientation());
        // Robolectric does not turn the window on its own when landscape is requested, so the
        // qualifier is switched and the change is then pushed to the activity.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(View.VISIBLE, brewing.landscapePager.getVisibility());
        assertEquals(View.GONE, brewing.binding.portraitContent.getVisibility());
        // The connected scale's battery shows on the dashboard too.
        assertEquals(View.VISIBLE, brewing.landscapePager.findViewById(R.id.battery_view_dashboard_landscape).getVisibility());
        // And its name, as the scan page saved it.
        assertEquals("Scale", ((TextView) brewing.landscapePager.findViewById(R.id.tv_dashboard_landscape_scale_name)).getText().toString());

        // These controls are looked up inside the landscape pager, not through the portrait
        // binding, which is hidden by now.
        View controls = brewing.landscapePager.findViewById(R.id.view_dashboard_landscape_brew_control);
        controls.findViewById(R.id.center_button).performClick();
        idle();
        // The weight text is parsed as a float, so a formatted value such as "60.0" still matches
        // the 60 g report.
        scale.reportWeight(60.0f, 10, 6f, false);
        idle();
        TextView weight = brewing.landscapePager.findViewById(R.id.tv_dashboard_landscape_weight);
        assertEquals(60.0f, Float.parseFloat(weight.getText().toString()), 0.01f);
        scale.reportWeight(240.0f, 40, 6f, false);
        idle();
        // Stopping the brew from the dashboard should start the share screen, just as the portrait
        // stop button does.
        controls.findViewById(R.id.btn_stop).performClick();
        idle();
        Intent toShare = shadowOf(brewing).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), toShare.getComponent().getClassName());
    }
}
