/*
 * Static entry points for GET, POST, PUT, DELETE, JSON, multipart upload and download requests
 * through xUtils. Apart from downloadFile's empty-argument return, each call passes
 * rejectIfOffline first; when offline the request never reaches the network and an OfflineRequest
 * delivers onError and onFinished to the callback instead. Otherwise it builds RequestParams,
 * mostly via createApiParams for timeouts and headers. It then records method, URL and token on
 * the callback with setRequestInfo and only after that dispatches, so CallbackListener.onError can
 * log them. Overloads returning void give the caller no handle to cancel.
 */
package com.velrero.blackmirror.net;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.velrero.blackmirror.common.CompressUtils;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.NetworkMonitor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.Callback.Cancelable;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 网路请求工具类.
 */
public class RequestHelper {
    /**
     * Every createApiParams call here passes GET_CONNECT_TIMEOUT as the connect timeout, whatever
     * the method; values are milliseconds, so 60000 is 60 seconds.
     */
    public static final int GET_CONNECT_TIMEOUT = 60000;
    public static final int READ_CONNECT_TIMEOUT = 60000;
    public static final int POST_CONNECT_TIMEOUT = 60 * 1000;

    /**
     * Read timeout is fixed at READ_CONNECT_TIMEOUT; the Authorization header is added only for a
     * non-empty token, so calls passing "" go out without it.
     */
    private static RequestParams createApiParams(String urlPath, String token, int connectTimeout) {
        RequestParams params = new RequestParams(urlPath);
        params.setConnectTimeout(connectTimeout);
        params.setReadTimeout(READ_CONNECT_TIMEOUT);
        params.addHeader("Accept", "application/json");
        if (!TextUtils.isEmpty(token)) {
            params.addHeader("Authorization", "Bearer " + token);
        }
        return params;
    }

    public static void delete(String urlPath, Map<String, Object> body, String token, CallbackListener callback) {
        // Offline: the OfflineRequest is already queued to report the error, and this void method
        // just returns.
        Cancelable offlineRequest = rejectIfOffline(callback, "DELETE", urlPath, token);
        if (offlineRequest != null) {
            return;
        }
        RequestParams params = createApiParams(urlPath, token, GET_CONNECT_TIMEOUT);
        // Each map entry becomes a body parameter; a null or empty map adds none.
        if (body != null && body.size() > 0) {
            for (String key : body.keySet()) {
                params.addBodyParameter(key, body.get(key));
            }
        }
        // Recorded before dispatch so the callback holds the request context before any of its
        // methods can run.
        setRequestInfo(callback, "DELETE", urlPath, token);
        x.http().request(HttpMethod.DELETE, params, callback);
    }

    public static void downloadFile(String uri, String targetPath, CallbackListener callback) {
        // An empty URI or target path returns without calling the callback at all, so no
        // onFinished follows.
        if (TextUtils.isEmpty(uri) || TextUtils.isEmpty(targetPath)) {
            return;
        }
        Cancelable offlineRequest = rejectIfOffline(callback, "GET", uri, "");
        if (offlineRequest != null) {
            return;
        }
        // Uses bare RequestParams rather than createApiParams: no Accept or Authorization header
        // and no timeouts are set here.
        RequestParams params = new RequestParams(uri);
        params.setSaveFilePath(targetPath);
        setRequestInfo(callback, "GET", uri, "");
        x.http().get(params, callback);
    }

    /**
     * Sends an empty token, so the request carries no Authorization header.
     */
    public static void get(String urlPath, Map<String, Object> body, CallbackListener callback) {
        get(urlPath, body, "", callback);
    }

    public static void post(String urlPath, Map<String, Object> body, CallbackListener callback) {
        post(urlPath, body, "", callback);
    }

    /**
     * Keeps retries and redirects at the xUtils defaults.
     */
    public static Cancelable postJson(String urlPath, String json, String token, CallbackListener callback) {
        return postJson(urlPath, json, token, true, callback);
    }

    public static Cancelable put(String urlPath, Map<String, Object> body, String token, CallbackListener callback) {
        Cancelable offlineRequest = rejectIfOffline(callback, "PUT", urlPath, token);
        if (offlineRequest != null) {
            return offlineRequest;
        }
        RequestParams params = createApiParams(urlPath, token, GET_CONNECT_TIMEOUT);
        if (body != null && body.size() > 0) {
            for (String key : body.keySet()) {
                params.addBodyParameter(key, body.get(key));
            }
        }
        LogUtils.log("RequestHelper", "put:" + params.toString());
        setRequestInfo(callback, "PUT", urlPath, token);
        // Returns the xUtils handle so the caller can cancel the request.
        return x.http().request(HttpMethod.PUT, params, callback);
    }

    /**
     * Returns null when online so callers proceed. Otherwise it records the request info, shows
     * NetworkMonitor's offline toast, queues an OfflineRequest with x.task().post and returns it,
     * so methods returning Cancelable can hand it out and it can still be cancelled before it
     * runs.
     */
    private static Cancelable rejectIfOffline(CallbackListener callback, String method, String urlPath, String token) {
        if (NetworkMonitor.isOnline()) {
            return null;
        }
        setRequestInfo(callback, method, urlPath, token);
        LogUtils.logd("RequestHelper", "当前无网络，拦截请求");
        NetworkMonitor.toastIfOffline();
        OfflineRequest request = new OfflineRequest(callback);
        x.task().post(request);
        return request;
    }

    private static void setRequestInfo(CallbackListener callback, String method, String urlPath, String token) {
        // A null callback is tolerated here and in OfflineRequest.run.
        if (callback != null) {
            callback.setRequestInfo(method, urlPath, token);
        }
    }

    public static void upLoadFeedbackWithFiles(String urlPath, Map<String, Object> body,
                                               ArrayList<String> filePath, String token, CallbackListener callback) {
        Cancelable offlineRequest = rejectIfOffline(callback, "POST", urlPath, token);
        if (offlineRequest != null) {
            return;
        }
        RequestParams params = createApiParams(urlPath, token, GET_CONNECT_TIMEOUT);
        if (body != null && body.size() > 0) {
            for (String key : body.keySet()) {
                params.addBodyParameter(key, body.get(key));
            }
        }
        if (filePath != null && filePath.size() > 0) {
            // The counter starts at 1 so the first image goes out as "image" and later ones as
            // "image2", "image3" and so on.
            for (int i = 1; i <= filePath.size(); i++) {
                String path = filePath.get(i - 1);
                Bitmap compressedBitmap = CompressUtils.compress(path);
                int dotIndex = path.lastIndexOf(".");
                // Inserts _compress before the extension: /sdcard/a.jpg gives
                // /sdcard/a_compress.jpg. With a dot only in a directory name, as in /d.v/file
                // (dot at 2, last slash at 4), or no dot at all, the suffix is appended:
                // /d.v/file_compress.
                String compressedPath = dotIndex <= path.lastIndexOf("/") ? path + "_compress"
                        : path.substring(0, dotIndex) + "_compress" + path.substring(dotIndex);
                if (compressedBitmap != null && !TextUtils.isEmpty(compressedPath)) {
                    File compressedFile = new File(compressedPath);
                    // Removes a leftover copy so the write starts from an empty file.
                    if (compressedFile.exists()) {
                        compressedFile.delete();
                    }
                    boolean written = false;
                    try (FileOutputStream fos = new FileOutputStream(compressedFile)) {
                        // Always written as PNG, whatever the source extension; Android ignores
                        // the quality value for PNG.
                        written = compressedBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                        fos.flush();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        written = false;
                        e.printStackTrace();
                    }
                    // A failed write deletes the copy so it is not attached below.
                    if (!written) {
                        compressedFile.delete();
                    }
                }
                // Only the _compress copy is attached, never the original path, and only if a file
                // exists there now; multipart is switched on only once a file is attached.
                File sourceFile = new File(compressedPath);
                if (sourceFile.exists()) {
                    if (i == 1) {
                        params.addBodyParameter("image", sourceFile);
                    } else {
                        params.addBodyParameter("image" + i, sourceFile);
                    }
                    params.setMultipart(true);
                }
            }
        }
        setRequestInfo(callback, "POST", urlPath, token);
        x.http().post(params, callback);
    }

    public static void upLoadUserInfoWithAvatarFile(String urlPath, Map<String, Object> body,
                                                    File file, String token, CallbackListener callback) {
        Cancelable offlineRequest = rejectIfOffline(callback, "POST", urlPath, token);
        if (offlineRequest != null) {
            return;
        }
        RequestParams params = createApiParams(urlPath, token, GET_CONNECT_TIMEOUT);
        if (body != null && body.size() > 0) {
            for (String key : body.keySet()) {
                params.addBodyParameter(key, body.get(key));
            }
        }
        // Without an existing avatar file the request is sent as a plain form, not multipart.
        if (file != null && file.exists()) {
            params.addBodyParameter("avatar_image", file);
            params.setMultipart(true);
        }
        setRequestInfo(callback, "POST", urlPath, token);
        x.http().post(params, callback);
    }

    public static Cancelable get(String urlPath, Map<String, Object> body, String token, CallbackListener callback) {
        Cancelable offlineRequest = rejectIfOffline(callback, "GET", urlPath, token);
        if (offlineRequest != null) {
            return offlineRequest;
        }
        RequestParams params = createApiParams(urlPath, token, GET_CONNECT_TIMEOUT);
        if (body != null && body.size() > 0) {
            for (String key : body.keySet()) {
                params.addBodyParameter(key, body.get(key));
            }
        }
        // Logs only whether a token exists, not the token itself.
        LogUtils.log("get Url:", params.toString() + ", tokenPresent=" + !TextUtils.isEmpty(token));
        setRequestInfo(callback, "GET", urlPath, token);
        return x.http().get(params, callback);
    }

    public static Cancelable post(String urlPath, Map<String, Object> body, String token, CallbackListener callback) {
        Cancelable offlineRequest = rejectIfOffline(callback, "POST", urlPath, token);
        if (offlineRequest != null) {
            return offlineRequest;
        }
        RequestParams params = createApiParams(urlPath, token, GET_CONNECT_TIMEOUT);
        if (body != null && body.size() > 0) {
            for (String key : body.keySet()) {
                params.addBodyParameter(key, body.get(key));
            }
        }
        LogUtils.log("post Url:", urlPath + " params:" + body);
        if (body != null && body.size() > 0) LogUtils.logd("post params:", body.toString());
        setRequestInfo(callback, "POST", urlPath, token);
        return x.http().post(params, callback);
    }

    public static Cancelable postJson(String urlPath, String json, String token, boolean allowRetry, CallbackListener callback) {
        Cancelable offlineRequest = rejectIfOffline(callback, "POST", urlPath, token);
        if (offlineRequest != null) {
            return offlineRequest;
        }
        RequestParams params = createApiParams(urlPath, token, GET_CONNECT_TIMEOUT);

        // Empty JSON sends no body content, but the JSON Content-Type header is still set.
        if (!TextUtils.isEmpty(json)) {
            params.setBodyContent(json);
        }
        params.addHeader("Content-Type", "application/json");
        // With allowRetry false, xUtils gets a retry count of zero and a redirect handler that
        // returns null for every redirect.
        if (!allowRetry) {
            params.setMaxRetryCount(0);
            params.setRedirectHandler(request -> null);
        }
        LogUtils.log("postJson Url:", urlPath);
        setRequestInfo(callback, "POST", urlPath, token);
        return x.http().post(params, callback);
    }

    public static void put(String urlPath, Map<String, Object> body, File file, String fileKey,
                           String token, CallbackListener callback) {
        Cancelable offlineRequest = rejectIfOffline(callback, "PUT", urlPath, token);
        if (offlineRequest != null) {
            return;
        }
        RequestParams params = createApiParams(urlPath, token, GET_CONNECT_TIMEOUT);
        if (body != null && body.size() > 0) {
            for (String key : body.keySet()) {
                params.addBodyParameter(key, body.get(key));
            }
        }
        if (file != null && file.exists()) {
            // fileKey names the multipart part; the file is attached only if it exists.
            params.addBodyParameter(fileKey, file);
            params.setMultipart(true);
        }
        setRequestInfo(callback, "PUT", urlPath, token);
        x.http().request(HttpMethod.PUT, params, callback);
    }

    public static void post(String urlPath, Map<String, Object> body, File file, String fileKey,
                            String token, CallbackListener callback) {
        Cancelable offlineRequest = rejectIfOffline(callback, "POST", urlPath, token);
        if (offlineRequest != null) {
            return;
        }
        RequestParams params = createApiParams(urlPath, token, GET_CONNECT_TIMEOUT);
        if (body != null && body.size() > 0) {
            for (String key : body.keySet()) {
                params.addBodyParameter(key, body.get(key));
            }
        }
        if (file != null && file.exists()) {
            params.addBodyParameter(fileKey, file);
            params.setMultipart(true);
        }
        setRequestInfo(callback, "POST", urlPath, token);
        x.http().post(params, callback);
    }

    /**
     * Replaces the network call when offline: it never opens a connection and only drives the
     * callback's end events.
     */
    public static final class OfflineRequest implements Cancelable, Runnable {
        private final CallbackListener callback;
        /**
         * Volatile because cancel may be called on a different thread from the one running run.
         */
        private volatile boolean cancelled;

        public OfflineRequest(CallbackListener callback) {
            this.callback = callback;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void run() {
            if (callback == null) {
                return;
            }
            try {
                // Cancelled before running gives onCancelled; otherwise onError with an
                // IOException and isOnCallback false, which CallbackListener logs in its
                // non-HttpException branch. onStarted is never called, so no loading dialog was
                // shown.
                if (cancelled) {
                    callback.onCancelled(new Callback.CancelledException("offline request cancelled"));
                } else {
                    callback.onError(new IOException("network unavailable"), false);
                }
            } finally {
                // The finally block makes onFinished follow either event, even if the callback
                // throws, so any loading state is cleared.
                callback.onFinished();
            }
        }
    }
}
