package com.velrero.blackmirror.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;

import com.alibaba.fastjson.JSONObject;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.BrewDataDetailBean;
import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.db.PresetBean;
import com.velrero.blackmirror.views.CommonSharePublishDialog;
import com.velrero.blackmirror.views.ShareBrewDataDialog;
import com.velrero.blackmirror.views.ShareDialog;
import com.velrero.blackmirror.views.linechart.DarkDynamicLineChartView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import stubs.server.StubServer;

/** Jobs 2-5: a record shared on, the share card saved, a profile shared, the curve full screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareOnwardTest {

    /** ApiConfig reads the server address once: the stand-in runs before any test opens a screen. */
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    private static ShareActivity open(BrewDataDetailBean data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
        intent.putExtra("BrewDataDetailBean", data);
        intent.putExtra("PresetBean", new PresetBean());
        intent.putExtra("mode", 2);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    private static BrewDataDetailBean record(String name) {
        BrewDataDetailBean data = new BrewDataDetailBean().setName(name).setBean_weight("15.0").setWater_weight("240.0");
        data.setBrew_mode(1);
        return data;
    }

    /** Job 2: no WeChat app is installed under the stand-ins, so the sheet closes unshared; the share report counts once. */
    @Test
    public void recordShareSheet() throws Exception {
        String base = StubServer.start();
        ShareSaveRecordTest.signIn(base, "social@test.io", "abc12345");
        JSONObject work = new JSONObject();
        work.put("id", 901);
        work.put("user_id", Utils.getUserInfoBean().getId());
        work.put("is_publish", true);
        StubServer.get().store.works.put(901, work);
        BrewDataDetailBean data = record("Shared V60").setId(901);
        data.setShareUrlNew(base + "share/901");

        ShareBrewDataDialog sheet = new ShareBrewDataDialog(open(data), 901, data, null);
        sheet.show();
        sheet.findViewById(R.id.share_sheet_weixin).performClick();
        assertFalse(sheet.isShowing());
        assertEquals(0, work.getIntValue("share_count"));

        sheet.reportShareStatistics();
        ShareSaveRecordTest.await(() -> data.getShare_count() == 1);
        assertEquals(1, work.getIntValue("share_count"));
    }

    /** Job 3: the card shown after a save is written to the gallery and the media scanner is told. */
    @Test
    public void shareCardSavedToGallery() {
        ShareActivity activity = open(record("Card"));
        activity.showShareDialog("https://example.test/work/1");
        ShadowLooper.idleMainLooper();
        CommonSharePublishDialog card = (CommonSharePublishDialog) ShadowDialog.getLatestDialog();
        card.binding.saveImageButton.performClick();

        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertNotNull(saved);
        assertTrue(saved.length == 1 && saved[0].getName().startsWith("share_image_"));
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
    }

    /** Job 4: a profile without a WeChat app leaves the sheet open and starts no share. */
    @Test
    public void profileShareNeedsWechat() {
        BrewUserBean user = new BrewUserBean();
        user.setId(7);
        ShareDialog sheet = new ShareDialog(open(record("Host")), user);
        sheet.show();
        sheet.findViewById(R.id.share_sheet_weixin).performClick();
        assertTrue(sheet.isShowing());
        assertFalse(sheet.sharing);
    }

    /** Job 5: the chart's full-screen button opens the curve in landscape with the same curves; close ends it. */
    @Test
    public void curveFullScreen() {
        ShareActivity activity = open(record("Curve"));
        activity.getBinding().barIcon.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CurveFullscreenActivity.class.getName(), next.getComponent().getClassName());

        CurveFullscreenActivity curve = Robolectric.buildActivity(CurveFullscreenActivity.class, next).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, curve.getRequestedOrientation());
        DarkDynamicLineChartView chart = curve.findViewById(R.id.line_chart);
        assertEquals(activity.getBinding().lineChart.isShowWaterWeight(), chart.isShowWaterWeight());
        assertEquals(activity.getBinding().lineChart.isShowExtractionWeight(), chart.isShowExtractionWeight());
        curve.findViewById(R.id.iv_close_fullscreen).performClick();
        assertTrue(curve.isFinishing());
    }
}
