/*
 * Shows the presets for one brew mode (2 means "italian", any other value "hand") in a swipeable
 * list with pull-to-refresh and paged loading. Either start fetches page 1 first and hands the
 * result over as an intent extra, or initWidget loads the list when no extra arrived. loadPresets
 * serves guests from GuestPresetRepository and everyone else from the server one page at a time,
 * with page as shared state that finishLoading rolls back after a failure. Row actions open the
 * detail screen, confirm dialogs or an activation request, and changes are posted as MessageBean
 * events; this screen also subscribes so it reloads when the detail screen reports an edit.
 */
package com.velrero.blackmirror.ui.brew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.bean.BaseDataBean;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.bean.PageDataBean;
import com.velrero.blackmirror.bean.PresetDataBean;
import com.velrero.blackmirror.common.GuestPresetRepository;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.db.PresetBean;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.ui.device.DeviceBaseActivity;
import com.velrero.blackmirror.views.HeaderView;
import com.velrero.blackmirror.views.ConfirmDialog2;
import com.velrero.blackmirror.views.ToastDialog2;
import com.velrero.blackmirror.views.sideswipe.OnSwipeButtonClickListener;
import com.velrero.blackmirror.views.sideswipe.SwipeBrewModeAdapter;
import com.velrero.blackmirror.views.sideswipe.SwipeRecyclerView;
import com.zhangxq.refreshlayout.QRefreshLayout;

import app.databinding.RefreshLayoutBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import androidx.viewbinding.ViewBindings;

public class PresetListActivity extends DeviceBaseActivity<RefreshLayoutBinding>
        implements OnSwipeButtonClickListener {
    /**
     * Created in initWidget; loadPresets dereferences it on the guest path, so loadPresets must
     * not run before initWidget.
     */
    public SwipeBrewModeAdapter adapter;
    /**
     * One-based page for the next server request; every full reload sets it back to 1 before
     * calling loadPresets.
     */
    public int page = 1;
    public int brewMode;
    /**
     * Final because the same object is handed to the adapter as both items and presets, so loads
     * clear and refill it in place instead of replacing it.
     */
    public final ArrayList<PresetBean> presets = new ArrayList<>();
    /**
     * Set when the screen was opened offline; onResume shows the notice once and clears it, and
     * onSaveInstanceState keeps it across recreation.
     */
    public boolean networkUnavailable;
    public static final int DEFAULT_VALUE = 0;

    /**
     * Guest loads turn load-more off, so a full reload turns it back on before fetching page 1.
     */
    public static void reloadFromFirstPage(PresetListActivity activity) {
        activity.page = 1;
        activity.viewBinding.refreshLayout.setLoadEnable(true);
        activity.loadPresets();
    }

    /**
     * Both binding getters return the same binding and exist for the anonymous success callback in
     * loadPresets.
     */
    public static ViewBinding getBindingForRefresh(PresetListActivity activity) {
        return activity.viewBinding;
    }

    public static ViewBinding getBindingForLoad(PresetListActivity activity) {
        return activity.viewBinding;
    }

    /**
     * Both tag getters give the nested static callbacks the activity's TAG for their log lines.
     */
    public static String getDeleteLogTag(PresetListActivity activity) {
        return activity.TAG;
    }

    public static String getCopyLogTag(PresetListActivity activity) {
        return activity.TAG;
    }

    /**
     * The extras written here are read back by initArgs under the same keys; the list travels as a
     * Serializable ArrayList.
     */
    public static void startWithPresets(Context context, int brewMode, ArrayList<PresetBean> presets, boolean networkUnavailable) {
        Intent intent = new Intent(context, PresetListActivity.class);
        intent.putExtra("brewMode", brewMode);
        intent.putExtra("presetList", presets);
        intent.putExtra("networkUnavailable", networkUnavailable);
        context.startActivity(intent);
    }

    /**
     * Turns a server page into PresetBeans, dropping entries that loadPresetFromWebData returns as
     * null. When nothing usable remains and the flag is true, one default preset of the given type
     * is added. Examples: null data with true gives a single default; three valid entries give
     * three; an empty page with false gives an empty list.
     */
    public static ArrayList<PresetBean> buildPresetList(BaseDataBean data, String preset, boolean networkUnavailable) {
        ArrayList<PresetBean> presetList = new ArrayList<>();
        // Each level is checked for null before the unchecked casts below.
        if (data != null && data.isSuccess() && data.getData() != null
                && ((PageDataBean) data.getData()).getData() != null) {
            List<PresetDataBean> list = (List<PresetDataBean>) ((PageDataBean) data.getData()).getData();
            for (PresetDataBean bean : list) {
                PresetBean loadResult = Utils.loadPresetFromWebData(bean);
                if (loadResult != null) {
                    presetList.add(loadResult);
                }
            }
        }
        if (presetList.isEmpty() && networkUnavailable) {
            presetList.add(Utils.getDefaultPreset(preset));
        }
        return presetList;
    }

    /**
     * Offline, the screen opens at once with only the default preset and the flag set, so onResume
     * shows the network notice. Online, page 1 is fetched before the screen opens.
     */
    public static void start(Context context, int mode) {
        String brewType = (mode == 2 ? "italian" : "hand");
        if (!Utils.isNetworkAvailable(context)) {
            startWithPresets(context, mode, buildPresetList(null, brewType, true), true);
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("page", 1);
            params.put("brew_type", brewType);
            RequestHelper.get(ServerUrl.Data.GetPresetConfig, params, Utils.getToken(),
                    new CallbackListener<BaseDataBean<PageDataBean<List<PresetDataBean>>>>(context) {

                        @Override
                        public void onSuccess(BaseDataBean<PageDataBean<List<PresetDataBean>>> bean) {
                            // An empty successful page still yields the default preset, and the
                            // screen opens without the offline notice.
                            startWithPresets(context, mode, buildPresetList(bean, brewType, true), false);
                        }

                        @Override
                        public void onError(Throwable throwable, boolean is404) {
                            super.onError(throwable, is404);
                            // After a failed request the screen still opens with the default
                            // preset; the notice is shown only if the network is gone at this
                            // moment.
                            startWithPresets(context, mode, buildPresetList(null, brewType, true), !Utils.isNetworkAvailable(context));
                        }
                    });
        }
    }

    // 加载布局并检查必需的子视图是否存在
    @Override
    public final RefreshLayoutBinding getViewBinding() {
        // The children are checked in order header, recycler, refresh layout, and id follows the
        // one being checked, so the exception names the first view that is missing.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_preset_list, null, false);
        int id = R.id.header_view;
        if ((HeaderView) ViewBindings.findChildViewById(view, R.id.header_view) != null) {
            id = R.id.recycler_view;
            if ((SwipeRecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view) != null) {
                id = R.id.refresh_layout;
                QRefreshLayout refreshLayout = (QRefreshLayout) ViewBindings.findChildViewById(view, R.id.refresh_layout);
                if (refreshLayout != null) {
                    return new RefreshLayoutBinding((LinearLayout) view, refreshLayout);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean initArgs(Bundle bundle) {
        // Without the extra the mode is 1, which maps to "hand".
        brewMode = bundle.getInt("brewMode", 1);
        networkUnavailable = bundle.getBoolean("networkUnavailable");
        // Only PresetBean elements are copied; hasPresetList becomes true whenever the extra is a
        // list, even an empty one, and that stops initWidget from fetching.
        Object obj = bundle.getSerializable("presetList");
        if (obj instanceof ArrayList<?>) {
            for (Object o : (ArrayList<?>) obj) {
                if (o instanceof PresetBean) {
                    presets.add((PresetBean) o);
                }
            }
            hasPresetList = true;
        }
        return super.initArgs(bundle);
    }

    public boolean hasPresetList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the flag comes from the state written by onSaveInstanceState.
        if (savedInstanceState != null) {
            networkUnavailable = savedInstanceState.getBoolean("networkUnavailable");
        }
        // Registered here and unregistered in onDestroy, so onMessageEvent only fires while this
        // activity exists.
        registerEventBus();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }



    @Override
    public final void initWidget() {
        SwipeRecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new SwipeBrewModeAdapter();
        adapter.openedPosition = -1;
        // Both adapter fields point at the activity's own list, so in-place changes to presets
        // show up after notifyDataSetChanged.
        adapter.items = presets;
        adapter.clickListener = this;
        adapter.presets = presets;
        recyclerView.setAdapter(adapter);
        UIUtils.setRefreshLayoutUI(viewBinding.refreshLayout, getResources());
        // Refresh and load-more each get their own listener instance of the same class.
        viewBinding.refreshLayout.setOnRefreshListener(new PresetListRefreshListener(this));
        viewBinding.refreshLayout.setOnLoadListener(new PresetListRefreshListener(this));
        // When start already supplied a list, no request is made until the user refreshes.
        if (!hasPresetList) {
            loadPresets();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flag and the intent extra are both cleared so the notice appears once, not on every
        // later resume.
        if (networkUnavailable) {
            networkUnavailable = false;
            getIntent().removeExtra("networkUnavailable");
            ToastDialog2.showResource(this, R.string.network_unavailable);
        }
    }

    /**
     * After a failed load of page n greater than 1, page becomes n - 1, e.g. a failed page 3
     * leaves page at 2; a failed page 1 leaves page unchanged. Both indicators are stopped either
     * way.
     */
    public final void finishLoading(int currentPage) {
        if (currentPage > 1) {
            page = currentPage - 1;
        }

        viewBinding.refreshLayout.setRefreshing(false);
        viewBinding.refreshLayout.setLoading(false);
    }

    public final void loadPresets() {
        // The requested page is captured so the callback acts on it even if page changes before
        // the response arrives.
        int currentPage = page;
        String brewType = brewMode == 2 ? "italian" : "hand";
        boolean hasNetwork = Utils.isNetworkAvailable(this);
        // Offline, the current list is kept as it is and only the indicators are stopped.
        if (!hasNetwork) {
            ToastDialog2.showResource(this, R.string.network_unavailable);
            finishLoading(currentPage);
            return;
        }
        
        // 游客模式下，从本地存储获取预设列表
        if (Utils.isGuest()) {
            // Guest presets come in one batch, so paging is turned off and both indicators stop
            // before the list is replaced.
            viewBinding.refreshLayout.setLoadEnable(false);
            viewBinding.refreshLayout.setRefreshing(false);
            viewBinding.refreshLayout.setLoading(false);
            ArrayList<PresetBean> guestPresets = GuestPresetRepository.get().getPresets(brewType);
            presets.clear();
            presets.addAll(guestPresets);
            adapter.notifyDataSetChanged();
            adapter.presets = presets;
            adapter.notifyDataSetChanged();
            return;
        }
        
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", currentPage);
        params.put("brew_type", brewType);
        RequestHelper.get(ServerUrl.Data.GetPresetConfig, params, getToken(), new CallbackListener<BaseDataBean<PageDataBean<List<PresetDataBean>>>>(this, false) {
            @Override
            public void onSuccess(BaseDataBean<PageDataBean<List<PresetDataBean>>> bean) {
                // The default-preset fallback applies only to page 1, so an empty later page adds
                // nothing.
                ArrayList<PresetBean> webPresets = buildPresetList(bean, brewType, currentPage == 1);
                // Page 1 replaces the list; later pages append to it.
                if (currentPage == 1) {
                    presets.clear();
                    presets.addAll(webPresets);
                } else {
                    presets.addAll(webPresets);
                }
                adapter.presets = presets;
                adapter.notifyDataSetChanged();
                ((RefreshLayoutBinding) getBindingForRefresh(PresetListActivity.this)).refreshLayout.setRefreshing(false);
                ((RefreshLayoutBinding) getBindingForLoad(PresetListActivity.this)).refreshLayout.setLoading(false);
            }

            @Override
            public void onError(Throwable throwable, boolean is404) {
                // The list stays as it was; finishLoading stops the indicators and rolls page
                // back.
                super.onError(throwable, is404);
                if (!Utils.isNetworkAvailable(PresetListActivity.this)) {
                    ToastDialog2.showResource(PresetListActivity.this, R.string.network_unavailable);
                }
                finishLoading(currentPage);
            }
        });

    }

    @Override
    public final void onDeleteClick(int position) {
        // The listener gets the row position and an action code, 1 here and 0 for copy, which
        // tells the two confirmations apart.
        ConfirmDialog2 dialog = new ConfirmDialog2(this, null, getString(R.string.delete_preset), getString(R.string.cancel),
                null, getString(R.string.delete), new PresetListDialogClickListener(this, position, 1),
                0);
        dialog.show();
    }

    @Override
    public final void onCopyClick(int position) {
        ConfirmDialog2 optionDialog = new ConfirmDialog2(this, null, getString(R.string.copy_preset),
                getString(R.string.cancel), null, getString(R.string.copy),
                new PresetListDialogClickListener(this, position, 0), 0);
        optionDialog.show();
    }

    @Override
    public final void onEditClick(PresetBean preset) {
        // Add and edit both open the detail screen; a null preset there means a new one.
        PresetDetailActivity.loadConfigAndOpen(this, preset, brewMode);
    }

    @Override
    public final void onClickAdd() {
        PresetDetailActivity.loadConfigAndOpen(this, null, brewMode);
    }

    @Override
    public final void onClickActive(int position) {
        // The position indexes adapter.presets, the same list the rows are drawn from.
        PresetBean preset = (PresetBean) adapter.presets.get(position);
        if (Utils.isGuest()) {
            String brewType = brewMode == 2 ? "italian" : "hand";
            // A guest preset with an id of zero or less is not sent to the repository; the screen
            // just closes.
            if (preset.id <= 0) {
                this.finish();
                return;
            }
            GuestPresetRepository.get().setActive(brewType, preset.id);
            EventBus.getDefault().post(new MessageBean("预设列表中有更新", preset));
            this.finish();
            return;
        }
        // A preset with no server id is marked active only in memory and the screen closes without
        // posting an event.
        if (preset.webId <= 0) {
            preset.active = true;
            LogUtils.logi(TAG, "预设为默认（本地）");
            this.finish();
            return;
        }
        if (!Utils.isNetworkAvailable(PresetListActivity.this)) {
            ToastDialog2.showForCurrent(R.string.network_unavailable);
        } else {
            // The preset is marked active before the request and restored from wasActive when it
            // fails or the server rejects it.
            final boolean wasActive = preset.active;
            preset.active = true;

            HashMap<String, Object> params = new HashMap<>();
            // The whole preset is sent as JSON with is_default set to 1; brew_type comes from the
            // preset's own mode, not from the screen's brewMode.
            params.put("content", Utils.assemblePresetJson(preset));
            params.put("is_default", 1);
            String type = preset.mode == 2 ? "italian" : "hand";
            params.put("brew_type", type);
            // The {id} placeholder in the URL is replaced with the preset's server id.
            RequestHelper.put(ServerUrl.Data.PutPresetConfig.replace("{id}", String.valueOf(preset.webId)), params, getToken(), new CallbackListener<BaseBean>(this) {
                @Override
                public void onSuccess(BaseBean bean) {
                    if (bean == null || !bean.isSuccess()) {
                        preset.active = wasActive;
                        if (bean != null) {
                            ToastDialog2.showMessage(getContext(), bean.getMessage());
                        }
                    } else {
                        // On success, only the clicked row stays active and every other row is
                        // cleared, matching the server's single default.
                        for (int i = 0; i < adapter.presets.size(); i++) {
                            PresetBean presetBean = (PresetBean) adapter.presets.get(i);
                            if (position == i) {
                                presetBean.setActive(true);
                            } else {
                                presetBean.setActive(false);
                            }
                        }
                        EventBus.getDefault().post(new MessageBean("预设列表中有更新", preset));
                        // With a delay of 0 the finish runs on a later pass of the looper, after
                        // this callback has returned.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PresetListActivity.this.finish();
                            }
                        }, 0);
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean is404) {
                    super.onError(throwable, is404);
                    preset.active = wasActive;
                    if (!Utils.isNetworkAvailable(PresetListActivity.this)) {
                        ToastDialog2.showResource(PresetListActivity.this, R.string.network_unavailable);
                    }
                }
            });
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("networkUnavailable", networkUnavailable);
        super.onSaveInstanceState(outState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageBean messageBean) {
        // Reloads from page 1 only for the detail screen's message; the update message this screen
        // posts uses a different string, so its own events never trigger a reload.
        if (messageBean.getMessage().equals("预设详情里添加或修改预设")) {
            page = 1;
            loadPresets();
        }
    }

    /**
     * A static class holding the activity explicitly; on success it reloads page 1 and posts the
     * update event with the removed preset.
     */
    static class PresetDeleteCallback extends CallbackListener<BaseBean> {

        private final PresetListActivity activity;
        private final PresetBean preset;

        public PresetDeleteCallback(PresetListActivity activity, Context context, PresetBean preset) {
            super(context);
            this.activity = activity;
            this.preset = preset;
        }

        @Override
        public void onSuccess(BaseBean bean) {
            LogUtils.logi(getDeleteLogTag(activity), "删除预设成功");
            activity.page = 1;
            activity.loadPresets();
            EventBus.getDefault().post(new MessageBean("预设列表中有更新", preset));
        }

        @Override
        public void onError(Throwable throwable, boolean is404) {
            super.onError(throwable, is404);
            // The network notice is shown only when the failure comes with no connection.
            if (!Utils.isNetworkAvailable(activity)) {
                ToastDialog2.showResource(activity, R.string.network_unavailable);
            }
        }
    }

    /**
     * Like the delete callback, but it reloads and posts only when the response reports success;
     * otherwise the server's message is shown if there is one.
     */
    static class PresetCopyCallback extends CallbackListener<BaseBean> {

        private final PresetListActivity activity;
        private final PresetBean presetBean;

        public PresetCopyCallback(PresetListActivity activity, Context context, PresetBean preset) {
            super(context);
            this.activity = activity;
            this.presetBean = preset;
        }

        @Override
        public void onSuccess(BaseBean bean) {
            LogUtils.logi(getCopyLogTag(activity), "copy preset ok");
            if (bean == null || !bean.isSuccess()) {
                if (bean != null) {
                    ToastDialog2.showMessage(getContext(), bean.getMessage());
                }
            } else {
                activity.page = 1;
                activity.loadPresets();
                EventBus.getDefault().post(new MessageBean("预设列表中有更新", presetBean));
            }
        }

        @Override
        public void onError(Throwable throwable, boolean is404) {
            super.onError(throwable, is404);
            if (!Utils.isNetworkAvailable(activity)) {
                ToastDialog2.showResource(activity, R.string.network_unavailable);
            }
        }
    }
}
