package com.velrero.blackmirror.ui.brew;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.BrewDataDetailBean;
import com.velrero.blackmirror.bean.ScaleWeightBean;
import com.velrero.blackmirror.databinding.ActivityBrewDataEditBinding;
import com.velrero.blackmirror.ui.HomeActivity;
import com.velrero.blackmirror.ui.device.DeviceFlowTest;
import com.velrero.blackmirror.ui.data.BrewDataReplayActivity;
import com.velrero.blackmirror.ui.data.BrewDataShowActivity;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.devices.ScaleStandIn;
import stubs.server.StubServer;

/** Replaying another user's record with the scale connected through the scan page: replay, preparation, Start brew, countdown, replay brewing, Finish, the record saved. */
@RunWith(RobolectricTestRunner.class)
public class BrewReplayRouteTest {

    /**
     * The stub server is shared by every test in the class, so it is stopped only once, after all
     * of them.
     */
    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /**
     * Runs at most 100 rounds. Each round advances the paused main looper by 100 ms of fake time
     * and sleeps 20 ms of real time, so work on other threads can finish. If the condition is
     * still false after the last round, the assertion fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Waits with a peek, then consumes the intent with `getNextStartedActivity`, so the next call
     * sees the following start. It fails if the started class is not the expected one, then builds
     * and resumes the activity from that same intent, extras included.
     */
    private static <A extends Activity> A open(Class<A> type) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void replayWithConnectedScaleReachesReplayBrewing() throws Exception {
        BrewDataEditSaveTest.signIn("replay@test.io");
        Application app = RuntimeEnvironment.getApplication();
        JSONObject work = new JSONObject();
        // The record belongs to user 4242, not to the signed-in user; the show page is opened with
        // that owner so its left action is replay.
        work.put("id", 7201); work.put("user_id", 4242); work.put("name", "Evening Kalita"); work.put("bean_weight", "16.0");
        work.put("water_weight", "250"); work.put("extraction_weight", "230");
        work.put("real_water_ratio", "15.6"); work.put("real_bean_water_ratio", "14.4"); work.put("brew_mode", 1); work.put("temperature", "93"); work.put("is_publish", true);
        // Three curve points, plus a creation time the show page parses.
        work.put("data", "[[0,0,0],[10,20,60],[40,200,240]]"); work.put("created_at", "2026-03-14 08:30:00");
        StubServer.get().store.works.put(7201, work);

        ScaleStandIn scale = new ScaleStandIn("AA:BB:CC:DD:EE:04", "Scale", 3);
        DeviceFlowTest.bindService(scale);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // `connectFromHome` returns the activity that made the connection; it is paused so the
        // home flow can go on.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(DeviceFlowTest.connectFromHome(home, scale));
        // Drains every start queued so far, so the next `open` sees only the show page.
        while (shadowOf(app).getNextStartedActivity() != null) { }

        // Another user's record, as the hall or a favourite opens it: its left action is replay.
        BrewDataShowActivity.start(home, 7201, 4242);
        BrewDataShowActivity show = open(BrewDataShowActivity.class);
        // The show page fills in its name once the server reply arrives, so the test waits for
        // that before tapping replay.
        await(() -> "Evening Kalita".equals(((TextView) show.findViewById(R.id.tv_data_name)).getText().toString()));
        show.findViewById(R.id.iv_action_left).performClick();
        BrewDataReplayActivity replay = open(BrewDataReplayActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The record has no grind: the title says so instead of "null".
        assertEquals("Water 93°C, grind N/A", ((TextView) replay.findViewById(R.id.tv_brew_data_replay_title)).getText().toString());
        replay.findViewById(R.id.tv_start_replay).performClick();
        BrewPreparationActivity prep = open(BrewPreparationActivity.class);

        // The user types the bean weight in, then starts the brew.
        prep.findViewById(R.id.tv_modify).performClick();
        prep.getInputBoxDialog().inputField.setText("16");
        prep.getInputBoxDialog().findViewById(R.id.btnNegative).performClick();
        prep.findViewById(R.id.tv_start_brew).performClick();
        open(BrewCountDownActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent brewing = shadowOf(app).getNextStartedActivity();
        assertEquals(BrewingReplayActivity.class.getName(), brewing.getComponent().getClassName());
        assertEquals(16f, brewing.getFloatExtra("coffeeWeight", 0), 0.01f);
        assertEquals("Evening Kalita", ((BrewDataDetailBean) brewing.getSerializableExtra("BrewDataDetailBean")).getName());
        // The index of the next frame: the two frames just before it are the tares sent by the
        // preparation and countdown screens.
        int sent = scale.received.size();
        BrewingReplayActivity replaying = Robolectric.buildActivity(BrewingReplayActivity.class, brewing).setup().get();
        // The pour, as the scale reports it (ten readings a second), 5 g/s for 4 s, then Finish.
        for (int i = 1; i <= 40; i++) {
            // Weight rises 0.5 g per reading, 20 g at the fortieth. The integer division gives
            // whole seconds: 0 for readings 1 to 9 and 4 for the fortieth.
            scale.reportWeight(0.5f * i, i / 10, 5f, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("00:03", ((TextView) replaying.findViewById(R.id.tvExtractionTimeValue)).getText().toString());
        // The last reading is 0.5 × 40 = 20 g. Against 16 g of coffee that is 1.25, and the
        // expected text shows it with one decimal.
        assertEquals("1:1.2", ((TextView) replaying.findViewById(R.id.tv_powder_water_ratio)).getText().toString());
        replaying.findViewById(R.id.tvFinish).performClick();
        // The scale got the framed commands it takes: tare (preparation, countdown), timer reset, start, pause.
        await(() -> scale.received.size() >= sent + 3);
        assertArrayEquals(ScaleStandIn.frame(3, 3, new byte[0]), scale.received.get(sent - 2));
        assertArrayEquals(ScaleStandIn.frame(3, 3, new byte[0]), scale.received.get(sent - 1));
        assertArrayEquals(ScaleStandIn.frame(3, 2, new byte[]{3}), scale.received.get(sent));
        assertArrayEquals(ScaleStandIn.frame(3, 2, new byte[]{1}), scale.received.get(sent + 1));
        assertArrayEquals(ScaleStandIn.frame(3, 2, new byte[]{2}), scale.received.get(sent + 2));
        // The record goes to the edit page; Done saves it.
        BrewDataEditActivity edit = open(BrewDataEditActivity.class);
        ActivityBrewDataEditBinding.bind(BrewDataEditSaveTest.root(edit)).headerView.getTvRight().performClick();
        // The saved brew is a new entry, so the store grows past the one record put in at the
        // start.
        await(() -> StubServer.get().store.works.size() > 1);
        JSONObject saved = StubServer.get().store.works.values().stream().filter(w -> w.getIntValue("id") != 7201).findFirst().get();
        // The peak before the last second's readings: 15 g over 16 g, at 2.8 s.
        assertEquals("0.9", saved.getString("real_water_ratio"));
        // The server keeps the time as a float string in milliseconds: 2.8 s is `2800.0`.
        assertEquals("2800.0", saved.getString("work_time"));
        assertEquals("16.0", saved.getString("bean_weight"));
    }

    @Test
    public void recordWithoutCurveReplaysPastSixSeconds() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrewingReplayActivity.class);
        intent.putExtra("coffeeWeight", 16f);
        intent.putExtra(BrewDataDetailBean.class.getSimpleName(), new BrewDataDetailBean().setName("No curve").setData(""));
        BrewingReplayActivity replaying = Robolectric.buildActivity(BrewingReplayActivity.class, intent).setup().get();
        // A steady pour read ten times a second for 7 s: the record has no curve to run alongside it.
        for (int i = 1; i <= 70; i++) {
            // Readings go straight to the screen's callback and the main looper is not advanced
            // between them.
            replaying.onScaleWeight(new ScaleWeightBean().setTotalWeight(0.5f * i));
        }
        assertEquals("00:06", ((TextView) replaying.findViewById(R.id.tvExtractionTimeValue)).getText().toString());
    }
}
