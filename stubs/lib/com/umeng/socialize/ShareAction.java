// Stand-in for umeng share (com.umeng.socialize), not served by Maven Central. share() hands the
// media to the platform's app (a send intent to its package: a link with its title, or an image)
// when that app is installed, and reports the outcome to the callback.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMediaObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private UMediaObject media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    /**
     * Unlike umeng share, which goes through the platform's own SDK and reports that platform's
     * answer, this stub starts a system send intent aimed at the app's package. It calls onResult
     * as soon as that activity starts and never calls onCancel.
     */
    public void share() {
        UMShareListener listener = callback;
        SHARE_MEDIA target = platform;
        if (listener != null) {
            listener.onStart(target);
        }
        Throwable failure = null;
        if (!UMShareAPI.get(activity).isInstall(activity, target)) {
            failure = new IllegalStateException(target + " is not installed");
        } else {
            try {
                activity.startActivity(sendIntent(UMShareAPI.packageOf(target)));
            } catch (IOException | RuntimeException e) {
                failure = e;
            }
        }
        if (listener == null) {
            return;
        }
        Throwable error = failure;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                listener.onResult(target);
            } else {
                listener.onError(target, error);
            }
        });
    }

    private Intent sendIntent(String pkg) throws IOException {
        Intent send = new Intent(Intent.ACTION_SEND).setPackage(pkg);
        if (media instanceof UMWeb) {
            UMWeb web = (UMWeb) media;
            return send.setType("text/plain").putExtra(Intent.EXTRA_TEXT, web.toUrl()).putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
        }
        // Only an image given as a file or a bitmap can be sent here. An image built from a URL,
        // resource or bytes ends in onError, though umeng share accepts those.
        UMImage image = media instanceof UMImage ? (UMImage) media : null;
        File file = image == null ? null : image.asFileImage();
        if (file == null && image != null && image.asBitmap() != null) {
            file = new File(activity.getCacheDir(), "share_image.jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                image.asBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        if (file == null) {
            throw new IOException("nothing to send");
        }
        return send.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
    }
}
