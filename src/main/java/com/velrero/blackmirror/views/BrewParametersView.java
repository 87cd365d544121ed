/*
 * Turns a stream of scale readings into live brew figures. Each updateWeight call appends a sample
 * and shows the total water and the extracted weight. Once INTERNAL samples exist, it also
 * computes both speeds from the newest sample against the one INTERNAL-1 samples earlier. When the
 * coffee weight is positive, it computes the two ratios as well. clear resets only the sample
 * history and count, and clearViews resets only the texts. getBrewParamBean snapshots whatever
 * values were last computed.
 */
package com.velrero.blackmirror.views;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.bean.BrewParamBean;
import com.velrero.blackmirror.bean.ScaleWeightBean;
import com.velrero.blackmirror.databinding.BrewParametersViewBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 冲煮参数
 */

public class BrewParametersView extends LinearLayout {

    private float coffeeWeight;//咖啡粉质量
    /**
     * Speeds compare the newest sample with the sample at size - INTERNAL, a span of INTERNAL - 1
     * steps between readings.
     */
    public static final int INTERNAL = 10;//计算流速时比较的记录间隔
    private Activity activity;
    private BrewParametersViewBinding viewBinding;

    /**
     * Counts updateWeight calls since the last clear; getBrewParamBean reports it as the time.
     */
    private int updateTimes = 0;//更新计数
    private List<ScaleWeightBean> scaleWeightBeans = new ArrayList<>();

    private float waterInjectionWeight = 0;//总注水量
    private float waterInjectionSpeed = 0;//注水流速

    private float extractionQuantityWeight = 0;//萃取量
    private float extractionQuantitySpeed = 0;//萃取流速

    private float powderWaterRatio = 0; //粉水比
    private float powderLiquidRatio = 0;//粉液比

    public BrewParametersView(Context context) {
        this(context, null);
    }

    public BrewParametersView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The cast requires this view to be created with an Activity context.
        activity = (Activity) context;
        initViews(context, attrs);
    }


    private void initViews(Context context, @Nullable AttributeSet attrs) {
        viewBinding = BrewParametersViewBinding.inflate(LayoutInflater.from(context), this, false);
        addView(viewBinding.getRoot());
        clearViews();
    }

    /**
     * 萃取量流速
     */
    private void updateExtractionQuantitySpeedView(float speed) {
        updateNumberView(viewBinding.tvExtractionQuantitySpeed, Utils.formatFloat(speed), true);
    }

    private void updateExtractionQuantityView(float quantity) {
        updateNumberView(viewBinding.tvExtractionQuantity, String.valueOf(quantity), false);
    }

    private void updateNumberView(@NonNull TextView textView, String number, boolean isSpeed) {
        // An empty value is shown as "0.0", which is how clearViews produces its zero texts.
        if (TextUtils.isEmpty(number)) number = "0.0";
        String text = String.format("%s%s", number, isSpeed ? "g/s" : "g");

        //只放大数字部分
        SpannableString sp = new SpannableString(text);
        // Only the number characters are enlarged. In "12.5g", the "12.5" is drawn at 2x and the
        // "g" stays normal size; speeds use 1.6x.
        sp.setSpan(new RelativeSizeSpan(isSpeed ? 1.6f : 2.f), 0, number.length()
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(sp);
    }


    private void updateRatioView(@NonNull TextView textView, String ratio) {
        // An empty ratio shows the "--:--" placeholder.
        if (TextUtils.isEmpty(ratio)) ratio = "--:--";
        textView.setText(ratio);
    }


    /**
     * 水注入流速
     */
    private void updateWaterInjectionSpeedView(float speed) {
        updateNumberView(viewBinding.tvWaterInjectionSpeed, Utils.formatFloat(speed), true);
    }

    private void updateWaterInjectionView(float weight) {
        updateNumberView(viewBinding.tvWaterInjection, String.valueOf(weight), false);
    }

    /**
     * Resets only the count and the sample history, so the speeds are not recomputed until
     * INTERNAL new samples arrive. The stored figures and the texts stay as they were.
     */
    public void clear() {
        updateTimes = 0;
        scaleWeightBeans.clear();
    }

    public void clearViews() {
        updateRatioView(viewBinding.tvPowderWaterRatio, "");
        updateRatioView(viewBinding.tvPowderLiquidRatio, "");

        updateNumberView(viewBinding.tvWaterInjection, "", false);
        updateNumberView(viewBinding.tvWaterInjectionSpeed, "", true);

        updateNumberView(viewBinding.tvExtractionQuantity, "", false);
        updateNumberView(viewBinding.tvExtractionQuantitySpeed, "", true);
    }

    /**
     * Copies the fields last set by updateWeight, with updateTimes as the time; clear does not
     * zero these fields.
     */
    public BrewParamBean getBrewParamBean() {
        BrewParamBean bean = new BrewParamBean();

        bean.setTime(updateTimes);

        bean.setWaterInjectionWeight(waterInjectionWeight);
        bean.setExtractionQuantityWeight(extractionQuantityWeight);

        bean.setWaterInjectionSpeed(waterInjectionSpeed);
        bean.setExtractionQuantitySpeed(extractionQuantitySpeed);

        bean.setPowderWaterRatio(powderWaterRatio);
        bean.setPowderLiquidRatio(powderLiquidRatio);

        return bean;
    }

    /**
     * 设置咖啡壶
     */
    public void setCoffeePot(int coffeePot) {
        // A value of 0 or less leaves the current pot image unchanged.
        if (coffeePot > 0) viewBinding.ivCoffeePot.setImageResource(coffeePot);
    }

    /**
     * 设置咖啡粉质量
     *
     * @param coffeeWeight 粉质量
     */
    public void setCoffeeWeight(float coffeeWeight) {
        // A value of 0 or less stops updateWeight from computing either ratio.
        this.coffeeWeight = coffeeWeight;
    }

    public void updateWeight(ScaleWeightBean scaleWeightBean) {
        updateTimes++;
        // Every sample is kept in order until clear, so the window lookup can index back from the
        // end.
        scaleWeightBeans.add(scaleWeightBean);

        //总注水量
        waterInjectionWeight = scaleWeightBean.getTotalWeight();
        //萃取量
        extractionQuantityWeight = scaleWeightBean.getDownWeight();
        updateWaterInjectionView(waterInjectionWeight);
        updateExtractionQuantityView(extractionQuantityWeight);

        int size = scaleWeightBeans.size();
        // Samples 1 to 9 update only the weights. On the 10th sample, before is index 0 and after
        // is index 9, and the window then slides by one with each later sample.
        if (size >= INTERNAL) {
            ScaleWeightBean before = scaleWeightBeans.get(size - INTERNAL);
            ScaleWeightBean after = scaleWeightBeans.get(size - 1);

            //注水量的变化值
            waterInjectionSpeed = after.getTotalWeight() - before.getTotalWeight();
            extractionQuantitySpeed = after.getDownWeight() - before.getDownWeight();

            // A drop in weight across the window gives a negative difference, which is shown and
            // stored as 0.
            if (waterInjectionSpeed < 0) waterInjectionSpeed = 0;
            //水注入流速
            updateWaterInjectionSpeedView(waterInjectionSpeed);

            if (extractionQuantitySpeed < 0) extractionQuantitySpeed = 0;
            //萃取量流速
            updateExtractionQuantitySpeedView(extractionQuantitySpeed);

            // Each ratio is weight divided by coffee weight, for example 225 / 15 = 15.0 before
            // formatting. A ratio is only recomputed when its own weight is positive, so otherwise
            // the last shown ratio stays.
            if (coffeeWeight > 0) {
                if (waterInjectionWeight > 0) {
                    powderWaterRatio = waterInjectionWeight / coffeeWeight;
                    updateRatioView(viewBinding.tvPowderWaterRatio,
                            Utils.formatRatio(powderWaterRatio));
                }
                if (extractionQuantityWeight > 0) {
                    powderLiquidRatio = extractionQuantityWeight / coffeeWeight;
                    updateRatioView(viewBinding.tvPowderLiquidRatio,
                            Utils.formatRatio(powderLiquidRatio));
                }
            }

        }
    }

}
