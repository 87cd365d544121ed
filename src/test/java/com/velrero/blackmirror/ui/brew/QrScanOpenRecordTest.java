/*
 * Feeds a generated QR image to the capture screen's analyzer, as a camera analysis frame would
 * arrive, and checks where the scanned share link leads. The image is a QR bitmap of the stub
 * server's base address plus a share path, copied into a direct RGBA buffer. A valid record id
 * opens the record page with that id. An id too large for an int finishes the scanner and keeps
 * the scanned text.
 */
package com.velrero.blackmirror.ui.brew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

import androidx.camera.core.imagecapture.RgbaImageProxy;

import com.alibaba.fastjson.JSONObject;
import com.velrero.blackmirror.StartApp;
import com.velrero.blackmirror.ui.CaptureActivity;
import com.velrero.blackmirror.ui.data.BrewDataShowNewActivity;
import com.velrero.qrcode.QRCodeCreator;

import java.nio.ByteBuffer;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** QR scan job: a camera frame showing a record's share code, handed to the screen's analyzer, opens that record. */
@RunWith(RobolectricTestRunner.class)
public class QrScanOpenRecordTest {

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void scannedShareCodeOpensTheRecord() throws Exception {
        // `start` returns the server's base address, which the share link is built on.
        String base = StubServer.start();
        JSONObject work = new JSONObject();
        work.put("id", 7302);
        work.put("user_id", 0);
        work.put("name", "Scanned Kalita");
        work.put("is_publish", true);
        StubServer.get().store.works.put(7302, work);

        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // The preview binds once the camera permission it asks for is granted.
        Intent ask = shadowOf(capture).getNextStartedActivity();
        assertEquals(Manifest.permission.CAMERA, ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
        // The frame as CameraX's analysis use case hands it over (RGBA; Robolectric has no camera).
        Bitmap code = QRCodeCreator.createQRCode(base + "share/7302", 300, null);
        // 300 × 300 pixels at 4 bytes each, the size the bitmap's pixels are copied into.
        ByteBuffer rgba = ByteBuffer.allocateDirect(300 * 300 * 4);
        code.copyPixelsToBuffer(rgba);
        // The arguments give a pixel stride of 4, a 300 × 300 image, a full-frame crop, no
        // rotation and a zero timestamp.
        capture.analyze(new RgbaImageProxy(rgba, 4, 300, 300, new Rect(0, 0, 300, 300), 0, new Matrix(), 0));
        StartApp.await(() -> shadowOf(capture).peekNextStartedActivity() != null);
        Intent opened = shadowOf(capture).getNextStartedActivity();
        assertEquals(BrewDataShowNewActivity.class.getName(), opened.getComponent().getClassName());
        // The number after `share/` becomes the page's `workId`.
        assertEquals(7302, opened.getIntExtra("workId", 0));
    }

    @Test
    public void shareCodeWithANumberPastIntRangeClosesTheScanner() throws Exception {
        String base = StubServer.start();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // 99 999 999 999 is larger than an int can hold (2 147 483 647).
        Bitmap code = QRCodeCreator.createQRCode(base + "share/99999999999", 300, null);
        ByteBuffer rgba = ByteBuffer.allocateDirect(300 * 300 * 4);
        code.copyPixelsToBuffer(rgba);
        capture.analyze(new RgbaImageProxy(rgba, 4, 300, 300, new Rect(0, 0, 300, 300), 0, new Matrix(), 0));
        StartApp.await(capture::isFinishing);
        // The scanner closes, and the text it kept still ends with the full number after the last
        // slash.
        assertEquals("99999999999", capture.scannedText.substring(capture.scannedText.lastIndexOf('/') + 1));
    }
}
