package com.velrero.blackmirror.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.StartApp;
import com.velrero.blackmirror.ble.BleService;
import com.velrero.blackmirror.bean.UserInfoBean;
import com.velrero.blackmirror.common.SPUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.fragment.game.PourGameHallFragment;
import com.velrero.blackmirror.game.ui.GameActivity;
import app.ble.BleConfig;
import app.game.engine.GameEngine;
import com.velrero.blackmirror.game.model.GamePhase;
import com.velrero.blackmirror.game.model.SubmissionState;
import com.velrero.blackmirror.game.ui.GameHelpDialog;
import com.velrero.blackmirror.game.ui.GameResultActivity;
import com.velrero.blackmirror.ui.BaseApplication;
import com.velrero.blackmirror.ui.HomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import support.CommonUtils;
import stubs.devices.ScaleStandIn;
import stubs.server.StubServer;

/** Game tab: launch the first level, pour on the scale stand-in, the result reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** A form posted to the server stand-in (its base URL from start, which starts it once). */
    static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.start() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private ScaleStandIn scale;
    private JSONObject session;

    /** A signed-in user with the scale stand-in connected, home opened on the game tab. */
    private HomeActivity openHall(String email) throws Exception {
        session = register(email);
        scale = new ScaleStandIn("C0:FF:EE:00:00:01", "Scale", 3);
        BleService ble = bindBle(scale);
        ble.connectManually(1, scale.address);
        await(CommonUtils::isScaleConnected);
        return openGameTab();
    }

    /** A new account registered with the server stand-in and signed in; its session. */
    static JSONObject register(String email) throws Exception {
        post("api/v3/user/send/email/code", "email=" + email);
        JSONObject session = post("api/v3/user/register",
                "email=" + email + "&code=" + StubServer.lastCode(email) + "&password=abc12345");
        SPUtils.setString(BaseApplication.instance, "token", session.getString("token"));
        return session;
    }

    /** The Bluetooth manager set up, the scale (if any) switched on, and BleService bound as the system would. */
    static BleService bindBle(ScaleStandIn scale) {
        // The Bluetooth manager is set up once per process; Robolectric keeps it across test classes.
        BleConfig.DEFAULT.application = null;
        BleConfig.DEFAULT.init(BaseApplication.instance);
        if (scale != null) {
            scale.powerOn();
        }
        BleService ble = Robolectric.buildService(BleService.class).create().get();
        Shadows.shadowOf(BaseApplication.instance).setComponentNameAndServiceForBindService(
                new ComponentName(BaseApplication.instance, BleService.class), ble.onBind(null));
        return ble;
    }

    /** Home opened on the game tab, once the hall shows its level cards. */
    static HomeActivity openGameTab() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("target_page", HomeActivity.TAB_GAME)).setup().get();
        await(() -> home.findViewById(R.id.game_hall_item_learn_more) != null);
        return home;
    }

    /** The game the hall started, with frames running as the test moves the clock. */
    private static GameActivity startedGame(HomeActivity home) throws Exception {
        await(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null);
        Intent toGame = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), toGame.getComponent().getClassName());
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        return Robolectric.buildActivity(GameActivity.class, toGame).setup().get();
    }

    /**
     * Through the countdown on an empty scale, then a first gram starts the pour and the weight
     * follows the map's curve, 20 ms ahead (the collision step), until done.
     */
    private void pour(GameActivity game, BooleanSupplier done) {
        float grams = 0;
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            GameEngine engine = game.coordinator.getEngine();
            if (engine.getPhase() == GamePhase.RUNNING) {
                long duration = engine.currentMap().getDurationMs();
                grams = (float) engine.currentMap().targetAt(Math.min(engine.getPlayTimeMs() + 20, duration));
            } else if (engine.getPhase() == GamePhase.WAITING_FOR_POUR && !engine.getMilestoneReached()) {
                grams = 1;
            }
            scale.reportWeight(grams, 0, 0, false);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void levelPlayedOnTheScaleIsSubmitted() throws Exception {
        HomeActivity home = openHall("game@test.io");
        home.findViewById(R.id.game_hall_item_learn_more).performClick();
        ((GameHelpDialog) ShadowDialog.getLatestDialog()).start.invoke();
        GameActivity game = startedGame(home);
        // The game tares the scale. Once the scale has acknowledged it, a reading that still
        // carries a weight is not the new zero; the scale's zero reading is.
        GameEngine engine = game.coordinator.getEngine();
        await(() -> game.coordinator.getExpectedTare() != null);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        scale.reportWeight(30, 0, 0, false);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(engine.getMilestoneReached() && game.coordinator.getExpectedTare() != null);
        scale.reportWeight(0, 0, 0, false);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(engine.getMilestoneReached());
        pour(game, () -> Shadows.shadowOf(game).peekNextStartedActivity() != null);
        Intent toResult = Shadows.shadowOf(game).getNextStartedActivity();
        assertEquals(GameResultActivity.class.getName(), toResult.getComponent().getClassName());
        GameResultActivity shown = Robolectric.buildActivity(GameResultActivity.class, toResult).setup().get();
        await(() -> shown.result.getSubmission() == SubmissionState.CONFIRMED);

        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.start() + "api/v4/user/game/configuration").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + session.getString("token"));
        JSONObject level = JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getJSONObject("data").getJSONArray("levelData").getJSONObject(0);
        assertTrue(level.getBooleanValue("completed"));
        assertEquals(shown.result.getScorePoints(), level.getDoubleValue("score"), 0.01);
        // The hall behind follows the confirmed result (its revision) without being reopened.
        await(() -> ((TextView) home.findViewById(R.id.game_hall_item_score)).getText().toString().equals(
                home.getString(R.string.game_high_score_format, PourGameHallFragment.Companion.format((double) shown.result.getScorePoints()))));
    }

    @Test
    public void hallsLoadClaimsTheDailyTicketOnce() throws Exception {
        JSONObject session = register("daily@test.io");
        // Agreed at the first start and signed in, as the splash and the login leave it.
        Utils.setSplashUserAgreed(true);
        Utils.setUserInfoBean(session.toJavaObject(UserInfoBean.class));
        bindBle(null);
        int before = tickets(session);
        openGameTab();
        await(() -> tickets(session) == before + 1);
        // Opened again the same day: no second ticket.
        openGameTab();
        assertEquals(before + 1, tickets(session));
    }

    /** The ticket count the server stand-in holds for a session's user. */
    private static int tickets(JSONObject session) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(StubServer.start() + "api/v4/user/game/configuration").openConnection();
            c.setRequestProperty("Authorization", "Bearer " + session.getString("token"));
            return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("data").getIntValue("number");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The rank tab's challenge, played to the end of its first map. */
    private GameActivity rankGameAtMilestone(HomeActivity home) throws Exception {
        home.findViewById(R.id.game_hall_rank_tab).performClick();
        clickText(home.findViewById(R.id.game_hall_rank_container), home.getString(R.string.game_challenge_now));
        ((GameHelpDialog) ShadowDialog.getLatestDialog()).start.invoke();
        GameActivity game = startedGame(home);
        pour(game, () -> game.coordinator.getEngine().getPhase() == GamePhase.MILESTONE_PAUSED);
        return game;
    }

    @Test
    public void rankRunGoesOnPastItsFirstMap() throws Exception {
        GameActivity game = rankGameAtMilestone(openHall("rank@test.io"));
        GameEngine engine = game.coordinator.getEngine();
        // The milestone dialog's continue button counts down into the next map.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), game.getString(R.string.game__continue));
        pour(game, () -> engine.getStageIndex() == 1 && engine.getPhase() == GamePhase.RUNNING);
        assertEquals(GamePhase.RUNNING, engine.getPhase());
        assertEquals(1, engine.getStageIndex());
    }

    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) clickText(((ViewGroup) view).getChildAt(i), text);
        }
    }

    @Test
    public void shareRewardCountsOnTheRankResultsStartButton() throws Exception {
        GameActivity game = rankGameAtMilestone(openHall("share@test.io"));
        // Leaving at the milestone ends the run.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), game.getString(R.string.game__level_pause_submsg));
        await(() -> Shadows.shadowOf(game).peekNextStartedActivity() != null);
        GameResultActivity shown = Robolectric.buildActivity(GameResultActivity.class,
                Shadows.shadowOf(game).getNextStartedActivity()).setup().get();
        await(() -> shown.result.getSubmission() == SubmissionState.CONFIRMED);
        String more = shown.getString(R.string.game_rank_start, String.valueOf(shown.result.getRemainingTickets() + 1));
        shown.findViewById(R.id.shareButton).performClick();
        View save = ShadowDialog.getLatestDialog().findViewById(R.id.share_save_button);
        await(save::isEnabled);
        // Saving the share picture earns a ticket (the save itself has no media store here).
        save.performClick();
        await(() -> more.contentEquals(((TextView) shown.findViewById(R.id.startButton)).getText()));
        // The saver's toast is shown in this test, not while the next one starts.
        com.velrero.blackmirror.game.ui.GameImageSaver.executor.submit(() -> { }).get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
