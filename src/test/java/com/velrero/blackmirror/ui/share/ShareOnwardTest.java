package com.velrero.blackmirror.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import com.alibaba.fastjson.JSONObject;
import com.velrero.blackmirror.StartApp;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.BrewDataDetailBean;
import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.db.PresetBean;
import com.velrero.blackmirror.ui.data.BrewDataShowNewActivity;
import com.velrero.blackmirror.ui.data.BrewQrCodeActivity;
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
import org.robolectric.annotation.GraphicsMode;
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

    static ShareActivity open(BrewDataDetailBean data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
        intent.putExtra("BrewDataDetailBean", data);
        intent.putExtra("PresetBean", new PresetBean());
        intent.putExtra("mode", 2);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    static BrewDataDetailBean record(String name) {
        BrewDataDetailBean data = new BrewDataDetailBean().setName(name).setBean_weight("15.0").setWater_weight("240.0");
        data.setBrew_mode(1);
        return data;
    }

    /** A published record of the signed-in user on the stand-in, opened on its page. */
    private static BrewDataShowNewActivity recordPage(int id, String name) throws Exception {
        int me = Utils.getUserInfoBean().getId();
        JSONObject work = new JSONObject();
        work.put("id", id);
        work.put("user_id", me);
        work.put("is_publish", true);
        work.put("name", name);
        work.put("brew_mode", 1);
        work.put("bean_weight", "15.0,g");
        work.put("water_weight", "240.0,g");
        work.put("data", "[[0,\"0\",\"0\"]]");
        work.put("created_at", "2026-01-01 08:00:00");
        StubServer.get().store.works.put(id, work);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrewDataShowNewActivity.class);
        intent.putExtra("workId", id);
        intent.putExtra("brew_author_id", me);
        BrewDataShowNewActivity detail = Robolectric.buildActivity(BrewDataShowNewActivity.class, intent).setup().get();
        android.widget.TextView water = detail.findViewById(R.id.brew_card_water_weight_text);
        StartApp.await(() -> water.getText().toString().startsWith("240"));
        return detail;
    }

    /** The record page's share button opens the record's share sheet. */
    private static ShareBrewDataDialog shareSheet(BrewDataShowNewActivity detail) {
        detail.findViewById(R.id.share_layout).performClick();
        ShadowLooper.idleMainLooper();
        return (ShareBrewDataDialog) ShadowDialog.getLatestDialog();
    }

    /** Job 2: from the record's page, without WeChat the user is told it is not installed and nothing is shared; with it installed the record's link and title go to it and the share is counted once. */
    @Test
    public void recordShareSheet() throws Exception {
        String base = StubServer.start();
        ShareSaveRecordTest.signIn(base, "social@test.io", "abc12345");
        BrewDataShowNewActivity detail = recordPage(901, "Shared V60");
        JSONObject work = StubServer.get().store.works.get(901);
        ShareBrewDataDialog sheet = shareSheet(detail);
        sheet.findViewById(R.id.share_sheet_weixin).performClick();
        assertFalse(sheet.isShowing());
        assertEquals(detail.getString(R.string.share_wechat_not_installed), com.velrero.blackmirror.views.ToastDialog2.current.messageView.getText().toString());
        com.velrero.blackmirror.views.ToastDialog2.current.dismiss();
        assertEquals(0, work.getIntValue("share_count"));

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        shareSheet(detail).findViewById(R.id.share_sheet_weixin).performClick();
        Intent sent = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals(base + "api/v3/work/901", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Shared V60", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        StartApp.await(() -> work.getIntValue("share_count") == 1);
    }

    /** Job 3: the card shown after a save is written to the gallery on its opaque ground and the media scanner is told. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareCardSavedToGallery() throws Exception {
        ShareSaveRecordTest.signIn(StubServer.start(), "card@test.io", "abc12345");
        ShareActivity activity = open(record("Card"));
        activity.getBinding().summaryRow.performClick();
        CommonSharePublishDialog card = ShareSaveRecordTest.shareCard();
        card.binding.saveImageButton.performClick();

        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertNotNull(saved);
        assertTrue(saved.length == 1 && saved[0].getName().startsWith("share_image_"));
        assertEquals(255, Color.alpha(BitmapFactory.decodeFile(saved[0].getPath()).getPixel(0, 0)));
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
    }

    /** Job 4: a profile without a WeChat app closes the sheet and starts no share. */
    @Test
    public void profileShareNeedsWechat() {
        BrewUserBean user = new BrewUserBean();
        user.setId(7);
        ShareDialog sheet = new ShareDialog(open(record("Host")), user);
        sheet.show();
        sheet.findViewById(R.id.share_sheet_weixin).performClick();
        assertFalse(sheet.isShowing());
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

    /** QR code: the record page's share sheet opens the QR screen for the record's link; its save button writes the code to the gallery. */
    @Test
    public void qrCodeScreenSavesTheCode() throws Exception {
        String base = StubServer.start();
        ShareSaveRecordTest.signIn(base, "qr@test.io", "abc12345");
        BrewDataShowNewActivity detail = recordPage(904, "QR");
        shareSheet(detail).findViewById(R.id.share_sheet_qrcode).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(base + "api/v3/work/904", next.getStringExtra("shareUrl"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_MEDIA_IMAGES);
        BrewQrCodeActivity qr = Robolectric.buildActivity(BrewQrCodeActivity.class, next).setup().get();
        android.widget.ImageView code = qr.findViewById(R.id.qr_code_image);
        StartApp.await(() -> code.getDrawable() != null);
        qr.findViewById(R.id.save_button).performClick();
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertTrue(saved != null && saved.length == 1 && saved[0].getName().startsWith("coffeeco_brew_"));
        // The "saved to" toast is kept in a static: close it so no later test dismisses it on a stale looper.
        com.velrero.blackmirror.views.ToastDialog2.current.dismiss();
    }

    /** Detail page: a stored record fills the page's brew card and its replay count, and its share button opens the record's share sheet. */
    @Test
    public void detailPageCardAndShareSheet() throws Exception {
        String base = StubServer.start();
        ShareSaveRecordTest.signIn(base, "detail@test.io", "abc12345");
        BrewDataShowNewActivity detail = recordPage(903, "Card V60");
        assertEquals("0", BrewDataShowNewActivity.bindingOf(detail).simulateCountText.getText().toString());
        ShareBrewDataDialog sheet = shareSheet(detail);
        assertEquals(903, sheet.workId);
        assertEquals("Card V60", sheet.brewData.getName());
    }
}
