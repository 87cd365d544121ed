package com.velrero.blackmirror.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.ble.BleService;
import com.velrero.blackmirror.common.SPUtils;
import com.velrero.blackmirror.ui.BaseApplication;
import com.velrero.blackmirror.ui.HomeActivity;
import com.velrero.blackmirror.ui.device.DeviceScanActivity;

import app.ble.BleConfig;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/** Game tab with no scale connected: the hall's controls. */
@RunWith(RobolectricTestRunner.class)
public class GameHallTest {
    private static String base;
    private HomeActivity home;

    @BeforeClass
    public static void server() throws Exception {
        base = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    private static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Before
    public void openHall() throws Exception {
        String email = "hall" + System.nanoTime() + "@test.io";
        post("api/v3/user/send/email/code", "email=" + email);
        JSONObject session = post("api/v3/user/register",
                "email=" + email + "&code=" + StubServer.lastCode(email) + "&password=abc12345");
        SPUtils.setString(BaseApplication.instance, "token", session.getString("token"));
        // The home screen binds the Bluetooth service; no scale is switched on.
        BleConfig.DEFAULT.application = null;
        BleConfig.DEFAULT.init(BaseApplication.instance);
        BleService ble = Robolectric.buildService(BleService.class).create().get();
        Shadows.shadowOf(BaseApplication.instance).setComponentNameAndServiceForBindService(
                new ComponentName(BaseApplication.instance, BleService.class), ble.onBind(null));
        home = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("target_page", HomeActivity.TAB_GAME)).setup().get();
        for (int i = 0; i < 400 && home.findViewById(R.id.game_hall_item_learn_more) == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertNotNull(home.findViewById(R.id.game_hall_item_learn_more));
    }

    @Test
    public void connectDialogOpensDeviceScan() {
        home.findViewById(R.id.game_hall_device).performClick();
        Dialog connect = ShadowDialog.getLatestDialog();
        withText(connect.getWindow().getDecorView(), home.getString(R.string.game_free_connect)).performClick();
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(DeviceScanActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void ticketSheetNamesItsModes() {
        home.findViewById(R.id.game_hall_rank_tab).performClick();
        View tickets = withText(home.findViewById(R.id.game_hall_rank_container), home.getString(R.string.game_label_tickets));
        ((View) tickets.getParent()).performClick();
        List<String> shown = new ArrayList<>();
        texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown);
        assertTrue(shown.contains(home.getString(R.string.game_mode_single_title)));
        for (String text : shown) assertFalse(text, text.contains("%"));
    }
}
