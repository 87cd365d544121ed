package com.velrero.blackmirror.ui.brew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.BrewDataDetailBean;
import com.velrero.blackmirror.ble.BleService;
import com.velrero.blackmirror.ui.HomeActivity;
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

/** Replaying another user's record with the scale connected: replay, preparation, Start brew, countdown, replay brewing. */
@RunWith(RobolectricTestRunner.class)
public class BrewReplayRouteTest {

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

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
        work.put("id", 7201); work.put("user_id", 4242); work.put("name", "Evening Kalita"); work.put("bean_weight", "16.0");
        work.put("water_weight", "250"); work.put("extraction_weight", "230");
        work.put("real_water_ratio", "15.6"); work.put("real_bean_water_ratio", "14.4"); work.put("brew_mode", 1); work.put("temperature", "93"); work.put("is_publish", true);
        work.put("data", "[[0,0,0],[10,20,60],[40,200,240]]"); work.put("created_at", "2026-03-14 08:30:00");
        StubServer.get().store.works.put(7201, work);

        ScaleStandIn scale = new ScaleStandIn("AA:BB:CC:DD:EE:04", "Scale", 3);
        shadowOf((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE))
                .addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, scale.powerOn());
        BleService service = BrewFlowTest.bindBleService();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        service.connectManually(3, scale.address);
        await(support.CommonUtils::isScaleConnected);
        while (shadowOf(app).getNextStartedActivity() != null) { }

        // Another user's record, as the hall or a favourite opens it: its left action is replay.
        BrewDataShowActivity.start(home, 7201, 4242);
        BrewDataShowActivity show = open(BrewDataShowActivity.class);
        await(() -> "Evening Kalita".equals(((TextView) show.findViewById(R.id.tv_data_name)).getText().toString()));
        show.findViewById(R.id.iv_action_left).performClick();
        BrewDataReplayActivity replay = open(BrewDataReplayActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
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
        Robolectric.buildActivity(BrewingReplayActivity.class, brewing).setup();
    }
}
