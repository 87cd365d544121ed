/*
 * Shows a live brewing readout of time, water-injection and extraction weights with their speeds,
 * two ratio bars and a saturation timer, fed by scale samples. Callers set the brewing mode,
 * coffee weight and targets, then push each ScaleWeightBean through updateWeight, which sends it
 * either to the double-scale path (speed from a sliding sample window) or to the single-scale path
 * (speed and time taken from the sample, mode choosing the target field). The last values are kept
 * in fields so getBrewParamBean and refreshWeightPrecision can use them later. One shared
 * ValueAnimator fades whichever texts have their flashing flag set, and the window and visibility
 * callbacks start or cancel it.
 */
package com.velrero.blackmirror.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import app.databinding.BrewParamViewBinding;
import com.velrero.blackmirror.bean.BrewParamBean;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.bean.ScaleWeightBean;
import com.velrero.blackmirror.ble.BrewModeStageBean;
import com.velrero.blackmirror.common.AppFontManager;
import com.velrero.blackmirror.common.DateUtils;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 冲煮参数面板。
 *
 * 页面只需要：
 * 1. 传入冲煮模式
 * 2. 调用 updateWeight(...)
 * 3. 通过 startFlashingTime()/startFlashingWeight() 控制闪烁
 *
 * 各区域的显示与隐藏由组件根据秤类型和冲煮模式决定。
 */
public class BrewParamView extends LinearLayout {

    private static final String TAG = "BrewParamView";
    /**
     * One fade from alpha 1 to 0 takes 2000 ms, then the animator restarts at full opacity.
     */
    private static final long ANIM_FLASHING_TIME = 2000L;
    private static final float VALUE_TEXT_SIZE_DEFAULT_SP = 60f;
    /**
     * applyValueTextSize compares its argument to this constant to switch the time text and
     * minimum heights to the large layout.
     */
    private static final float VALUE_TEXT_SIZE_SINGLE_MODE_SP = 68f;

    /**
     * Double-scale sample history. It is only appended to in updateWeightDoubleScale and emptied
     * in clearAll, and speed is read from its newest entry and the entry INTERNAL - 1 positions
     * earlier.
     */
    private final List<ScaleWeightBean> scaleWeightBeans = new ArrayList<>();

    private BrewParamViewBinding viewBinding;
    private ValueAnimator flashingAnimator;
    /**
     * Null until setBrewingMode is called; while null, single-scale samples are logged and
     * dropped.
     */
    private BrewModeStageBean brewingMode;

    private float waterInjectionWeight = 0;
    private float extractionQuantityWeight = 0;
    private float waterInjectionSpeed = 0;
    private float extractionQuantitySpeed = 0;
    private float powderWaterRatio = 0;
    private float powderLiquidRatio = 0;
    private float coffeeWeight = 0;
    /**
     * Counts double-scale samples since the last clear; the speed calculation uses the list size
     * instead.
     */
    private int updateTimes = 0;

    /**
     * A target of 0 or less means none is set, and the single-scale path then skips the ratio
     * update for that bar.
     */
    private float targetPowderWaterRatio = 0;
    private float targetPowderLiquidRatio = 0;

    /**
     * Read by the animator's update listener on every frame, so clearing a flag stops that text
     * changing alpha at once, even while the animator keeps running for the other flag.
     */
    private boolean isFlashingWeight = false;
    private boolean isFlashingTime = false;
    /**
     * Over-weight flags from the last render, kept so refreshWeightPrecision can redraw with the
     * same flag.
     */
    private int extractionOverWeight;
    private int waterOverWeight;
    private long brewTimeSeconds;

    /**
     * Window size for the double-scale speed: speed is only computed once 10 samples exist.
     */
    private static final int INTERNAL = 10;
    /**
     * Speed cap used when Utils.getWeightUnit() returns 0; any other unit uses MAX_SPEED_OZ.
     */
    private static final float MAX_SPEED_G = 99.9f;
    private static final float MAX_SPEED_OZ = 3.52f;

    /**
     * Margins in dp, converted with dpToPx each time a spacing method runs.
     */
    private static final int SINGLE_SCALE_WATER_EXTRACTION_MARGIN_BOTTOM_DP = 13;
    private static final int DUAL_SCALE_WATER_EXTRACTION_MARGIN_BOTTOM_DP = 16;
    private static final int SINGLE_SCALE_TIME_MARGIN_TOP_DP = 12;
    private static final int DUAL_SCALE_TIME_MARGIN_TOP_DP = 0;
    private static final int SINGLE_SCALE_TIME_MARGIN_BOTTOM_DP = 24;
    private static final int DUAL_SCALE_TIME_MARGIN_BOTTOM_DP = 20;

    public BrewParamView(Context context) {
        // Passing null attrs routes through the two-argument constructor, so every constructor
        // ends in initViews.
        this(context, null);
    }

    public BrewParamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BrewParamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflates the layout, checks that each required child exists, then builds the binding, the
     * flashing animator and fonts, and applies the initial layout. A missing child throws before
     * anything is added to this view.
     */
    private void initViews(Context context) {
        // attachToRoot is false so the inflated root is returned, can be cast to LinearLayout, and
        // is added explicitly only after every child has been found.
        View binding = LayoutInflater.from(context).inflate(2131558504, this, false);
        // Declared outside the block so the exception below can name the id that failed.
        int id;
        // 逐个查找子 View，缺失时跳出并抛出异常
        missingView:
        {
            id = 2131362733;
            LinearLayout saturationLayout = (LinearLayout) ViewBindings.findChildViewById(binding, id);
            if (saturationLayout == null) {
                break missingView;
            }
            id = 2131362734;
            LinearLayout extractionLayout = (LinearLayout) ViewBindings.findChildViewById(binding, id);
            if (extractionLayout == null) {
                break missingView;
            }
            id = 2131362737;
            LinearLayout timeLayout = (LinearLayout) ViewBindings.findChildViewById(binding, id);
            if (timeLayout == null) {
                break missingView;
            }
            id = 2131362738;
            LinearLayout weightLayout = (LinearLayout) ViewBindings.findChildViewById(binding, id);
            if (weightLayout == null) {
                break missingView;
            }
            id = 2131362739;
            LinearLayout waterInjectionLayout = (LinearLayout) ViewBindings.findChildViewById(binding, id);
            if (waterInjectionLayout == null) {
                break missingView;
            }
            id = 2131363129;
            RatioProgressView powderLiquidRatioView = (RatioProgressView) ViewBindings.findChildViewById(binding, id);
            if (powderLiquidRatioView == null) {
                break missingView;
            }
            id = 2131363130;
            RatioProgressView powderWaterRatioView = (RatioProgressView) ViewBindings.findChildViewById(binding, id);
            if (powderWaterRatioView == null) {
                break missingView;
            }
            id = 2131363520;
            AppTimeTextView timeText = (AppTimeTextView) ViewBindings.findChildViewById(binding, id);
            if (timeText == null) {
                break missingView;
            }
            id = 2131363615;
            AppTimeTextView saturationTimeText = (AppTimeTextView) ViewBindings.findChildViewById(binding, id);
            if (saturationTimeText == null) {
                break missingView;
            }
            id = 2131363620;
            TextView extractionQuantityText = (TextView) ViewBindings.findChildViewById(binding, id);
            if (extractionQuantityText == null) {
                break missingView;
            }
            id = 2131363621;
            TextView extractionSpeedText = (TextView) ViewBindings.findChildViewById(binding, id);
            if (extractionSpeedText == null) {
                break missingView;
            }
            id = 2131363852;
            TextView waterInjectionText = (TextView) ViewBindings.findChildViewById(binding, id);
            if (waterInjectionText == null) {
                break missingView;
            }
            id = 2131363853;
            TextView waterInjectionSpeedText = (TextView) ViewBindings.findChildViewById(binding, id);
            if (waterInjectionSpeedText == null) {
                break missingView;
            }
            id = 2131363912;
            View divider = ViewBindings.findChildViewById(binding, id);
            if (divider == null) {
                break missingView;
            }

            // The arguments must follow the binding constructor's parameter order, since several
            // of them share the same type.
            viewBinding = new BrewParamViewBinding((LinearLayout) binding, saturationLayout, extractionLayout,
                    timeLayout, weightLayout, waterInjectionLayout, powderLiquidRatioView, powderWaterRatioView,
                    timeText, saturationTimeText, extractionQuantityText, extractionSpeedText,
                    waterInjectionText, waterInjectionSpeedText, divider);
            addView(binding);

            // A single animator serves both the time and the weight texts. It cycles alpha 1 to 0
            // forever and restarts each cycle, so the text fades out and then snaps back to
            // opaque.
            flashingAnimator = ValueAnimator.ofFloat(1f, 0f);
            flashingAnimator.setDuration(ANIM_FLASHING_TIME);
            flashingAnimator.setRepeatCount(ValueAnimator.INFINITE);
            flashingAnimator.setRepeatMode(ValueAnimator.RESTART);
            flashingAnimator.addUpdateListener(animation -> {
                float alpha = (float) animation.getAnimatedValue();
                if (isFlashingTime) {
                    viewBinding.timeText.setAlpha(alpha);
                }
                if (isFlashingWeight) {
                    viewBinding.waterInjectionText.setAlpha(alpha);
                    viewBinding.extractionQuantityText.setAlpha(alpha);
                }
            });

            // Main readings and speed readings get different AppFontManager arguments, the speed
            // texts with true as the last one.
            AppFontManager.applyNumber(viewBinding.timeText, 600, false);
            AppFontManager.applyNumber(viewBinding.waterInjectionText, 600, false);
            AppFontManager.applyNumber(viewBinding.extractionQuantityText, 600, false);
            AppFontManager.applyNumber(viewBinding.waterInjectionSpeedText, 500, true);
            AppFontManager.applyNumber(viewBinding.extractionSpeedText, 500, true);

            // brewingMode is still null here, so on a non-zero scale type only the default text
            // size is applied and visibility stays as inflated.
            updateDisplayByScaleAndMode();
            return;
        }
        // getResourceName turns the failing id into its resource name for the message.
        String message = "Missing required view with ID: ".concat(binding.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    /**
     * Called after every start or stop of flashing, even when the flag did not change.
     */
    private void notifyFlashingStateChanged() {
        if (flashingStateChangedListener != null) {
            flashingStateChangedListener.run();
        }
    }

    /**
     * A single listener; setting a new one replaces the old one, and null disables notification.
     */
    private Runnable flashingStateChangedListener;

    public void setFlashingStateChangedListener(Runnable listener) {
        flashingStateChangedListener = listener;
    }

    @Override
    public void onAttachedToWindow() {
        // Resumes flashing that was requested while this view was detached.
        super.onAttachedToWindow();
        startFlashingAnimatorIfNeeded();
    }

    @Override
    public void onDetachedFromWindow() {
        if (flashingAnimator != null) {
            flashingAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (flashingAnimator == null) {
            return;
        }
        if (visibility == VISIBLE) {
            startFlashingAnimatorIfNeeded();
        } else {
            flashingAnimator.cancel();
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (flashingAnimator == null) {
            return;
        }
        if (isShown()) {
            startFlashingAnimatorIfNeeded();
        } else {
            flashingAnimator.cancel();
        }
    }

    /**
     * Starts only when this view is attached and shown, its window is visible, and at least one
     * flag is set. The isRunning check keeps repeated calls from restarting a fade at alpha 1.
     */
    private void startFlashingAnimatorIfNeeded() {
        if (flashingAnimator == null) {
            return;
        }
        if (isAttachedToWindow()
                && isShown()
                && getWindowVisibility() == VISIBLE
                && !flashingAnimator.isRunning()
                && (isFlashingTime || isFlashingWeight)) {
            flashingAnimator.start();
        }
    }

    /**
     * end() delivers one last update with value 0. Both flags are already false, so the listener
     * sets no alpha; the stop methods restore alpha 1 themselves.
     */
    private void stopFlashingAnimatorIfNeeded() {
        if (flashingAnimator != null && flashingAnimator.isRunning() && !isFlashingTime && !isFlashingWeight) {
            flashingAnimator.end();
        }
    }

    /**
     * Double-scale renders always pass over-weight 0, which also clears the stored flag.
     */
    private void updateDoubleWaterInjectionView(float weight) {
        updateSingleWaterInjectionView(weight, 0);
    }

    private void updateDoubleExtractionQuantityView(float weight) {
        updateSingleExtractionQuantityView(weight, 0);
    }

    private void updateSingleWaterInjectionView(float weight, int overWeight) {
        waterOverWeight = overWeight;
        viewBinding.waterInjectionText.setText(Utils.getLiveWeightDisplay(weight, overWeight));
    }

    private void updateSingleExtractionQuantityView(float weight, int overWeight) {
        extractionOverWeight = overWeight;
        viewBinding.extractionQuantityText.setText(Utils.getLiveWeightDisplay(weight, overWeight));
    }

    /**
     * The speed is capped before formatting: 120 on unit 0 shows as 99.9. Values below the cap,
     * including negatives, pass through unchanged.
     */
    private void updateWaterInjectionSpeedView(float speed, int overWeight) {
        float maxSpeed = getMaxSpeed(speed);
        String text = formatSpeed(maxSpeed, overWeight);
        viewBinding.waterInjectionSpeedText.setText(text);
    }

    private void updateExtractionQuantitySpeedView(float speed, int overWeight) {
        float maxSpeed = getMaxSpeed(speed);
        String text = formatSpeed(maxSpeed, overWeight);
        viewBinding.extractionSpeedText.setText(text);
    }

    private String formatSpeed(float speed, int overWeight) {
        // The trailing 1 is the precision passed to Utils.getStrByPrecision, used for both speed
        // texts.
        return Utils.getStrByPrecision(speed, overWeight, Utils.getWeightUnit(), 1);
    }

    private float getMaxSpeed(float speed) {
        float maxSpeed = Utils.getWeightUnit() == 0 ? MAX_SPEED_G : MAX_SPEED_OZ;
        return Math.min(speed, maxSpeed);
    }

    /**
     * Single-scale path. Modes 1 and 2 write the total weight to water injection and mode 3 writes
     * it to extraction; other modes update only speed and time. A ratio is weight / coffeeWeight
     * clamped at 0, for example 250 g water with 15 g coffee gives 16.67, and it is computed only
     * when both the coffee weight and that target are positive.
     */
    private void updateWeight2025Scale(ScaleWeightBean bean) {
        if (brewingMode == null) {
            LogUtils.loge(TAG, "brewingMode is null");
            return;
        }

        if (brewingMode.mode == 1) {
            waterInjectionWeight = bean.getTotalWeight();
            updateSingleWaterInjectionView(waterInjectionWeight, bean.getIsOverWeight());

            if (coffeeWeight > 0 && targetPowderWaterRatio > 0) {
                powderWaterRatio = waterInjectionWeight / coffeeWeight;
                if (powderWaterRatio < 0) {
                    powderWaterRatio = 0;
                }
                setPowderWaterRatio(powderWaterRatio);
            }
        } else if (brewingMode.mode == 2) {
            waterInjectionWeight = bean.getTotalWeight();
            updateSingleWaterInjectionView(waterInjectionWeight, bean.getIsOverWeight());

            if (coffeeWeight > 0 && targetPowderWaterRatio > 0) {
                powderWaterRatio = waterInjectionWeight / coffeeWeight;
                if (powderWaterRatio < 0) {
                    powderWaterRatio = 0;
                }
                setPowderWaterRatio(powderWaterRatio);
            } else if (coffeeWeight <= 0) {
                showPowderWaterRatioNotSet();
            }
        } else if (brewingMode.mode == 3) {
            extractionQuantityWeight = bean.getTotalWeight();
            updateSingleExtractionQuantityView(extractionQuantityWeight, bean.getIsOverWeight());

            if (coffeeWeight > 0 && targetPowderLiquidRatio > 0) {
                powderLiquidRatio = extractionQuantityWeight / coffeeWeight;
                if (powderLiquidRatio < 0) {
                    powderLiquidRatio = 0;
                }
                setPowderLiquidRatio(powderLiquidRatio);
            }
        }

        // The speed comes straight from the sample, without the window or zero clamp of the
        // double-scale path, and goes to extraction in mode 3 and to water in every other mode.
        if (brewingMode.mode == 3) {
            extractionQuantitySpeed = bean.getSpeed();
            updateExtractionQuantitySpeedView(extractionQuantitySpeed, bean.getIsOverWeight());
        } else {
            waterInjectionSpeed = bean.getSpeed();
            updateWaterInjectionSpeedView(waterInjectionSpeed, bean.getIsOverWeight());
        }
        // Elapsed time also comes from the sample; the double-scale path never updates time.
        updateTimeBySeconds(bean.getTime());
    }

    /**
     * Double-scale path: the total weight is shown as water injection and the down weight as
     * extraction on every sample. Speeds and ratios change only once INTERNAL samples exist, so
     * they stay unchanged for the first 9 samples after a clear.
     */
    private void updateWeightDoubleScale(ScaleWeightBean bean) {
        updateTimes++;
        scaleWeightBeans.add(bean);

        waterInjectionWeight = bean.getTotalWeight();
        extractionQuantityWeight = bean.getDownWeight();
        updateDoubleWaterInjectionView(waterInjectionWeight);
        updateDoubleExtractionQuantityView(extractionQuantityWeight);

        int size = scaleWeightBeans.size();
        if (size >= INTERNAL) {
            // With 12 samples this reads indices 2 and 11; totals of 100 and 130 give a water
            // speed of 30.
            ScaleWeightBean lastWeightBean = scaleWeightBeans.get(size - INTERNAL);
            ScaleWeightBean currentWeightBean = scaleWeightBeans.get(size - 1);

            waterInjectionSpeed = currentWeightBean.getTotalWeight() - lastWeightBean.getTotalWeight();
            extractionQuantitySpeed = currentWeightBean.getDownWeight() - lastWeightBean.getDownWeight();

            if (waterInjectionSpeed < 0) {
                waterInjectionSpeed = 0;
            }
            updateWaterInjectionSpeedView(waterInjectionSpeed, bean.getIsOverWeight());
            // Only the water speed is posted on the default EventBus; the extraction speed is
            // shown but not posted.
            EventBus.getDefault().post(new MessageBean("update water speed", waterInjectionSpeed));

            if (extractionQuantitySpeed < 0) {
                extractionQuantitySpeed = 0;
            }
            updateExtractionQuantitySpeedView(extractionQuantitySpeed, bean.getIsOverWeight());

            // With no coffee weight the ratio bars are left untouched. Otherwise a negative weight
            // or a missing target shows 0 instead of a ratio.
            if (coffeeWeight > 0) {
                if (waterInjectionWeight >= 0 && targetPowderWaterRatio > 0) {
                    powderWaterRatio = waterInjectionWeight / coffeeWeight;
                    setPowderWaterRatio(powderWaterRatio);
                } else {
                    setPowderWaterRatio(0);
                }

                if (extractionQuantityWeight >= 0 && targetPowderLiquidRatio > 0) {
                    powderLiquidRatio = extractionQuantityWeight / coffeeWeight;
                    setPowderLiquidRatio(powderLiquidRatio);
                } else {
                    setPowderLiquidRatio(0);
                }
            }
        }
    }

    /**
     * Resets the display, elapsed time and sample history, and stops both kinds of flashing. With
     * no coffee weight the ratios become -1 (the not-set value) in both the views and the fields,
     * so getPowderWaterRatio returns -1 after such a clear.
     */
    private void clearAll(boolean clearSaturation) {
        // This only changes the text; brewTimeSeconds is zeroed separately below.
        updateTime("00:00");
        if (clearSaturation) {
            clearSaturation();
        }
        brewTimeSeconds = 0;
        updateTimes = 0;
        scaleWeightBeans.clear();

        // These public setters also zero the weight and speed fields and render with over-weight
        // 0.
        updateWaterInjection(0, 0);
        updateExtraction(0, 0);
        setPowderWaterRatio(coffeeWeight > 0 ? 0 : -1, targetPowderWaterRatio);
        setPowderLiquidRatio(coffeeWeight > 0 ? 0 : -1, targetPowderLiquidRatio);
        stopFlashingTime();
        stopFlashingWeight();
    }

    /**
     * Returns a fresh snapshot of the last stored values, with the elapsed time truncated to int.
     */
    public BrewParamBean getBrewParamBean() {
        BrewParamBean brewParamBean = new BrewParamBean();
        brewParamBean.setTime((int) brewTimeSeconds);
        brewParamBean.setWaterInjectionWeight(waterInjectionWeight);
        brewParamBean.setWaterInjectionSpeed(waterInjectionSpeed);
        brewParamBean.setExtractionQuantityWeight(extractionQuantityWeight);
        brewParamBean.setExtractionQuantitySpeed(extractionQuantitySpeed);
        brewParamBean.setPowderWaterRatio(powderWaterRatio);
        brewParamBean.setPowderLiquidRatio(powderLiquidRatio);
        return brewParamBean;
    }

    public float getWaterInjectionSpeed() {
        return waterInjectionSpeed;
    }

    public float getWaterInjectionWeight() {
        return waterInjectionWeight;
    }

    public float getExtractionQuantitySpeed() {
        return extractionQuantitySpeed;
    }

    public float getExtractionQuantityWeight() {
        return extractionQuantityWeight;
    }

    public float getPowderWaterRatio() {
        return powderWaterRatio;
    }

    public float getPowderLiquidRatio() {
        return powderLiquidRatio;
    }

    public float getTargetPowderWaterRatio() {
        return targetPowderWaterRatio;
    }

    public float getTargetPowderLiquidRatio() {
        return targetPowderLiquidRatio;
    }

    public boolean isFlashingTime() {
        return isFlashingTime;
    }

    public boolean isFlashingWeight() {
        return isFlashingWeight;
    }

    /**
     * Redraws at once, showing -1 as the current value while the coffee weight is not positive.
     */
    public void setTargetPowderWaterRatio(float targetPowderWaterRatio) {
        this.targetPowderWaterRatio = targetPowderWaterRatio;
        viewBinding.powderWaterRatioView.setRatioValues(coffeeWeight > 0 ? powderWaterRatio : -1, targetPowderWaterRatio);
    }

    public void setTargetPowderLiquidRatio(float targetPowderLiquidRatio) {
        this.targetPowderLiquidRatio = targetPowderLiquidRatio;
        viewBinding.powderLiquidRatioView.setRatioValues(coffeeWeight > 0 ? powderLiquidRatio : -1, targetPowderLiquidRatio);
    }

    /**
     * clearAll then rewrites the ratio fields as 0 or -1 depending on coffeeWeight, so their
     * zeroing here does not last.
     */
    public void reset() {
        waterInjectionWeight = 0;
        extractionQuantityWeight = 0;
        waterInjectionSpeed = 0;
        extractionQuantitySpeed = 0;
        powderWaterRatio = 0;
        powderLiquidRatio = 0;
        brewTimeSeconds = 0;
        clearAll();
    }

    /**
     * Only stores the value; the ratio bars pick it up on the next weight update, target change or
     * clear.
     */
    public void setCoffeeWeight(float coffeeWeight) {
        this.coffeeWeight = coffeeWeight;
    }

    /**
     * -1 is the value this class passes whenever no coffee weight is known.
     */
    public void showPowderWaterRatioNotSet() {
        viewBinding.powderWaterRatioView.setCurrentValue(-1);
    }

    /**
     * Replaces the target as well and draws both through a single view call, unlike the
     * one-argument overload, which keeps the current target.
     */
    public void setPowderWaterRatio(float ratio, float targetRatio) {
        targetPowderWaterRatio = targetRatio;
        powderWaterRatio = ratio;
        viewBinding.powderWaterRatioView.setPowderWaterRatio(ratio, targetRatio);
    }

    public void setPowderWaterRatio(float ratio) {
        powderWaterRatio = ratio;
        viewBinding.powderWaterRatioView.setCurrentValue(ratio);
        viewBinding.powderWaterRatioView.setTargetValue(targetPowderWaterRatio);
    }

    public void showPowderLiquidRatioNotSet() {
        viewBinding.powderLiquidRatioView.setCurrentValue(-1);
    }

    public void setPowderLiquidRatio(float ratio, float targetRatio) {
        targetPowderLiquidRatio = targetRatio;
        powderLiquidRatio = ratio;
        viewBinding.powderLiquidRatioView.setPowderLiquidRatio(ratio, targetRatio);
    }

    public void setPowderLiquidRatio(float ratio) {
        powderLiquidRatio = ratio;
        viewBinding.powderLiquidRatioView.setCurrentValue(ratio);
        viewBinding.powderLiquidRatioView.setTargetValue(targetPowderLiquidRatio);
    }

    /**
     * Manual setters like this one render with over-weight 0 and leave the sample history and the
     * ratios alone.
     */
    public void updateExtraction(float extractionWeight, float extractionSpeed) {
        updateExtractionQuantity(extractionWeight);
        updateExtractionSpeed(extractionSpeed);
    }

    public void updateExtractionQuantity(float extractionQuantity) {
        extractionQuantityWeight = extractionQuantity;
        updateSingleExtractionQuantityView(extractionQuantity, 0);
    }

    /**
     * Same as updateExtractionQuantity.
     */
    public void updateExtractionWeight(float extractionWeight) {
        updateExtractionQuantity(extractionWeight);
    }

    /**
     * Formats without the speed cap that scale samples go through.
     */
    public void updateExtractionSpeed(float extractionSpeed) {
        extractionQuantitySpeed = extractionSpeed;
        viewBinding.extractionSpeedText.setText(formatSpeed(extractionQuantitySpeed, 0));
    }

    /**
     * The seconds are kept as long but cast to int for formatting.
     */
    public void updateTimeBySeconds(long seconds) {
        brewTimeSeconds = seconds;
        viewBinding.timeText.setText(DateUtils.secToTime((int) seconds));
    }

    /**
     * Changes only the text; brewTimeSeconds and getBrewTime keep their old value.
     */
    public void updateTime(String time) {
        viewBinding.timeText.setText(time);
    }

    /**
     * The flag is set first so startFlashingAnimatorIfNeeded sees it. If the view is hidden now,
     * the attach and visibility callbacks start the animator later.
     */
    public void startFlashingWeight() {
        LogUtils.logi(TAG, "startFlashingWeight");
        isFlashingWeight = true;
        startFlashingAnimatorIfNeeded();
        notifyFlashingStateChanged();
    }

    public void startFlashingTime() {
        LogUtils.logi(TAG, "startFlashingTime");
        isFlashingTime = true;
        startFlashingAnimatorIfNeeded();
        notifyFlashingStateChanged();
    }

    /**
     * Alpha goes back to 1 here, since the animator may keep running for time flashing and no
     * longer touches these texts.
     */
    public void stopFlashingWeight() {
        LogUtils.logi(TAG, "stopFlashingWeight");
        isFlashingWeight = false;
        viewBinding.waterInjectionText.setAlpha(1f);
        viewBinding.extractionQuantityText.setAlpha(1f);
        stopFlashingAnimatorIfNeeded();
        notifyFlashingStateChanged();
    }

    public void stopFlashingTime() {
        LogUtils.logi(TAG, "stopFlashingTime");
        isFlashingTime = false;
        viewBinding.timeText.setAlpha(1f);
        stopFlashingAnimatorIfNeeded();
        notifyFlashingStateChanged();
    }

    /**
     * Null samples are logged and ignored. Utils.isDoubleScale decides on every call which path
     * the sample takes.
     */
    public void updateWeight(ScaleWeightBean scaleWeightBean) {
        if (scaleWeightBean == null) {
            LogUtils.loge(TAG, "scaleWeightBean is null");
            return;
        }

        if (Utils.isDoubleScale()) {
            updateWeightDoubleScale(scaleWeightBean);
        } else {
            updateWeight2025Scale(scaleWeightBean);
        }
    }

    /**
     * Sets both weights only; speeds, ratios and the sample history are left unchanged.
     */
    public void updateWeight(float waterInjectionWeight, float extractionQuantityWeight) {
        updateWaterInjectionWeight(waterInjectionWeight);
        updateExtractionQuantity(extractionQuantityWeight);
    }

    public void updateWaterInjection(float waterInjectionWeight, float waterInjectionSpeed) {
        updateWaterInjectionWeight(waterInjectionWeight);
        updateWaterInjectionSpeed(waterInjectionSpeed);
    }

    public void updateWaterInjectionWeight(float waterInjectionWeight) {
        this.waterInjectionWeight = waterInjectionWeight;
        updateSingleWaterInjectionView(waterInjectionWeight, 0);
    }

    public void updateWaterInjectionSpeed(float waterInjectionSpeed) {
        this.waterInjectionSpeed = waterInjectionSpeed;
        viewBinding.waterInjectionSpeedText.setText(formatSpeed(waterInjectionSpeed, 0));
    }

    /**
     * Re-renders the stored weights with their stored over-weight flags through the current Utils
     * formatting, without new data.
     */
    public void refreshWeightPrecision() {
        updateSingleWaterInjectionView(waterInjectionWeight, waterOverWeight);
        updateSingleExtractionQuantityView(extractionQuantityWeight, extractionOverWeight);
    }

    /**
     * Applies the mode's layout at once; later single-scale samples use the mode to choose their
     * target field.
     */
    public void setBrewingMode(BrewModeStageBean bean) {
        brewingMode = bean;
        updateDisplayByScaleAndMode();
    }

    public void setSaturationVisible(boolean visible) {
        viewBinding.saturationLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void clearSaturation() {
        viewBinding.saturationLayout.setVisibility(GONE);
        viewBinding.saturationTimeText.setText("00:00");
        viewBinding.saturationTimeText.setAlpha(1f);
    }

    /**
     * Clamps to 0..599 seconds, so 700 shows as 599 and -5 as 0. A warning shows at full opacity,
     * otherwise at 0.9.
     */
    public void renderSaturationTime(int seconds, boolean showWarning) {
        setSaturationVisible(true);
        int safeSeconds = Math.max(0, Math.min(599, seconds));
        viewBinding.saturationTimeText.setText(DateUtils.secToTime(safeSeconds));
        viewBinding.saturationTimeText.setAlpha(showWarning ? 1f : 0.9f);
    }

    public void clearAll() {
        // Clears the saturation timer too; clearViewsKeepingSaturation is the variant that keeps
        // it.
        clearAll(true);
    }

    public void clearViews() {
        clearAll();
    }

    public void clearViewsKeepingSaturation() {
        clearAll(false);
    }

    /**
     * Truncates brewTimeSeconds to int.
     */
    public int getBrewTime() {
        return (int) brewTimeSeconds;
    }

    public long getBrewTimeSeconds() {
        return brewTimeSeconds;
    }

    /**
     * Scale type 0 shows every module. On other scale types, modes 2 and 3 pick their module set,
     * and any other mode, or no mode, only resets text size, leaving visibility and spacing as the
     * previous call set them.
     */
    private void updateDisplayByScaleAndMode() {
        if (Utils.getScaleType() == 0) {
            showAllModules();
            applyValueTextSize(VALUE_TEXT_SIZE_DEFAULT_SP);
            return;
        }

        if (brewingMode != null && brewingMode.mode == 2) {
            showHandModulesForSingleScale();
            applyValueTextSize(VALUE_TEXT_SIZE_SINGLE_MODE_SP);
            return;
        }
        if (brewingMode != null && brewingMode.mode == 3) {
            showEspModulesForSingleScale();
            applyValueTextSize(VALUE_TEXT_SIZE_SINGLE_MODE_SP);
            return;
        }

        applyValueTextSize(VALUE_TEXT_SIZE_DEFAULT_SP);
    }

    private void showAllModules() {
        viewBinding.waterInjectionLayout.setVisibility(VISIBLE);
        viewBinding.extractionLayout.setVisibility(VISIBLE);
        viewBinding.divider.setVisibility(VISIBLE);
        viewBinding.powderWaterRatioView.setVisibility(VISIBLE);
        viewBinding.powderLiquidRatioView.setVisibility(VISIBLE);
        applyDualScaleSpacing();
    }

    private void showHandModulesForSingleScale() {
        viewBinding.waterInjectionLayout.setVisibility(VISIBLE);
        viewBinding.extractionLayout.setVisibility(GONE);
        viewBinding.divider.setVisibility(GONE);
        viewBinding.powderWaterRatioView.setVisibility(VISIBLE);
        viewBinding.powderLiquidRatioView.setVisibility(GONE);
        applySingleScaleSpacing();
    }

    private void showEspModulesForSingleScale() {
        viewBinding.waterInjectionLayout.setVisibility(GONE);
        viewBinding.extractionLayout.setVisibility(VISIBLE);
        viewBinding.divider.setVisibility(GONE);
        viewBinding.powderWaterRatioView.setVisibility(GONE);
        viewBinding.powderLiquidRatioView.setVisibility(VISIBLE);
        applySingleScaleSpacing();
    }

    /**
     * Spacing for the single-module layouts: fixed time margins, a 13 dp gap under the weight row
     * and no bottom margin on the water ratio bar.
     */
    private void applySingleScaleSpacing() {
        int timeTopMargin = dpToPx(SINGLE_SCALE_TIME_MARGIN_TOP_DP);
        int timeBottomMargin = dpToPx(SINGLE_SCALE_TIME_MARGIN_BOTTOM_DP);
        LinearLayout.LayoutParams timeParams = (LinearLayout.LayoutParams) viewBinding.timeLayout.getLayoutParams();
        timeParams.topMargin = timeTopMargin;
        timeParams.bottomMargin = timeBottomMargin;
        viewBinding.timeLayout.setLayoutParams(timeParams);

        int singleWaterExtractionMargin = dpToPx(SINGLE_SCALE_WATER_EXTRACTION_MARGIN_BOTTOM_DP);
        LinearLayout.LayoutParams waterParams = (LinearLayout.LayoutParams) viewBinding.weightLayout.getLayoutParams();
        waterParams.bottomMargin = singleWaterExtractionMargin;
        viewBinding.weightLayout.setLayoutParams(waterParams);

        LinearLayout.LayoutParams extractionParams = (LinearLayout.LayoutParams) viewBinding.powderWaterRatioView.getLayoutParams();
        extractionParams.bottomMargin = 0;
        viewBinding.powderWaterRatioView.setLayoutParams(extractionParams);
    }

    /**
     * Spacing for the full layout: no top margin on time, a 16 dp gap under the weight row and 10
     * dp under the water ratio bar.
     */
    private void applyDualScaleSpacing() {
        int timeTopMargin = dpToPx(DUAL_SCALE_TIME_MARGIN_TOP_DP);
        int timeBottomMargin = dpToPx(DUAL_SCALE_TIME_MARGIN_BOTTOM_DP);
        LinearLayout.LayoutParams timeParams = (LinearLayout.LayoutParams) viewBinding.timeLayout.getLayoutParams();
        timeParams.topMargin = timeTopMargin;
        timeParams.bottomMargin = timeBottomMargin;
        viewBinding.timeLayout.setLayoutParams(timeParams);

        int waterBottomMargin = dpToPx(DUAL_SCALE_WATER_EXTRACTION_MARGIN_BOTTOM_DP);
        LinearLayout.LayoutParams waterParams = (LinearLayout.LayoutParams) viewBinding.weightLayout.getLayoutParams();
        waterParams.bottomMargin = waterBottomMargin;
        viewBinding.weightLayout.setLayoutParams(waterParams);

        LinearLayout.LayoutParams extractionParams = (LinearLayout.LayoutParams) viewBinding.powderWaterRatioView.getLayoutParams();
        extractionParams.bottomMargin = dpToPx(10);
        viewBinding.powderWaterRatioView.setLayoutParams(extractionParams);
    }

    /**
     * The float equality test works because only the two constants are ever passed. Large mode
     * sets time to 68 sp and gives all three texts a 76 dp minimum height; otherwise time is 48 sp
     * with no minimum height.
     */
    private void applyValueTextSize(float textSizeSp) {
        viewBinding.waterInjectionText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        viewBinding.extractionQuantityText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        boolean isSingleModeLargeText = textSizeSp == VALUE_TEXT_SIZE_SINGLE_MODE_SP;
        viewBinding.timeText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP,
                isSingleModeLargeText ? VALUE_TEXT_SIZE_SINGLE_MODE_SP : 48f);
        viewBinding.timeText.setMinHeight(isSingleModeLargeText ? dpToPx(76) : 0);

        int minHeight = isSingleModeLargeText ? dpToPx(76) : 0;
        viewBinding.waterInjectionText.setMinHeight(minHeight);
        viewBinding.extractionQuantityText.setMinHeight(minHeight);
    }

    /**
     * The result is truncated toward zero: 13 dp at density 2.625 gives 34.125, returned as 34.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getResources().getDisplayMetrics());
    }
}
