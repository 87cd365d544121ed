/*
 * Saves the result page still on screen as a new work on the server, at most once per page.
 * autoSaveLastResult claims the ShareActivity held in that class's static weak reference. It then
 * checks brew mode, login and network, and builds the upload fields through that activity. Finally
 * it hands an image file it owns to a BrewResultTransitionCoordinator$1 callback, which deletes
 * the file when the request ends. copyImageToCache moves or copies the activity's temp image into
 * a separate file, so the temp path can be deleted at once while the upload still has its own
 * copy.
 */
package com.velrero.blackmirror.ui.share;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.velrero.blackmirror.bean.UserInfoBean;
import com.velrero.blackmirror.common.FileUtils;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.ui.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

public abstract class AutoSaveHelper {
    /**
     * Once a page is claimed, every later failure drops the result. finishing stays true, so
     * another call will not pick the same page up again.
     */
    public static void autoSaveLastResult() {
        // 拿上一条结果页数据
        ShareActivity lastActivity = null;
        // The reference may already be cleared or collected, which gives null here.
        ShareActivity showingShare = (ShareActivity) ShareActivity.currentActivityRef.get();
        if (showingShare == null) {
            LogUtils.logd("BrewResultTransition", "未找到活动的结果页");
        } else {
            // A page qualifies only in edit mode 2, when neither the system nor an earlier claim
            // is finishing it, when no addingWork request is running, and when both brew data and
            // preset are loaded.
            if (showingShare.editMode == 2
                    && !showingShare.isFinishing()
                    && !showingShare.finishing
                    && !showingShare.addingWork
                    && showingShare.brewData != null
                    && showingShare.preset != null)
            {
                // Setting finishing first claims the page, so a repeat call fails the !finishing
                // test. The reference is cleared only if it still points at this page, so a newer
                // page is left untouched.
                showingShare.finishing = true;
                lastActivity = showingShare;
                if (ShareActivity.currentActivityRef.get() == showingShare) {
                    ShareActivity.currentActivityRef.clear();
                }
            }
            // Each condition is logged separately so a skipped save can be traced to the one that
            // failed.
            if (lastActivity == null) {
                LogUtils.logi(
                        "BrewResultTransition",
                        "结果页不可自动保存: add="
                                + (showingShare.editMode == 2)
                                + ", finishing=" + showingShare.isFinishing()
                                + ", consumed=" + showingShare.finishing
                                + ", manualInFlight=" + showingShare.addingWork
                                + ", detailPresent=" + (showingShare.brewData != null)
                                + ", presetPresent=" + (showingShare.preset != null));
            }
        }
        // This return sits before the try, so no temp image is deleted when nothing was claimed.
        if (lastActivity == null) {
            return;
        }
        LogUtils.logi("BrewResultTransition", "已领取未保存结果，准备一次性在线保存");
        String imagePath = null;
        File cacheCopy = null;

        try {
            // imagePath is set first so the finally block removes the activity's temp image on
            // every exit below, including the early returns.
            imagePath = FileUtils.getTempBrewImgPath(lastActivity, false);
            int autoSaveMode = lastActivity.brewData.getBrew_mode();
            // Only modes 1 and 2 have a title choice below; any other mode is dropped.
            if (autoSaveMode != 1 && autoSaveMode != 2) {
                LogUtils.loge(
                        "BrewResultTransition",
                        "丢弃旧结果: invalid_mode=" + autoSaveMode);
                return;
            }
            String token = Utils.getToken();
            UserInfoBean user = Utils.getUserInfoBean();
            // && binds tighter than ||, so a user is rejected only when both ids are non-positive.
            // For example, id 0 with user_id 42 passes.
            if (token == null
                    || token.isEmpty()
                    || user == null
                    || user.getId() <= 0 && user.getUser_id() <= 0)
            {
                LogUtils.logi(
                        "BrewResultTransition",
                        "丢弃旧结果: auth_unavailable"
                                + ", mode=" + autoSaveMode
                                + ", tokenPresent=" + !TextUtils.isEmpty(token)
                                + ", userPresent=" + (user != null)
                                + ", idPresent=" + (user != null && user.getId() > 0)
                                + ", userIdPresent=" + (user != null && user.getUser_id() > 0));
                return;
            }

            Context applicationContext = BaseApplication.context;
            if (!Utils.isNetworkAvailable(applicationContext)) {
                LogUtils.logi(
                        "BrewResultTransition",
                        "丢弃旧结果: offline, mode=" + autoSaveMode);
                return;
            }

            // Locale.US keeps the digits ASCII whatever the device locale. At 14:05 the suffix is
            // "14:05", and it is formatted into the title string for the mode.
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
            String timeSuffix = timeFormat.format(new Date());
            String titleFormat = autoSaveMode == 1
                    ? lastActivity.getString(2131953166, timeSuffix)
                    : lastActivity.getString(2131953165, timeSuffix);
            // A null map means there is nothing to send, and the save is dropped.
            HashMap params = lastActivity.buildParams(
                    titleFormat,
                    false);
            if (params == null) {
                LogUtils.loge(
                        "BrewResultTransition",
                        "丢弃旧结果: payload_unavailable, mode=" + autoSaveMode);
                return;
            }

            // 有图片时转移到独立文件上传，否则通知服务端删除图片
            if (imagePath != null && new File(imagePath).isFile()) {
                // The upload gets a file of its own because the finally block deletes imagePath as
                // soon as this method returns, while the request may still be running.
                cacheCopy = copyImageToCache(new File(imagePath), applicationContext.getCacheDir());
            } else {
                params.put("delete_image", "1");
            }
            // elapsedRealtime is monotonic, so the elapsed time the callback logs is not skewed by
            // wall-clock changes.
            final long startedAt = SystemClock.elapsedRealtime();
            // From here the callback owns cacheCopy, which is null when there was no image.
            RequestHelper.post(
                    ServerUrl.Data.PostAddWork,
                    params,
                    cacheCopy,
                    "image",
                    token,
                    new BrewResultTransitionCoordinator$1(applicationContext, false, autoSaveMode, startedAt, cacheCopy));
            LogUtils.logi("BrewResultTransition", "旧结果在线保存已发起: mode=" + autoSaveMode);
        } catch (Exception e) {
            // If preparation or the post call throws, the copy is deleted here, because the
            // callback that normally removes it may never have been handed the request.
            if (cacheCopy != null && cacheCopy.exists()) {
                cacheCopy.delete();
            }
            LogUtils.loge(
                    "BrewResultTransition",
                    "丢弃旧结果: request_prepare_or_start_failed"
                            + ", error=" + e.getClass().getSimpleName());
        } finally {
            // Runs on every path inside the try. After a successful rename the original name no
            // longer exists; after a copy, this removes the original.
            if (imagePath != null) {
                try {
                    FileUtils.deleteFile(imagePath);
                } catch (Exception cleanupFailure) {
                    LogUtils.loge(
                            "BrewResultTransition",
                            "旧结果图片清理失败: "
                                    + cleanupFailure.getClass().getSimpleName());
                }
            }
        }
    }

    /** 先在原目录改名转移源文件，改名失败时复制到缓存目录。*/
    public static File copyImageToCache(File source, File cacheDir) throws IOException {
        // The random UUID keeps each moved name unique in the same directory. renameTo returns
        // false rather than throwing, and the method then falls through to the byte copy.
        File dest = new File(source.getParentFile(), "brew-auto-save-" + UUID.randomUUID() + ".jpg");
        if (source.renameTo(dest)) {
            return dest;
        }
        // createTempFile adds its own unique part between the prefix and suffix. On this path the
        // source stays in place and the caller's finally removes it.
        dest = File.createTempFile("brew-auto-save-", ".jpg", cacheDir);
        try (FileInputStream in = new FileInputStream(source);
             FileOutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            // 复制失败时清理半成品
            dest.delete();
            // The exception is rethrown so the caller's catch logs the failure and deletes nothing
            // else.
            throw e;
        }
        return dest;
    }

    public static boolean hasKnownSuffix(String content) {
        return content != null && (content.contains("g") || content.contains("oz"));
    }

}
