package com.velrero.blackmirror.ui.brew;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSON;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.StartApp;
import com.velrero.blackmirror.bean.BrewDataDetailBean;
import com.velrero.blackmirror.ble.BleService;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.fragment.BrewHomeFragment;
import com.velrero.blackmirror.ui.HomeActivity;
import com.velrero.blackmirror.ui.device.DeviceFlowTest;
import com.velrero.blackmirror.ui.share.ShareActivity;
import com.velrero.blackmirror.views.ConfirmDialog;
import com.velrero.blackmirror.views.EspressoModeHelpDialog;

import org.json.JSONArray;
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

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.databinding.BrewReplayLayoutBinding;
import stubs.devices.ScaleStandIn;
import stubs.server.StubServer;

/** Brew tab with the scale stand-in connected: weights in, a hand brew started and stopped, its record handed to the share screen. */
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

    private ServiceController<BleService> service;

    /** The scale is forgotten through the app's own logout path, so later test classes start clean. */
    @After
    public void forgetScale() throws Exception {
        DeviceFlowTest.logOut(service);
    }

    /** The home with the scale stand-in (by its product code) connected through the device header and the scan page. */
    private ActivityController<HomeActivity> connectedHome(ScaleStandIn scale) {
        service = DeviceFlowTest.bindService(scale);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        // The scan page is left for home (its scan stops).
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(DeviceFlowTest.connectFromHome(home.get(), scale));
        idle();
        return home;
    }

    static BrewHomeFragment brewHome(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof BrewHomeFragment) {
                return (BrewHomeFragment) f;
            }
        }
        throw new AssertionError("no brew home");
    }

    /** The brewing page the home started, with its centre button tapped to start the brew. */
    private static BrewingActivity startedBrewing(HomeActivity home) {
        Intent toBrewing = shadowOf(home).getNextStartedActivity();
        assertEquals(BrewingActivity.class.getName(), toBrewing.getComponent().getClassName());
        BrewingActivity brewing = Robolectric.buildActivity(BrewingActivity.class, toBrewing).setup().get();
        brewing.binding.brewControls.findViewById(R.id.center_button).performClick();
        idle();
        return brewing;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Robolectric hands the screens' bindService the binder of a service it built. */
    static BleService bindBleService() {
        BleService service = Robolectric.setupService(BleService.class);
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), BleService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName(RuntimeEnvironment.getApplication(), BleService.class), service.onBind(bind));
        return service;
    }

    @Test
    public void brewFromHomeWithScale() throws Exception {
        ScaleStandIn scale = new ScaleStandIn("AA:BB:CC:DD:EE:01", "Scale", 3); // an Espro, in standard mode
        ActivityController<HomeActivity> homePage = connectedHome(scale);
        HomeActivity home = homePage.get();
        scale.reportWeight(15.0f, 0, 0f, false);
        idle();
        BrewHomeFragment brewHome = brewHome(home);
        assertEquals(15.0f, brewHome.lastWeight, 0.01f);

        BrewReplayLayoutBinding b = (BrewReplayLayoutBinding) brewHome.binding;
        // The header shows the scale connected ("no device" hidden), with the battery it reported when set up.
        assertEquals(View.GONE, b.deviceStateView.findViewById(R.id.tv_name_hint).getVisibility());
        assertEquals("100%", ((TextView) b.deviceStateView.findViewById(R.id.tv_battery)).getText().toString());
        b.statusIcon.performClick();
        assertEquals(1, brewHome.presetMode);
        // No temperature on either tile: no lone unit; no timer status yet: no Pause/Resume or Reset.
        assertTrue(b.listValue.getVisibility() == View.GONE && b.footnoteValue.getVisibility() == View.GONE);
        assertEquals(View.GONE, b.parametersView.findViewById(R.id.button_playback_time).getVisibility());
        homePage.pause(); // covered by the brewing page
        b.primaryButton.performClick();
        // No hand preset yet: the brew starts once the user confirms.
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).firstButton.performClick();
        idle();
        // The hand entry's last setup command: hand mode, stage "wait for the brew".
        assertArrayEquals(ScaleStandIn.frame(3, 8, new byte[]{2, 2}), scale.received.get(scale.received.size() - 1));
        BrewingActivity brewing = startedBrewing(home);
        scale.reportWeight(60.0f, 10, 6f, false);
        idle();
        scale.reportWeight(240.0f, 40, 6f, false);
        idle();
        assertEquals(240.0f, brewing.binding.weightPanel.getWaterInjectionWeight(), 0.01f);
        // The curve toggles act on the brewing chart: the water speed curve is hidden.
        brewing.binding.curveSecondButton.performClick();
        assertFalse(brewing.binding.lineChart.isShowWaterSpeed());
        brewing.binding.brewControls.findViewById(R.id.btn_stop).performClick();
        idle();
        Intent toShare = shadowOf(brewing).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), toShare.getComponent().getClassName());
        assertEquals(2, toShare.getIntExtra("mode", 0)); // a new record
        BrewDataDetailBean record = (BrewDataDetailBean) toShare.getSerializableExtra("BrewDataDetailBean");
        assertEquals(1, record.getBrew_mode()); // a hand brew, though no hand preset was saved
        assertEquals("15.0", record.getBean_weight());
        assertEquals("240.0", record.getWater_weight());
        assertEquals(2, new JSONArray(record.getData()).length());

        // Back on the Brew tab, a second brew opens the brewing page again.
        homePage.pause().resume();
        ShadowDialog.reset();
        b.primaryButton.performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).firstButton.performClick();
        idle();
        assertEquals(BrewingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Switching to espresso shows its help, until it is closed with "don't show again" checked. */
    @Test
    public void espressoModeHelpShowsUntilSkipped() {
        BrewReplayLayoutBinding b = (BrewReplayLayoutBinding) brewHome(connectedHome(new ScaleStandIn("AA:BB:CC:DD:EE:06", "Scale", 3)).get()).binding;
        b.statusIcon.performClick();
        b.statusIcon.performClick();
        idle();
        android.app.Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help instanceof EspressoModeHelpDialog && help.isShowing());
        help.findViewById(R.id.game_help_skip_check).performClick();
        help.findViewById(R.id.confirm_label).performClick();
        for (int i = 0; i < 3; i++) b.statusIcon.performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() == help && !help.isShowing());
    }

    /** On a Basic3 the home's mode control switches the scale: hand mode written, then its mode and timer read back. */
    @Test
    public void modeSwitchReachesTheScale() {
        ScaleStandIn scale = new ScaleStandIn("AA:BB:CC:DD:EE:05", "Scale", 2);
        BrewHomeFragment brewHome = brewHome(connectedHome(scale).get());
        int before = scale.received.size();
        ((BrewReplayLayoutBinding) brewHome.binding).statusIcon.performClick();
        idle();
        assertEquals(1, brewHome.presetMode);
        assertArrayEquals(ScaleStandIn.frame(3, 8, new byte[]{2, 0}), scale.received.get(before));
        assertArrayEquals(ScaleStandIn.frame(2, 8, new byte[0]), scale.received.get(before + 1));
        assertArrayEquals(ScaleStandIn.frame(2, 2, new byte[0]), scale.received.get(before + 2));
        assertEquals(2, brewHome.brewModeStage.mode);
        // A brew started with the scale in hand mode opens the brewing page.
        scale.reportWeight(15.0f, 0, 0f, false);
        idle();
        ((BrewReplayLayoutBinding) brewHome.binding).primaryButton.performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).firstButton.performClick();
        idle();
        assertEquals(BrewingActivity.class.getName(), shadowOf(brewHome.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    /** On an Espro the home's Timer starts the scale's timer from the first tap; Pause and Reset follow the status the scale reads back, and the home's time the seconds it reports. */
    @Test
    public void timerAndResetReachTheScale() {
        ScaleStandIn scale = new ScaleStandIn("AA:BB:CC:DD:EE:07", "Scale", 3);
        View parameters = ((BrewReplayLayoutBinding) brewHome(connectedHome(scale).get()).binding).parametersView;
        parameters.findViewById(R.id.button_timer).performClick();
        idle();
        assertArrayEquals(ScaleStandIn.frame(3, 2, new byte[]{1}), scale.received.get(scale.received.size() - 1));
        // The scale's own timer report settles the controls at once.
        assertEquals("Pause", ((TextView) parameters.findViewById(R.id.tv_playback_time)).getText().toString());
        parameters.findViewById(R.id.button_playback_time).performClick();
        idle();
        assertArrayEquals(ScaleStandIn.frame(3, 2, new byte[]{2}), scale.received.get(scale.received.size() - 1));
        assertEquals("Resume", ((TextView) parameters.findViewById(R.id.tv_playback_time)).getText().toString());
        assertTrue(parameters.findViewById(R.id.button_playback_time).isEnabled());
        scale.reportWeight(20.0f, 5, 0f, false);
        idle();
        assertEquals("00:05", ((TextView) parameters.findViewById(R.id.tv_time_live)).getText().toString());
        parameters.findViewById(R.id.button_reset_time).performClick();
        idle();
        assertArrayEquals(ScaleStandIn.frame(3, 2, new byte[]{3}), scale.received.get(scale.received.size() - 1));
        assertEquals(View.VISIBLE, parameters.findViewById(R.id.button_timer).getVisibility());
        assertTrue(parameters.findViewById(R.id.button_timer).isEnabled());
    }

    /** The game ticket count the server stand-in holds for the signed-in user. */
    private static int tickets() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(StubServer.start() + "api/v4/user/game/configuration").openConnection();
            c.setRequestProperty("Authorization", "Bearer " + Utils.getToken());
            return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("data").getIntValue("number");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A hand brew finished from the Brew tab earns the signed-in user one game ticket. */
    @Test
    public void finishedBrewEarnsATicket() throws Exception {
        BrewDataEditSaveTest.signIn("ticket@test.io");
        ScaleStandIn scale = new ScaleStandIn("AA:BB:CC:DD:EE:08", "Scale", 3);
        ActivityController<HomeActivity> homePage = connectedHome(scale);
        int before = tickets();
        scale.reportWeight(15.0f, 0, 0f, false);
        idle();
        BrewReplayLayoutBinding b = (BrewReplayLayoutBinding) brewHome(homePage.get()).binding;
        b.statusIcon.performClick();
        homePage.pause();
        // Signed in, the hand tile has its default preset: the brew starts at once.
        b.primaryButton.performClick();
        idle();
        BrewingActivity brewing = startedBrewing(homePage.get());
        scale.reportWeight(240.0f, 30, 6f, false);
        idle();
        brewing.binding.brewControls.findViewById(R.id.btn_stop).performClick();
        StartApp.await(() -> tickets() == before + 1);
    }
}
