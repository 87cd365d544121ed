package com.velrero.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Builds QR code bitmaps (zxing core) for share links, optionally with a logo in the middle and
 * saved as a PNG file.
 */
public final class QRCodeCreator {
    public static final int DEFAULT_SIZE = 480;

    public interface QRCodeCreateFinishHandler {
        /** bitmap is null when the content could not be encoded; filePath is the PNG written, or null. */
        void onQRCodeCreate(Bitmap bitmap, String filePath);
    }

    /** Encodes content as a black-on-white square bitmap of size pixels; a logo covers the middle fifth. */
    public static Bitmap createQRCode(String content, int size, Bitmap logo) throws Exception {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        // The logo hides part of the code, so the highest error correction is used with one.
        hints.put(EncodeHintType.ERROR_CORRECTION, logo != null ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            int logoSize = width / 5;
            int left = (width - logoSize) / 2;
            int top = (height - logoSize) / 2;
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + logoSize, top + logoSize), null);
        }
        return bitmap;
    }

    /** Builds the code off the main thread and hands the result to the handler on the main thread. */
    public static class QRCodeCreateThread extends AsyncTask<Void, Void, Bitmap> {
        private final Context context;
        private final String content;
        private final String filePath;
        private final Bitmap logo;
        private final QRCodeCreateFinishHandler handler;
        private boolean saved;

        public QRCodeCreateThread(Context context, String content, String filePath, Bitmap logo, QRCodeCreateFinishHandler handler) {
            this.context = context;
            this.content = content;
            this.filePath = filePath;
            this.logo = logo;
            this.handler = handler;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            try {
                Bitmap bitmap = createQRCode(content, DEFAULT_SIZE, logo);
                if (filePath != null) {
                    try (FileOutputStream out = new FileOutputStream(filePath)) {
                        saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } catch (Exception e) {
                        saved = false;
                        Log.w("QRCodeCreator", "Could not write QR code PNG", e);
                    }
                }
                return bitmap;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (handler != null) {
                handler.onQRCodeCreate(bitmap, bitmap != null && saved ? filePath : null);
            }
        }
    }
}
