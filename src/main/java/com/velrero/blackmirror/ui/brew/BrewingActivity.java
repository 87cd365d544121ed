/*
 * Runs one brew session on screen: scale weight events arrive through EventBus on the main thread,
 * and while a brew is running (brewRunning with brewMode 1) each reading becomes a sample of
 * seconds, grams and grams per second that feeds the chart, the weight panel and the landscape
 * dashboard. Every public start helper funnels into startBrewingFromEntry, which packs the
 * arguments as intent extras that initArgs reads back under the same keys before initWidget builds
 * the views. startBrewing, pauseBrew, continueBrew and finishBrewing move brewMode between idle,
 * running and paused, and startTime is shifted on resume so pauses do not count. On a save,
 * finishBrewing turns the samples into a BrewDataDetailBean and opens the share page. Pending
 * handler work and the countdown are cancelled on finish, on back and in onDestroy.
 */
package com.velrero.blackmirror.ui.brew;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.search.a_2;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;
import com.velrero.blackmirror.ble.BatteryInfoBean;
import com.velrero.blackmirror.ble.BleCommands;
import com.velrero.blackmirror.ble.BrewModeStageBean;
import com.velrero.blackmirror.ble.command.RequestSequenceTracker;
import com.velrero.blackmirror.ble.model.ScaleModel;
import com.velrero.blackmirror.bean.BrewDataDetailBean;
import com.velrero.blackmirror.bean.CoffeeBeanItem;
import com.velrero.blackmirror.bean.DeviceBean;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.bean.ScaleWeightBean;
import com.velrero.blackmirror.brew.controller.BrewCommandSender;
import com.velrero.blackmirror.brew.controller.BrewEntrySource;
import com.velrero.blackmirror.brew.controller.BrewMode;
import com.velrero.blackmirror.brew.controller.BrewModeController;
import support.CommonUtils;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.db.PresetBean;
import com.velrero.blackmirror.game.data.GameTicketRewardAttempt;
import com.velrero.blackmirror.game.data.GameTicketRewardRepository;
import com.velrero.blackmirror.game.data.GameTicketRewardType;
import com.velrero.blackmirror.ui.brew.dashboard.BrewingLandscapePager;
import com.velrero.blackmirror.ui.brew.dashboard.DashboardBrewMode;
import com.velrero.blackmirror.ui.brew.dashboard.DashboardCapabilities;
import com.velrero.blackmirror.ui.brew.dashboard.DashboardOrientationCoordinator;
import com.velrero.blackmirror.ui.brew.dashboard.PhysicalOrientation;
import com.velrero.blackmirror.bean_warehouse.data.repository.BeanWarehouseRepository;
import com.velrero.blackmirror.ui.share.ShareActivity;
import com.velrero.blackmirror.views.BaseScaledDialog;
import com.velrero.blackmirror.views.BrewControlButtonView;
import com.velrero.blackmirror.views.linechart.DarkDynamicLineChartView;
import com.velrero.blackmirror.views.DeviceStateView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 冲泡页：秤的实时重量与流速、计时、倒计时、手冲/意式开始、暂停、重置、结束并保存记录。
 * Written from its callers (the callbacks of this package, the entry flow and the Hilt component).
 */
public class BrewingActivity extends HiltBrewingBase<BrewingActivityBinding> {

    /**
     * Tag shared by logBrew, showStatus and logRestartState, so every status line of this page
     * logs under one name.
     */
    public static final String TAG = "BrewingActivity";

    public BrewingActivityBinding binding;
    /**
     * Main-looper handler; finishBrewing, handleBackPress and onDestroy clear it with a null
     * token, which drops every posted runnable at once, syncTask included.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the timer command awaiting its confirmation in pendingId and pendingKey;
     * resetBleCommand clears both and handleTimerCommandFailure matches failures against it.
     */
    public final RequestSequenceTracker commandSender = new RequestSequenceTracker();
    /**
     * Receives the eligibility updates from refreshDashboardEnvironment and the initial toggle
     * made by the landscape subclass.
     */
    public final DashboardOrientationCoordinator dashboardState =
            new DashboardOrientationCoordinator(new OrientationChangeListener(this));
    public BrewingLandscapePager landscapePager;
    public PhysicalOrientationListener orientationListener;

    public PresetBean preset;
    public BrewDataDetailBean brewData;
    public BrewModeStageBean brewModeStage;
    public CoffeeBeanItem coffeeBean;
    public DeviceBean scaleDevice;
    public BrewModeController brewController;
    /**
     * Dose in grams from the coffeeWeight extra; it divides the cup weight in the ratio metric and
     * the saved record, and a value of 0 switches the live ratio off.
     */
    public float coffeeWeight;
    /**
     * Reset to the dose in initArgs and again on every scheduleScaleSetup call.
     */
    public float brewTarget;
    public float beanRemainWeight;
    /**
     * Above 0 only when a warehouse bean was picked; with a repository present, a saved brew then
     * deducts the dose from that bean.
     */
    public int beanId;
    public BeanWarehouseRepository beanRepository;
    public boolean simulate;
    public BrewEntrySource entrySource;

    // 0 idle, 1 running, 2 paused
    public int brewMode;
    public String statusText = "";
    /**
     * Set to elapsedRealtime at each start; isCurrentSession compares operation ids with it so
     * results tied to an earlier start are ignored.
     */
    public long sessionId;
    public long lastCommandTime;
    /**
     * Moved forward by every paused span in continueBrew, so seconds measured from it count
     * running time only.
     */
    public long startTime;
    public long pausedAt;
    /**
     * Each entry is {seconds, grams, grams per second}, appended only while running; buildRecord
     * reads the last entry, so it needs at least one.
     */
    public final List<float[]> samples = new ArrayList<>();
    /**
     * Updated on every reading, brewing or not, so the live ratio follows the current cup weight.
     */
    public float lastWeight;

    /**
     * brewRunning with brewMode decides whether readings are sampled; dataSaved blocks a second
     * save of the same session; actionsLocked disables the controls and makes isScaleReady and
     * canStartBrew false; startPending is cleared by every reset path.
     */
    public boolean abortRequested, actionsLocked, appResetConfirmed, autoEspressoStart, autoStart,
            autoStartOnTrigger, basic3ExitPending, bloomPhase, bloomed, brewRunning, commandSent,
            dataSaved, esproActive, esproTimeoutPending, extracting, handPourResumePending, isFlashing,
            isHandBrewSwitch, resetPending, restarting, scaleResetAwaitingStart, startPending;

    /**
     * The hand-brew countdown; cancelDelayedTask cancels it and drops the reference so a later
     * start creates a fresh one.
     */
    public CountDownTimer countDownTimer;
    /**
     * Cleared by updateRatioTargets only when the closing dialog is this same instance.
     */
    public BaseScaledDialog dialog;
    public BaseScaledDialog bottomPanel;
    public BaseScaledDialog brewControlView;
    public Dialog ratioHintDialog;

    /**
     * Returned by getPhysicalOrientation; both orientation fields start as UNKNOWN.
     */
    public PhysicalOrientation currentOrientation = PhysicalOrientation.UNKNOWN;
    public PhysicalOrientation lastOrientation = PhysicalOrientation.UNKNOWN;

    /**
     * Each runnable wraps this activity with its own index into BrewingActivityTask; syncTask is
     * the one scheduleScaleSetup posts and debounces.
     */
    public final Runnable bloomTask2 = new BrewingActivityTask(this, 0);
    public final Runnable syncTask = new BrewingActivityTask(this, 1);
    public final Runnable bloomTask = new BrewingActivityTask(this, 3);
    public final Runnable orientationRunnable = new BrewingActivityTask(this, 9);
    public final Runnable finishTask = new BrewingActivityTask(this, 10);
    public final Runnable resetRunnable = new BrewingActivityTask(this, 14);
    public final Runnable confirmTimeoutTask = new BrewingActivityTask(this, 15);

    /**
     * Shortest entry: only a dose, so initArgs falls back to a default PresetBean and a portrait
     * page.
     */
    public static void start(Context context, float coffeeWeight) {
        start(context, coffeeWeight, null, null, false, null, 0, 0f, null);
    }

    /**
     * Fixed choices for this path: APP source, no autoStart, no hand-pour resume, orientation 0,
     * not bloomed, portrait class.
     */
    public static void start(Context context, float coffeeWeight, PresetBean preset, BrewDataDetailBean brewData,
                             boolean simulate, BrewModeStageBean modeStage, int beanId, float beanRemainWeight,
                             CoffeeBeanItem coffeeBean) {
        startBrewingFromEntry(context, coffeeWeight, preset, brewData, BrewEntrySource.APP, simulate, false,
                modeStage, false, beanId, beanRemainWeight, coffeeBean, 0, false, false);
    }

    /**
     * Same as the full start overload.
     */
    public static void startBrewing(Context context, float coffeeWeight, PresetBean preset, BrewDataDetailBean brewData,
                                    boolean simulate, BrewModeStageBean modeStage, int beanId, float beanRemainWeight,
                                    CoffeeBeanItem coffeeBean) {
        start(context, coffeeWeight, preset, brewData, simulate, modeStage, beanId, beanRemainWeight, coffeeBean);
    }

    /** The home entry: the scale is already set up, autoStart starts the brew as the page opens. */
    public static void startBrewingFromEntry(Context context, float coffeeWeight, PresetBean preset,
                                             BrewDataDetailBean brewData, BrewEntrySource source, boolean simulate,
                                             boolean autoStart, BrewModeStageBean modeStage, boolean handPourResume,
                                             int beanId, float beanRemainWeight, CoffeeBeanItem coffeeBean,
                                             int orientation, boolean bloomed, boolean landscape) {
        // The landscape flag picks the subclass, whose initWidget then turns the dashboard to
        // landscape.
        Intent intent = new Intent(context, landscape ? BrewingLandscapeActivity.class : BrewingActivity.class);
        intent.putExtra("coffeeWeight", coffeeWeight);
        // The extra keys must stay equal to the ones initArgs reads, or values arrive as defaults.
        intent.putExtra("PresetBean", preset);
        intent.putExtra("BrewDataDetailBean", brewData);
        // A null source is stored as the APP name, so the valueOf in initArgs always gets a valid
        // constant.
        intent.putExtra("source", source == null ? BrewEntrySource.APP.name() : source.name());
        intent.putExtra("simulate", simulate);
        intent.putExtra("autoStart", autoStart);
        intent.putExtra("modeStage", modeStage);
        intent.putExtra("handPourResume", handPourResume);
        intent.putExtra("beanId", beanId);
        intent.putExtra("beanRemainWeight", beanRemainWeight);
        intent.putExtra("CoffeeBeanItem", coffeeBean);
        intent.putExtra("orientation", orientation);
        intent.putExtra("bloomed", bloomed);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as an application or service context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void logBrew(String message) {
        LogUtils.logi(TAG, message);
    }

    @Override
    public boolean initArgs(Bundle bundle) {
        // A missing extra reads as 0f, which later makes updateRatioMetric return without drawing
        // a ratio.
        coffeeWeight = bundle.getFloat("coffeeWeight");
        brewTarget = coffeeWeight;
        preset = (PresetBean) bundle.getSerializable("PresetBean");
        // A default preset keeps preset.mode and both ratios usable everywhere without null
        // checks.
        if (preset == null) {
            preset = new PresetBean();
        }
        brewData = (BrewDataDetailBean) bundle.getSerializable("BrewDataDetailBean");
        coffeeBean = (CoffeeBeanItem) bundle.getSerializable("CoffeeBeanItem");
        brewModeStage = bundle.getParcelable("modeStage");
        // valueOf throws on an unknown name; the default only covers an absent key, and
        // startBrewingFromEntry always writes a valid name.
        entrySource = BrewEntrySource.valueOf(bundle.getString("source", BrewEntrySource.APP.name()));
        simulate = bundle.getBoolean("simulate");
        autoStart = bundle.getBoolean("autoStart");
        handPourResumePending = bundle.getBoolean("handPourResume");
        beanId = bundle.getInt("beanId");
        beanRemainWeight = bundle.getFloat("beanRemainWeight");
        bloomed = bundle.getBoolean("bloomed");
        // The controller's mode comes from the preset mode; HAND makes startBrewing run the 3 s
        // countdown.
        brewController = new BrewModeController(BrewMode.fromPresetMode(preset.mode));
        // Snapshot of the scale taken once; isScaleReady checks the connection of its address.
        scaleDevice = Utils.getScaleDevice();
        return true;
    }

    @Override
    public ViewBinding getViewBinding() {
        // Kept in a field because nearly every method below reaches views through it.
        binding = BrewingActivityBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initWidget() {
        landscapePager = binding.landscapePager;
        landscapePager.setActionListener(new BrewingActionListener(this));
        // Marks the dashboard as part of the brewing screen.
        landscapePager.dashboardView.setBrewingScene(true);
        // The curve toggles (the dashboard's curve buttons click them) show or hide the chart's curves.
        UIUtils.bindCurveToggleButtons(binding.lineChart, binding.curveAllButton, binding.curveFirstButton,
                binding.curveSecondButton, binding.curveThirdButton, false, preset.mode, true, this::updateRatioMetric);
        // Initial battery state; later battery events update it through onBrewMessage.
        landscapePager.dashboardView.setBatteryState(DeviceStateView.getCurrentBatteryPercent(), CommonUtils.isScaleConnected());
        binding.brewControls.setOnUiStateChangedListener(new a_2(landscapePager, 0));
        // Control button actions come back through ControlActionListener.
        binding.brewControls.setOnActionListener(new ControlActionListener(this));
        binding.backButton.setOnClickListener(v -> onBackPressed());
        binding.orientationButton.setOnClickListener(new ActivityClickListener(this, 1));
        // Enabled in onResume only when the sensor can detect orientation, and disabled in
        // onPause.
        orientationListener = new PhysicalOrientationListener(this, this);
        binding.weightPanel.setCoffeeWeight(coffeeWeight);
        updateRatioViews();
        updateStageViews();
        // Runs before any auto start, so the controls first show IDLE, as brewRunning is still
        // false.
        resetBrewControls();
        // The autoStart extra starts the session as soon as the views exist.
        if (autoStart) {
            startBrewing();
        }
        refreshDashboardEnvironment();
        // The landscape entry opens on the landscape dashboard.
        if (this instanceof BrewingLandscapeActivity) {
            // Toggled from PORTRAIT so the landscape subclass opens on the landscape dashboard.
            dashboardState.toggleOrientation(PhysicalOrientation.PORTRAIT);
        }
        updateDashboardViews();
    }

    /** The dashboard turns with the phone only on scales that have it, and only with the system's auto-rotate on. */
    public void refreshDashboardEnvironment() {
        // ACCELEROMETER_ROTATION is 1 when system auto-rotate is on; the default 0 treats an
        // unreadable setting as off.
        boolean autoRotate = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        // Recomputed on each resume, since the scale or the system setting may have changed while
        // away.
        dashboardState.onEligibilityChanged(isDashboardModeSupported(), autoRotate, isLandscapeShown()
                ? PhysicalOrientation.LANDSCAPE : PhysicalOrientation.PORTRAIT);
    }

    public boolean isLandscapeShown() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation can change the screen density, so the dashboard rebuilds before visibility is
        // recomputed.
        landscapePager.dashboardView.refreshForDensityChange();
        updateDashboardViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listener registration follows the activity lifecycle to avoid sensor work while hidden.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
        refreshDashboardEnvironment();
    }

    @Override
    public void onPause() {
        super.onPause();
        orientationListener.disable();
    }

    public BrewModeController getBrewController() {
        return brewController;
    }

    public PhysicalOrientation getPhysicalOrientation() {
        return currentOrientation;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBrewMessage(MessageBean messageBean) {
        // The update_weight key carries a ScaleWeightBean; the other key carries a BatteryInfoBean
        // whose percent goes to the dashboard as connected. ThreadMode.MAIN lets both touch views
        // directly.
        if (messageBean != null && "update_weight".equals(messageBean.getMessage())) {
            onScaleWeight((ScaleWeightBean) messageBean.getData());
        } else if (messageBean != null && "更新电量信息".equals(messageBean.getMessage())) {
            landscapePager.dashboardView.setBatteryState(((BatteryInfoBean) messageBean.getData()).percent, true);
        }
    }

    /** A weight reading: shown always, recorded as a curve point (seconds, grams, g/s) while brewing. */
    public void onScaleWeight(ScaleWeightBean weight) {
        // Readings that arrive after finish or destroy are dropped.
        if (weight == null || !isPageActive()) {
            return;
        }
        binding.weightPanel.updateWeight(weight);
        landscapePager.dashboardView.setWeight(weight.getTotalWeight());
        // Only a running brew records; paused or idle readings update the display but add no
        // sample.
        if (brewRunning && brewMode == 1) {
            // Running time in seconds; e.g. 4,500 ms since startTime gives 4.5.
            float seconds = (SystemClock.elapsedRealtime() - startTime) / 1000f;
            float flow = 0f;
            if (!samples.isEmpty()) {
                float[] last = samples.get(samples.size() - 1);
                // Flow is computed only when time has advanced, avoiding a division by zero; e.g.
                // last sample {2.0 s, 10 g} and a reading of 12 g at 2.5 s give (12 − 10) / 0.5 =
                // 4 g/s. The first sample keeps flow 0.
                if (seconds > last[0]) {
                    flow = (weight.getTotalWeight() - last[1]) / (seconds - last[0]);
                }
            }
            samples.add(new float[]{seconds, weight.getTotalWeight(), flow});
            // The curve so far, drawn as the record will show it.
            binding.lineChart.initStaticMode(DarkDynamicLineChartView.DISPLAY_MODE_STATIC, buildRecord());
            // The weight panel's timer shows whole seconds, so 4.9 s shows as 4.
            binding.weightPanel.updateTimeBySeconds((long) seconds);
            landscapePager.dashboardView.setElapsedMillis(SystemClock.elapsedRealtime() - startTime);
            landscapePager.dashboardView.setSpeed(flow);
        }
        // Stored after sampling so the ratio below uses this reading.
        lastWeight = weight.getTotalWeight();
        updateMetrics();
    }

    public boolean isPageActive() {
        return !isFinishing() && !isDestroyed();
    }

    public boolean isCurrentSession(long operationId) {
        // An operation belongs to the live session only if its id equals the sessionId set at the
        // latest start.
        return isPageActive() && operationId == sessionId;
    }

    public boolean isScaleReady() {
        // Ready needs a known scale, a connected address and unlocked actions.
        return scaleDevice != null && CommonUtils.isDeviceConnected(scaleDevice.getDeviceAddress()) && !actionsLocked;
    }

    public boolean canStartBrew() {
        return isPageActive() && !actionsLocked;
    }

    public boolean isEspressoPreset() {
        return preset != null && BrewMode.fromPresetMode(preset.mode) == BrewMode.ESPRESSO;
    }

    public boolean isEspressoActive() {
        return brewRunning && isEspressoPreset();
    }

    public boolean shouldFinishBrewing() {
        return brewRunning;
    }

    public boolean needsSaturationMode() {
        return brewController != null && brewController.isSaturatingTiming();
    }

    public boolean isDashboardModeSupported() {
        return DashboardCapabilities.INSTANCE.isSingleScale(ScaleModel.fromScaleType(Utils.getScaleType()));
    }

    public DashboardBrewMode currentDashboardBrewMode() {
        // Maps the preset's brew mode to the dashboard's; any other BrewMode value becomes
        // UNKNOWN.
        switch (BrewMode.fromPresetMode(preset.mode)) {
            case STANDARD:
                return DashboardBrewMode.STANDARD;
            case HAND:
                return DashboardBrewMode.HAND;
            case ESPRESSO:
                return DashboardBrewMode.ESPRESSO;
            default:
                return DashboardBrewMode.UNKNOWN;
        }
    }

    /** Start (or restart from the beginning): a hand brew counts 3 s down before the pour. */
    public void startBrewing() {
        // A new session id makes callbacks of the previous session fail isCurrentSession.
        sessionId = SystemClock.elapsedRealtime();
        // Clearing the samples and dataSaved lets this session be saved once even if an earlier
        // one was.
        samples.clear();
        lastWeight = 0f;
        dataSaved = false;
        binding.weightPanel.reset();
        binding.weightPanel.setCoffeeWeight(coffeeWeight);
        brewRunning = true;
        brewMode = 1;
        startTime = SystemClock.elapsedRealtime();
        binding.brewControls.setState(BrewControlButtonView.State.RUNNING);
        binding.brewControls.setActionsEnabled(true);
        // Hand brew: the count view appears and a 3000 ms timer ticks every 1000 ms;
        // cancelDelayedTask and clearCountdown hide it again.
        if (brewController != null && brewController.mode == BrewMode.HAND) {
            esproActive = true;
            binding.count.setVisibility(View.VISIBLE);
            countDownTimer = new BrewCountdownTimer(this, 3000L, 1000L,
                    new BrewActionRunnable(1, this, brewController)).start();
        }
        updateUiState();
    }

    public void restartBrew() {
        // A paused brew resumes with its samples kept; from idle or running it starts over and
        // clears them.
        if (brewMode == 2) {
            continueBrew();
        } else {
            startBrewing();
        }
    }

    public void startAutoBrewing() {
        // Ignored when a brew already runs, so repeated auto triggers do not wipe the samples.
        if (!brewRunning) {
            startBrewing();
        }
    }

    public void startBrewFallback(String reason) {
        logRestartState(reason);
        startBrewing();
    }

    public void pauseBrew() {
        // Only a running brew can pause; idle or already paused is a no-op.
        if (brewMode != 1) {
            return;
        }
        brewMode = 2;
        pausedAt = SystemClock.elapsedRealtime();
        binding.brewControls.setState(BrewControlButtonView.State.PAUSED);
        updateUiState();
    }

    public void continueBrew() {
        if (brewMode != 2) {
            return;
        }
        // The paused span is left out of the brew time.
        startTime += SystemClock.elapsedRealtime() - pausedAt;
        brewMode = 1;
        binding.brewControls.setState(BrewControlButtonView.State.RUNNING);
        updateUiState();
    }

    public void handleAppPause() {
        // Toggles between paused and running; from idle pauseBrew does nothing.
        if (brewMode == 2) {
            continueBrew();
        } else {
            pauseBrew();
        }
    }

    public void stopBrewing() {
        // Both wrappers save and keep the page open.
        finishBrewing(true, false);
    }

    public void finishBrewing() {
        finishBrewing(true, false);
    }

    /** Ends the brew; save opens the record page with the curve, exit closes this page. */
    public void finishBrewing(boolean save, boolean exit) {
        // State is reset first so readings arriving afterwards are no longer sampled.
        brewRunning = false;
        brewMode = 0;
        cancelDelayedTask();
        handler.removeCallbacksAndMessages(null);
        binding.brewControls.setState(BrewControlButtonView.State.IDLE);
        // Saves only with at least one sample, which buildRecord needs, and only once per session
        // through dataSaved.
        if (save && !samples.isEmpty() && !dataSaved) {
            dataSaved = true;
            ShareActivity.start5(this, buildRecord(), preset, 2);
            // The picked bean's stock loses this brew's dose.
            if (beanId > 0 && beanRepository != null) {
                // Deducts the dose in grams, not the brewed weight.
                beanRepository.recordUsedWeight(coffeeWeight, beanId);
            }
            // A finished brew earns a game ticket, asked for as the share reward is.
            GameTicketRewardRepository.INSTANCE.requestReward(
                    new GameTicketRewardAttempt(Utils.getToken(), UUID.randomUUID().toString(), GameTicketRewardType.BREW),
                    count -> kotlin.Unit.INSTANCE);
        }
        if (exit) {
            finish();
        }
    }

    /** The record of this brew: times in milliseconds, as the replay and record pages read them. */
    public BrewDataDetailBean buildRecord() {
        // A passed-in record object is reused and overwritten, so its earlier fields are replaced;
        // samples must not be empty, since the last entry is read directly.
        BrewDataDetailBean record = brewData != null ? brewData : new BrewDataDetailBean();
        JSONArray weights = new JSONArray();
        JSONArray rates = new JSONArray();
        float[] last = samples.get(samples.size() - 1);
        for (float[] sample : samples) {
            // Seconds become milliseconds, e.g. 2.5 becomes 2500.
            int t = Math.round(sample[0] * 1000);
            // Each point is [time, value, value] with the value written twice as a string.
            weights.put(new JSONArray().put(t).put(String.valueOf(sample[1])).put(String.valueOf(sample[1])));
            rates.put(new JSONArray().put(t).put(String.valueOf(sample[2])).put(String.valueOf(sample[2])));
        }
        // Start time in epoch seconds, now minus the elapsed time; e.g. 30.4 s elapsed is cast to
        // 30 before subtracting.
        record.setStarted_at(System.currentTimeMillis() / 1000 - (long) last[0]);
        record.setWork_time(Math.round(last[0] * 1000));
        record.setBean_weight(String.valueOf(coffeeWeight));
        record.setWater_weight(String.valueOf(last[1]));
        record.setExtraction_weight(String.valueOf(last[1]));
        // Final weight over dose, e.g. 36 g over 18 g gives 2.0; a dose of 0 gives 0 instead of
        // dividing.
        record.setReal_water_ratio(Utils.formatFloat(coffeeWeight > 0 ? last[1] / coffeeWeight : 0f));
        record.setData(weights.toString());
        record.setRate(rates.toString());
        record.setBrew_mode(preset.mode);
        if (coffeeBean != null) {
            record.setBean_warehouse_id(beanId);
            record.setBean_warehouse_name(coffeeBean.getName());
            record.setBean_warehouse_origin(coffeeBean.getOrigin());
        }
        return record;
    }

    public void exitBrewing() {
        // Drops any pending timer command, then ends without saving and closes the page.
        resetBleCommand();
        finishBrewing(false, true);
    }

    /**
     * Stops the brew without saving; the samples stay until the next start clears them.
     */
    public void abortFromApp(String reason) {
        showStatus(reason);
        brewRunning = false;
        brewMode = 0;
        cancelDelayedTask();
        resetBrewControls();
    }

    public void performReset() {
        brewRunning = false;
        brewMode = 0;
        startPending = false;
        resetBrewControls();
        updateUiState();
    }

    public void handleBackPress(View view) {
        // The scale's BLE mode is reset only if a brew was running when leaving.
        cancelDelayedTask();
        handler.removeCallbacksAndMessages(null);
        if (brewRunning) {
            BrewCommandSender.resetBleMode();
        }
        brewRunning = false;
    }

    public void callSuperOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // While brewing, back is routed to the back button's listener with index 0 instead of
        // closing the page.
        if (brewRunning) {
            new ActivityClickListener(this, 0).onClick(binding.backButton);
        } else {
            handleBackPress(null);
            super.onBackPressed();
        }
    }

    /** Forgets the timer command awaiting its confirmation. */
    public void resetBleCommand() {
        // -1 and 0 mean no command is pending.
        commandSender.pendingId = -1;
        commandSender.pendingKey = 0;
        lastCommandTime = 0;
    }

    public void handleTimerCommandFailure(long actionId) {
        // An id of 0 matches whatever is pending; any other id counts only if it is the pending
        // one, so stale failures are ignored.
        if (actionId == 0 || commandSender.isPendingAt(actionId)) {
            resetBleCommand();
            showStatus("timer command failed");
            updateControlButtons();
        }
    }

    /** Writes a mode/stage pair (command 8); results reach the callback only while the page lives. */
    public void writeStageData(byte[] data, BleWriteCallback callback) {
        // Command 8; the guarded wrapper passes results on only while the page lives.
        BleCommands.writeCommand(8, data, new GuardedWriteCallback(this, callback), true);
    }

    public void runAndSyncStage(Runnable action) {
        action.run();
        updateStageViews();
    }

    /** Sends the coffee weight to the scale once the edits have settled. */
    public void scheduleScaleSetup() {
        // Debounce: each call cancels the pending sync and reposts it, so three edits 100 ms apart
        // give one run 300 ms after the last.
        brewTarget = coffeeWeight;
        handler.removeCallbacks(syncTask);
        handler.postDelayed(syncTask, 300L);
    }

    public static void applyRatioTarget(BrewingActivity activity, boolean syncScale, float ratio) {
        // Espresso presets store the powder-to-liquid ratio, all others the powder-to-water ratio.
        if (activity.isEspressoPreset()) {
            activity.preset.powderLiquidRatio = ratio;
        } else {
            activity.preset.powderWaterRatio = ratio;
        }
        activity.updateRatioViews();
        if (syncScale) {
            activity.scheduleScaleSetup();
        }
        activity.updateMetrics();
    }

    public static void updateRatioTargets(BrewingActivity activity, BaseScaledDialog dialog, boolean force) {
        // Only forgets the dialog if the closing one is the one held.
        if (activity.dialog == dialog) {
            activity.dialog = null;
        }
        activity.updateRatioViews();
        if (force) {
            activity.scheduleScaleSetup();
        }
    }

    public void setStartRequested(boolean requested) {
        startPending = requested;
    }

    public void restoreBrewState(String reason) {
        logRestartState(reason);
        resetBrewControls();
        updateUiState();
    }

    public void onResetFailed(String reason, BleException exception) {
        // The BLE error text is appended to the reason before the common reset.
        resetBrewStateSync(reason + ": " + exception.getDescription());
    }

    public void resetBrewStateSync(String reason) {
        // Unlocks actions, drops pending reset and start, and puts the scale back to its default
        // mode.
        showStatus(reason);
        resetPending = false;
        actionsLocked = false;
        startPending = false;
        BrewCommandSender.resetBleMode();
        resetBrewControls();
        updateUiState();
    }

    public void resetBrewControls() {
        clearCountdown();
        // Picks the button state from brewRunning, so a reset during a brew keeps RUNNING.
        binding.brewControls.setState(brewRunning ? BrewControlButtonView.State.RUNNING : BrewControlButtonView.State.IDLE);
        binding.brewControls.setActionsEnabled(true);
        binding.brewControls.setCenterButtonEnabled(true);
    }

    public void showDisconnectedState() {
        binding.weightPanel.clearViews();
        binding.brewControls.setState(BrewControlButtonView.State.IDLE);
    }

    public void updateCenterButton(boolean enabled) {
        binding.brewControls.setCenterButtonEnabled(enabled);
    }

    public void cancelDelayedTask() {
        // Cancels the timer and hides the count view, whether or not a timer existed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        clearCountdown();
    }

    public void clearCountdown() {
        binding.count.setText("");
        binding.count.setVisibility(View.GONE);
    }

    public void startCenterFlashing() {
        isFlashing = true;
        binding.weightPanel.startFlashingWeight();
    }

    public void showStageHint() {
        // The stage message is set only when present, yet the view is shown either way.
        if (brewModeStage != null && brewModeStage.stage != null) {
            binding.statusText.setText(brewModeStage.stage.mssage);
        }
        binding.statusText.setVisibility(View.VISIBLE);
    }

    public void hideStageHint() {
        binding.statusText.setVisibility(View.GONE);
    }

    public void showStatus(String message) {
        LogUtils.logi(TAG, message);
        statusText = message;
    }

    public void logRestartState(String message) {
        LogUtils.logi(TAG, message);
    }

    public void afterWriteSuccess() {
        updateUiState();
    }

    public void refreshBrewViews() {
        updateUiState();
    }

    public void updateUiState() {
        updateControlButtons();
        updateMetrics();
    }

    public void updateStageViews() {
        if (brewModeStage != null) {
            binding.weightPanel.setBrewingMode(brewModeStage);
        }
    }

    public void updateRatioViews() {
        // Both targets are set; the panel uses the one matching its mode.
        binding.weightPanel.setTargetPowderWaterRatio(preset.powderWaterRatio);
        binding.weightPanel.setTargetPowderLiquidRatio(preset.powderLiquidRatio);
    }

    /** In landscape the dashboard takes the whole page, on scales that have it. */
    public void updateDashboardViews() {
        // Portrait content and dashboard are exclusive: landscape needs both a supported scale and
        // landscape orientation.
        boolean landscape = isDashboardModeSupported() && isLandscapeShown();
        binding.portraitContent.setVisibility(landscape ? View.GONE : View.VISIBLE);
        landscapePager.setVisibility(landscape ? View.VISIBLE : View.GONE);
        // The dashboard rebuilds its views when the turn changes the density: the name is set again.
        DeviceBean scale = Utils.getScaleDevice();
        // An empty name is shown when no scale is known.
        landscapePager.dashboardView.setScaleName(scale != null ? scale.getDeviceName() : "");
        // Copies the state of the portrait controls onto the dashboard's.
        landscapePager.syncControlState(binding.brewControls);
    }

    public void updateControlButtons() {
        // Locked actions disable the control row.
        binding.brewControls.setActionsEnabled(!actionsLocked);
    }

    public void updateMetrics() {
        updateRatioMetric();
    }

    /** Current ratio: weight in the cup per gram of coffee. */
    public void updateRatioMetric() {
        // A dose of zero or less skips the metric, avoiding a division by zero.
        if (coffeeWeight <= 0) {
            return;
        }
        // E.g. 30 g in the cup with a 15 g dose gives 2.0.
        float ratio = lastWeight / coffeeWeight;
        // The target is the liquid ratio for espresso presets and the water ratio otherwise.
        landscapePager.dashboardView.setRatioValues(ratio, isEspressoPreset() ? preset.powderLiquidRatio : preset.powderWaterRatio);
        if (isEspressoPreset()) {
            binding.weightPanel.setPowderLiquidRatio(ratio, preset.powderLiquidRatio);
        } else {
            binding.weightPanel.setPowderWaterRatio(ratio, preset.powderWaterRatio);
        }
    }

    @Override
    public void onDestroy() {
        // The countdown and handler are stopped before destruction so none of their callbacks
        // reach a destroyed page.
        cancelDelayedTask();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
