/*
 * Shows a brew's curves in a landscape, full-screen chart. Four toggles show or hide the water
 * weight, extraction weight, water speed and extraction speed curves. initArgs reads the brew
 * detail and any saved toggle states from the launch bundle. initWidget then draws the chart in
 * static mode and binds the toggles with a kind-0 ShareActionRunnable, which posts the chart's
 * four visibility flags as a BrewCurveToggleEvent. A ChartDataCardHelper attached to the root view
 * lives until onDestroy dismisses it.
 */
package com.velrero.blackmirror.ui.share;

import androidx.viewbinding.ViewBindings;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.velrero.blackmirror.bean.BrewDataDetailBean;
import com.velrero.blackmirror.common.BrewCurveToggleEvent;
import com.velrero.blackmirror.common.ChartDataCardHelper;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.views.linechart.DarkDynamicLineChartView;

import dagger.hilt.android.AndroidEntryPoint;

import databinding.LegacyScaleController;

import me.jessyan.autosize.internal.CancelAdapt;
import org.greenrobot.eventbus.EventBus;

/**
 * CancelAdapt opts this activity out of AutoSize screen adaptation. Hilt injects it through
 * HiltCurveFullscreenActivity.
 */
@AndroidEntryPoint
public class CurveFullscreenActivity extends HiltCurveFullscreenActivity implements CancelAdapt {
    public static final int DEFAULT_MODE = 0;
    /**
     * Index order is water weight, extraction weight, water speed, extraction speed. initWidget
     * passes them to syncCurveToggleStates in this order, and postCurveToggleEvent reads the chart
     * in the same order.
     */
    public final boolean[] curveStates = {true, true, true, true}; // 各曲线显示状态（默认全显示）

    public BrewDataDetailBean brewDataDetail;
    public ChartDataCardHelper chartDataCardHelper;

    /**
     * Does nothing until the binding and chart exist. The flags are read from the chart itself,
     * not from curveStates, so the event reports what the chart currently has enabled.
     */
    public static void postCurveToggleEvent(final CurveFullscreenActivity activity) {
        if (activity.viewBinding == null || ((LegacyScaleController) activity.viewBinding).lineChart == null) {
            return;
        }
        EventBus.getDefault().post(new BrewCurveToggleEvent(
                ((LegacyScaleController) activity.viewBinding).lineChart.isShowWaterWeight(),
                ((LegacyScaleController) activity.viewBinding).lineChart.isShowExtractionWeight(),
                ((LegacyScaleController) activity.viewBinding).lineChart.isShowWaterSpeed(),
                ((LegacyScaleController) activity.viewBinding).lineChart.isShowExtractionSpeed()));
    }

    @Override
    public final androidx.viewbinding.ViewBinding getViewBinding() {
        // Each required child is looked up in turn, and missingId follows the one being checked,
        // so the first absent view throws with its resource name. The flexbox is only checked for
        // presence and is not kept in the binding.
        View view = getLayoutInflater().inflate(2131558449, null, false);
        int missingId = 2131362036;
        TextView extractionWeightToggle = (TextView) ViewBindings.findChildViewById(view, 2131362036);
        if (extractionWeightToggle != null) {
            missingId = 2131362037;
            TextView extractionSpeedToggle = (TextView) ViewBindings.findChildViewById(view, 2131362037);
            if (extractionSpeedToggle != null) {
                missingId = 2131362038;
                TextView waterSpeedToggle = (TextView) ViewBindings.findChildViewById(view, 2131362038);
                if (waterSpeedToggle != null) {
                    missingId = 2131362039;
                    TextView waterWeightToggle = (TextView) ViewBindings.findChildViewById(view, 2131362039);
                    if (waterWeightToggle != null) {
                        missingId = 2131362166;
                        ImageView closeButton = (ImageView) ViewBindings.findChildViewById(view, 2131362166);
                        if (closeButton != null) {
                            missingId = 2131362227;
                            if ((FlexboxLayout) ViewBindings.findChildViewById(view, 2131362227) != null) {
                                missingId = 2131362757;
                                DarkDynamicLineChartView lineChart = (DarkDynamicLineChartView) ViewBindings.findChildViewById(view, 2131362757);
                                if (lineChart != null) {
                                    return new LegacyScaleController((ConstraintLayout) view, extractionWeightToggle,
                                            extractionSpeedToggle, waterSpeedToggle, waterWeightToggle, closeButton,
                                            lineChart);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean initArgs(Bundle bundle) {
        // If the detail is absent this is null, and initWidget then skips the chart and only wires
        // the close button.
        brewDataDetail = (BrewDataDetailBean) bundle.getSerializable("BrewDataDetailBean");
        boolean[] savedStates = bundle.getBooleanArray("curve_states");
        // Saved states are copied only when exactly four flags arrive. A missing or wrong-length
        // array keeps the all-true defaults.
        if (savedStates != null && savedStates.length == curveStates.length) {
            System.arraycopy(savedStates, 0, curveStates, 0, savedStates.length);
        }
        return true;
    }


    @Override
    public final void initWidget() {
        if (brewDataDetail != null) {
            LegacyScaleController binding = (LegacyScaleController) viewBinding;
            binding.lineChart.initStaticMode(1, brewDataDetail);
            // A scale_type of "double" sets the flag handed to bindCurveToggleButtons along with
            // the brew mode; any other value, including null, gives false.
            boolean is2025 = "double".equals(brewDataDetail.getScale_type());
            binding = (LegacyScaleController) viewBinding;
            UIUtils.bindCurveToggleButtons(
                    binding.lineChart,
                    binding.waterWeightToggle,
                    binding.extractionWeightToggle,
                    binding.waterSpeedToggle,
                    binding.extractionSpeedToggle,
                    is2025,
                    brewDataDetail.getBrew_mode(),
                    false, new ShareActionRunnable(this, 0));
            binding = (LegacyScaleController) viewBinding;
            // Runs after binding so the restored flags, in curveStates index order, reach the
            // chart and the four toggles together.
            UIUtils.syncCurveToggleStates(
                    binding.lineChart,
                    binding.waterWeightToggle,
                    binding.extractionWeightToggle,
                    binding.waterSpeedToggle,
                    binding.extractionSpeedToggle,
                    curveStates[0],
                    curveStates[1],
                    curveStates[2],
                    curveStates[3]
            );
            // Kept in a field so onDestroy can dismiss it.
            chartDataCardHelper = new ChartDataCardHelper(this, ((LegacyScaleController) viewBinding).lineChart);
            chartDataCardHelper.attach(((LegacyScaleController) viewBinding).rootView);
        }

        ((LegacyScaleController) viewBinding).closeButton.setOnClickListener(new ShareClickListener(this, 19));
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 强制横屏 + 沉浸式全屏（隐藏状态栏）
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
    }

    @Override
    public final void onDestroy() {
        // The helper is dismissed and dropped so its card does not outlive the activity.
        super.onDestroy();
        if (chartDataCardHelper != null) {
            chartDataCardHelper.dismiss();
            chartDataCardHelper = null;
        }
    }
}
