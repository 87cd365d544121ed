package com.velrero.blackmirror.ui.brew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.velrero.blackmirror.ui.CaptureActivity;
import com.velrero.blackmirror.ui.data.BrewDataShowNewActivity;
import com.velrero.qrcode.QRCodeCreator;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** QR scan job: a frame showing a record's share code opens that record (the camera is the plain stand-in). */
@RunWith(RobolectricTestRunner.class)
public class QrScanOpenRecordTest {

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void scannedShareCodeOpensTheRecord() throws Exception {
        String base = StubServer.start();
        JSONObject work = new JSONObject();
        work.put("id", 7302);
        work.put("user_id", 0);
        work.put("name", "Scanned Kalita");
        work.put("is_publish", true);
        StubServer.get().store.works.put(7302, work);

        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        capture.decodeFrame(QRCodeCreator.createQRCode(base + "share/7302", 300, null));
        BrewDataEditSaveTest.await(() -> shadowOf(capture).peekNextStartedActivity() != null);
        Intent opened = shadowOf(capture).getNextStartedActivity();
        assertEquals(BrewDataShowNewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7302, opened.getIntExtra("workId", 0));
    }
}
