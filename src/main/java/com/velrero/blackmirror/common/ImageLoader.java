/*
 * Wraps two image loaders behind static helpers: xUtils (x.image) for plain loads driven by
 * ImageOptions, and Glide for circular and rounded-corner loads. Every ImageOptions built here
 * carries PARAMS_BUILDER, which installs a redirect handler on each request's RequestParams. That
 * handler copies the Location response header into the request URI. compressImageToLowQuality
 * stands apart: it halves an image and re-encodes it as JPEG in the app cache.
 */
package com.velrero.blackmirror.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.ui.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;

import org.xutils.http.RequestParams;
import org.xutils.http.request.UriRequest;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ImageLoader {
    /**
     * Static and mutable, and read only by loadCircleImage. When true, circular loads bypass both
     * Glide's memory and disk caches.
     */
    public static boolean isSkipCache = false;  // 是否忽略缓存
    /**
     * Shared by every ImageOptions from buildImageOptions. For each request it calls
     * applyRedirectHandler, which installs the handler and returns the same params object.
     */
    private static ImageOptions.ParamsBuilder PARAMS_BUILDER = (params, options) -> applyRedirectHandler(params, options);


    public static RequestParams followRedirect(UriRequest request) {
        return followRedirectImpl(request);
    }

    public static RequestParams applyRedirectHandler(RequestParams params, ImageOptions options) {
        return applyRedirectHandlerImpl(params, options);
    }

    public static ImageOptions buildImageOptions(ImageView.ScaleType scaleType,
                                                 int loadingAndFailureResId,
                                                 boolean crop,
                                                 boolean circular,
                                                 Bitmap.Config config) {
        return buildImageOptions(scaleType, loadingAndFailureResId, crop, circular, config, 0, 0);
    }

    public static File compressImageToLowQuality(File sourceFile, Bitmap sourceBitmap, Context context) {
        File compressedFile = null;
        try {
            // The output is a new, uniquely named temp file in the internal cache directory.
            compressedFile = File.createTempFile("compressed_", ".jpg", context.getCacheDir());

            Bitmap bitmap = null;
            // A supplied bitmap takes precedence; the file is decoded only when sourceBitmap is
            // null.
            if (sourceBitmap == null && sourceFile != null) {
                bitmap = BitmapFactory.decodeFile(sourceFile.getPath());
            } else {
                bitmap = sourceBitmap;
            }

            // 缩小图片尺寸以降低分辨率
            int targetWidth = bitmap.getWidth() / 2;
            int targetHeight = bitmap.getHeight() / 2;
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
            FileOutputStream outputStream = new FileOutputStream(compressedFile);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream); // 设置较低的图像质量
            outputStream.flush();
            outputStream.close();
            // Both bitmaps are recycled, including one passed in by the caller, so the caller must
            // not draw it afterwards.
            bitmap.recycle();
            scaledBitmap.recycle();
            return compressedFile;
        } catch (Exception e) {
            // On any failure the partly written temp file is removed and the source file is
            // returned. That return is null when only a bitmap was given.
            if (compressedFile != null) {
                compressedFile.delete();
            }
            LogUtils.log("ImageLoader", "压缩图片失败");
            return sourceFile;
        }
    }

    private static RequestParams followRedirectImpl(UriRequest request) {
        RequestParams params = request.getParams();
        String location = request.getResponseHeader("Location");
        // Without a Location header the params are returned unchanged.
        if (!TextUtils.isEmpty(location)) {
            params.setUri(location);
        }
        return params;
    }

    private static RequestParams applyRedirectHandlerImpl(RequestParams params, ImageOptions options) {
        // Replaces any redirect handler already set on params; options is not used.
        params.setRedirectHandler(request ->
            followRedirect(request));
        return params;
    }

    public static void loadCircleImage(ImageView view, String url, int defaultResId) {
        RequestOptions options = null;
        // Both branches apply a circle crop and differ only in cache use.
        if (isSkipCache) {
            options = RequestOptions.circleCropTransform()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
        } else {
            options = RequestOptions.circleCropTransform()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        }

        // Uses the application context from x.app(), so the request is not tied to an Activity
        // lifecycle. Nothing shows while loading, and defaultResId shows on error.
        Glide.with(x.app()).asDrawable()
                .load(url)
                .placeholder((Drawable) null)
                .error(defaultResId)
                .apply(options)
                .into(view);
    }

    public static void loadImage(ImageView view, String uri, ImageOptions options) {
        if (options == null) {
            // Null options fall back to FIT_XY, ARGB_8888, no crop or circle, and resource id 0
            // for loading and failure.
            options = buildImageOptions(ImageView.ScaleType.FIT_XY, 0, false, false, Bitmap.Config.ARGB_8888);
        }
        x.image().bind(view, uri, options);
    }


    public static void loadRoundCornerImage(ImageView imgView, String url) {
        loadRoundCornerImage(imgView, url, R.color.black_13151A);
    }

    /**
     *  加载圆角网络图片，url 为空时加载默认图片
     */
    public static void loadRoundCornerImageFitCenter(ImageView imgView, String url) {

        // The 8 dp radius is converted to pixels. Only RoundedCorners is applied, with no crop or
        // fit transform. An empty url loads the colour resource instead.
        int radius = UIUtils.dp2px(8.0F);
        if (TextUtils.isEmpty(url)) {
            Glide.with(BaseApplication.instance)
                    .load(R.color.black_13151A)
                    .transform(new RoundedCorners(radius))
                    .into(imgView);
        } else {
            com.bumptech.glide.RequestBuilder<Drawable> request = Glide.with(BaseApplication.instance).asDrawable()
                    .load(url)
                    .transform(new RoundedCorners(radius));
            // RGB_565 is a preference Glide may not honour, and it is set only for network urls.
            DecodeFormat format = DecodeFormat.PREFER_RGB_565;
            request.format(format)
                    .into(imgView);
        }

    }

    /**
     * 加载圆角图片
     */
    public static void loadRoundCornerImage(ImageView imgView, String url, int defaultResId) {
        int radius = UIUtils.dp2px(8.0F);
        if (TextUtils.isEmpty(url)) {
            Glide.with(BaseApplication.instance)
                    .load(defaultResId) // 加载默认图片
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radius))) // 应用变换并启用裁剪
                    .into(imgView);
        } else {
            com.bumptech.glide.RequestBuilder<Drawable> request = Glide.with(BaseApplication.instance).asDrawable()
                    .load(url)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radius))); // 应用变换并启用裁剪
            DecodeFormat format = DecodeFormat.PREFER_RGB_565;
            request.format(format)
                    .into(imgView);
        }

    }


    public static void loadImage(ImageView view, String uri, int loadingAndFailureResId) {
        ImageOptions options = buildImageOptions(ImageView.ScaleType.FIT_XY, loadingAndFailureResId, false, false, Bitmap.Config.ARGB_8888);
        x.image().bind(view, uri, options);
    }


    public static void loadImage(ImageView view, String uri, int loadingAndFailureResId, ImageView.ScaleType type) {
        ImageOptions options = buildImageOptions(type, loadingAndFailureResId, false, false, Bitmap.Config.ARGB_8888);
        x.image().bind(view, uri, options);
    }

    public static void loadImage(ImageView view, String uri, int loadingAndFailureResId, int width, int height) {
        ImageOptions options = buildImageOptions(ImageView.ScaleType.FIT_XY, loadingAndFailureResId, false, false, Bitmap.Config.ARGB_8888, width, height);
        x.image().bind(view, uri, options);
    }

    public static ImageOptions buildImageOptions(ImageView.ScaleType scaleType,
                                                  int loadingAndFailureResId,
                                                  boolean crop,
                                                  boolean circular,
                                                  Bitmap.Config config,
                                                  int width,
                                                  int height) {
        // One resource id serves as both loading and failure drawable. Width and height of 0, as
        // passed by the shorter overload, go straight to setSize.
        ImageOptions.Builder builder = new ImageOptions.Builder()
                .setCrop(crop)
                .setCircular(circular)
                .setLoadingDrawableId(loadingAndFailureResId)
                .setFailureDrawableId(loadingAndFailureResId)
                .setSize(width, height)
                .setParamsBuilder(PARAMS_BUILDER);
        // A null scaleType or config leaves the builder's own default.
        if (scaleType != null) {
            builder.setImageScaleType(scaleType);
        }
        if (config != null) {
            builder.setConfig(config);
        }
        return builder.build();
    }
}
