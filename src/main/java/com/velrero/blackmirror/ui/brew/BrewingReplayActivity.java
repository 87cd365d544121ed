/*
 * Replays a saved brew against live scale readings. The saved curve of water and extraction
 * weights is parsed from the record's JSON and drawn first. Each weight event from the event bus
 * then drives onScaleWeight, which starts the scale timer at the first pour, plots the live total
 * and down weights, advances the saved curve point by point and looks for a bloom time. A drop of
 * 50 or more over the last ten readings, or the finish button, calls finishReplay, which packs the
 * readings up to a peak into a new record and opens the edit page. The scale timer is reset on
 * load and on destroy, started at the first pour and paused at the end.
 */
package com.velrero.blackmirror.ui.brew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.ble.BleCommands;
import com.velrero.blackmirror.ble.BleDefaultWriteCallback;
import com.velrero.blackmirror.ble.BleManager;
import com.velrero.blackmirror.ble.Commands$Scales;
import com.velrero.blackmirror.ble.CommandCallback;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.common.DateUtils;
import com.velrero.blackmirror.common.DrawableUtils;
import com.velrero.blackmirror.common.EmptyUtil;
import com.velrero.blackmirror.common.SPUtils;
import com.velrero.blackmirror.common.ToastUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.bean.BrewDataDetailBean;
import com.velrero.blackmirror.bean.BrewParamBean;
import com.velrero.blackmirror.bean.DeviceBean;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.bean.ScaleWeightBean;
import com.velrero.blackmirror.databinding.ActivityBrewingReplayBinding;
import com.velrero.blackmirror.ui.device.DeviceBaseActivity;
import com.velrero.blackmirror.views.linechart.LineDataSet;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 手冲回放页面
 */

public class BrewingReplayActivity extends DeviceBaseActivity<ActivityBrewingReplayBinding> {

    /**
     * The saved record being replayed, read from the intent; its data string holds the saved
     * curve.
     */
    private BrewDataDetailBean brewData;
    /**
     * X labels: 0 to 140 at load, then tick + 140 per live reading, so the axis stays 140 ticks
     * ahead of the live position.
     */
    private List<Integer> xLabels = new ArrayList<>();
    private List<Integer> yLabels = new ArrayList<>();
    /**
     * Bean weight from startReplay; given to the parameters view and saved as bean_weight.
     */
    private float coffeeWeight;
    private LineDataSet totalWeightLine;
    private List<PointF> totalWeightPoints = new ArrayList<>();
    private LineDataSet downWeightLine;
    private List<PointF> downWeightPoints = new ArrayList<>();
    private LineDataSet waterLine;
    private List<PointF> waterPoints = new ArrayList<>();
    private LineDataSet extractionLine;
    private List<PointF> extractionPoints = new ArrayList<>();
    /**
     * Every live reading since the brew started, in order; used by the drop check and as the
     * source of the saved curve.
     */
    private List<BrewParamBean> paramHistory = new ArrayList<>();
    /**
     * Starts at -1 so the first reading after the start gets time 0; elapsed and bloom times
     * divide it by 10.
     */
    private int tick = -1;
    private int elapsedSeconds = 0;
    /**
     * Bloom time in seconds; 0 means not found yet, and detection stops once it is set.
     */
    private int stuffySteamTime = 0;
    /**
     * Consecutive readings whose water speed is below 0.5.
     */
    private int lowSpeedCount = 0;
    private boolean flowStalled;
    /**
     * Number of slow runs that have ended; only the first one shows a hint.
     */
    private int stallCount = 0;
    /**
     * Seconds since the epoch at the first pour; stays 0 if no pour was seen.
     */
    private long startTime;
    private boolean brewStarted;
    /**
     * Set when the replay ends; later readings are ignored and the finish button does nothing.
     */
    private boolean finished;
    /**
     * Points parsed from the saved record, with time already divided by 100.
     */
    private List<BrewParamBean> recordedParams = new ArrayList<>();
    private float maxExtraction = 0;
    /**
     * Current y axis maximum; it is only ever raised.
     */
    private int yMax;
    private float maxWater = 0f;
    private BrewParamBean peakParam;
    /**
     * From preferences; when set, a weight drop does not end the replay and the peak is not moved
     * back before the drop.
     */
    private boolean smartMode;
    /**
     * Index of the last saved point drawn; each live reading past tick 60 advances it by one.
     */
    private int paramIndex = 0;

    /**
     * The extra keys must match readArguments: "coffeeWeight" and the record class's simple name.
     */
    public static void startReplay(Context context, float coffeeWeight, BrewDataDetailBean record) {
        Intent intent = new Intent(context, BrewingReplayActivity.class);
        intent.putExtra("coffeeWeight", coffeeWeight);
        intent.putExtra(BrewDataDetailBean.class.getSimpleName(), record);
        context.startActivity(intent);
    }

    protected boolean isTitleBarVisible() {
        return true;
    }

    @Override
    protected boolean requiresConnection() {
        return true;
    }

    /**
     * Handles one reading; a null reading clears the parameters view. The line sets used below
     * exist only after loadChartData has run.
     */
    protected void onScaleWeight(ScaleWeightBean weight) {
        if (finished) return;
        if (weight == null) {
            binding.brewParametersView.clear();
            return;
        }
        binding.brewParametersView.updateWeight(weight);
        BrewParamBean paramBean = binding.brewParametersView.getBrewParamBean();
        // The brew starts at the first reading whose water injection is above 0.5; the flag makes
        // this happen once.
        if (paramBean.getWaterInjectionWeight() > 0.5f && !brewStarted) {
            brewStarted = true;
            startTime = System.currentTimeMillis()/1000;
            sendStartCommand();
            ToastUtils.showMsg(context, R.string.replay_hint2);
        }
        if (brewStarted) {
            paramBean.setTime(++tick);
            paramHistory.add(paramBean);
            // peakParam is the reading where extraction and water are both at their running
            // maxima. Water is compared only when extraction is at a new or equal high, and ties
            // go to the later reading.
            if (maxExtraction <= paramBean.getExtractionQuantityWeight()) {
                maxExtraction = paramBean.getExtractionQuantityWeight();
                if (maxWater <= paramBean.getWaterInjectionWeight()) {
                    maxWater = paramBean.getWaterInjectionWeight();
                    peakParam = paramBean;
                }
            }
            // Integer division, so tick 125 shows 12 seconds.
            elapsedSeconds = tick / 10;
            binding.tvExtractionTimeValue.setText(Utils.convertSecondsToTime(elapsedSeconds));

            // 更新实时曲线
            totalWeightPoints.add(new PointF(tick, weight.getTotalWeight()));
            downWeightPoints.add(new PointF(tick, weight.getDownWeight()));
            totalWeightLine.setPoints(totalWeightPoints);
            downWeightLine.setPoints(downWeightPoints);

            // The saved curve moves on only after 60 live ticks. It starts from the point after
            // the last one drawn at load.
            if (tick > 60 && !recordedParams.isEmpty()) {
                BrewParamBean replay;
                if (++paramIndex < recordedParams.size()) {
                    replay = recordedParams.get(paramIndex);
                } else {
                    replay = recordedParams.get(recordedParams.size() - 1);
                    replay.setWaterInjectionWeight(0f);
                    replay.setExtractionQuantityWeight(0f);
                }
                // The later of the live tick and the saved time is used, so the saved curve never
                // plots behind the live position: tick 70 with saved time 120 plots at 120.
                float max = Math.max(tick,replay.getTime());
                waterPoints.add(new PointF(max, replay.getWaterInjectionWeight()));
                extractionPoints.add(new PointF(max, replay.getExtractionQuantityWeight()));
                float maxWeight = Math.max(weight.getTotalWeight(), replay.getWaterInjectionWeight());
                // The axis grows through Utils.getMaxValue only when the live total or the saved
                // water goes above the current maximum.
                if (yMax < maxWeight) {
                    yMax = Utils.getMaxValue(maxWeight);
                    binding.lineChartView.setyMaxValue(yMax);
                }
                waterLine.setPoints(waterPoints);
                extractionLine.setPoints(extractionPoints);
            }
            xLabels.add(tick + 140);
            binding.lineChartView.setxNameList(xLabels);
            binding.lineChartView.postInvalidate();

            // 判断闷蒸时间
            if (stuffySteamTime == 0) {
                if (paramBean.getWaterInjectionSpeed() < 0.5f) {
                    lowSpeedCount ++;
                    flowStalled = true;
                } else {
                    if (flowStalled) {
                        stallCount ++;
                        flowStalled = false;
                        if (stallCount == 1) {
                            ToastUtils.showMsg(context, R.string.replay_hint3);
                        }
                    }
                    if (lowSpeedCount > 50) {
                        stuffySteamTime = tick / 10;
                    }
                    lowSpeedCount = 0;
                }
            }

        }
        // 判断最后10个点的重量是否下降超过50
        boolean changeLargeThan50 = false;
        // Compares the reading ten places back with the newest one. Water must fall by more than
        // 50, or extraction by 50 or more: water going from 300 to 240 is a drop of 60 and ends
        // the replay. paramHistory grows only after the start, so this cannot fire earlier.
        if (paramHistory != null && paramHistory.size() >= 10) {
            int size = paramHistory.size();
            BrewParamBean paramBean1 = paramHistory.get(size - 10);
            BrewParamBean paramBean2 = paramHistory.get(size - 1);
            if (paramBean1 != null && paramBean2 != null) {
                float water1 = paramBean1.getWaterInjectionWeight();
                float water2 = paramBean2.getWaterInjectionWeight();
                float extraction1 = paramBean1.getExtractionQuantityWeight();
                float extraction2 = paramBean2.getExtractionQuantityWeight();
                changeLargeThan50 = water1 - water2 > 50 || extraction1 - extraction2 >= 50;
            }
        }
        // In smart mode the drop is ignored, and only the finish button ends the replay.
        if (brewStarted && changeLargeThan50) {
            if (!smartMode) {
                // 结束回放，保存至编辑页
                binding.brewParametersView.updateWeight(weight);
                sendFinishCommand();
                finished = true;
                ToastUtils.showMsg(context, R.string.go_to_edit);
                finishReplay();
            }
        }
    }

    /**
     * Fields default to "0.0" and a work time of 0, so an edit page still opens when no readings
     * were taken.
     */
    private void finishReplay() {
        sendFinishCommand();
        finished = true;
        BrewDataDetailBean brewData = new BrewDataDetailBean();
        brewData.setStarted_at(startTime);
        brewData.setWork_time(0f);
        brewData.setBean_weight(String.valueOf(coffeeWeight));
        brewData.setStuffy_steam_time(Utils.convertSecondsToTime(stuffySteamTime));
        brewData.setWater_weight("0.0");
        brewData.setExtraction_weight("0.0");
        brewData.setReal_water_ratio("0.0");
        brewData.setReal_bean_water_ratio("0.0");
        // Without readings or a peak, the record keeps the defaults and no curve is saved.
        if (EmptyUtil.isNotEmpty(paramHistory) && peakParam != null) {
            JSONArray json1 = new JSONArray();
            JSONArray json2 = new JSONArray();
            // Outside smart mode, with more than 10 readings, the peak moves to the reading just
            // before the ten-reading drop window: 25 readings give index 15, and the peak becomes
            // reading 14.
            int index = paramHistory.size() - 10;
            if (index > 0 && !smartMode) {
                peakParam = paramHistory.get(index - 1);
            }
            // Only readings up to the peak's time are saved. The data entries hold time,
            // extraction and water; the rate entries hold time and both speeds.
            for (BrewParamBean param : paramHistory) {
                if (param == null) continue;
                if (param.getTime()>peakParam.getTime()) continue;
                // Time times 100 is the format that loadChartData divides back by 100.
                int t = param.getTime() * 100;
                JSONArray data1 = new JSONArray();
                data1.put(t);
                data1.put(String.valueOf(param.getExtractionQuantityWeight()));
                data1.put(String.valueOf(param.getWaterInjectionWeight()));
                json1.put(data1);
                JSONArray data2 = new JSONArray();
                data2.put(t);
                data2.put(String.valueOf(param.getExtractionQuantitySpeed()));
                data2.put(String.valueOf(param.getWaterInjectionSpeed()));
                json2.put(data2);
            }
            brewData.setWater_weight(String.valueOf(peakParam.getWaterInjectionWeight()));
            brewData.setExtraction_weight(String.valueOf(peakParam.getExtractionQuantityWeight()));
            brewData.setReal_water_ratio(Utils.formatFloat(peakParam.getPowderWaterRatio()));
            brewData.setReal_bean_water_ratio(Utils.formatFloat(peakParam.getPowderLiquidRatio()));
            brewData.setWork_time(peakParam.getTime() * 100);
            brewData.setData(json1.toString());
            brewData.setRate(json2.toString());
        }
        // Opens the edit page with the new record; this activity is not closed here.
        BrewDataEditActivity.start(this, brewData, 0);
    }

    @Override
    protected boolean readArguments(@NonNull Bundle bundle) {
        coffeeWeight = bundle.getFloat("coffeeWeight");
        brewData = (BrewDataDetailBean) bundle.getSerializable(BrewDataDetailBean.class.getSimpleName());
        // Smart mode is a stored preference that defaults to off.
        smartMode = SPUtils.getBoolean(context, "smart_mode",false);
        return super.readArguments(bundle);
    }

    @Override
    protected ActivityBrewingReplayBinding createBinding() {
        return ActivityBrewingReplayBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    protected void loadData() {
        super.loadData();
        binding.brewParametersView.setCoffeeWeight(coffeeWeight);
        // The chart and its line sets must exist before any reading reaches onScaleWeight.
        loadChartData();
        // Resets the scale timer so that the first pour starts it from zero.
        sendStopCommand();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Shows the current connection and the saved scale's name, or an empty name when there is
        // none.
        binding.deviceStateView.setDeviceState(isScaleConnected(), scaleDevice != null ? scaleDevice.getDeviceName() : "");
        binding.brewParametersView.setCoffeePot(R.drawable.ic_coffee_pot);
        GradientDrawable background = DrawableUtils.createDrawable(0,
                Color.parseColor("#787878"), UIUtils.dp2px(2), UIUtils.dp2px(37), UIUtils.dp2px(37));
        binding.tvRestart.setBackground(background);
        GradientDrawable blackDrawable = DrawableUtils.createDrawable(Color.parseColor("#383838"), UIUtils.dp2px(37), UIUtils.dp2px(37));
        binding.tvFinish.setBackground(blackDrawable);

        // Restart closes the page without saving; finish saves only if the replay has not ended
        // yet.
        binding.tvRestart.setOnClickListener(v -> BrewingReplayActivity.this.finish());
        binding.tvFinish.setOnClickListener(v -> {
            if (!finished) finishReplay();
        });
    }

    private void sendStartCommand() {
        sendScaleCommand(scaleDevice, Commands$Scales.START_TIMER);
    }

    private void sendStopCommand() {
        sendScaleCommand(scaleDevice, Commands$Scales.RESET_TIMER);
    }

    private void sendFinishCommand() {
        sendScaleCommand(scaleDevice, Commands$Scales.PAUSE_TIMER);
    }

    /**
     * A tare or timer command of the older scale's set (Commands$Scales) to the connected scale:
     * the newer scales take the framed tare (command 3) and timer (command 2) commands instead.
     */
    static void sendScaleCommand(DeviceBean scale, byte command) {
        // With no saved scale, nothing is sent.
        if (scale == null) {
            return;
        }
        // Scales outside the Basic3 family get the raw byte, sent to the device's address. Basic3
        // scales get the matching timer call, and any other byte becomes a tare.
        if (!Utils.isBasic3FamilyScale()) {
            BleManager.sendScaleCommand(scale.getDeviceAddress(), command, "", new CommandCallback());
        } else if (command == Commands$Scales.START_TIMER) {
            BleCommands.startTimer(new BleDefaultWriteCallback());
        } else if (command == Commands$Scales.PAUSE_TIMER) {
            BleCommands.pauseTimer(new BleDefaultWriteCallback());
        } else if (command == Commands$Scales.RESET_TIMER) {
            BleCommands.resetTimer(new BleDefaultWriteCallback());
        } else {
            BleCommands.tare();
        }
    }


    private void loadChartData() {
        // Empty data leaves recordedParams empty and only the axes are drawn; malformed JSON does
        // the same after its stack trace is printed.
        JSONArray data = null;
        try {
            if (!TextUtils.isEmpty(brewData.getData())) data = new JSONArray(brewData.getData());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (data != null && data.length() > 0) {
            int length = data.length();
            for (int i = 0; i < length; i++) {
                JSONArray jsonArray = data.optJSONArray(i);
                // Entries that are not arrays are skipped, and missing or unparsable weights
                // become 0.
                if (jsonArray == null) continue;
                int t = jsonArray.optInt(0);
                float extraction = Utils.parseFloat(jsonArray.optString(1), 0f);
                float water = Utils.parseFloat(jsonArray.optString(2), 0f);
                BrewParamBean param = new BrewParamBean();
                // Integer division: 1250 gives time 12.
                param.setTime(t/100);
                param.setWaterInjectionWeight(water);
                param.setExtractionQuantityWeight(extraction);
                recordedParams.add(param);
            }
        }
        xLabels.clear();
        yLabels.clear();
        totalWeightPoints.clear();
        downWeightPoints.clear();
        waterPoints.clear();
        extractionPoints.clear();
        int size = recordedParams.size();
        float yMax = 0;
        // Adds 141 x labels and draws the first saved points, at most 120 of them, at their own
        // times. paramIndex ends on the last point drawn.
        for (int i = 0; i <= 140; i++) {
            xLabels.add(i);
            if (i < size && i < 120) { // 只显示 12s 的数据
                BrewParamBean param = recordedParams.get(i);
                if (param != null) {
                    waterPoints.add(new PointF(param.getTime(), param.getWaterInjectionWeight()));
                    extractionPoints.add(new PointF(param.getTime(), param.getExtractionQuantityWeight()));
                    if (yMax < param.getWaterInjectionWeight()) {
                        yMax = param.getWaterInjectionWeight();
                    }
                    paramIndex = i;
                }
            }
        }
        // The local maximum is water only. Its axis value is split into four integer steps: an
        // axis of 250 gives labels 0, 62, 124, 186 and 248.
        int axisMax = Utils.getMaxValue(yMax);
        this.yMax = axisMax;
        int space = axisMax / 4;
        for (int i = 0; i < 5; i++) {
            yLabels.add(i * space);
        }
        binding.lineChartView.setxNameList(xLabels);
        binding.lineChartView.setyNameList(yLabels);
        binding.lineChartView.setyMaxValue(axisMax);
        // The four lines are added in this order: saved water, saved extraction filled, live total
        // and live down filled. The two live lines are marked realtime.
        waterLine = new LineDataSet();
        waterLine.setPoints(waterPoints);
        waterLine.setFilled(false);
        waterLine.setColor(Color.parseColor("#cc82b5fb"));
        binding.lineChartView.addLineData(waterLine);
        extractionLine = new LineDataSet();
        extractionLine.setPoints(extractionPoints);
        extractionLine.setFilled(true);
        extractionLine.setColor(Color.parseColor("#ccd8cfc6"));
        binding.lineChartView.addLineData(extractionLine);
        totalWeightLine = new LineDataSet();
        totalWeightLine.setPoints(totalWeightPoints);
        totalWeightLine.setFilled(false);
        totalWeightLine.setRealtime(true);
        totalWeightLine.setColor(Color.parseColor("#cc082f6a"));
        binding.lineChartView.addLineData(totalWeightLine);
        downWeightLine = new LineDataSet();
        downWeightLine.setPoints(downWeightPoints);
        downWeightLine.setFilled(true);
        downWeightLine.setRealtime(true);
        downWeightLine.setColor(Color.parseColor("#ccc8b6a4"));
        binding.lineChartView.addLineData(downWeightLine);
        binding.lineChartView.setReplayMode(true);
    }

    /**
     * Runs on the main thread because it updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageBean messageBean) {
        if (messageBean != null) {
            String message = messageBean.getMessage();
            if (message.equals("UPDATE_DISCONNECT_DEVICE")
                    || message.equals("UPDATE_CONNECT_DEVICE")) {
                // The name comes from the saved scale, or is empty when there is none.
                DeviceBean device = scaleDevice;
                String name = device != null ? device.getDeviceName() : "";
                // The device shows as connected unless the message is the disconnect one.
                binding.deviceStateView.setDeviceState(!message.equals("UPDATE_DISCONNECT_DEVICE"), name);
            } else if (message.equals("update_weight")) {
                // The event data is cast to a weight reading and handled as one live reading.
                onScaleWeight((ScaleWeightBean) messageBean.getData());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the scale timer again when the page closes and stops keeping the screen on.
        sendStopCommand();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
