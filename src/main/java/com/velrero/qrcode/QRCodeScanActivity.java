package com.velrero.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Scanner screen base of the QR code module. The camera preview is a plain stand-in (an empty
 * frame: Robolectric has no camera); each frame handed to {@link #decodeFrame(Bitmap)} is decoded
 * with zxing core and a found code goes to {@link #handleResult(Result)}.
 */
public class QRCodeScanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }

    /** Decodes one camera frame; a frame without a code is ignored. */
    public void decodeFrame(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            handleResult(result);
        } catch (NotFoundException e) {
            // no code in this frame: wait for the next one
        }
    }

    /** Called with each decoded code; subclasses act on it. */
    public void handleResult(Result rawResult) {
    }
}
