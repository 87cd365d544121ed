/*
 * Wraps Android logging behind a compile-time DEBUG switch and can mirror messages to a text file.
 * While DEBUG is false, logd and logi do nothing and loge only writes to logcat. In debug builds
 * each message is also appended with a timestamp to logFile. Until requestWriteLogPermission
 * creates the file, or reuses an existing one, in the public Documents directory, logFile stays
 * null and file writes are skipped.
 */
package com.velrero.blackmirror.common;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.special.ManageExternalStoragePermission;
import com.hjq.permissions.permission.base.IPermission;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.views.ToastDialog2;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LogUtils {
    private static final boolean DEBUG = false;
    private static final String TAG = LogUtils.class.getSimpleName();
    private static final String APP_NAME = "BlackMirror";
    private static final int LOG_CHUNK_SIZE = 1000;
    /**
     * Shared by every logging call; only requestWriteLogPermission assigns it.
     */
    private static File logFile;

    public static boolean isDebug() {
        return DEBUG;
    }

    public static void log(String TAG, String msg) {
        logi(TAG, msg);
    }

    private static void logWeightAndTimestamp(File logFile, String tag, String msg) {
        if (logFile == null) {
            Log.i(TAG, "--------> logFile is null");
            return;
        }
        try {
            // Opens in append mode and reopens for each message, so lines build up across calls
            // and runs; each line is timestamp, comma, tag, space, message.
            BufferedWriter writer = new BufferedWriter(new FileWriter(logFile, true));
            String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
            writer.write(timestamp + ", " + tag + " " + msg + "\n");
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void logd(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, "-------->" + msg);
            logWeightAndTimestamp(logFile, tag, msg);
        }
    }

    /**
     * Logs a potentially large message, splitting it into manageable chunks.
     * @param tag The log tag.
     * @param msg The message to log. Can be null.
     */
    public static void logdLong(String tag, String msg) {
        // A null message is logged as the text null instead of failing on length().
        if (msg == null) {
            logd(tag, "null");
            return;
        }

        // If the message is small enough, log it normally.
        if (msg.length() <= LOG_CHUNK_SIZE) {
            logd(tag, msg);
            return;
        }

        // Split the message into chunks.
        int chunkCount = (msg.length() + LOG_CHUNK_SIZE - 1) / LOG_CHUNK_SIZE;
        for (int i = 0; i < chunkCount; i++) {
            int start = i * LOG_CHUNK_SIZE;
            int end = Math.min(msg.length(), start + LOG_CHUNK_SIZE);
            // Add a label to indicate the part number.
            logd(tag, "[" + (i + 1) + "/" + chunkCount + "] " + msg.substring(start, end));
        }
    }

    public static void loge(String tag, String msg) {
        // Errors always reach logcat; only the file copy depends on DEBUG.
        Log.e(tag, "-------->" + msg);
        if (DEBUG) {
            logWeightAndTimestamp(logFile, tag, msg);
        }
    }

    public static void logi(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, "-------->" + msg);
            logWeightAndTimestamp(logFile, tag, msg);
        }
    }

    public static void requestWriteLogPermission(Activity activity) {
        // The permission request is asynchronous and its callback only shows a toast for granted
        // or denied; the file setup below runs right after the request is issued.
        XXPermissions helper = XXPermissions.with(activity);
        helper.permission(new ManageExternalStoragePermission());
        helper.request(new OnPermissionCallback() {
            @Override
            public void onResult(List<IPermission> granted, List<IPermission> denied) {
                if (denied.isEmpty()) {
                    ToastDialog2.showForCurrent(R.string.string_838);
                } else {
                    ToastDialog2.showForCurrent(R.string.string_839);
                }
            }
        });
        File logDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        logFile = new File(logDir, "weight_log.txt");
        // An existing file is reused, so later writes append to it; creation failure, whether
        // returned or thrown, shows the same toast.
        if (!logFile.exists()) {
            try {
                boolean fileCreated = logFile.createNewFile();
                if (!fileCreated) {
                    LogUtils.log(TAG,"日志文件创建失败");
                    ToastDialog2.showForCurrent(R.string.string_840);
                    return;
                } else {
                    LogUtils.log(TAG,"日志文件已创建");
                }
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.log(TAG,"日志文件创建失败: " + e.getMessage());
                ToastDialog2.showForCurrent(R.string.string_840);
            }
        }
    }
}
