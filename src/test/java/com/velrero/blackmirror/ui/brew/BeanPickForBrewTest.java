package com.velrero.blackmirror.ui.brew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.ble.BleService;
import com.velrero.blackmirror.common.Utils;
import app.databinding.ShareReportBinding;
import com.velrero.blackmirror.ui.HomeActivity;
import com.velrero.blackmirror.ui.data.BrewDataShowNewActivity;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.devices.ScaleStandIn;
import stubs.server.StubServer;

/** Picking a bean for a brew: the brew data screen's bean row opens the bean list; the picked bean comes back and is shown, and the finished brew's dose comes off its stock. */
@RunWith(RobolectricTestRunner.class)
public class BeanPickForBrewTest {

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** Runs the main looper (its clock too) and the worker threads until done holds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void beanPickedInTheListIsShownOnTheBrewDataScreen() throws Exception {
        BrewDataEditSaveTest.signIn("pick@test.io");
        Application app = RuntimeEnvironment.getApplication();
        int uid = Utils.getUserInfoBean().getId();
        JSONObject bean = new JSONObject(true);
        bean.put("id", 801); bean.put("user_id", uid); bean.put("type", "current"); bean.put("name", "Kenya AA");
        bean.put("sort", 1); bean.put("version", 1); bean.put("total_weight", "250"); bean.put("remaining_weight", "200");
        bean.put("created_at", "2026-01-01 00:00:00");
        StubServer.get().store.beans.put(801, bean);
        JSONObject work = new JSONObject();
        work.put("id", 7101); work.put("user_id", uid); work.put("name", "Morning V60"); work.put("bean_weight", "15.0");
        work.put("water_weight", "240"); work.put("extraction_weight", "220"); work.put("filter_weight", "20.5,g");
        work.put("brew_mode", 1); work.put("temperature", "92"); work.put("created_at", "2026-03-14 08:30:00");
        StubServer.get().store.works.put(7101, work);

        // The scale stand-in connected, as in BrewFlowTest: the brew sheet opens only with a scale.
        ScaleStandIn scale = new ScaleStandIn("AA:BB:CC:DD:EE:03", "Scale", 3);
        scale.values.put(8, new byte[]{2, 0}); // hand mode, waiting to start
        shadowOf((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE))
                .addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, scale.powerOn());
        BleService service = BrewFlowTest.bindBleService();
        Robolectric.buildActivity(HomeActivity.class).setup();
        service.connectManually(3, scale.address);
        await(support.CommonUtils::isScaleConnected);

        // The login's start of home is not followed here.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        BrewDataShowNewActivity.requestBrewDataAndOpen(app, 7101, uid, false, false);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        BrewDataShowNewActivity page = Robolectric.buildActivity(BrewDataShowNewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ShareReportBinding b = BrewDataShowNewActivity.bindingOf(page);
        b.simulateLayout.performClick();
        await(() -> page.connectDialog.progressDone);
        // The full progress bar's timer stops: it posts nothing more to the screen.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        page.connectDialog.secondButton.performClick();

        b.beanSelectLayout.performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        BeanSelectActivity select = Robolectric.buildActivity(BeanSelectActivity.class, pick).setup().get();
        RecyclerView list = select.findViewById(R.id.rv_bean_list);
        await(() -> list.getAdapter().getItemCount() == 1);
        // The second sort entry sorts by roast date, and the label says so.
        select.findViewById(R.id.ivSortArrow).performClick();
        ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(1).performClick();
        assertEquals(select.getString(R.string.filter_days), ((TextView) select.findViewById(R.id.tvSortType)).getText().toString());
        await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        select.findViewById(R.id.btnConfirm).performClick();
        shadowOf(page).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("Kenya AA", b.beanNameText.getText().toString());

        // Starting the brew (the default preset, 15 g typed in) hands the bean's id to the brewing screen.
        while (shadowOf(page).getNextStartedActivity() != null) { }
        b.powderPlaceholderText.performClick();
        b.powderInput.setText("15");
        b.startBrewButton.performClick();
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent brewing = shadowOf(page).getNextStartedActivity();
        assertEquals(BrewingActivity.class.getName(), brewing.getComponent().getClassName());
        assertEquals(801, brewing.getIntExtra("beanId", 0));

        // The brew ends: its 15 g dose comes off the bean's stock, on the server too (online).
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        BrewingActivity brew = Robolectric.buildActivity(BrewingActivity.class, brewing).setup().get();
        brew.binding.brewControls.findViewById(R.id.center_button).performClick();
        scale.reportWeight(60.0f, 10, 6f, false);
        await(() -> !brew.samples.isEmpty());
        brew.binding.brewControls.findViewById(R.id.btn_stop).performClick();
        await(() -> "185".equals(StubServer.get().store.beans.get(801).getString("remaining_weight")));
    }
}
