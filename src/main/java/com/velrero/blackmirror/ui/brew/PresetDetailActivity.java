/*
 * Edits a brewing preset for pour-over (mode 1) or espresso (mode 2) and saves it, to local
 * storage for guests or to the server otherwise. Callers open it through loadConfigAndOpen or
 * launch. initArgs reads the extras, initData chooses add or update and fetches config if needed,
 * initWidget fills the ratio wheels and wires the clicks, and renderPreset redraws every label
 * from presetBean. Listeners and the static setters in this package change presetBean and the
 * labels together. savePreset reads the labels back, fills in missing ratios and sends the result
 * through PresetPostCallback or PresetPutCallback.
 */
package com.velrero.blackmirror.ui.brew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.itheima.wheelpicker.WheelPicker;
import com.velrero.blackmirror.bean.AppConfigResponse;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.common.GuestPresetRepository;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.brew.preset.PresetRatioDrafts;
import com.velrero.blackmirror.db.PresetBean;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.ui.device.DeviceBaseActivity;
import com.velrero.blackmirror.views.ConfirmDialog2;
import com.velrero.blackmirror.views.ToastDialog2;

import org.greenrobot.eventbus.EventBus;
import app.databinding.WheelPickerLayoutBinding;
import androidx.viewbinding.ViewBindings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fields are public so that the callbacks and listeners in this package can read and write them
 * directly.
 */
public class PresetDetailActivity extends DeviceBaseActivity<WheelPickerLayoutBinding> {
    /**
     * Null until config arrives, either through the launch extras or through
     * AppConfigLoadCallback. While it is null, renderPreset skips the config-dependent parts.
     */
    public AppConfigResponse.ConfigData configData;
    /**
     * Grinder list of configData, set together with it in initArgs and in AppConfigLoadCallback.
     */
    public List<AppConfigResponse.EquipmentItem> grinders;
    /**
     * Not null after initData, because a missing preset is replaced by the default for the mode.
     */
    public PresetBean presetBean;
    public int mode; // 1:手冲；2：意式

    /**
     * Ratios as they were when the screen opened, captured in initData. savePreset compares
     * against them to learn which ratio changed.
     */
    public float initialLiquidRatio;
    public float initialWaterRatio;

    /**
     * Set in initData: 2 when a preset was passed in, otherwise 1.
     */
    public int saveAction; // 1 ：add ；2：put
    /**
     * Web id of the passed-in preset, written to the log in initData.
     */
    public int presetWebId;

    /**
     * True when the screen came through launch, so a config fetch was already attempted or skipped
     * offline, and initData does not request config again.
     */
    public boolean configLoaded;

    public int lastClickViewId = -1; // 上一次点击的 View ID
    public long lastClickTime = 0; // 上一次点击的时间戳
    /**
     * Index of the single tag that WaterQualityTagsListener keeps.
     */
    public static final int defaultIndex = 0;

    /**
     * Offline, the screen opens at once without config. Online, the config request runs first and
     * AppConfigLaunchCallback opens the screen when it finishes, with or without a result. The
     * same context serves as both the listener context and the launching context.
     */
    public static void loadConfigAndOpen(PresetListActivity context, PresetBean presetBean, int mode) {
        if(!Utils.isNetworkAvailable(context)) {
            launch(context, presetBean, mode, null);
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        RequestHelper.get(ServerUrl.Data.AppConfigs, params, Utils.getToken(), new AppConfigLaunchCallback(context, context, presetBean, mode));
    }

    /**
     * configLoaded is always set to true, so a screen opened this way never sends its own config
     * request. configData is added only when present. A null presetBean opens the screen in add
     * mode.
     */
    public static void launch(Context context, PresetBean presetBean, int mode, AppConfigResponse.ConfigData configData) {
        Intent intent = new Intent(context, PresetDetailActivity.class);
        intent.putExtra("presetBean", presetBean);
        intent.putExtra("mode", mode);
        intent.putExtra("configLoaded", true);
        if (configData != null) {
            intent.putExtra("configData", configData);
        }
        context.startActivity(intent);
    }


    /**
     * Inflates the layout and looks up each required child view in turn. Every lookup sets id
     * first, so a missing view breaks out of the labelled block and the exception names that
     * view's resource. Several image and text views are only checked for presence and are not
     * passed to the binding. The root view is cast to LinearLayout.
     */
    @Override
    public final WheelPickerLayoutBinding getViewBinding() {
        View rootView = LayoutInflater.from(this).inflate(2131558475, null, false);
        int id;
        // Leaving this block by break skips the return and reaches the exception below, with id
        // still holding the lookup that failed.
        missingId:
        {
            id = 2131362024;
            TextView startLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (startLabel == null) break missingId;
            id = 2131362149;
            RelativeLayout startPickerContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (startPickerContainer == null) break missingId;
            id = 2131362151;
            TextView startUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (startUnit == null) break missingId;
            id = 2131362152;
            RelativeLayout endPickerContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (endPickerContainer == null) break missingId;
            id = 2131362154;
            if ((ImageView) ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = 2131362155;
            TextView endLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (endLabel == null) break missingId;
            id = 2131362156;
            LinearLayout middleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (middleLayout == null) break missingId;
            id = 2131362157;
            if ((ImageView) ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = 2131362158;
            RelativeLayout hourContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (hourContainer == null) break missingId;
            id = 2131362160;
            TextView hourLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hourLabel == null) break missingId;
            id = 2131362161;
            RelativeLayout minuteContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (minuteContainer == null) break missingId;
            id = 2131362162;
            TextView minuteLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (minuteLabel == null) break missingId;
            id = 2131362163;
            if ((ImageView) ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = 2131362342;
            TextView secondLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) break missingId;
            id = 2131362359;
            RelativeLayout secondContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (secondContainer == null) break missingId;
            id = 2131362360;
            TextView secondUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondUnit == null) break missingId;
            id = 2131362361;
            if ((ImageView) ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = 2131362362;
            LinearLayout timeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (timeLayout == null) break missingId;
            id = 2131362367;
            RelativeLayout zoneContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (zoneContainer == null) break missingId;
            id = 2131362368;
            if ((ImageView) ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = 2131362370;
            TextView zoneLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (zoneLabel == null) break missingId;
            id = 2131362371;
            RelativeLayout dateContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (dateContainer == null) break missingId;
            id = 2131362372;
            if ((ImageView) ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = 2131362373;
            TextView dateLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dateLabel == null) break missingId;
            id = 2131362417;
            if ((ImageView) ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = 2131362418;
            RelativeLayout monthContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (monthContainer == null) break missingId;
            id = 2131362420;
            if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = 2131362421;
            TextView monthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (monthLabel == null) break missingId;
            id = 2131362423;
            if ((ImageView) ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = 2131362424;
            TextView dayLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dayLabel == null) break missingId;
            id = 2131362425;
            RelativeLayout dayContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (dayContainer == null) break missingId;
            id = 2131362485;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) break missingId;
            id = 2131362546;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) break missingId;
            id = 2131363014;
            LinearLayout pickerRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (pickerRow == null) break missingId;
            id = 2131363017;
            LinearLayout rowOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rowOne == null) break missingId;
            id = 2131363020;
            LinearLayout rowTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rowTwo == null) break missingId;
            id = 2131363023;
            LinearLayout rowThree = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rowThree == null) break missingId;
            id = 2131363069;
            TextView titleLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleLabel == null) break missingId;
            id = 2131363070;
            TextView subtitleLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleLabel == null) break missingId;
            id = 2131363071;
            ConstraintLayout pickerCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (pickerCard == null) break missingId;
            id = 2131363072;
            TextView pickerHint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (pickerHint == null) break missingId;
            id = 2131363073;
            WheelPicker hourWheel = (WheelPicker) ViewBindings.findChildViewById(rootView, id);
            if (hourWheel == null) break missingId;
            id = 2131363074;
            TextView hourUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hourUnit == null) break missingId;
            id = 2131363075;
            TextView cancelLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cancelLabel == null) break missingId;
            id = 2131363076;
            ConstraintLayout wheelCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (wheelCard == null) break missingId;
            id = 2131363077;
            TextView wheelHint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (wheelHint == null) break missingId;
            id = 2131363079;
            WheelPicker minuteWheel = (WheelPicker) ViewBindings.findChildViewById(rootView, id);
            if (minuteWheel == null) break missingId;
            id = 2131363092;
            LinearLayout footerRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerRow == null) break missingId;
            id = 2131363101;
            if ((ImageView) ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = 2131363297;
            TextView footerLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerLabel == null) break missingId;
            id = 2131363298;
            LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) break missingId;
            id = 2131363299;
            if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = 2131363300;
            if ((ImageView) ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = 2131363301;
            RelativeLayout confirmContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (confirmContainer == null) break missingId;
            id = 2131363302;
            RelativeLayout clearContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (clearContainer == null) break missingId;
            id = 2131363412;
            RelativeLayout okContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (okContainer == null) break missingId;
            id = 2131363862;
            TextView okLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (okLabel == null) break missingId;
            id = 2131363927;
            RelativeLayout closeContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (closeContainer == null) break missingId;
            id = 2131363928;
            if ((ImageView) ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = 2131363929;
            TextView closeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (closeLabel == null) break missingId;
            id = 2131363931;
            if ((ImageView) ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = 2131363933;
            if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            return new WheelPickerLayoutBinding((LinearLayout) rootView, startLabel,
                    startPickerContainer, startUnit, endPickerContainer, endLabel, middleLayout,
                    hourContainer, hourLabel, minuteContainer, minuteLabel, secondLabel,
                    secondContainer, secondUnit, timeLayout, zoneContainer, zoneLabel,
                    dateContainer, dateLabel, monthContainer, monthLabel, dayLabel,
                    dayContainer, dividerView, iconView, pickerRow,
                    rowOne, rowTwo, rowThree, titleLabel,
                    subtitleLabel, pickerCard, pickerHint, hourWheel,
                    hourUnit, cancelLabel, wheelCard, wheelHint,
                    minuteWheel, footerRow, footerLabel, footerLayout,
                    confirmContainer, clearContainer, okContainer, okLabel,
                    closeContainer, closeLabel);
        }
        // Turns the failing id into its resource name so the error message identifies the missing
        // view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Reads the extras that launch writes. The configData extra is accepted only when it is a
     * ConfigData, and grinders is taken from it.
     */
    @Override
    public final boolean initArgs(Bundle bundle) {
        presetBean = (PresetBean) bundle.getSerializable("presetBean");
        mode = bundle.getInt("mode");
        Serializable cd = bundle.getSerializable("configData");
        if (cd instanceof AppConfigResponse.ConfigData) {
            configData = (AppConfigResponse.ConfigData) cd;
            grinders = configData.getGrinders();
        }
        // Defaults to false when the extra is absent, which makes initData request config itself.
        configLoaded = bundle.getBoolean("configLoaded", false);
        return super.initArgs(bundle);
    }

    @Override
    public final void initData() {
        super.initData();
        if (presetBean != null) {
            // An existing preset will be updated. savePreset still falls back to adding when its
            // webId is not positive.
            saveAction = 2;
            presetWebId = presetBean.webId;
            LogUtils.log(TAG, "presetBean is not null, web id = " + presetWebId);
        } else {
            // A new preset starts from the default for the mode ("italian" for mode 2, "hand"
            // otherwise) with an empty name. With an empty name, confirmExit offers only the exit
            // dialog.
            presetBean = Utils.getDefaultPreset(mode == 2 ? "italian" : "hand");
            presetBean.name = "";
            saveAction = 1;
            LogUtils.log(TAG, "presetBean is null, web id = " + presetWebId);
        }
        // Captured before any edit, so savePreset can tell which ratio the user changed.
        initialWaterRatio = presetBean.powderWaterRatio;
        initialLiquidRatio = presetBean.powderLiquidRatio;
        renderPreset();
        // Config was already attempted through launch, so a null result only produces a toast,
        // chosen by network state.
        if (configLoaded) {
            if (configData == null)
                ToastDialog2.showForCurrent(Utils.isNetworkAvailable(this) ? 2131952635 : 2131952638);
        } else {
            // Offline and without config, the screen stays usable but draws nothing that depends
            // on config, and it does not retry.
            if (!Utils.isNetworkAvailable(this)) {
                ToastDialog2.showForCurrent(2131952638);
                return;
            }
            HashMap<String, Object> params = new HashMap<>();
            // AppConfigLoadCallback fills configData and calls renderPreset again when the
            // response arrives.
            RequestHelper.get(ServerUrl.Data.AppConfigs, params, getToken(), new AppConfigLoadCallback(this, this));
        }
    }

    /**
     * Fills the two ratio wheels and wires each clickable view to a PresetDetailClickListener,
     * whose integer code selects the action. It then shows the rows for the current mode.
     */
    @Override
    public final void initWidget() {

        viewBinding.iconView.setOnClickListener(new PresetDetailClickListener(this, 9));

        // 设置水粉比的数据
        // 创建数据列表
        List<String> data = new ArrayList<>();
        // Index 0 holds a placeholder entry and ratio 1.0 sits at index 1, which is why
        // ratioToIndex adds 1. The water wheel runs from 1.0 to 20.0 in steps of 0.5, so index 30
        // is "1:15.5".
        data.add(getString(2131952146));
        for (float i = 1; i <= 20; i += 0.5f) {
            String item = String.format("1:%.1f", i);
            data.add(item);
        }

        // 为 WheelPicker 设置数据
        viewBinding.minuteWheel.setData(data);
        viewBinding.wheelHint.setOnClickListener(new PresetDetailClickListener(this, 11));

        // PresetDetailCallback code 0 handles selections on the water-ratio wheel, and code 1
        // below handles the liquid-ratio wheel.
        viewBinding.minuteWheel.setOnItemSelectedListener(new PresetDetailCallback(this, 0));

        // 创建数据列表
        List<String> hourData = new ArrayList<>();
        hourData.add(getString(2131952146));
        // Espresso uses a finer step of 0.1 up to 6, so 1:2.5 sits at index 16. Pour-over uses the
        // same steps as the water wheel.
        if (mode == 2) {
            // 意式
            for (float i = 1; i <= 6; i += 0.1f) {
                String item = String.format("1:%.1f", i);
                hourData.add(item);
            }
        } else {
            // 手冲
            for (float i = 1; i <= 20; i += 0.5f) {
                String item = String.format("1:%.1f", i);
                hourData.add(item);
            }
        }

        // 为 第二个 WheelPicker 设置数据
        viewBinding.hourWheel.setData(hourData);
        viewBinding.pickerHint.setOnClickListener(new PresetDetailClickListener(this, 15));

        viewBinding.hourWheel.setOnItemSelectedListener(new PresetDetailCallback(this, 1));

        viewBinding.dayContainer.setOnClickListener(new PresetDetailClickListener(this, 1));
        viewBinding.monthContainer.setOnClickListener(new PresetDetailClickListener(this, 17));

        viewBinding.confirmContainer.setOnClickListener(new PresetDetailClickListener(this, 2));
        viewBinding.endPickerContainer.setOnClickListener(new PresetDetailClickListener(this, 3));
        viewBinding.hourContainer.setOnClickListener(new PresetDetailClickListener(this, 18));
        viewBinding.startPickerContainer.setOnClickListener(new PresetDetailClickListener(this, 16));
        viewBinding.cancelContainer.setOnClickListener(new PresetDetailClickListener(this, 19));
        viewBinding.secondContainer.setOnClickListener(new PresetDetailClickListener(this, 4));
        viewBinding.zoneContainer.setOnClickListener(new PresetDetailClickListener(this, 20));
        viewBinding.pickerRow.setOnClickListener(new PresetDetailClickListener(this, 5));
        viewBinding.rowTwo.setOnClickListener(new PresetDetailClickListener(this, 6));
        viewBinding.rowThree.setOnClickListener(new PresetDetailClickListener(this, 7));
        viewBinding.rowOne.setOnClickListener(new PresetDetailClickListener(this, 8));
        viewBinding.dateLabel.setOnClickListener(new PresetDetailClickListener(this, 21));
        viewBinding.dateContainer.setOnClickListener(new PresetDetailClickListener(this, 10));
        viewBinding.closeContainer.setOnClickListener(new PresetDetailClickListener(this, 0));
        viewBinding.minuteContainer.setOnClickListener(new PresetDetailClickListener(this, 12));
        // Each mode hides the other mode's rows. The water-ratio card is hidden for espresso, and
        // the footer layout is visible only for pour-over.
        if (mode == 1) {
            // 手冲
            viewBinding.footerLayout.setVisibility(View.VISIBLE);
            viewBinding.pickerRow.setVisibility(View.GONE);
            viewBinding.rowTwo.setVisibility(View.GONE);
            viewBinding.rowThree.setVisibility(View.GONE);
            viewBinding.rowOne.setVisibility(View.GONE);
            viewBinding.middleLayout.setVisibility(View.GONE);
            viewBinding.middleLayout.setVisibility(View.GONE);
        } else {
            // 意式
            viewBinding.okContainer.setVisibility(View.GONE);
            viewBinding.wheelCard.setVisibility(View.GONE);
            viewBinding.footerLayout.setVisibility(View.GONE);
            viewBinding.timeLayout.setVisibility(View.GONE);
            viewBinding.dateContainer.setVisibility(View.GONE);

            viewBinding.dividerView.setVisibility(View.GONE);
            viewBinding.pickerRow.setVisibility(View.VISIBLE);
            viewBinding.rowTwo.setVisibility(View.VISIBLE);
            viewBinding.rowThree.setVisibility(View.VISIBLE);
            viewBinding.rowOne.setVisibility(View.VISIBLE);
            viewBinding.middleLayout.setVisibility(View.VISIBLE);
        }


        viewBinding.footerRow.setOnClickListener(new PresetDetailClickListener(this, 13));
        viewBinding.startLabel.setOnClickListener(new PresetDetailClickListener(this, 14));
    }

    /**
     * Redraws the labels from presetBean and, where present, configData. It runs after every tag
     * selection and after config arrives, so each call recomputes the labels instead of relying on
     * earlier ones.
     */
    public final void renderPreset() {
        PresetBean pb = presetBean;
        // With no preset, it only shows a toast and draws nothing.
        if (pb == null) {
            ToastDialog2.showResource(this, 2131952916);
            return;
        }
        setPresetName(pb.name);
        if (mode == 1) {
            viewBinding.okContainer.setVisibility(View.VISIBLE);
            // A ratio of zero or below means unset: the label shows placeholder text in the unset
            // color and the wheel keeps its position. A value such as 15.5 shows "1:15.5" and
            // selects index 30.
            if (presetBean.powderWaterRatio <= 0) {
                viewBinding.wheelHint.setText(getString(2131952660));
                viewBinding.wheelHint.setTextColor(getResources().getColor(2131100507));
            } else {
                viewBinding.wheelHint.setText("1:" + presetBean.powderWaterRatio);
                int index = ratioToIndex(presetBean.powderWaterRatio);
                viewBinding.minuteWheel.setSelectedItemPosition(index);
                viewBinding.wheelHint.setTextColor(getResources().getColor(2131099715));
            }
        }
        // The liquid ratio follows the same rule in both modes. ratioToIndex chooses its step size
        // from presetBean.mode.
        if (presetBean.powderLiquidRatio <= 0) {
            viewBinding.pickerHint.setText(getString(2131952660));
            viewBinding.pickerHint.setTextColor(getResources().getColor(2131100507));
        } else {
            viewBinding.pickerHint.setText("1:" + presetBean.powderLiquidRatio);
            int index = ratioToIndex(presetBean.powderLiquidRatio);
            viewBinding.hourWheel.setSelectedItemPosition(index);
            viewBinding.pickerHint.setTextColor(getResources().getColor(2131099715));
        }

        UIUtils.renderSingleTag(this, presetBean.grinder, viewBinding.dayLabel);
        if (!TextUtils.isEmpty(presetBean.grinder) && configData != null) {
            String s = presetBean.grinder;
            for (AppConfigResponse.EquipmentItem gd : configData.getGrinders()) {
                if (gd.getName().equals(s)) {
                    break;
                }
            }
        }

        // A null grind and an empty grind both render as no tag.
        if (presetBean.grind == null || presetBean.grind.isEmpty()) {
            UIUtils.renderSingleTag(this, null, viewBinding.monthLabel);
        } else {
            UIUtils.renderSingleTag(this, presetBean.grind, viewBinding.monthLabel);
        }

        if (mode == 2) {
            UIUtils.renderSingleTag(this, presetBean.coffeeMachineName, viewBinding.endLabel);
            // Zero counts as a set temperature but not as a set pressure: a temperature of 0 shows
            // "0.0°", while a pressure of 0 clears its label. Float concatenation turns 93 into
            // "93.0°".
            if (presetBean.coffeeMachineWaterTemp >= 0) {
                UIUtils.renderSingleTag(this, presetBean.coffeeMachineWaterTemp + "°", viewBinding.hourLabel);
            } else {
                UIUtils.renderSingleTag(this, null, viewBinding.hourLabel);
            }
            if (presetBean.coffeeMachineExtractPressure > 0) {
                UIUtils.renderSingleTag(this, presetBean.coffeeMachineExtractPressure + "bar", viewBinding.startUnit);
            } else {
                UIUtils.renderSingleTag(this, null, viewBinding.startUnit);
            }
        }

        if (mode == 1) {
            UIUtils.renderSingleTag(this, presetBean.smartPot, viewBinding.footerLabel);
            if (configData != null) {
                String s = presetBean.smartPot;
                for (AppConfigResponse.EquipmentItem gd : configData.getPots()) {
                    if (gd.getName().equals(s)) {
                        break;
                    }
                }
            }

            // Pour-over water temperature uses the same rule, so 92 is shown as "92.0°" and any
            // negative value clears the label.
            if (presetBean.waterTemperature >= 0) {
                String hintT = presetBean.waterTemperature + "°";
                UIUtils.renderSingleTag(this, hintT, viewBinding.okLabel);
            } else {
                UIUtils.renderSingleTag(this, null, viewBinding.okLabel);
            }

            viewBinding.secondContainer.setVisibility(View.VISIBLE);
            // The filter cup label is drawn only when config is present; savePreset reads it back
            // only under the same condition.
            if (configData != null) {
                UIUtils.renderSingleTag(this, presetBean.filterCup, viewBinding.secondUnit);
            }

            // The weight is formatted with the unit and precision stored on the preset, not with
            // the current global settings. It is drawn only when positive; otherwise the label is
            // left as it is.
            if (pb.filterCupWeight > 0) {
                int unit = Utils.getWeightUnit(pb.scaleUnit);
                UIUtils.renderSingleTag(this, Utils.getStrByPrecision(pb.filterCupWeight, 2, unit, pb.scalePrecision) + presetBean.scaleUnit, viewBinding.zoneLabel);
            }

            if (null != pb) {
                UIUtils.renderSingleTag(this, pb.filterPaper, viewBinding.dateLabel);
            }
        }

        if (mode == 2) {
            UIUtils.renderSingleTag(this, presetBean.powderBowl, viewBinding.titleLabel);
            UIUtils.renderSingleTag(this, presetBean.powderNeedle, viewBinding.hourUnit);
            UIUtils.renderSingleTag(this, presetBean.powderPusher, viewBinding.cancelLabel);
            UIUtils.renderSingleTag(this, presetBean.powderHammer, viewBinding.subtitleLabel);
        }
        if (null != pb) {
            UIUtils.renderSingleTag(this, pb.waterQuality, viewBinding.closeLabel);
        }

        if (null != pb) {
            UIUtils.renderSingleTag(this, pb.coffeePowderState, viewBinding.minuteLabel);
        }
    }

    @Override
    public final void onBackPressed() {
        confirmExit();
    }

    /**
     * A null name becomes "", and the hint text is set only while the name is empty.
     */
    public final void setPresetName(String newName) {
        if (newName == null) {
            newName = "";
        }
        viewBinding.secondLabel.setText(newName);
        viewBinding.secondLabel.setHint(TextUtils.isEmpty(newName) ? UIUtils.getString(2131952642) : null);
        viewBinding.footerRow.requestLayout();
    }

    /**
     * Maps a ratio to a wheel position. Zero and anything below 1 go to the placeholder at 0.
     * In pour-over, values between steps truncate: 15.7 gives (14.7/0.5)=29.4, so 29+1=30, showing
     * 1:15.5. Espresso ratios are taken to the nearest tenth first.
     */
    public final int ratioToIndex(float ratio) {
        if (ratio == 0) {
            return 0;
        }
        if (ratio < 1) {
            return 0;
        }

        // The step size comes from the preset's mode, not the activity's. For espresso 2.5:
        // round(25) = 25, then 25 − 10 + 1 = 16. For pour-over 15.5: 14.5 / 0.5 = 29, then 29 + 1
        // = 30.
        if (presetBean.mode == 2) {
            return (Math.round(ratio * 10) - 10) + 1;
        } else {
            return (int) ((ratio - 1) / 0.5f) + 1;
        }
    }

    /**
     * The name is read from the label, which setPresetName keeps in step with presetBean.name. An
     * empty name shows a dialog whose only action exits. Otherwise the user chooses between
     * ExitWithoutSavingListener and SaveAndExitListener.
     */
    public final void confirmExit() {
        String preName = viewBinding.secondLabel.getText().toString();
        if (preName.isEmpty()) {
            ConfirmDialog2 dialog = new ConfirmDialog2(this, null,
                    UIUtils.getString(2131952915),
                    UIUtils.getString(2131951911), null,
                    UIUtils.getString(2131952024), new EmptyNameExitListener(this),
                    0);
            dialog.show();
        } else {
            new ConfirmDialog2(this, null,
                    UIUtils.getString(2131952914),
                    UIUtils.getString(2131951621),
                    new ExitWithoutSavingListener(this),
                    UIUtils.getString(2131952987),
                    new SaveAndExitListener(this),
                    0).show();
        }
    }

    /**
     * A click on the same view within 500 ms of the last accepted click counts as a repeat and
     * does not restart the window. Clicks at 1000, 1300 and 1600 ms return false, true and false.
     * A click on a different view always passes and becomes the new reference.
     */
    public final boolean isRepeatClick(View v) {
        long now = SystemClock.uptimeMillis();
        boolean repeat = lastClickViewId == v.getId() && (now - lastClickTime) < 500;
        if (!repeat) {
            lastClickTime = now;
            lastClickViewId = v.getId();
        }
        return repeat;
    }

    /**
     * The network check comes first, so guests also need a connection. All values are read back
     * from the labels, which are the source of truth at save time; the filter cup only with config.
     */
    public final void savePreset() {
        if (!Utils.isNetworkAvailable(this)) {
            ToastDialog2.showForCurrent(2131952638);
            return;
        }

        // Values from the labels overwrite whatever presetBean held for these fields.
        presetBean.name = viewBinding.secondLabel.getText().toString();
        // Label text that does not split into exactly two parts at the colon parses to 0, which
        // means unset.
        presetBean.powderWaterRatio = parseRatio(viewBinding.wheelHint);
        presetBean.powderLiquidRatio = parseRatio(viewBinding.pickerHint);
        presetBean.grinder = viewBinding.dayLabel.getText().toString();
        presetBean.smartPot = viewBinding.footerLabel.getText().toString();

        if (configData != null) {
            presetBean.filterCup = viewBinding.secondUnit.getText().toString();
        }
        presetBean.filterPaper = viewBinding.dateLabel.getText().toString();
        presetBean.waterQuality = viewBinding.closeLabel.getText().toString();

        float waterRatio = presetBean.powderWaterRatio;
        // When one ratio is missing, it is filled from the other with a difference of 2. Water 16
        // with no liquid gives liquid 14. Liquid 19 with no water gives water 21, which is capped
        // at 20. A water ratio below 2 leaves the liquid ratio at 0.
        if (waterRatio >= 2 && presetBean.powderLiquidRatio == 0) {
            presetBean.powderLiquidRatio = waterRatio - 2;
        }
        float liquidRatio = presetBean.powderLiquidRatio;
        if (liquidRatio > 0 && waterRatio == 0) {
            waterRatio = liquidRatio + 2;
            presetBean.powderWaterRatio = waterRatio;
            if (waterRatio > 20) {
                waterRatio = 20;
                presetBean.powderWaterRatio = waterRatio;
            }
        }
        // The current global weight unit and precision are written onto the preset.
        presetBean.scaleUnit = Utils.getWeightUnitStr();
        presetBean.scalePrecision = Utils.getPrecision();

        // For any mode other than 1, the liquid ratio is read again from its label. This replaces
        // a liquid value derived from water above, and gives 0 if the label is unset.
        if(presetBean.mode != 1) {
            presetBean.powderLiquidRatio = parseRatio(viewBinding.pickerHint);
        }
        // The clone is frozen after every change above, and it is what syncRatio records.
        // Float.compare against the opening values decides each flag, so 15.5 against 15.5 counts
        // as unchanged.
        final PresetBean calledAfter = presetBean.clone();
        final boolean waterActive = Float.compare(initialWaterRatio, calledAfter.powderWaterRatio) != 0;
        final boolean powderLiquidActive = Float.compare(initialLiquidRatio, calledAfter.powderLiquidRatio) != 0;
        // The token and the double-scale check are captured now. syncRatio later records nothing
        // if the token at response time differs.
        final String saveToken = getToken();
        final boolean syncRatios = !Utils.isDoubleScale();
        // Guests never reach the server. The preset is upserted locally under its brew type and
        // the same change event is posted, but no ratio drafts are recorded.
        if (Utils.isGuest()) {
            String brewType = presetBean.mode == 2 ? "italian" : "hand";
            GuestPresetRepository.get().upsert(brewType, presetBean);
            EventBus.getDefault().post(new MessageBean("\u9884\u8bbe\u8be6\u60c5\u91cc\u6dfb\u52a0\u6216\u4fee\u6539\u9884\u8bbe", presetBean));
            return;
        }

        HashMap<String, Object> postParams = new HashMap<>();
        postParams.put("content", Utils.assemblePresetJson(presetBean));
        postParams.put("brew_type", presetBean.mode == 2 ? "italian" : "hand");
        // A preset without a positive web id is added even when saveAction is 2.
        if (saveAction == 1 || presetBean.webId <= 0) {
            RequestHelper.post(ServerUrl.Data.PostPresetConfigAdd, postParams, getToken(), new PresetPostCallback(this, this));
        } else {
            // The {id} placeholder in the URL template is replaced with the web id. The PUT
            // callback receives the snapshot and flags for syncRatio.
            RequestHelper.put(ServerUrl.Data.PutPresetConfig.replace("{id}", String.valueOf(presetBean.webId)), postParams, getToken(), new PresetPutCallback(this, this, calledAfter, waterActive, powderLiquidActive, saveToken, syncRatios));
        }
    }

    /**
     * "1:15.5" gives 15.5. Text without a colon, or "1:", which split reduces to one part, gives
     * 0. The part after the colon goes to Utils.parseFloat with 0 as the fallback.
     */
    public static float parseRatio(TextView textView) {
        String[] parts = textView.getText().toString().split(":");
        if (parts.length != 2) {
            return 0f;
        }
        return Utils.parseFloat(parts[1], 0f);
    }

    /**
     * syncRatios is false when Utils.isDoubleScale was true at save time. When every condition
     * holds, each changed ratio is recorded in PresetRatioDrafts: water with false as the third
     * argument and liquid with true. An unchanged ratio is not recorded.
     */
    public static void syncRatio(PresetDetailActivity activity, PresetBean preset, boolean waterRatioChanged,
            boolean liquidRatioChanged, String saveToken, boolean syncRatios) {
        // Only for an active preset stored on the server, while the token used for saving is still current
        if (syncRatios && preset.active && preset.webId > 0 && TextUtils.equals(saveToken, activity.getToken())) {
            if (waterRatioChanged) {
                PresetRatioDrafts.INSTANCE.record(activity.getApplicationContext(), preset, false,
                        preset.powderWaterRatio);
            }
            if (liquidRatioChanged) {
                PresetRatioDrafts.INSTANCE.record(activity.getApplicationContext(), preset, true,
                        preset.powderLiquidRatio);
            }
        }
    }

    /**
     * Lets the package's callbacks log under the activity's tag.
     */
    public static String tagOf(PresetDetailActivity activity) {
        return activity.TAG;
    }

    /**
     * A negative value is stored as 0 and clears the label. Zero and above are stored and shown
     * with a degree sign.
     */
    public static void setWaterTemperature(PresetDetailActivity activity, float celsius) {
        if (celsius >= 0) {
            activity.presetBean.waterTemperature = celsius;
            UIUtils.renderSingleTag(activity, activity.presetBean.waterTemperature + "°", activity.viewBinding.okLabel);
        } else {
            activity.presetBean.waterTemperature = 0;
            UIUtils.renderSingleTag(activity, null, activity.viewBinding.okLabel);
        }
    }

    /**
     * Espresso machine temperature follows the same rule, but the display uses Utils.formatFloat
     * with "°" passed as a separate suffix.
     */
    public static void setCoffeeMachineWaterTemp(PresetDetailActivity activity, float celsius) {
        if (celsius >= 0) {
            activity.presetBean.coffeeMachineWaterTemp = celsius;
            UIUtils.renderSingleTag(activity, Utils.formatFloat(celsius), activity.viewBinding.hourLabel, "°");
        } else {
            activity.presetBean.coffeeMachineWaterTemp = 0;
            UIUtils.renderSingleTag(activity, null, activity.viewBinding.hourLabel);
        }
    }

    /**
     * A null input changes nothing. Text that Utils.isNumber rejects stores 0 and clears the
     * label. A number such as "9" is stored as 9.0 and shown with the "bar" suffix.
     */
    public static void setExtractPressure(PresetDetailActivity activity, Object o) {
        if (null != o) {
            if (Utils.isNumber(o.toString())) {
                activity.presetBean.coffeeMachineExtractPressure = Float.parseFloat(o.toString());
                UIUtils.renderSingleTag(activity, Utils.formatFloat(activity.presetBean.coffeeMachineExtractPressure), activity.viewBinding.startUnit, "bar");
            } else {
                activity.presetBean.coffeeMachineExtractPressure = 0;
                UIUtils.renderSingleTag(activity, null, activity.viewBinding.startUnit);
            }
        }
    }

    /**
     * A null or empty value is stored as null, which renderPreset also treats as no grind.
     */
    public static void setGrind(PresetDetailActivity activity, String v) {
        if (v != null && !v.isEmpty()) {
            activity.presetBean.grind = v;
            UIUtils.renderSingleTag(activity, v, activity.viewBinding.monthLabel);
        } else {
            activity.presetBean.grind = null;
            UIUtils.renderSingleTag(activity, null, activity.viewBinding.monthLabel);
        }
    }

    /**
     * Only a positive weight is kept. It is formatted with the current global unit and precision,
     * and both are stored on the preset so that renderPreset formats it the same way later.
     */
    public static void setFilterCupWeight(PresetDetailActivity activity, float weight) {
        if (weight > 0) {
            activity.presetBean.filterCupWeight = weight;
            String hint = Utils.getStrByPrecision(activity.presetBean.filterCupWeight, 2, Utils.getWeightUnit(),
                    Utils.getPrecision()) + Utils.getWeightUnitStr();
            activity.presetBean.scaleUnit = Utils.getWeightUnitStr();
            activity.presetBean.scalePrecision = Utils.getPrecision();
            UIUtils.renderSingleTag(activity, hint, activity.viewBinding.zoneLabel);
        } else {
            activity.presetBean.filterCupWeight = 0;
            UIUtils.renderSingleTag(activity, null, activity.viewBinding.zoneLabel);
        }
    }

    /**
     * Receives a wheel item, which must be a String. The label is set first, then the value after
     * the colon is parsed: "1:15.5" stores 15.5, and an item without a colon stores 0 but still
     * gets the set-value color.
     */
    public static void setPowderWaterRatio(PresetDetailActivity activity, Object o) {
        String ratio = (String) o;
        activity.viewBinding.wheelHint.setText(ratio);
        activity.viewBinding.wheelHint.setTextColor(UIUtils.getColor(2131099715));
        String powderRatio;
        if (ratio.contains(":")) {
            powderRatio = ratio.split(":")[1];
        } else {
            powderRatio = "0";
        }
        activity.presetBean.powderWaterRatio = Utils.parseFloat(powderRatio, 0);
    }

    /**
     * Works like setPowderWaterRatio, for the liquid-ratio label and field.
     */
    public static void setPowderLiquidRatio(PresetDetailActivity activity, Object o) {
        String ratio = (String) o;
        activity.viewBinding.pickerHint.setText(ratio);
        activity.viewBinding.pickerHint.setTextColor(UIUtils.getColor(2131099715));
        String powderRatio;
        if (ratio.contains(":")) {
            powderRatio = ratio.split(":")[1];
        } else {
            powderRatio = "0";
        }
        activity.presetBean.powderLiquidRatio = Utils.parseFloat(powderRatio, 0);
    }

    /**
     * Rapid repeat taps are ignored. The input dialog is prefilled with the current label text and
     * shows the name hint only when that text is empty. PresetDetailCallback code 5 receives the
     * entered text.
     */
    public static void onNameClick(PresetDetailActivity activity, View v) {
        if (activity.isRepeatClick(v)) {
            return;
        }
        String oldName = activity.viewBinding.secondLabel.getText().toString();
        String hint = TextUtils.isEmpty(oldName) ? UIUtils.getString(2131952642) : "";
        activity.showInputBoxDialog(UIUtils.getString(2131952609), oldName, hint, "",
                new PresetDetailCallback(activity, 5));
    }

    /**
     * Shows or hides the water-ratio wheel card and swaps the end drawable on its label to match
     * the new state.
     */
    public static void toggleWaterRatioPanel(PresetDetailActivity activity, View v) {
        if (activity.isRepeatClick(v)) {
            return;
        }
        if (activity.viewBinding.wheelCard.getVisibility() == View.VISIBLE) {
            activity.viewBinding.wheelCard.setVisibility(View.GONE);
            activity.viewBinding.wheelHint.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231063, 0);
        } else {
            activity.viewBinding.wheelCard.setVisibility(View.VISIBLE);
            activity.viewBinding.wheelHint.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231065, 0);
        }
    }

    /**
     * Same toggle for the liquid-ratio wheel card and its label.
     */
    public static void toggleLiquidRatioPanel(PresetDetailActivity activity, View v) {
        if (activity.isRepeatClick(v)) {
            return;
        }
        if (activity.viewBinding.pickerCard.getVisibility() == View.VISIBLE) {
            activity.viewBinding.pickerCard.setVisibility(View.GONE);
            activity.viewBinding.pickerHint.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231063, 0);
        } else {
            activity.viewBinding.pickerCard.setVisibility(View.VISIBLE);
            activity.viewBinding.pickerHint.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231065, 0);
        }
    }

}
