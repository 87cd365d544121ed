// Stand-in for umeng share (com.umeng.socialize), not served by Maven Central: an image to share,
// from a resource, bitmap, URL, file or encoded bytes.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage extends BaseMediaObject {
    public enum CompressStyle {
        SCALE, QUALITY
    }

    public CompressStyle compressStyle = CompressStyle.SCALE;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    protected final Object source;

    public UMImage(Context context, int resId) {
        this.source = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.source = bitmap;
    }

    public UMImage(Context context, String url) {
        this.source = url;
    }

    public UMImage(Context context, File file) {
        this.source = file;
    }

    public UMImage(Context context, byte[] bytes) {
        this.source = bytes;
    }

    /** The image when it was given as a bitmap, or null. */
    public Bitmap asBitmap() {
        return source instanceof Bitmap ? (Bitmap) source : null;
    }

    /** The image when it was given as a file, or null. */
    public File asFileImage() {
        return source instanceof File ? (File) source : null;
    }
}
