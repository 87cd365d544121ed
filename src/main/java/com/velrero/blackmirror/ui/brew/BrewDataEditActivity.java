/*
 * Lets the user review and edit one brew record passed in the launching Intent, then sends it to
 * the server. readArguments takes the record, the choice lists and the default choices. initViews
 * fills the menu rows and wires up pickers, input dialogs and the CommonSelectActivity screens.
 * loadData builds the weight and velocity charts and the summary values. Every edit is written
 * both to its view and to the shared brewData object, which saveBrewData turns into request
 * parameters. A positive workId means an existing record is updated with PUT; otherwise a new one
 * is created with POST.
 */
package com.velrero.blackmirror.ui.brew;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.LayoutInflater;
import android.widget.RatingBar;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.ble.BleManager;
import com.velrero.blackmirror.ble.DataCallback;
import com.velrero.blackmirror.ble.PotDataParser;
import com.velrero.blackmirror.common.ActivityStack;
import com.velrero.blackmirror.common.CommonDataHelper;
import com.velrero.blackmirror.common.EmptyUtil;
import com.velrero.blackmirror.common.DrawableUtils;
import com.velrero.blackmirror.common.RegexUtils;
import com.velrero.blackmirror.common.OnResultListener;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.common.DateUtils;
import com.velrero.blackmirror.common.ToastUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.bean.BrewDataDetailBean;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.bean.PotDeviceInfoBean;
import com.velrero.blackmirror.bean.UserInfoBean;
import com.velrero.blackmirror.bean.WorkBean;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.databinding.ActivityBrewDataEditBinding;
import com.velrero.blackmirror.ui.HomeActivity;
import com.velrero.blackmirror.ui.data.BrewDataShowActivity;
import com.velrero.blackmirror.ui.device.DeviceBaseActivity;
import com.velrero.blackmirror.views.linechart.LineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.greenrobot.eventbus.EventBus;
import com.velrero.blackmirror.config.ApiConfig;

/**
 * @Moudle: 冲煮数据编辑
 */
public class BrewDataEditActivity extends DeviceBaseActivity<ActivityBrewDataEditBinding> {
    /**
     * Id read from the passed record in readArguments. Above 0 means an existing record: saving
     * uses the update endpoint and the view shows stored values. 0 or less means a new record:
     * defaults are applied and averages are computed here.
     */
    private int workId;
    private BrewDataDetailBean brewData;
    /**
     * Star count, where 0 means unrated. For an existing record it is loaded from brewData.
     * setupRatingBar turns it into a label index of rating-1.
     */
    private int rating = 0;
    private RatingBar ratingBar;
    private String[] ratingLabels;
    private Date bakingDate;
    private String bakingDateText;
    /**
     * Grind setting as text. It starts from the CommonDataHelper default, and an existing record's
     * value replaces it. The edit dialog accepts only digits and dots.
     */
    String grindingScale;

    private List<String> grinderTypes;
    private List<String> filterGlassTypes;
    private List<String> filterPaperTypes;
    private List<String> waterQualityDescs;
    /**
     * Holds the strings "1" through "48", built once in readArguments.
     */
    private List<String> timeOptions = new ArrayList<>();
    private TimePickerView datePicker;
    private com.bigkoo.pickerview.view.OptionsPickerView roastPicker;
    /**
     * Position chosen in the roast-level picker; -1 until the user picks one. showOptionsPicker
     * preselects only positive indexes, so -1 and 0 both open on the first entry.
     */
    private int roastIndex = -1;
    /**
     * Water temperature kept as text. It may come from the CommonDataHelper default, the stored
     * record, a BLE read or the picker, and updateTemperature shows "0" when it is empty.
     */
    private String temperature = "0";
    private com.bigkoo.pickerview.view.OptionsPickerView tempPicker;
    /**
     * Offset into the 40–100 picker list, so a temperature of "93" gives index 53.
     */
    private int tempSelectedIndex;
    private com.bigkoo.pickerview.view.OptionsPickerView servingTempPicker;
    private String servingTemp;
    /**
     * Same offset scheme as tempSelectedIndex, applied to the serving-temperature picker; -1 until
     * something is chosen.
     */
    private int servingTempIndex = -1;
    /**
     * Positions into the CommonDataHelper name lists, used only to prefill new records. -1 or any
     * out-of-range value leaves the matching row untouched.
     */
    private int grinderIndex = -1;
    private int filterGlassIndex = -1;
    private int filterPaperIndex = -1;
    private int waterQualityIndex = -1;
    /**
     * Axis labels for the two charts. X labels are time/100 for each kept sample, and Y labels are
     * the five evenly spaced steps set up in setupCurves.
     */
    private List<Integer> weightXLabels = new ArrayList<>();
    private List<Integer> velocityXLabels = new ArrayList<>();
    private List<Integer> weightYLabels = new ArrayList<>();
    private List<Integer> velocityYLabels = new ArrayList<>();
    /**
     * Chart points. Each point's x is the sample's index in the source JSON array, not its time,
     * and y is the parsed water or coffee value.
     */
    private List<PointF> extractionWeightPoints = new ArrayList<>();
    private List<PointF> waterWeightPoints = new ArrayList<>();
    private List<PointF> extractionRatePoints = new ArrayList<>();
    private List<PointF> waterRatePoints = new ArrayList<>();
    /**
     * Averages computed in loadData, used for new records only. prepareBrewData then copies them
     * into brewData.
     */
    private float averageWaterRate;
    private float averageExtractionRate;

    private LayoutInflater inflater;

    /**
     * Saves the record. The feeling text is copied from the editor first, since it is not mirrored
     * on each keystroke. Every brewData field is then mapped to its server key, and the request
     * goes to the update or create endpoint depending on workId.
     */
    private void saveBrewData() {
        brewData.setFeeling(binding.etDataIntro.getText().toString().trim());
        // 保存/更新数据
        Map<String, Object> params = new HashMap<>();
        // The id is sent only when updating. A new record is posted without one.
        if (workId > 0) {
            params.put("id", workId);
        }
        params.put("name", brewData.getName());
        params.put("rating", brewData.getRating());
        params.put("bean_weight", brewData.getBean_weight());
        params.put("bean_category", brewData.getBean());
        params.put("real_water_ratio", brewData.getReal_water_ratio());
        params.put("real_bean_water_ratio", brewData.getReal_bean_water_ratio());
        params.put("stuffy_steam_time", brewData.getStuffy_steam_time());
        params.put("water_weight", brewData.getWater_weight());
        params.put("extraction_weight", brewData.getExtraction_weight());
        params.put("work_time", brewData.getWork_time());
        params.put("average_water_rate", brewData.getAverage_water_rate());
        params.put("average_extraction_rate", brewData.getAverage_extraction_rate());
        params.put("started_at", brewData.getStarted_at());
        params.put("grand_size", brewData.getGrand_size());
        params.put("flavor", brewData.getFlavor());
        params.put("feeling", brewData.getFeeling());

        params.put("baking_date", brewData.getBaking_date());
        params.put("baking_level", brewData.getBaking_level());
        params.put("bean_status", brewData.getBean_status());
        params.put("best_drike_temperature", brewData.getBest_drike_temperature());
        params.put("other_description", brewData.getOther_description());
        params.put("bean_grinder", brewData.getBean_grinder());
        params.put("filter_type", brewData.getFilter_type());
        params.put("filter_pager_type", brewData.getFilter_pager_type());
        params.put("water_quality_description", brewData.getWater_quality_description());
        params.put("temperature", brewData.getTemperature());
        params.put("treatment_method", brewData.getTreatment_method());
        // Empty sample data is replaced with a single all-zero sample, so "data" and "rate" are
        // never sent empty.
        if (!TextUtils.isEmpty(brewData.getData())) {
            params.put("data", brewData.getData());
        } else {
            params.put("data", "[[0,\"0\",\"0\"]]");
        }
        if (!TextUtils.isEmpty(brewData.getRate())) {
            params.put("rate", brewData.getRate());
        } else {
            params.put("rate", "[[0,\"0\",\"0\"]]");
        }
        // Existing records go out as PUT to work/update and new ones as POST to work. Both use the
        // same callback, with a different progress label.
        if (workId > 0) {
            RequestHelper.put(ApiConfig.baseUrl + "api/v3/work/update", params, getToken(), createSaveCallback(UIUtils.getString(R.string.label_update)));
        } else {
            RequestHelper.post(ApiConfig.baseUrl + "api/v3/work", params, getToken(), createSaveCallback(UIUtils.getString(R.string.label_save)));
        }
    }

    /**
     * Chart series built in setupCurves. In each chart, the water series is filled and the
     * extraction series is drawn as a line.
     */
    private LineDataSet extractionWeightCurve;
    private LineDataSet waterWeightCurve;
    private LineDataSet extractionRateCurve;
    private LineDataSet waterRateCurve;

    /**
     * Parses the data and rate JSON arrays, whose entries are [time, water, coffee]. Only entries
     * whose time is a multiple of 1000 are kept, and they are turned into points and X labels. For
     * example, with samples every 100 time units, indexes 0, 10 and 20 (times 0, 1000, 2000) are
     * kept, with labels 0, 10 and 20. The Y axis is sized from the largest coffee value, and then
     * the listeners and series are attached to each chart.
     */
    private void setupCurves() {
        weightXLabels.clear();
        velocityXLabels.clear();
        weightYLabels.clear();
        velocityYLabels.clear();
        JSONArray dataArr = null;
        JSONArray rateArr = null;
        // If either string fails to parse, the stack trace is printed and that array stays null.
        // Its chart then gets no points, but its axes are still set up.
        try {
            if (!TextUtils.isEmpty(brewData.getData())) {
                dataArr = new JSONArray(brewData.getData());
            }
            if (!TextUtils.isEmpty(brewData.getRate())) {
                rateArr = new JSONArray(brewData.getRate());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        float maxWeightValue = 0;
        float maxVelocityValue = 0;
        if (dataArr != null && dataArr.length() > 0) {
            int dsize = dataArr.length();
            for (int i = 0; i < dsize; i++) {
                JSONArray item = dataArr.optJSONArray(i);
                if (item != null) {
                    int time = item.optInt(0);
                    // Entries between whole multiples of 1000 are skipped. This thins the curve
                    // but keeps the original index as x.
                    if (time % 1000 != 0) {
                        continue;
                    }
                    // Missing or malformed values are parsed with 0f given as the default.
                    float waterWeightValue = Utils.parseFloat(item.optString(1), 0f);
                    float coffeeWeightValue = Utils.parseFloat(item.optString(2), 0f);
                    // Only the coffee value sets the axis maximum, so a water value above it is
                    // not used to scale the axis.
                    if (maxWeightValue < coffeeWeightValue) {
                        maxWeightValue = coffeeWeightValue;
                    }
                    // A time of 3000 becomes the label 30.
                    weightXLabels.add(time / 100);
                    extractionWeightPoints.add(new PointF((float) i, (float) coffeeWeightValue));
                    waterWeightPoints.add(new PointF((float) i, (float) waterWeightValue));
                }
            }
        }
        if (rateArr != null && rateArr.length() > 0) {
            int rsize = rateArr.length();
            for (int i = 0; i < rsize; i++) {
                JSONArray item = rateArr.optJSONArray(i);
                if (item != null) {
                    int time = item.optInt(0);
                    if (time % 1000 != 0) {
                        continue;
                    }
                    float waterVelocityValue = Utils.parseFloat(item.optString(1), 0f);
                    float coffeeVelocityValue = Utils.parseFloat(item.optString(2), 0f);
                    if (maxVelocityValue < coffeeVelocityValue) {
                        maxVelocityValue = coffeeVelocityValue;
                    }
                    velocityXLabels.add(time / 100);
                    extractionRatePoints.add(new PointF((float) i, (float) coffeeVelocityValue));
                    waterRatePoints.add(new PointF((float) i, (float) waterVelocityValue));
                }
            }
        }
        // 重量曲线
        int maxWV = Utils.getMaxValue(maxWeightValue);
        int gap = maxWV / 4;
        for (int i = 0; i < 5; i++) {
            weightYLabels.add(i * gap);
        }
        binding.weightLineChartView.setxNameList(weightXLabels);
        binding.weightLineChartView.setyNameList(weightYLabels);
        binding.weightLineChartView.setMaxYValue(maxWV);
        // The chart reports the touched points as a two-element list. Element 0 supplies the x
        // index and the coffee value, and element 1 supplies the water value for the readout.
        binding.weightLineChartView.setOnDataChangeListener(data -> {
            if (EmptyUtil.isNotEmpty(data)) {
                if (EmptyUtil.isNotEmpty(data) && data.size() == 2) {
                    int xV = (int) ((PointF) data.get(0)).x;
                    updateWeightLabels(xV, ((PointF) data.get(1)).y, ((PointF) data.get(0)).y);
                }
            }
        });
        // The water series is added before the extraction series. Both colors are eight-digit
        // ARGB, so the leading cc makes them partly transparent.
        waterWeightCurve = new LineDataSet();
        waterWeightCurve.setPoints(waterWeightPoints);
        waterWeightCurve.setFilled(true);
        waterWeightCurve.setColor(Color.parseColor("#ccc8b6a4"));
        binding.weightLineChartView.addLineData(waterWeightCurve);

        extractionWeightCurve = new LineDataSet();
        extractionWeightCurve.setPoints(extractionWeightPoints);
        extractionWeightCurve.setFilled(false);
        extractionWeightCurve.setColor(Color.parseColor("#cc082f6a"));
        binding.weightLineChartView.addLineData(extractionWeightCurve);
        // 速度曲线
        int maxVV = Utils.getMaxValue(maxVelocityValue);
        gap = maxVV / 4;
        for (int i = 0; i < 5; i++) {
            velocityYLabels.add(i * gap);
        }
        binding.velocityLineChartView.setxNameList(velocityXLabels);
        binding.velocityLineChartView.setyNameList(velocityYLabels);
        binding.velocityLineChartView.setMaxYValue(maxVV);
        // Same two-point contract as the weight chart, feeding the velocity readouts.
        binding.velocityLineChartView.setOnDataChangeListener(data -> {
            if (EmptyUtil.isNotEmpty(data) && data.size() == 2) {
                int xV = (int) ((PointF) data.get(0)).x;
                updateVelocityLabels(xV, ((PointF) data.get(1)).y, ((PointF) data.get(0)).y);
            }
        });
        waterRateCurve = new LineDataSet();
        waterRateCurve.setPoints(waterRatePoints);
        waterRateCurve.setFilled(true);
        waterRateCurve.setColor(Color.parseColor("#cca4b5c8"));
        binding.velocityLineChartView.addLineData(waterRateCurve);

        extractionRateCurve = new LineDataSet();
        extractionRateCurve.setPoints(extractionRatePoints);
        extractionRateCurve.setFilled(false);
        extractionRateCurve.setColor(Color.parseColor("#ccb78657"));
        binding.velocityLineChartView.addLineData(extractionRateCurve);
    }

    /**
     * Fills fields the server needs before saving: the start time, the edited grind setting and,
     * for new records only, the averages computed in loadData. It runs at the end of loadData,
     * after those averages exist.
     */
    private void prepareBrewData() {
        // 时间：没有开始时间时取当前时间
        long startTime = brewData.getStarted_at();
        if (startTime == 0L) {
            // A missing start time becomes the current time in whole seconds since the epoch.
            startTime = System.currentTimeMillis() / 1000;
        }
        brewData.setStarted_at(startTime);
        // 研磨刻度：以编辑的值为准
        if (!TextUtils.isEmpty(grindingScale)) {
            brewData.setGrand_size(grindingScale);
        }
        // Existing records keep the averages the server already stored.
        if (workId == 0) {
            brewData.setAverage_water_rate(averageWaterRate);
            brewData.setAverage_extraction_rate(averageExtractionRate);
        }
    }

    /**
     * When a pot device is known, its info is read over BLE and parsed with the current command.
     * The reported temperature then replaces the water temperature, updating both the label and
     * brewData. Nothing happens when potDevice is null.
     */
    private void requestDeviceTemperature() {
        if (potDevice != null) {
            BleManager.readPotInfo(potDevice.getDeviceAddress(), new DataCallback() {
                @Override
                public void onData(byte[] value) {
                    PotDeviceInfoBean infoBean = PotDataParser.parsePotInfo(getCommand(), value);
                    temperature = String.valueOf(infoBean.getTemperature());
                    updateTemperature();
                }
            });
        }
    }

    /**
     * Opens this screen with the record stored under the class's simple name, the same key
     * readArguments reads. A positive requestCode starts it for a result; 0 or less starts it
     * plainly.
     */
    public static void start(Activity activity, BrewDataDetailBean data, int requestCode) {
        Intent intent = new Intent(activity, BrewDataEditActivity.class);
        intent.putExtra(BrewDataDetailBean.class.getSimpleName(), data);
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected boolean readArguments(@NonNull Bundle arguments) {
        userInfo = Utils.getUserInfoBean();
        brewData = (BrewDataDetailBean) arguments.get(BrewDataDetailBean.class.getSimpleName());
        workId = brewData.getId();
        // 常用选项
        grinderTypes = CommonDataHelper.getInstance().getGrinderNameList();
        filterGlassTypes = CommonDataHelper.getInstance().getFilterGlassNameList();
        filterPaperTypes = CommonDataHelper.getInstance().getFilterPaperNamesList();
        waterQualityDescs = CommonDataHelper.getInstance().getWaterQualityNameList();
        for (int i = 1; i <= 48; i++) {
            timeOptions.add(String.valueOf(i));
        }
        // 默认选项
        grinderIndex = CommonDataHelper.getInstance().getGrinderSelectPosition();
        filterGlassIndex = CommonDataHelper.getInstance().getFilterGlassSelectPosition();
        filterPaperIndex = CommonDataHelper.getInstance().getFilterPaperSelectPosition();
        waterQualityIndex = CommonDataHelper.getInstance().getWaterQualitySelectPosition();
        temperature = CommonDataHelper.getInstance().getWaterTemperature();
        grindingScale = CommonDataHelper.getInstance().getGrindingScaleSize();
        // 数据显示
        if (workId > 0) {
            rating = brewData.getRating();
            temperature = brewData.getTemperature();
            // "0.0" is normalised to "0" so the label and picker match the whole-number strings
            // used elsewhere.
            if (temperature != null && temperature.equals("0.0")) {
                temperature = "0";
            }
            servingTemp = brewData.getBest_drike_temperature();
            grindingScale = brewData.getGrand_size();
        }
        return super.readArguments(arguments);
    }

    @Override
    protected ActivityBrewDataEditBinding createBinding() {
        return ActivityBrewDataEditBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    protected void loadData() {
        super.loadData();
        setupCurves();
        binding.liivPowderWeight.setLabelValue(brewData.getBean_weight() + "g");
        binding.liivDuration.setLabelValue(Utils.convertSecondsToTime((int) (brewData.getWork_time() / 1000f)));
        binding.liivWaterWeight.setLabelValue(brewData.getWater_weight() + "g");
        // The extraction weight is parsed to a float first, so "36" is shown as "36.0g".
        binding.liivExtractionWeight.setLabelValue(Utils.parseFloat(brewData.getExtraction_weight(), 0f) + "g");
        binding.liivPowderWaterRatio.setLabelValue(Utils.formatFloat(brewData.getReal_water_ratio()));
        binding.liivPowderLiquidRatio.setLabelValue(Utils.formatFloat(brewData.getReal_bean_water_ratio()));
        binding.tvBraisedTime.setText(brewData.getStuffy_steam_time());
        if (workId > 0) {
            binding.tvAverageWaterInjectionVelocity.setText(Utils.formatFloat(brewData.getAverage_water_rate()));
            binding.tvAverageCoffeeExtractionVelocity.setText(Utils.formatFloat(brewData.getAverage_extraction_rate()));
        } else {
            int second = (int) (brewData.getWork_time() / 1000f);
            averageWaterRate = parseScaledValue(brewData.getWater_weight(), second);
            averageExtractionRate = parseScaledValue(brewData.getExtraction_weight(), second);
            binding.tvAverageWaterInjectionVelocity.setText(Utils.formatFloat(averageWaterRate));
            binding.tvAverageCoffeeExtractionVelocity.setText(Utils.formatFloat(averageExtractionRate));
        }
        // Readouts start at zero until the user touches a chart.
        updateWeightLabels(0, 0, 0);
        updateVelocityLabels(0, 0, 0);
        // Runs last so the averages computed above are already set before they are copied.
        prepareBrewData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        inflater = LayoutInflater.from(context);
        ratingLabels = getResources().getStringArray(R.array.rating_levels);
        updateTemperature();
        updateServingTemperature();
        // New records are prefilled from the default positions. Existing records show their stored
        // values in the block below.
        if (workId <= 0) {
            updateGrinder();
            updateFilterGlass();
            updateFilterPaper();
            updateWaterQuality();
        }
        updateGrindingScale();
        // 按钮
        binding.headerView.getIvLeft().setOnClickListener(v -> ActivityStack.getInstance().finishUtil(HomeActivity.class));
        binding.headerView.setTvRight(R.string.label_done, v -> saveBrewData());
        String name = brewData.getName();
        // An empty name is built from the user's name plus today's month and day as four digits.
        // If the user's name is an email, only its last four characters are used. For example, a
        // 12-character email keeps characters 8 to 11, and a shorter string is kept whole.
        if (TextUtils.isEmpty(name)) {
            name = userInfo.getName();
            if (!TextUtils.isEmpty(name) && RegexUtils.isEmail(name)) {
                int endIndex = name.length();
                int startIndex = endIndex - 4;
                if (startIndex >= 0) {
                    name = name.substring(startIndex, endIndex);
                }
            }
            name = getString(R.string.brew_data_tasting_template, name, DateUtils.dateToString(new Date(), "MMdd"));
        }
        brewData.setName(name);
        binding.cmivName.setMenuName(name);
        // Renaming updates brewData and the row together.
        binding.cmivName.getMenuValueView().setOnClickListener(v -> {
            showInputBoxDialog(UIUtils.getString(R.string.label_name), binding.cmivName.getMenuName(), "", UIUtils.getString(R.string.hint_input), value -> {
                String newName = (String) value;
                brewData.setName(newName);
                binding.cmivName.setMenuName(newName);
            });
        });
        // 评级
        setupRatingBar();
        // 冲煮数据
        if (workId > 0) {
            if (!TextUtils.isEmpty(brewData.getFlavor())) {
                binding.cmivFlavor.setMenuValue(brewData.getFlavor());
            }
            if (!TextUtils.isEmpty(brewData.getBean())) {
                binding.cmivTypeCoffeeBean.setMenuValue(brewData.getBean());
            }
            if (!TextUtils.isEmpty(brewData.getBean_grinder())) {
                binding.cmivGrinder.setMenuValue(brewData.getBean_grinder());
            }
            if (!TextUtils.isEmpty(brewData.getFilter_type())) {
                binding.cmivFilterGlass.setMenuValue(brewData.getFilter_type());
            }
            if (!TextUtils.isEmpty(brewData.getFilter_pager_type())) {
                binding.cmivFilterPaper.setMenuValue(brewData.getFilter_pager_type());
            }
            if (!TextUtils.isEmpty(brewData.getWater_quality_description())) {
                binding.cmivWaterQualityDesc.setMenuValue(brewData.getWater_quality_description());
            }
            if (!TextUtils.isEmpty(brewData.getBaking_date())) {
                // The stored date is parsed so the date picker opens on it.
                bakingDate = DateUtils.stringToDate(brewData.getBaking_date(), "yyyy-MM-dd");
                binding.cmivBakingDate.setMenuValue(brewData.getBaking_date());
            }
            if (!TextUtils.isEmpty(brewData.getTreatment_method())) {
                binding.cmivTreatmentMethod.setMenuValue(brewData.getTreatment_method());
            }
            if (!TextUtils.isEmpty(brewData.getBaking_level())) {
                binding.cmivRoastLevel.setMenuValue(brewData.getBaking_level());
            }
            if (!TextUtils.isEmpty(brewData.getBean_status())) {
                binding.cmivCoffeePowderState.setMenuValue(brewData.getBean_status());
            }
            if (!TextUtils.isEmpty(brewData.getOther_description())) {
                binding.cmivOtherDesc.setMenuValue(brewData.getOther_description());
            }
            binding.etDataIntro.setText(brewData.getFeeling());
            if (!TextUtils.isEmpty(grindingScale)) {
                binding.cmivGrindingScale.setMenuValue(grindingScale);
            }
        }
        // selectType records which row opened CommonSelectActivity with request 1009, and
        // onActivityResult routes the returned name by it. Because it is a single field, only the
        // most recently opened selection is routed.
        binding.cmivFlavor.getMenuValueView().setOnClickListener(v -> {
            selectType = 1;
            CommonSelectActivity.startForResultWithFlag(context, binding.cmivFlavor.getMenuValue(), true, selectType, 1009);
        });
        binding.cmivTypeCoffeeBean.getMenuValueView().setOnClickListener(v -> {
            selectType = 0;
            CommonSelectActivity.startForResult(context, binding.cmivTypeCoffeeBean.getMenuValue(), 0, 1009);
        });
        // Builds 61 choices from 40 to 100. The current value sets the start index; for example,
        // "92" gives 52. A value outside the range leaves the previous index.
        binding.cmivTemp.setOnClickListener(v -> {
            List<String> temps = new ArrayList<>();
            for (int i = 40; i <= 100; i++) {
                temps.add(String.valueOf(i));
                if (!TextUtils.isEmpty(temperature) && temperature.equals(String.valueOf(i))) {
                    tempSelectedIndex = i - 40;
                }
            }
            showOptionsPicker(tempPicker, UIUtils.getString(R.string.edit_type_temperature), tempSelectedIndex, temps, result -> {
                tempSelectedIndex = (Integer) result;
                // The index is checked against the list before it is used.
                if (tempSelectedIndex < temps.size()) {
                    temperature = temps.get(tempSelectedIndex);
                    updateTemperature();
                }
            });
        });
        binding.cmivGrinder.setOnClickListener(v -> {
            selectType = 2;
            CommonSelectActivity.startForResult(context, binding.cmivGrinder.getMenuValue(), selectType, 1009);
        });
        binding.cmivFilterGlass.setOnClickListener(v -> {
            selectType = 3;
            CommonSelectActivity.startForResult(context, binding.cmivFilterGlass.getMenuValue(), selectType, 1009);
        });
        binding.cmivFilterPaper.setOnClickListener(v -> {
            selectType = 4;
            CommonSelectActivity.startForResult(context, binding.cmivFilterPaper.getMenuValue(), selectType, 1009);
        });
        binding.cmivGrindingScale.setOnClickListener(v -> {
            // Empty input is ignored, so the grind setting cannot be cleared here.
            showInputBoxDialog(UIUtils.getString(R.string.label_grind_scale), grindingScale, "", UIUtils.getString(R.string.label_grind_desc), value -> {
                String scale = (String) value;
                if (!TextUtils.isEmpty(scale)) {
                    grindingScale = scale;
                    updateGrindingScale();
                }
            });
            // Runs after showInputBoxDialog so the dialog exists. It limits input to one line made
            // of digits and dots.
            getInputBoxDialog().inputField.setSingleLine();
            getInputBoxDialog().inputField.setKeyListener(new NumberKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    return new char[] { '.', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
                }

                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_NUMBER;
                }
            });
        });
        binding.cmivWaterQualityDesc.setOnClickListener(v -> {
            selectType = 5;
            CommonSelectActivity.startForResult(context, binding.cmivWaterQualityDesc.getMenuValue(), selectType, 1009);
        });
        // The selection screen is opened with list type 11, while selectType 7 routes the returned
        // name to the treatment-method field.
        binding.cmivTreatmentMethod.setOnClickListener(v -> {
            selectType = 7;
            CommonSelectActivity.startForResultWithFlag(context, binding.cmivTreatmentMethod.getMenuValue(), false, 11, 1009);
        });
        binding.cmivBakingDate.setOnClickListener(v -> {
            // The chosen date is stored as yyyy-MM-dd in both the row and brewData, and kept as a
            // Date for the next time the picker opens.
            showDatePicker(UIUtils.getString(R.string.edit_type_roast_baking_time), bakingDate, result -> {
                if (result instanceof Date) {
                    bakingDate = (Date) result;
                    bakingDateText = DateUtils.dateToString(bakingDate, "yyyy-MM-dd");
                    binding.cmivBakingDate.setMenuValue(bakingDateText);
                    brewData.setBaking_date(bakingDateText);
                }
            });
        });
        binding.cmivRoastLevel.setOnClickListener(v -> {
            // Roast levels come from a resource array, and the chosen text is stored as is.
            List<String> levels = Arrays.asList(getResources().getStringArray(R.array.roast_levels));
            showOptionsPicker(roastPicker, UIUtils.getString(R.string.edit_type_roast_level), roastIndex, levels, result -> {
                roastIndex = (Integer) result;
                if (roastIndex < levels.size()) {
                    roastLevel = levels.get(roastIndex);
                    binding.cmivRoastLevel.setMenuValue(roastLevel);
                    brewData.setBaking_level(roastLevel);
                }
            });
        });
        binding.cmivCoffeePowderState.setOnClickListener(v -> {
            selectType = 6;
            CommonSelectActivity.startForResultWithFlag(context, binding.cmivCoffeePowderState.getMenuValue(), true, selectType, 1009);
        });
        // Same 40–100 list and offset rule as the water temperature, but for the serving
        // temperature.
        binding.cmivServingTemperature.setOnClickListener(v -> {
            List<String> temps = new ArrayList<>();
            for (int i = 40; i <= 100; i++) {
                temps.add(String.valueOf(i));
                if (!TextUtils.isEmpty(servingTemp) && servingTemp.equals(String.valueOf(i))) {
                    servingTempIndex = i - 40;
                }
            }
            showOptionsPicker(servingTempPicker, UIUtils.getString(R.string.edit_type_temperature_drink), servingTempIndex, temps, result -> {
                servingTempIndex = (Integer) result;
                if (servingTempIndex < temps.size()) {
                    servingTemp = temps.get(servingTempIndex);
                    updateServingTemperature();
                }
            });
        });
        binding.cmivOtherDesc.setOnClickListener(v -> {
            // The dialog opens empty each time, and whatever is confirmed, including empty text,
            // replaces the other description.
            showInputBoxDialog(UIUtils.getString(R.string.edit_type_roast_other), "", "", result -> {
                otherDesc = (String) result;
                binding.cmivOtherDesc.setMenuValue(otherDesc);
                brewData.setOther_description(otherDesc);
            });
        });
        // Limits the feeling text to 100 characters and shows a count such as "42/100". When an
        // edit goes over the limit, the characters from one before the cursor up to the selection
        // end are removed, the text is set again and the cursor is moved to 100. Setting the text
        // triggers the watcher again with the shortened text.
        binding.etDataIntro.addTextChangedListener(new TextWatcher() {
            CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int editStart = binding.etDataIntro.getSelectionStart();
                int editEnd = binding.etDataIntro.getSelectionEnd();
                if (temp.length() > 100) {
                    s.delete(editStart-1, editEnd);
                    binding.etDataIntro.setText(s);
                    binding.etDataIntro.setSelection(100);
                } else {
                    binding.tvDataIntroCount.setText(String.format("%d/100", temp.length()));
                }
            }
        });
        // One bordered background is shared by the three summary boxes. A second, filled drawable
        // is shared by the two chart panels.
        GradientDrawable bgDrawable = DrawableUtils.createDrawable(Color.TRANSPARENT, Color.parseColor("#707070"), UIUtils.dp2px(1f), 0, Color.WHITE);
        binding.llAverageWaterInjectionVelocity.setBackground(bgDrawable);
        binding.llAverageCoffeeExtractionVelocity.setBackground(bgDrawable);
        binding.llBraisedTime.setBackground(bgDrawable);
        bgDrawable = DrawableUtils.createDrawable(Color.parseColor("#eaeaea"), UIUtils.dp2px(10f), UIUtils.dp2px(30f));
        binding.llWeightCurve.setBackgroundDrawable(bgDrawable);
        binding.llVelocityCurve.setBackgroundDrawable(bgDrawable);
    }

    private String roastLevel;
    private String otherDesc;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 1009) {
                String selectStr = data.getStringExtra("selectName");
                applySelection(selectType, selectStr);
            }
        }
    }

    /**
     * Inflates a RatingBar into the ratings row. Each change stores the whole star count in the
     * field and in brewData, and shows the label at index rating-1; for example, 3 stars shows
     * ratingLabels[2]. The stored rating is then applied to the bar.
     */
    private void setupRatingBar() {
        ratingBar = (RatingBar) inflater.inflate(R.layout.layout_rating_bar, null);
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            this.rating = (int) rating;
            brewData.setRating(this.rating);
            // The range check keeps the label index valid when the bar allows more stars than
            // there are labels. A rating of 0 leaves the label unchanged.
            if (this.rating > 0 && this.rating <= ratingLabels.length) {
                binding.cmivMyRatings.setMenuValue(ratingLabels[this.rating-1]);
            }
        });
        binding.cmivMyRatings.getContainer().addView(ratingBar);
        if (rating > 0) {
            ratingBar.setRating(rating);
            if (rating <= ratingLabels.length) {
                binding.cmivMyRatings.setMenuValue(ratingLabels[rating-1]);
            }
        } else {
            binding.cmivMyRatings.setMenuValue("");
        }
    }

    /**
     * Shows and stores the filter glass at filterGlassIndex, but only when the index is inside the
     * list.
     */
    private void updateFilterGlass() {
        if (filterGlassIndex >= 0 && filterGlassIndex < filterGlassTypes.size()) {
            String filterGlass = filterGlassTypes.get(filterGlassIndex);
            binding.cmivFilterGlass.setMenuValue(filterGlass);
            brewData.setFilter_type(filterGlass);
        }
    }

    /**
     * Shows and stores the filter paper at filterPaperIndex, with the same range check.
     */
    private void updateFilterPaper() {
        if (filterPaperIndex >= 0 && filterPaperIndex < filterPaperTypes.size()) {
            String filterPaper = filterPaperTypes.get(filterPaperIndex);
            binding.cmivFilterPaper.setMenuValue(filterPaper);
            brewData.setFilter_pager_type(filterPaper);
        }
    }

    /**
     * Shows and stores the grinder at grinderIndex, with the same range check.
     */
    private void updateGrinder() {
        if (grinderIndex >= 0 && grinderIndex < grinderTypes.size()) {
            String grinder = grinderTypes.get(grinderIndex);
            binding.cmivGrinder.setMenuValue(grinder);
            brewData.setBean_grinder(grinder);
        }
    }

    /**
     * Shows and stores grindingScale. An empty value leaves both the row and brewData unchanged.
     */
    final void updateGrindingScale() {
        if (!TextUtils.isEmpty(grindingScale)) {
            binding.cmivGrindingScale.setMenuValue(grindingScale);
            brewData.setGrand_size(grindingScale);
        }
    }

    /**
     * An empty serving temperature becomes "0". The value is shown with ℃, so "65" becomes "65℃",
     * and written to brewData.
     */
    private void updateServingTemperature() {
        servingTemp = TextUtils.isEmpty(servingTemp) ? "0" : servingTemp;
        binding.cmivServingTemperature.setMenuValue(String.format("%s℃", servingTemp));
        brewData.setBest_drike_temperature(servingTemp);
    }

    private void updateWaterQuality() {
        if (waterQualityIndex >= 0 && waterQualityIndex < waterQualityDescs.size()) {
            String waterQuality = waterQualityDescs.get(waterQualityIndex);
            binding.cmivWaterQualityDesc.setMenuValue(waterQuality);
            brewData.setWater_quality_description(waterQuality);
        }
    }

    /**
     * Same rule as updateServingTemperature, for the water temperature. It also runs after a BLE
     * read.
     */
    private void updateTemperature() {
        temperature = TextUtils.isEmpty(temperature) ? "0" : temperature;
        binding.cmivTemp.setMenuValue(String.format("%s℃", temperature));
        brewData.setTemperature(temperature);
    }

    /**
     * Divides the numeric string by the scale. For example, "300" with a scale of 150 gives 2.0.
     * An empty or null string, or a scale of 0 or less, gives 0 without dividing.
     */
    private float parseScaledValue(String value, int scale) {
        float scaledValue = 0f;
        if (!TextUtils.isEmpty(value) && scale > 0) {
            // Non-numeric text makes Float.parseFloat throw NumberFormatException, which is not
            // caught here.
            scaledValue = Float.parseFloat(value) / scale;
        }
        return scaledValue;
    }

    /**
     * Shows the velocity readouts for a touched chart point. The x value is integer-divided by 10
     * before time formatting, so 250 becomes 25.
     */
    private void updateVelocityLabels(int xV, float wV, float cV) {
        binding.tvVelocityTime.setText(Utils.convertSecondsToTime(xV / 10));
        binding.tvWaterInjectionVelocity.setText(
                getResources().getString(R.string.label_injection_velocity_value, Utils.formatFloat(wV)));
        binding.tvCoffeeExtractionVelocity.setText(
                getResources().getString(R.string.label_extraction_velocity_value, Utils.formatFloat(cV)));
    }

    /**
     * Weight readouts, with the same x scaling as updateVelocityLabels.
     */
    private void updateWeightLabels(int xV, float wV, float cV) {
        binding.tvWeightTime.setText(Utils.convertSecondsToTime(xV / 10));
        binding.tvWaterWeight.setText(getResources().getString(R.string.label_injection_weight_value, Utils.formatFloat(wV)));
        binding.tvExtractionWeight.setText(getResources().getString(R.string.label_extraction_weight_value, Utils.formatFloat(cV)));
    }

    private int selectType;
    private UserInfoBean userInfo;

    /**
     * Copies a name returned by CommonSelectActivity into the row and field chosen by selectType 0
     * to 7. Empty names and the placeholder empty value are ignored, and any other type does
     * nothing.
     */
    private void applySelection(int selectType, String selectStr) {
        if (!TextUtils.isEmpty(selectStr) && !TextUtils.equals(selectStr, getString(R.string.common_empty_value))) {
            switch (selectType) {
                case 0:
                    binding.cmivTypeCoffeeBean.setMenuValue(selectStr);
                    brewData.setBean(selectStr);
                    break;
                case 1:
                    binding.cmivFlavor.setMenuValue(selectStr);
                    brewData.setFlavor(selectStr);
                    break;
                case 2:
                    binding.cmivGrinder.setMenuValue(selectStr);
                    brewData.setBean_grinder(selectStr);
                    break;
                case 3:
                    binding.cmivFilterGlass.setMenuValue(selectStr);
                    brewData.setFilter_type(selectStr);
                    break;
                case 4:
                    binding.cmivFilterPaper.setMenuValue(selectStr);
                    brewData.setFilter_pager_type(selectStr);
                    break;
                case 5:
                    binding.cmivWaterQualityDesc.setMenuValue(selectStr);
                    brewData.setWater_quality_description(selectStr);
                    break;
                case 6:
                    binding.cmivCoffeePowderState.setMenuValue(selectStr);
                    brewData.setBean_status(selectStr);
                    break;
                case 7:
                    binding.cmivTreatmentMethod.setMenuValue(selectStr);
                    brewData.setTreatment_method(selectStr);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds an options picker when customPicker is null, so that confirming passes the
     * first-column index to the callback. It then loads the given data, preselects selectedIndex
     * only when it is above 0, and shows the picker.
     */
    private void showOptionsPicker(com.bigkoo.pickerview.view.OptionsPickerView customPicker, String title, int selectedIndex, List<String> datas, OnResultListener callback) {
        if (customPicker == null) {
            OptionsPickerBuilder builder = new OptionsPickerBuilder(BrewDataEditActivity.this, (options1, option2, options3, v) -> {
                if (callback != null) {
                    callback.onResult(options1);
                }
            });
            builder.setSubmitText("确定");
            builder.setCancelText("取消");
            builder.setTitleText(title);
            builder.setTitleSize(18);
            builder.setContentTextSize(20);
            builder.setTitleColor(Color.BLACK);
            builder.setSubmitColor(Color.parseColor("#006fff"));
            builder.setCancelColor(Color.parseColor("#006fff"));
            builder.setSubCalSize(18);
            builder.isDialog(false);
            builder.setOutSideCancelable(false);
            customPicker = builder.build();
        }
        customPicker.setPicker(datas);
        // Index 0 is not passed to setSelectOptions, and -1 is excluded by the same check.
        if (selectedIndex > 0) {
            customPicker.setSelectOptions(selectedIndex);
        }
        customPicker.show();
    }

    /**
     * Builds the save callback. On success, an update shows a toast, returns RESULT_OK and closes
     * the screen. A new record instead posts UPDATE_BREW_DATA_LIST on EventBus, finishes back to
     * HomeActivity and opens the saved record when the server returned a positive id. Any other
     * result shows the server message, and a null body is ignored.
     */
    private CallbackListener<WorkBean> createSaveCallback(String tip) {
        return new CallbackListener<WorkBean>(context, true, tip) {
            @Override
            public void onSuccess(WorkBean workBean) {
                if (workBean != null) {
                    if (workBean.isSuccess()) {
                        if (workId > 0) {
                            ToastUtils.showMsg(context, R.string.toast_update_success);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            EventBus.getDefault().post(new MessageBean("UPDATE_BREW_DATA_LIST"));
                            ToastUtils.showMsg(context, R.string.toast_save_success);
                            ActivityStack.getInstance().finishUtil(HomeActivity.class);
                            if (workBean.getId() > 0) {
                                BrewDataShowActivity.start(context, workBean.getId(), 0, false);
                            }
                        }
                    } else {
                        ToastUtils.showMsg(context, workBean.getMessage());
                    }
                }
            }
        };
    }

    /**
     * The picker is built once and cached in datePicker, so its title and callback come from the
     * first call. Later calls only set the date and show it.
     */
    protected void showDatePicker(String title, Date selectedDate, OnResultListener callback) {
        if (datePicker == null) {
            com.bigkoo.pickerview.builder.TimePickerBuilder builder = new com.bigkoo.pickerview.builder.TimePickerBuilder(context, (date, v) -> {
                if (callback != null) {
                    callback.onResult(date);
                }
            });
            // Shows only year, month and day columns; the hour, minute and second columns are
            // turned off.
            builder.setType(new boolean[]{true, true, true, false, false, false});
            builder.setCancelText(UIUtils.getString(R.string.label_picker_cancel));
            builder.setSubmitText(UIUtils.getString(R.string.label_picker_confirm));
            builder.setTitleText(title);
            builder.setOutSideCancelable(false);
            builder.isDialog(true);
            builder.setTitleColor(Color.BLACK);
            builder.setSubmitColor(Color.BLUE);
            builder.setCancelColor(Color.BLUE);
            datePicker = builder.build();
        }
        // A null date leaves the picker at its current date.
        if (selectedDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(selectedDate);
            datePicker.setDate(calendar);
        }
        datePicker.show();
    }

    @Override
    protected void onDeviceStateChanged(boolean bleOn, String name, boolean connected) {
        super.onDeviceStateChanged(bleOn, name, connected);
        requestDeviceTemperature();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
