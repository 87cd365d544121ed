/*
 * Checks the record page reached through `requestBrewDataAndOpen`, which fetches a record from the
 * stub server before starting the page. `openRecord` stores a published record, drains earlier
 * starts, polls until the page's intent appears, then builds the page from it. One test reads the
 * page's name. The other taps brew with no scale connected and follows the confirm dialog to the
 * device scan.
 */
package com.velrero.blackmirror.ui.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.ui.device.DeviceScanActivity;
import com.velrero.blackmirror.ui.share.ShareSaveRecordTest;
import com.velrero.blackmirror.views.ConfirmDialog2;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;

/** Job 4: a hall record's detail is loaded from the server, then its page opens and shows it. */
@RunWith(RobolectricTestRunner.class)
public class BrewRecordDetailTest {

    /**
     * Stops the shared stub server after all tests in the class.
     */
    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void publishedRecordOpensWithItsDetail() throws Exception {
        StubServer.start();
        BrewDataShowNewActivity page = openRecord();
        assertEquals("Morning Kenya", ((TextView) page.findViewById(R.id.brew_name_text)).getText().toString());
    }

    /** Brew from a record with no scale connected asks to connect; its OK opens the device scan. */
    @Test
    public void brewWithNoScaleAsksToConnectAndOkOpensTheScan() throws Exception {
        // Signs in against the address returned by `start`.
        ShareSaveRecordTest.signIn(StubServer.start(), "replay@test.io", "abc12345");
        BrewDataShowNewActivity page = openRecord();
        // Nothing in the test connects a scale, so the tap raises the connect prompt.
        page.findViewById(R.id.simulate_layout).performClick();
        ConfirmDialog2 ask = (ConfirmDialog2) ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.ok), ask.firstButton.getText().toString());
        ask.firstButton.performClick();
        // The OK's work is posted to the main looper, so it is drained before the next start is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(DeviceScanActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Stores record 7001 owned by user 0 and opens its page. It returns the page after one more
     * drain, so views filled from the intent are set.
     */
    private static BrewDataShowNewActivity openRecord() throws Exception {
        JSONObject work = new JSONObject();
        work.put("id", 7001);
        work.put("user_id", 0);
        work.put("name", "Morning Kenya");
        work.put("bean_weight", "15.0");
        work.put("brew_mode", 1);
        work.put("temperature", "92");
        work.put("filter_weight", "20.5,g");
        work.put("created_at", "2026-03-14 08:30:00");
        work.put("is_publish", true);
        StubServer.get().store.works.put(7001, work);

        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        BrewDataShowNewActivity.requestBrewDataAndOpen(app, 7001, 0, false, false);
        Intent started = null;
        // At most 200 rounds of draining plus 25 ms of sleep, about 5 s of real time, for the
        // fetch to finish and the page to be started.
        for (int i = 0; i < 200 && started == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the detail page was not started", started);
        // The page must be opened for the record that was asked for.
        assertEquals(7001, started.getIntExtra("workId", 0));

        BrewDataShowNewActivity page = Robolectric.buildActivity(BrewDataShowNewActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        return page;
    }
}
