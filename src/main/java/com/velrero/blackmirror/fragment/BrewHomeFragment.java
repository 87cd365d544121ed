package com.velrero.blackmirror.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import app.databinding.BrewReplayLayoutBinding;
import com.velrero.blackmirror.ble.BatteryInfoBean;
import com.velrero.blackmirror.ble.BrewModeStageBean;
import com.velrero.blackmirror.ble.TimerBean;
import com.velrero.blackmirror.ble.WriteResultBean;
import com.velrero.blackmirror.ble.model.ScaleModel;
import com.velrero.blackmirror.bean.CoffeeBeanItem;
import com.velrero.blackmirror.bean.DeviceBean;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.bean.ScaleWeightBean;
import com.velrero.blackmirror.brew.controller.BrewCommandSender;
import com.velrero.blackmirror.brew.controller.BrewEntryDecisionPlan;
import com.velrero.blackmirror.brew.controller.BrewEntryFlow;
import com.velrero.blackmirror.brew.controller.BrewEntryRequest;
import com.velrero.blackmirror.brew.controller.BrewMode;
import com.velrero.blackmirror.brew.controller.BrewModeStrategy;
import com.velrero.blackmirror.brew.controller.BrewRules;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.LoggedInPresetSyncRepository;
import com.velrero.blackmirror.common.NetworkMonitor;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.db.PresetBean;
import com.velrero.blackmirror.ble.BleCommands;
import com.velrero.blackmirror.common.SPUtils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.ui.brew.dashboard.BrewModeRequestTracker;
import com.velrero.blackmirror.ui.brew.dashboard.DashboardBrewMode;
import com.velrero.blackmirror.ui.brew.dashboard.LandscapeModeCommand;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 冲煮首页（首页默认标签）：实时重量、去皮、计时、模式切换、粉水比、研磨度、水温、咖啡豆卡片与开始冲煮。
 * Its controls are routed by BaseResetFragment's action codes, its dialog and entry results by
 * BrewHomeCallbacks and BrewEntryCallback.
 */
public class BrewHomeFragment extends BaseFragment<BrewReplayLayoutBinding> {

    /** The standard-mode tile of the parameters view. */
    public interface StandardModeListener {
        void onStandardModeClick();
    }

    /** Brew state shared with the taps: active while a brew runs, locked while the timer may not be touched. */
    public static final class BrewFlags {
        public boolean active;
        public boolean locked;
    }

    public static boolean brewRunning;
    public static boolean isBrewingRunning;
    public static boolean isSimulatePreparing;
    public static boolean handBrewPreparing;
    public static boolean navigationInFlight;
    public static int activityCount;
    /** The brewing page opened from the home screen: set when navigation starts, active once the page runs. */
    public static final PageTracker pageTracker = new PageTracker();

    public static final class PageTracker {
        public boolean opening;
        public boolean active;

        public boolean isActive() {
            return active;
        }

        /** Navigation started but the brewing page never became active. */
        public boolean isTimedOut() {
            return opening && !active;
        }
    }

    public final String logTag = "BrewHomeFragment";
    public final String operationTag = "brew_home";
    public final BrewFlags brewFlags = new BrewFlags();
    /** Dashboard ratio state per mode and the ratio reads in flight. */
    public final BrewModeRequestTracker ratioTracker = new BrewModeRequestTracker();
    public Context context;
    public int presetMode;
    public PresetBean handPreset;
    public PresetBean espressoPreset;
    public BrewModeStageBean brewModeStage;
    public CoffeeBeanItem coffeeBean;
    public int beanTotal;
    public float beanRemainingWeight;
    public WriteResultBean powderEvent;
    public float powderWeight;
    public float pendingPowderWeight;
    public float displayedWeight;
    public float lastWeight;
    public boolean brewEnabled, editLocked, preparing, brewPageOpening, handPrepareActive, hasSeenHandStage,
            manualInputActive, overWeight, pendingRequest, protocolReady, rememberChoice, suspendWeightUpdates,
            waitingPowderReply, weightDialogShowing, powderFromScale;
    public int presetRevision;
    /** The last preset load asked for, by preset mode (1 hand, 2 espresso). */
    public final long[] presetRequestRevisions = new long[3];
    public long powderSyncRevision;
    public String bindingDeviceAddress;
    public Dialog activeDialog;
    public Dialog pendingDialog;
    public PopupWindow popupWindow;
    public androidx.activity.result.ActivityResultLauncher<android.content.Intent> resultLauncher;
    /** Signals a pending brew completion that the bottom sheet drops when it collapses or hides. */
    public final android.os.CancellationSignal brewCompletion = new android.os.CancellationSignal();

    /** Home-screen entry: false while the brewing page is already being opened. */
    public static boolean tryBeginEspressoNavigation() {
        if (navigationInFlight) {
            return false;
        }
        navigationInFlight = true;
        return true;
    }

    public static void finishCooldown() {
        navigationInFlight = false;
    }

    /** Scales that report their own brew stage can be entered without the app starting them. */
    public static boolean supportsPassiveEntry() {
        return Utils.isBasic3FamilyScale();
    }

    public static boolean isDoubleScaleType() {
        return Utils.isDoubleScale();
    }

    public static void logEsproEntry(String message) {
        LogUtils.logi("BrewHomeFragment", "ESPRO entry: " + message);
    }

    /** Puts the coffee weight of a refused or failed entry back on the home screen. */
    public static void applyCoffeeWeight(BrewHomeFragment fragment, float coffeeWeight) {
        fragment.powderWeight = coffeeWeight;
        fragment.displayedWeight = coffeeWeight;
        if (fragment.binding != null) {
            ((BrewReplayLayoutBinding) fragment.binding).parametersView.setCoffeeWeight(coffeeWeight);
        }
    }

    @Override
    public androidx.viewbinding.ViewBinding getViewBinding(LayoutInflater layoutInflater) {
        return BrewReplayLayoutBinding.inflate(layoutInflater);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void initView() {
        BrewReplayLayoutBinding b = (BrewReplayLayoutBinding) binding;
        b.secondaryButton.setOnClickListener(new BaseResetFragment(this, 0));
        b.statusIcon.setOnClickListener(new BaseResetFragment(this, 1));
        b.primaryButton.setOnClickListener(new BaseResetFragment(this, 3));
        b.rowContainer.setOnClickListener(new BaseResetFragment(this, 4));
        b.rightIcon.setOnClickListener(new BaseResetFragment(this, 5));
        b.gridContainer.setOnClickListener(new BaseResetFragment(this, 9));
        b.infoContainer.setOnClickListener(new BaseResetFragment(this, 10));
        b.listContainer.setOnClickListener(new BaseResetFragment(this, 11));
        b.summaryLayout.setOnClickListener(new BaseResetFragment(this, 12));
        b.chartLayout.setOnClickListener(new BaseResetFragment(this, 13));
        b.deviceStateView.setOnClickListener(new BaseResetFragment(this, 18));
        b.headerContainer.setOnClickListener(new BaseResetFragment(this, 23));
        b.parametersView.setStandardModeListener(new BrewHomeCallbacks(this, 0));
        b.parametersView.setClickTimerListener(new BrewHomeCallbacks(this, 0));
        b.parametersView.setHomePageDisplay(true);
        showDeviceState(support.CommonUtils.isScaleConnected());
        resultLauncher = registerForActivityResult(
                new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                new BrewHomeCallbacks(this, 4));
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /** Back from the brewing page the start controls take a new brew; the server's active presets are taken each time the home shows (a signed-in user's). */
    @Override
    public void onResume() {
        super.onResume();
        brewPageOpening = false;
        pageTracker.opening = false;
        finishCooldown();
        if (!Utils.isGuest()) {
            loadPresets("hand");
            loadPresets("italian");
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageBean messageBean) {
        if (messageBean == null || binding == null) {
            return;
        }
        if ("update_weight".equals(messageBean.getMessage()) && !suspendWeightUpdates) {
            ScaleWeightBean weight = (ScaleWeightBean) messageBean.getData();
            lastWeight = weight.getTotalWeight();
            ((BrewReplayLayoutBinding) binding).parametersView.updateWeight(weight);
        } else if ("update_mode_stage".equals(messageBean.getMessage())) {
            brewModeStage = (BrewModeStageBean) messageBean.getData();
            ((BrewReplayLayoutBinding) binding).parametersView.setBrewingMode(brewModeStage);
        } else if ("UPDATE_CONNECT_DEVICE".equals(messageBean.getMessage())
                || "UPDATE_DISCONNECT_DEVICE".equals(messageBean.getMessage())) {
            showDeviceState(!"UPDATE_DISCONNECT_DEVICE".equals(messageBean.getMessage()));
        } else if ("更新电量信息".equals(messageBean.getMessage())) {
            ((BrewReplayLayoutBinding) binding).deviceStateView.updateBatteryInfo((BatteryInfoBean) messageBean.getData());
        } else if ("更新计时器".equals(messageBean.getMessage())) {
            ((BrewReplayLayoutBinding) binding).parametersView.setTimerStatus((TimerBean) messageBean.getData());
        }
    }

    /** The header names the saved scale while it is connected, with its battery; the parameters view takes the connected scale's type, and a newer scale is asked for its timer status. */
    public void showDeviceState(boolean connected) {
        DeviceBean device = Utils.getScaleDevice();
        ((BrewReplayLayoutBinding) binding).deviceStateView.setDeviceState(connected, device != null ? device.getDeviceName() : "");
        if (connected) {
            ((BrewReplayLayoutBinding) binding).parametersView.setScaleType(Utils.getScaleType());
            if (!Utils.isDoubleScale()) BleCommands.readStatus(2);
        }
    }

    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    public FragmentActivity hostActivity() {
        return getActivity();
    }

    /** The weight on the scale, or the typed one while the weight is entered by hand. */
    public float currentPowderWeight() {
        return isManualInputActive() || powderWeight > 0 && lastWeight <= 0 ? powderWeight : lastWeight;
    }

    public boolean isManualInputActive() {
        return manualInputActive;
    }

    public boolean isEditingWeight() {
        return weightDialogShowing;
    }

    public PresetBean currentPreset() {
        return presetMode == 2 ? espressoPreset : presetMode == 1 ? handPreset : null;
    }

    public float targetRatio() {
        PresetBean preset = currentPreset();
        if (preset == null) {
            return Utils.getStandardTargetWaterLiquidRatio();
        }
        return presetMode == 2 ? preset.powderLiquidRatio : preset.powderWaterRatio;
    }

    /** The powder the brew aims at: the preset's coffee weight, else the one on the scale. */
    public float currentTargetPowder() {
        PresetBean preset = currentPreset();
        return preset != null && preset.coffeeWeight > 0 ? preset.coffeeWeight : currentPowderWeight();
    }

    public DashboardBrewMode dashboardMode() {
        switch (BrewMode.fromPresetMode(presetMode)) {
            case HAND:
                return DashboardBrewMode.HAND;
            case ESPRESSO:
                return DashboardBrewMode.ESPRESSO;
            case STANDARD:
                return DashboardBrewMode.STANDARD;
            default:
                return DashboardBrewMode.UNKNOWN;
        }
    }

    public void setPresetMode(int mode) {
        presetMode = mode;
        ((BrewReplayLayoutBinding) binding).parametersView.setPresetBean(currentPreset());
        refreshTargetWeight();
    }

    public void toggleWeightPlaceholder() {
        ((BrewReplayLayoutBinding) binding).parametersView.setCoffeeWeight(currentPowderWeight());
    }

    public void refreshTargetWeight() {
        PresetBean preset = currentPreset();
        if (preset != null) {
            ((BrewReplayLayoutBinding) binding).parametersView.setTargetRatio(preset.powderWaterRatio, preset.powderLiquidRatio);
        }
    }

    public void applyWaterRatio(float ratio) {
        if (handPreset == null) {
            handPreset = new PresetBean();
        }
        handPreset.mode = 1;
        handPreset.powderWaterRatio = ratio;
        handPreset.setActive(true);
        savePresetValue(ratio, handPreset, false);
    }

    public void savePresetValue(float value, PresetBean preset, boolean liquid) {
        if (preset.webId > 0) {
            updateOnlinePreset(preset);
        } else {
            savePreset(preset);
        }
        refreshTargetWeight();
    }

    /**
     * Keeps the edited preset as this mode's preset; a signed-in user's is added to the server as the
     * mode's active one, or queued while offline (PresetPendingSyncManager sends it when the network is back).
     */
    public void savePreset(PresetBean preset) {
        showPreset(preset);
        if (Utils.isGuest()) {
            return;
        }
        java.util.HashMap<String, Object> params = presetParams(preset);
        String brewType = (String) params.get("brew_type");
        if (!NetworkMonitor.isOnline()) {
            LoggedInPresetSyncRepository.get().enqueueAdd(brewType, null, (String) params.get("content"), 1);
        } else {
            RequestHelper.post(ServerUrl.Data.PostPresetConfigAdd, params, Utils.getToken(),
                    new AddPresetCallback(this, getHostActivity(), brewType));
        }
    }

    /** An edit of a preset the server holds is put back to it, or queued while offline (a guest's stays here). */
    public void updateOnlinePreset(PresetBean preset) {
        showPreset(preset);
        if (Utils.isGuest()) {
            return;
        }
        java.util.HashMap<String, Object> params = presetParams(preset);
        String brewType = (String) params.get("brew_type");
        if (!NetworkMonitor.isOnline()) {
            LoggedInPresetSyncRepository.get().enqueueUpdate(preset.webId, brewType, (String) params.get("content"), 1);
        } else {
            RequestHelper.put(ServerUrl.Data.PutPresetConfig.replace("{id}", String.valueOf(preset.webId)), params,
                    Utils.getToken(), new UpdatePresetCallback(this, getHostActivity(), brewType));
        }
    }

    private java.util.HashMap<String, Object> presetParams(PresetBean preset) {
        preset.scaleUnit = Utils.getWeightUnitStr();
        preset.scalePrecision = Utils.getPrecision();
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        params.put("content", Utils.assemblePresetJson(preset));
        params.put("is_default", 1);
        params.put("brew_type", preset.mode == 2 ? "italian" : "hand");
        return params;
    }

    /** Takes the preset as this mode's and shows its water temperature on the mode's tile. */
    public void showPreset(PresetBean preset) {
        presetRevision++;
        BrewReplayLayoutBinding b = (BrewReplayLayoutBinding) binding;
        if (preset.mode == 2) {
            espressoPreset = preset;
            Utils.setPresetTemperature(b.footnoteText, b.footnoteValue, preset.coffeeMachineWaterTemp);
        } else {
            handPreset = preset;
            Utils.setPresetTemperature(b.listLabel, b.listValue, preset.waterTemperature);
        }
        b.parametersView.setPresetBean(currentPreset());
        refreshTargetWeight();
    }

    public void applyPresets(List<PresetBean> presets, int mode) {
        for (PresetBean preset : presets) {
            if (preset.mode == mode && preset.active) {
                showPreset(preset);
            }
        }
    }

    public void updateCoffeeBeanCard() {
        ((BrewReplayLayoutBinding) binding).rowLabel.setText(coffeeBean != null ? coffeeBean.getName() : "");
    }

    public void clearCoffeeBean() {
        coffeeBean = null;
        beanTotal = 0;
        beanRemainingWeight = 0f;
        updateCoffeeBeanCard();
    }

    /** A brew of this mode may not start while one is being opened or prepared. */
    public boolean shouldBlockEntry(BrewMode mode) {
        return brewRunning || preparing || mode == BrewMode.HAND && handBrewPreparing;
    }

    public void resetBrewState() {
        preparing = false;
        handPrepareActive = false;
        brewFlags.active = false;
    }

    public void resetPowderRequest() {
        pendingPowderWeight = 0f;
        waitingPowderReply = false;
    }

    /** Ends editing the brew note: the input loses focus and the keyboard closes. */
    public void finishEditing() {
        ((BrewReplayLayoutBinding) binding).noteInput.clearFocus();
        hideKeyboard();
    }

    /** The brew panel became active: the scale is asked for the state of the current mode. */
    public void syncBrewState() {
        readRatio(dashboardMode());
    }

    /** The firmware read from the scale goes to the screens that show it (scale_firmware_version). */
    public void reportScaleFirmware(com.velrero.blackmirror.bean.DeviceBean device, String firmwareVersion) {
        EventBus.getDefault().post(new MessageBean("scale_firmware_version", firmwareVersion));
    }

    public void hideKeyboard() {
        View view = getView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }

    /** Shows one dialog at a time; the previous one is closed first. */
    public void showDialog(Dialog dialog, DialogInterface.OnDismissListener onDismiss) {
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
        }
        activeDialog = dialog;
        dialog.setOnDismissListener(d -> {
            if (activeDialog == dialog) {
                activeDialog = null;
            }
            if (onDismiss != null) {
                onDismiss.onDismiss(d);
            }
        });
        dialog.show();
    }

    public void beginNavigation() {
        navigationInFlight = true;
        brewPageOpening = true;
        pageTracker.opening = true;
    }

    /** Asks the scale for the ratio state of a mode (command 4); the read is tracked until its reply. */
    public void readRatio(DashboardBrewMode mode) {
        long readId = ratioTracker.enqueueRead(mode);
        BleCommands.readCommand(4, new RatioReadFailureCallback(this, readId, mode));
    }

    /** Reloads this brew type's presets from the server; older replies are dropped. */
    public void loadPresets(String brewType) {
        int mode = "hand".equals(brewType) ? 1 : 2;
        long revision = ++presetRequestRevisions[mode];
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        params.put("page", 1);
        params.put("brew_type", brewType);
        RequestHelper.get(ServerUrl.Data.GetPresetConfig, params, Utils.getToken(),
                new PresetLoadCallback(this, getHostActivity(), false, SPUtils.getString("token"), mode, revision, brewType, 0L));
    }

    public boolean isSessionCurrent(int mode, long revision) {
        return revision == presetRequestRevisions[mode];
    }

    /**
     * The powder target from the setup dialog: shown at once, then written to the scale (command 4),
     * after clearing the scale's old powder weight when one is set.
     */
    public void setPowderTarget(float target, float initialPowderWeight, boolean clearFirst) {
        applyCoffeeWeight(this, target);
        pendingPowderWeight = target;
        waitingPowderReply = true;
        PowderSyncCallback callback = new PowderSyncCallback(this, ++powderSyncRevision, presetMode, target, initialPowderWeight);
        if (clearFirst) {
            BrewCommandSender.sendCommand(BrewRules.buildTargetCommand(0.0f, "clear powder"), callback);
        } else {
            callback.onWriteSuccess(0, 0, new byte[0]);
        }
    }

    /** A powder sync still belongs to the current stage and mode. */
    public boolean isStageActive(long revision, int inputMode) {
        return revision == powderSyncRevision && inputMode == presetMode;
    }

    /** The scale took the powder weight: a changed weight replaces the one shown. */
    public void compareWeights(float powderWeight, float initialPowderWeight) {
        if (powderWeight != initialPowderWeight) {
            applyCoffeeWeight(this, powderWeight);
        }
    }

    public void updateUIWeightUnit(int weightUnit) {
        ((BrewReplayLayoutBinding) binding).parametersView.updateWeightUnit();
    }

    /**
     * Starts a brew: the mode's controller plans the entry, the entry flow sends its setup
     * commands to the scale in order, and BrewEntryCallback opens the brewing page.
     */
    public void startBrew(float coffeeWeight, BrewMode mode, boolean autoStartEspresso) {
        if (preparing) {
            return;
        }
        preparing = true;
        if (mode == BrewMode.HAND) {
            handPrepareActive = true;
        }
        BrewModeStrategy controller = BrewRules.createController(ScaleModel.fromScaleType(Utils.getScaleType()), mode);
        BrewEntryDecisionPlan plan = controller.planEntry(
                new BrewEntryRequest(mode, coffeeWeight, brewModeStage == null ? -1 : brewModeStage.mode));
        PresetBean preset = mode == BrewMode.ESPRESSO ? espressoPreset : mode == BrewMode.HAND ? handPreset : null;
        if (preset == null && mode != BrewMode.UNKNOWN) {
            // No saved preset (the user chose to brew without one): the brew and its record keep the mode.
            preset = new PresetBean();
            preset.mode = mode.getPresetMode();
        }
        BrewHomeCallbacks callbacks = new BrewHomeCallbacks(this, 0);
        new BrewEntryFlow(new BrewCommandSender(), callbacks).startEntry(plan, callbacks,
                new BrewEntryCallback(this, mode, coffeeWeight, false, autoStartEspresso, preset, plan, controller));
    }

    /** Standard, hand and espresso in turn (espresso's help shows until skipped); a Basic3-protocol scale is switched too (command 8, the mode at its first stage). */
    public void sendModeSwitch() {
        DashboardBrewMode from = dashboardMode();
        setPresetMode((presetMode + 1) % 3);
        toggleWeightPlaceholder();
        if (presetMode == 2 && com.velrero.blackmirror.views.EspressoModeHelpDialog.shouldShow(requireContext())) {
            pendingDialog = new com.velrero.blackmirror.views.EspressoModeHelpDialog(getHostActivity());
            requireView().post(new BrewHomeRunnable(this, 0));
        }
        if (Utils.isBasic3ProtocolScale()) {
            int deviceMode = presetMode + 1;
            BleCommands.writeCommand(8, new byte[]{(byte) deviceMode, 0},
                    new ModeSwitchCallback(this, from, new LandscapeModeCommand(dashboardMode(), deviceMode, 0)), false);
        }
    }

    public void showPowderInput() {
        manualInputActive = true;
        toggleWeightPlaceholder();
    }

    /** No preset for this mode: the brew starts only once the user confirms. */
    public void showConfirmDialog() {
        showDialog(new com.velrero.blackmirror.views.ConfirmDialog2(getHostActivity(), null,
                getString(com.velrero.blackmirror.R.string.brew_no_preset_confirm),
                (d, w) -> startBrew(currentPowderWeight(), BrewMode.fromPresetMode(presetMode), false),
                (d, w) -> d.dismiss()), null);
    }

    public void maybeShowConfirmDialog() {
        if (pendingDialog != null && activeDialog == null) {
            showDialog(pendingDialog, null);
            pendingDialog = null;
        }
    }

    /** Tare from the home screen on a scale that enters the brew by itself. */
    public void startTare(boolean silent, boolean keepState) {
        if (!keepState) {
            resetBrewState();
        }
        ((BrewReplayLayoutBinding) binding).parametersView.performPeelOffClick();
    }
}
