/*
 * Shrinks an image file in three passes. First, compress decodes it with a sample size that brings
 * it near 480 wide or 800 high. Next, compressScale re-encodes it as JPEG and samples again by the
 * same rule. Last, compressImage lowers JPEG quality until the encoded size, after integer
 * division by 1024, is at most 100. Each step returns a new Bitmap decoded from the encoded bytes.
 */
package com.velrero.blackmirror.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class CompressUtils {

    /**
     * The first decode reads only the bounds, so dimensions are known without allocating pixels.
     * The second decode applies inSampleSize. Example: 1920x1080 gives (int)(1920/480) = 4, which
     * yields about 480x270. A square image is sized by the width branch.
     */
    public static Bitmap compress(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        int hh = 800;
        int ww = 480;
        int is = 1;
        if (w >= h && w > ww) {
            is = (int) (w / (float) ww);
        } else if (w < h && h > hh) {
            is = (int) (h / (float) hh);
        }
        if (is <= 0)
            is = 1;
        options.inSampleSize = is;
        return compressScale(BitmapFactory.decodeFile(path, options));
    }

    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;
        // Integer division by 1024 means the loop runs while the buffer holds 103424 bytes or
        // more; quality steps down 90, 80, 70 and so on.
        while (baos.toByteArray().length / 1024 > 100) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    public static Bitmap compressScale(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Only encodings of at least 1049600 bytes, which is over 1024 after integer division, are
        // re-encoded at quality 80.
        if (baos.toByteArray().length / 1024 > 1024) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        // This is a bounds-only decode: bitmap is null here, and only outWidth and outHeight are
        // filled in.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        Log.i("", w + "---------------" + h);
        int hh = 800;
        int ww = 480;
        int be = 1;
        if (w >= h && w > ww) {
            be = (int) (newOpts.outWidth / (float) ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / (float) hh);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;
        // A fresh stream is needed because the bounds decode already consumed the first one.
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        return compressImage(bitmap);
    }
}
