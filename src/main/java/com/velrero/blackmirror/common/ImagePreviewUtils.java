/*
 * Opens an image in the system viewer with an ACTION_VIEW intent. openImage accepts an existing
 * local file path or an http(s) URL and ignores other strings. A remote image is first downloaded
 * into the external cache folder BrewPreview. The local file is then shared through the app's
 * FileProvider with a read grant. Every failure shows the same error toast.
 */
package com.velrero.blackmirror.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.views.ToastDialog2;

import java.io.File;
import java.util.Locale;

/**
 * 图片预览工具类
 */
public class ImagePreviewUtils {
    private static final String PREVIEW_DIR = "BrewPreview";

    private ImagePreviewUtils() {
    }

    /**
     * 直接使用本地已经下载好的图片文件进行预览
     */
    public static void openFileImage(Context context, File imageFile) {
        openLocalImage(context, imageFile);
    }

    private static String getImageExtension(String url) {
        String path = url.toLowerCase(Locale.US);
        int queryIndex = path.indexOf('?');
        if (queryIndex >= 0) {
            path = path.substring(0, queryIndex);
        }
        int dotIndex = path.lastIndexOf('.');
        if (dotIndex > path.lastIndexOf('/') && dotIndex < path.length() - 1) {
            String extension = path.substring(dotIndex);
            if (extension.length() <= 5) {
                return extension;
            }
        }
        return ".jpg";
    }

    public static void openImage(Context context, String imageUrl) {
        if (context == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // A string naming an existing regular file is opened directly, even if it also looks like
        // a URL.
        File localFile = new File(imageUrl);
        if (localFile.isFile()) {
            openLocalImage(context, localFile);
            return;
        }
        if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
            openRemoteImage(context, imageUrl);
        }
    }

    private static void openLocalImage(Context context, File imageFile) {
        // Nothing is started from an Activity that is finishing.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        try {
            // The authority must match a provider declared as <package>.fileprovider, and the file
            // must lie under a path that provider exposes. Otherwise getUriForFile throws and the
            // generic catch shows the toast.
            Uri contentUri = FileProvider.getUriForFile(
                    context,
                    context.getPackageName() + ".fileprovider",
                    imageFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(contentUri, "image/*");
            // Without the read grant the receiving viewer cannot open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastDialog2.showResource(context, R.string.cup_launch_activity_error);
        } catch (Exception e) {
            LogUtils.loge("ImagePreviewUtils", e.getMessage());
            ToastDialog2.showResource(context, R.string.cup_launch_activity_error);
        }
    }

    private static void openRemoteImage(Context context, String imageUrl) {
        File previewDir = new File(context.getExternalCacheDir(), PREVIEW_DIR);
        if (!previewDir.exists() && !previewDir.mkdirs()) {
            ToastDialog2.showResource(context, R.string.cup_launch_activity_error);
            return;
        }

        // The name depends only on the URL's hashCode and extension. The same URL therefore maps
        // to the same file, and a non-empty earlier download is reused without a network call.
        String fileName = "brew_preview_" + Integer.toHexString(imageUrl.hashCode())
                + getImageExtension(imageUrl);
        File targetFile = new File(previewDir, fileName);
        if (targetFile.isFile() && targetFile.length() > 0) {
            openLocalImage(context, targetFile);
            return;
        }

        RequestHelper.downloadFile(imageUrl, targetFile.getAbsolutePath(), new CallbackListener<File>(context, false) {
            @Override
            public void onSuccess(File result) {
                // The file returned by the download is preferred. If it is missing or empty, the
                // target path is checked instead.
                File file = result != null && result.isFile() && result.length() > 0
                        ? result
                        : targetFile;
                if (file.isFile() && file.length() > 0) {
                    openFileImage(context, file);
                } else {
                    ToastDialog2.showResource(context, R.string.cup_launch_activity_error);
                }
            }

            @Override
            public void onError(Throwable t, boolean isOnCallback) {
                // The base handler runs first, then the toast.
                super.onError(t, isOnCallback);
                ToastDialog2.showResource(context, R.string.cup_launch_activity_error);
            }
        });
    }

    /**
     * 预览本地图片，通过 Intent.ACTION_VIEW 交给系统图片查看器
     */
    public static void openImage(Context context, File imageFile) {
        // A null context, a null file, or a path that is not a regular file does nothing.
        if (context == null || imageFile == null || !imageFile.isFile()) {
            return;
        }
        openLocalImage(context, imageFile);
    }
}
