/*
 * Replays queued local preset changes (add, update, delete) to the server one at a time, starting
 * from a network-restored event or a direct flush() call. flush() takes a snapshot of the pending
 * queue and hands it to replayFrom, which sends one entry and lets that request's callback move on
 * to the next index. The singleton keeps its per-run state on the instance: the isSyncing lock,
 * the network retry count, the resume flag and the set of uploaded brew types. That state is
 * cleared either by finishFlush at the end of the run or by a delayed retry that calls flush
 * again.
 */
package com.velrero.blackmirror.common;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.bean.BaseDataBean;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.bean.PageDataBean;
import com.velrero.blackmirror.bean.PresetDataBean;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.db.PresetBean;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.ui.BaseApplication;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.ex.HttpException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 预设"待同步队列"重放管理器.
 * <p>
 * 把 {@link LoggedInPresetSyncRepository} 中待同步的本地预设变更按顺序回放到服务端,
 * 在网络恢复 (NETWORK_STATE_CHANGED) 或外部调用 {@link #flush()} 时触发.
 * <p>
 * 关键设计:
 * <ul>
 *   <li>按入队顺序串行回放, 每条请求的回调再继续下一条.</li>
 *   <li>用 {@code isSyncing} 本地锁互斥, 让 {@link #flush()} 成为幂等入口,
 *       重放进行中再次触发直接返回.</li>
 *   <li>对 401: 不出队, 整批暂停; 网络类失败: 延迟重试, 超过上限后停止本次重放;
 *       其它失败: 出队并继续处理后续.</li>
 * </ul>
 */
public final class PresetPendingSyncManager {
    /**
     * Network-class retries per run; with the 3000 ms base the waits are 3000, 6000 and 9000 ms,
     * and a fourth failure ends the run.
     */
    private static final int MAX_NETWORK_RETRY = 3;
    private static final long RETRY_BASE_DELAY_MS = 3000L;
    private static final String TAG = "PresetPendingSyncMgr";

    /**
     * Created eagerly, so every caller of get() shares the same lock, retry count and
     * uploaded-type set.
     */
    private static final PresetPendingSyncManager INSTANCE = new PresetPendingSyncManager();

    /**
     * Bound to the main looper, so delayed retries run flush() on the main thread, the same thread
     * that receives the network events.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mEventBusRegistered = false;
    /**
     * Written inside the synchronized block in flush(), but cleared without the lock in
     * finishFlush and in the retry path.
     */
    private volatile boolean isSyncing = false;
    /**
     * Shared by all entries of one run, not counted per entry; reset only by a fresh flush() or by
     * finishFlush.
     */
    private int networkRetryCount = 0;
    /**
     * Set when a delayed retry is scheduled, so the next flush() keeps the per-run state.
     */
    private boolean mResumingRetry = false;
    /**
     * Collects the brew type of each entry the server accepted; finishFlush reads it and then
     * empties it.
     */
    private final Set<String> uploadedBrewTypes = new HashSet<>();

    private PresetPendingSyncManager() {
    }

    public static PresetPendingSyncManager get() {
        return INSTANCE;
    }

    /**
     * 订阅 EventBus: 目前只订阅 NETWORK_STATE_CHANGED 以在网络恢复时触发 flush.
     */
    public synchronized void init() {
        // A repeated init() does nothing, so the manager subscribes once per process.
        if (mEventBusRegistered) {
            return;
        }
        // The isRegistered check avoids a second register call, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mEventBusRegistered = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageBean messageBean) {
        if (messageBean == null) {
            return;
        }
        if ("NETWORK_STATE_CHANGED".equals(messageBean.getMessage())) {
            Object data = messageBean.getData();
            // Only a Boolean true payload starts a replay; false, null or any other payload type
            // is ignored.
            if (data instanceof Boolean && (Boolean) data) {
                flush();
            }
        }
    }

    /**
     * 触发一次重放. 幂等, 重入直接返回; 队列为空或访客/离线时立即结束.
     */
    public void flush() {
        // Guest and offline checks come before the lock, so a rejected call changes no state.
        if (Utils.isGuest()) {
            return;
        }
        if (!NetworkMonitor.isOnline()) {
            return;
        }
        // Checking and setting inside one lock keeps two concurrent triggers from both starting a
        // replay.
        synchronized (this) {
            if (isSyncing) {
                return;
            }
            isSyncing = true;
        }
        // A fresh run resets the count and the set; a resumed retry keeps both, so the retry limit
        // and the final broadcasts cover the whole run.
        if (!mResumingRetry) {
            networkRetryCount = 0;
            uploadedBrewTypes.clear();
        }
        // Cleared here so that only the one delayed flush() posted by handleFailure counts as a
        // resume.
        mResumingRetry = false;
        // The queue is read again on each call; after a retry, replay restarts at the head of what
        // is still pending, and entries already removed are skipped.
        List<LoggedInPresetSyncRepository.Entry> snapshot =
                LoggedInPresetSyncRepository.get().snapshotPending();
        // Nothing pending: the lock is released without broadcasting anything.
        if (snapshot.isEmpty()) {
            isSyncing = false;
            return;
        }
        LogUtils.logi(TAG, "开始重放待同步预设，共 " + snapshot.size() + " 条");
        // From here the lock stays held until finishFlush or the retry path clears it.
        replayFrom(0, snapshot);
    }

    /**
     * 结束本次重放; 对有上传成功的每个 brewType 广播一次预设列表更新.
     */
    private void finishFlush() {
        isSyncing = false;
        networkRetryCount = 0;
        if (!uploadedBrewTypes.isEmpty()) {
            for (String brewType : uploadedBrewTypes) {
                PresetBean presetBean = new PresetBean();
                // Brew type "italian" maps to mode 2; any other recorded type maps to mode 1.
                presetBean.mode = "italian".equals(brewType) ? 2 : 1;
                // One event per distinct brew type, e.g. uploads of two "italian" entries and one
                // other type post two events.
                EventBus.getDefault().post(new MessageBean("预设列表中有更新", presetBean));
            }
            uploadedBrewTypes.clear();
        }
    }

    // ============================== 重放主循环 ==============================

    /**
     * 从 entries[startIndex] 开始回放; 任一条进入异步请求后由回调继续下一条.
     * 到达末尾时结束. op: 0 = 新增, 1 = 更新, 2 = 删除.
     */
    private void replayFrom(final int startIndex,
                            final List<LoggedInPresetSyncRepository.Entry> entries) {
        // Past the last index, the run ends through finishFlush, which releases the lock and
        // broadcasts.
        if (startIndex >= entries.size()) {
            finishFlush();
            return;
        }
        LoggedInPresetSyncRepository.Entry entry = entries.get(startIndex);
        switch (entry.op) {
            case 0:
                sendAdd(entry, startIndex, entries);
                break;
            case 1:
                sendUpdate(entry, startIndex, entries);
                break;
            case 2:
                sendDelete(entry, startIndex, entries);
                break;
            // An unknown op is skipped without calling remove, so it is still in the repository on
            // the next snapshot.
            default:
                replayFrom(startIndex + 1, entries);
                break;
        }
    }

    // ============================== 单条回放 ==============================

    private void sendAdd(final LoggedInPresetSyncRepository.Entry entry,
                         final int idx,
                         final List<LoggedInPresetSyncRepository.Entry> entries) {
        HashMap<String, Object> params = buildContentParams(entry);
        RequestHelper.post(ServerUrl.Data.PostPresetConfigAdd, params, Utils.getToken(),
                new SyncCallback() {
                    @Override
                    public void onSuccess(BaseBean response) {
                        if (response != null && response.isSuccess()) {
                            recordUploaded(entry.brewType);
                            // A successful add is not dequeued here; the lookup step dequeues it
                            // after trying to learn the server id.
                            resolveAddedWebIdThenContinue(entry, idx, entries);
                        } else {
                            handleBusinessFailure(entry, response, idx, entries);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        handleFailure(entry, ex, idx, entries);
                    }
                });
    }

    private void sendUpdate(final LoggedInPresetSyncRepository.Entry entry,
                            final int idx,
                            final List<LoggedInPresetSyncRepository.Entry> entries) {
        // A non-positive webId gives no id to put into the URL.
        if (entry.webId <= 0) {
            // 没有 webId 的条目无法更新, 直接出队.
            LoggedInPresetSyncRepository.get().remove(entry);
            replayFrom(idx + 1, entries);
            return;
        }
        HashMap<String, Object> params = buildContentParams(entry);
        // The "{id}" placeholder in the URL template is replaced by the entry's server id.
        String url = ServerUrl.Data.PutPresetConfig.replace("{id}", String.valueOf(entry.webId));
        RequestHelper.put(url, params, Utils.getToken(), new SyncCallback() {
            @Override
            public void onSuccess(BaseBean response) {
                if (response != null && response.isSuccess()) {
                    recordUploaded(entry.brewType);
                    LoggedInPresetSyncRepository.get().remove(entry);
                    replayFrom(idx + 1, entries);
                } else {
                    handleBusinessFailure(entry, response, idx, entries);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                handleFailure(entry, ex, idx, entries);
            }
        });
    }

    private void sendDelete(final LoggedInPresetSyncRepository.Entry entry,
                            final int idx,
                            final List<LoggedInPresetSyncRepository.Entry> entries) {
        if (entry.webId <= 0) {
            // 没有 webId 的条目无法删除, 直接出队.
            LoggedInPresetSyncRepository.get().remove(entry);
            replayFrom(idx + 1, entries);
            return;
        }
        String url = ServerUrl.Data.DeletePresetConfig.replace("{id}", String.valueOf(entry.webId));
        // A delete sends an empty parameter map; only the id in the URL identifies the preset.
        RequestHelper.delete(url, new HashMap<>(), Utils.getToken(), new SyncCallback() {
            @Override
            public void onSuccess(BaseBean response) {
                if (response != null && response.isSuccess()) {
                    // A delete also counts as an upload, so listeners of that brew type still get
                    // an update event.
                    recordUploaded(entry.brewType);
                    LoggedInPresetSyncRepository.get().remove(entry);
                    replayFrom(idx + 1, entries);
                } else {
                    handleBusinessFailure(entry, response, idx, entries);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                handleFailure(entry, ex, idx, entries);
            }
        });
    }

    /**
     * ADD 成功后拉取第一页预设列表, 根据 {@code brew_type} + {@code preset_name}
     * 找到服务端分配的 web_id 并回填本地副本.
     * <p>
     * 无论是否找到、请求是否成功, 都会出队并继续下一条.
     */
    private void resolveAddedWebIdThenContinue(final LoggedInPresetSyncRepository.Entry entry,
                                               final int idx,
                                               final List<LoggedInPresetSyncRepository.Entry> entries) {
        // Empty when the content is empty, is not valid JSON or has no preset_name.
        final String targetName = extractPresetName(entry.content);
        HashMap<String, Object> params = new HashMap<>();
        // Only page 1 is requested, so a matching preset that appears only on a later page is not
        // found.
        params.put("page", 1);
        params.put("brew_type", entry.brewType);
        RequestHelper.get(ServerUrl.Data.GetPresetConfig, params, Utils.getToken(),
                new CallbackListener<BaseDataBean<PageDataBean<List<PresetDataBean>>>>(
                        BaseApplication.instance, false) {
                    @Override
                    public void onSuccess(BaseDataBean<PageDataBean<List<PresetDataBean>>> response) {
                        int maxId = resolveMaxMatchedWebId(response, entry.brewType, targetName);
                        if (maxId > 0) {
                            // Only a positive id is written back; -1 means no match, and the local
                            // copy keeps its missing webId.
                            LoggedInPresetSyncRepository.get().backfillWebId(entry, maxId);
                        }
                        // The entry is removed whether or not an id was found, so the add is never
                        // sent twice.
                        LoggedInPresetSyncRepository.get().remove(entry);
                        replayFrom(idx + 1, entries);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // 拉取失败时不回填, 仍出队并继续后续条目.
                        LoggedInPresetSyncRepository.get().remove(entry);
                        replayFrom(idx + 1, entries);
                    }
                });
    }

    /**
     * 从响应里找出 brewType + preset_name 匹配的条目中 id 最大的一条, 返回其 id.
     * 找不到返回 -1.
     */
    private int resolveMaxMatchedWebId(BaseDataBean<PageDataBean<List<PresetDataBean>>> response,
                                       String brewType,
                                       String presetName) {
        // The -1 sentinel is returned both when the response is unusable and when no row matches.
        int maxID = -1;
        if (response == null || !response.isSuccess()
                || response.getData() == null || response.getData().getData() == null) {
            return maxID;
        }
        for (PresetDataBean data : response.getData().getData()) {
            if (data == null || data.getId() == null) {
                continue;
            }
            // An empty brewType matches every row's brew type.
            boolean brewTypeMatch = TextUtils.isEmpty(brewType)
                    || brewType.equals(data.getBrewType());
            // An empty target name (missing or unparsable content) matches any row, so the result
            // is simply the largest id of that brew type.
            boolean nameMatch = TextUtils.isEmpty(presetName)
                    || presetName.equals(extractPresetName(data.getContent()));
            // The largest matching id wins, e.g. two rows named "A" with ids 12 and 15 give 15.
            if (brewTypeMatch && nameMatch && data.getId() > maxID) {
                maxID = data.getId();
            }
        }
        return maxID;
    }

    // ============================== 失败分类 ==============================

    /**
     * 请求失败: 401 暂停整批并保留队列; 网络/服务端问题按次数线性延迟重试,
     * 超过上限后停止本次重放; 其它失败丢弃该条目并继续.
     */
    private void handleFailure(final LoggedInPresetSyncRepository.Entry entry,
                               Throwable ex,
                               final int idx,
                               final List<LoggedInPresetSyncRepository.Entry> entries) {
        // A 401 ends the run and keeps the entry and everything after it queued for a later
        // flush().
        if (isAuthFailure(ex)) {
            // 401: 不出队, 整队暂停.
            LogUtils.loge(TAG, "重放遇 401，暂停整批并保留队列");
            finishFlush();
            return;
        }
        if (isRetryable(ex)) {
            if (networkRetryCount < MAX_NETWORK_RETRY) {
                networkRetryCount++;
                // The delay grows linearly with the retry count: 1 → 3000 ms, 2 → 6000 ms, 3 →
                // 9000 ms.
                long delay = networkRetryCount * RETRY_BASE_DELAY_MS;
                LogUtils.loge(TAG, "网络类失败，" + delay + "ms 后第 " + networkRetryCount + " 次重试");
                // Set before the lock is released, so the posted flush() keeps the retry count and
                // the uploaded types.
                mResumingRetry = true;
                // The lock must be free, or the delayed flush() would see isSyncing set and return
                // at once.
                isSyncing = false;
                mHandler.postDelayed(this::flush, delay);
            } else {
                LogUtils.loge(TAG, "网络类失败超过重试上限，停止本次重放");
                // When retries run out, the failing entry stays queued, and brew types uploaded so
                // far are still broadcast.
                finishFlush();
            }
            return;
        }
        LogUtils.loge(TAG, "业务类失败，丢弃条目: "
                + (ex == null ? "null" : ex.getMessage()));
        // Other failures, such as an HTTP 404, drop the entry so that it cannot block the rest of
        // the queue.
        LoggedInPresetSyncRepository.get().remove(entry);
        replayFrom(idx + 1, entries);
    }

    /**
     * 业务失败 (响应非成功): 出队并继续, 不阻塞整批.
     */
    private void handleBusinessFailure(final LoggedInPresetSyncRepository.Entry entry,
                                       BaseBean response,
                                       final int idx,
                                       final List<LoggedInPresetSyncRepository.Entry> entries) {
        if (response != null && !TextUtils.isEmpty(response.getMessage())) {
            LogUtils.loge(TAG, "上传被拒: " + response.getMessage());
        }
        // Any non-success response, including a null one, drops the entry in the same way as a
        // non-retryable error.
        LoggedInPresetSyncRepository.get().remove(entry);
        replayFrom(idx + 1, entries);
    }

    private boolean isAuthFailure(Throwable ex) {
        // Only an HttpException carrying code 401 counts; other auth-like codes such as 403 fall
        // through to isRetryable.
        return ex instanceof HttpException && ((HttpException) ex).getCode() == 401;
    }

    /**
     * 非 HTTP 异常, 或 HTTP 5xx / 429 视为可重试.
     */
    private boolean isRetryable(Throwable ex) {
        // Anything that is not an HttpException, including a null throwable, counts as retryable.
        boolean isHttp = ex instanceof HttpException;
        boolean retryable = true;
        if (isHttp) {
            int code = ((HttpException) ex).getCode();
            // For example, 503 and 429 are retryable, while 400 and 404 are not.
            if (code < 500 && code != 429) {
                retryable = false;
            }
        }
        return retryable;
    }

    // ============================== 副作用 ==============================

    private void recordUploaded(String brewType) {
        // An entry with an empty brew type is uploaded but produces no broadcast.
        if (!TextUtils.isEmpty(brewType)) {
            uploadedBrewTypes.add(brewType);
        }
    }

    /**
     * Add and update send the same body; delete sends none.
     */
    private HashMap<String, Object> buildContentParams(LoggedInPresetSyncRepository.Entry entry) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", entry.content);
        params.put("is_default", entry.isDefault);
        params.put("brew_type", entry.brewType);
        return params;
    }

    /**
     * Returns "" for empty input, malformed JSON or a missing key, never null.
     */
    private String extractPresetName(String contentJson) {
        if (TextUtils.isEmpty(contentJson)) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(contentJson);
            return jsonObject.optString("preset_name", "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 轻量请求回调, 子类只关心 onSuccess / onError.
     */
    public abstract static class SyncCallback
            extends CallbackListener<BaseBean> {
        /**
         * The no-argument constructor lets the anonymous callbacks above be created inline; it
         * always passes the application instance and false to CallbackListener.
         */
        public SyncCallback() {
            super(BaseApplication.instance, false);
        }
    }
}
