/*
 * Shows a floating card with the time and the water and extraction weight and speed at the point
 * touched on a dark line chart. The constructor subscribes to the chart's touch callbacks. Each
 * touch stores the indicator position, inflates the popup once, fills its rows and then shows or
 * moves the card. attach must be called with a parent view before anything can appear, and the
 * card closes whenever that parent's view tree scrolls, on the chart's dismiss callback, on
 * outside touches and on dismiss(); release() unregisters the scroll listener.
 */
package com.velrero.blackmirror.common;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.views.linechart.DarkDynamicLineChartView;

import java.lang.ref.WeakReference;

public class ChartDataCardHelper {
    private final Context context;
    private final DarkDynamicLineChartView chartView;
    /**
     * When true, the card is placed just above or below the touch point. When false, it sits above
     * the chart's top edge and overlaps it by a fixed 22dp.
     */
    private final boolean popupNearTouch;

    private PopupWindow popupWindow;
    /**
     * Held weakly so the helper does not keep the parent alive. It is null until attach and again
     * after release, and showPopup does nothing while it is null.
     */
    private WeakReference<ViewGroup> anchorParentRef;

    private TextView tvTime, tvWaterWeight, tvWaterSpeed, tvExtractionWeight, tvExtractionSpeed;
    private View rowWaterWeight, rowWaterSpeed, rowExtractionWeight, rowExtractionSpeed;

    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

    /**
     * Touch coordinates relative to the chart view; showPopup adds the chart's screen location to
     * them.
     */
    private float lastIndicatorX = 0f;
    private float lastIndicatorY = 0f;

    /**
     * The helper's own record of whether the card is up. It decides between showAtLocation and
     * update, and it is cleared both by dismiss and by the window's dismiss listener.
     */
    private boolean isShowing = false;

    private static final int UNIT_GRAY_COLOR = 0x80FFFFFF; // 灰色，50% 透明

    public ChartDataCardHelper(Context context, DarkDynamicLineChartView chartView) {
        this(context, chartView, false);
    }

    public ChartDataCardHelper(Context context, DarkDynamicLineChartView chartView, boolean popupNearTouch) {
        this.context = context;
        this.chartView = chartView;
        this.popupNearTouch = popupNearTouch;
        initListener();
    }

    /**
     * Builds the popup only once, on the first touch. Until then every view field is null, which
     * updateContent checks through tvTime.
     */
    private void ensurePopupWindow() {
        if (popupWindow != null) return;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_chart_usage_popup, null);
        AppFontManager.install(view);
        tvTime = view.findViewById(R.id.tv_time);
        tvWaterWeight = view.findViewById(R.id.tv_water_weight);
        tvWaterSpeed = view.findViewById(R.id.tv_water_speed);
        tvExtractionWeight = view.findViewById(R.id.tv_extraction_weight);
        tvExtractionSpeed = view.findViewById(R.id.tv_extraction_speed);
        AppFontManager.applyNumber(tvTime);

        rowWaterWeight = view.findViewById(R.id.row_water_weight);
        rowWaterSpeed = view.findViewById(R.id.row_water_speed);
        rowExtractionWeight = view.findViewById(R.id.row_extraction_weight);
        rowExtractionSpeed = view.findViewById(R.id.row_extraction_speed);

        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Touches outside the window close the card, and because it is not focusable it does not
        // take input focus from the screen beneath.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 关键：当弹窗因为点击外部被自动关闭时
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 1. 重置显示状态变量
                clearShowing(ChartDataCardHelper.this);
                // 2. 通知图表隐藏指示线
                if (getChartView(ChartDataCardHelper.this) != null) {
                    getChartView(ChartDataCardHelper.this).dismissTouchIndicator();
                }
            }
        });
    }

    /**
     * Precision 1 gives one decimal and any other value gives none, so 3.46 becomes "3.5" or "3".
     * The default locale sets the decimal separator.
     */
    private String formatSpeedValue(float value, int precision) {
        if (precision == 1) {
            return String.format("%.1f", value);
        }
        return String.format("%.0f", value);
    }

    private void initListener() {
        // The steps run in this order so the content is filled before showPopup measures the card,
        // which gives the size for the new text.
        chartView.setOnChartDataTouchListener(new DarkDynamicLineChartView.OnChartDataTouchListener() {
            @Override
            public void onDataTouch(int index, float x, float y, String time,
                                    float waterWeight, float waterSpeed,
                                    float extractionWeight, float extractionSpeed) {
                setLastIndicatorX(ChartDataCardHelper.this, x);
                setLastIndicatorY(ChartDataCardHelper.this, y);
                ensurePopup(ChartDataCardHelper.this);
                refreshContent(ChartDataCardHelper.this, time, waterWeight, waterSpeed, extractionWeight, extractionSpeed);
                displayPopup(ChartDataCardHelper.this);
            }
            @Override
            public void onDataTouchDismiss() {
                ChartDataCardHelper.this.dismiss();
            }
        });
    }

    /**
     * Splits the text at the first space. The part before it is the number, drawn bold in the
     * number font, and the rest, including the space, is gray. For "12.5 g", "12.5" is bold and "
     * g" is gray; text without a space is set unstyled.
     */
    private void setTextWithGrayUnit(TextView textView, String str) {
        int spaceIndex = str.indexOf(' ');
        if (spaceIndex >= 0) {
            SpannableString spannable = new SpannableString(str);
            AppFontManager.applyNumberSpan(context, spannable, 0, spaceIndex, Typeface.BOLD);
            ForegroundColorSpan grayColor = new ForegroundColorSpan(UNIT_GRAY_COLOR);
            spannable.setSpan(grayColor, spaceIndex, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannable);
        } else {
            textView.setText(str);
        }
    }

    private void showPopup() {
        ViewGroup anchorParent = anchorParentRef != null ? anchorParentRef.get() : null;
        // Nothing is shown before attach or before the popup exists.
        if (anchorParent == null || popupWindow == null) return;

        int[] chartLocation = new int[2];
        chartView.getLocationOnScreen(chartLocation);
        int chartTop = chartLocation[1];

        // The card has not been laid out yet, so an unspecified measure gives its natural size for
        // positioning.
        popupWindow.getContentView().measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = popupWindow.getContentView().getMeasuredWidth();
        int popupHeight = popupWindow.getContentView().getMeasuredHeight();
        if (!popupNearTouch) {
            // Shrinking the counted height by 22dp lowers the card so it overlaps the chart's top
            // by that much.
            int shadowCompensation = UIUtils.dp2px(22f);
            popupHeight = popupHeight - shadowCompensation;
        }

        // Centres the card on the indicator. A chart at screen x 40, an indicator at 100 and a
        // card width of 200 give x = 40.
        int x = chartLocation[0] + (int) lastIndicatorX - popupWidth / 2;
        int y = chartTop - popupHeight;

        if (popupNearTouch) {
            // Tries 12dp above the touch and flips below it if that would go above 8px. With
            // touchY 150, height 200 and a 36px gap, y = -86 flips to 186. maxY then keeps the
            // bottom 8px clear of the screen edge but never drops below 8.
            int touchY = chartTop + (int) lastIndicatorY;
            int gap = UIUtils.dp2px(12f);
            y = touchY - popupHeight - gap;
            if (y < 8) {
                y = touchY + gap;
            }
            int maxY = Math.max(8, context.getResources().getDisplayMetrics().heightPixels - popupHeight - 8);
            y = Math.min(y, maxY);
        }

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Keeps 8px margins on both sides. The right clamp runs last, so it wins when the card is
        // wider than the screen minus 16px.
        if (x < 8) x = 8;
        if (x + popupWidth > screenWidth - 8) x = screenWidth - popupWidth - 8;
        if (y < 8) y = 8;

        // === 关键：只有不显示时才调用 showAtLocation ===
        if (!isShowing) {
            popupWindow.showAtLocation(anchorParent, Gravity.NO_GRAVITY, x, y);
            isShowing = true;
        } else {
            // 已显示，用 update 更新位置
            if (popupWindow.isShowing()) {
                popupWindow.update(x, y, -1, -1);
            }
        }
    }

    private void updateContent(String time, float waterWeight, float waterSpeed,
                               float extractionWeight, float extractionSpeed) {
        if (tvTime == null) return;

        tvTime.setText(time);

        // The weight strings use the precision and weight unit from Utils, and the speeds reuse
        // only the precision.
        int precision = Utils.getPrecision();
        int weightUnit = Utils.getWeightUnit();
        String formattedWaterWeight = Utils.getStrByPrecision(waterWeight, 2, weightUnit, precision);
        String formattedExtractionWeight = Utils.getStrByPrecision(extractionWeight, 2, weightUnit, precision);
        String formattedWaterSpeed = formatSpeedValue(waterSpeed, precision);
        String formattedExtractionSpeed = formatSpeedValue(extractionSpeed, precision);

        // Water and extraction rows share the same weight and speed format strings.
        setTextWithGrayUnit(tvWaterWeight,
                String.format(context.getString(R.string.chart_data_water_weight), formattedWaterWeight));
        setTextWithGrayUnit(tvWaterSpeed,
                String.format(context.getString(R.string.chart_data_water_speed), formattedWaterSpeed));
        setTextWithGrayUnit(tvExtractionWeight,
                String.format(context.getString(R.string.chart_data_water_weight), formattedExtractionWeight));
        setTextWithGrayUnit(tvExtractionSpeed,
                String.format(context.getString(R.string.chart_data_water_speed), formattedExtractionSpeed));

        // The rows follow the chart's series toggles on every touch, so a series hidden on the
        // chart has no row in the card.
        if (chartView != null) {
            rowWaterWeight.setVisibility(chartView.isShowWaterWeight() ? View.VISIBLE : View.GONE);
            rowWaterSpeed.setVisibility(chartView.isShowWaterSpeed() ? View.VISIBLE : View.GONE);
            rowExtractionWeight.setVisibility(chartView.isShowExtractionWeight() ? View.VISIBLE : View.GONE);
            rowExtractionSpeed.setVisibility(chartView.isShowExtractionSpeed() ? View.VISIBLE : View.GONE);
        }
    }

    // ================== 对外公开方法（供内部类调用）==================

    public static DarkDynamicLineChartView getChartView(ChartDataCardHelper helper) {
        return helper.chartView;
    }

    public static boolean isPopupShowing(ChartDataCardHelper helper) {
        return helper.isShowing;
    }

    public static void clearShowing(ChartDataCardHelper helper) {
        helper.isShowing = false;
    }

    public static void setLastIndicatorX(ChartDataCardHelper helper, float x) {
        helper.lastIndicatorX = x;
    }

    public static void setLastIndicatorY(ChartDataCardHelper helper, float y) {
        helper.lastIndicatorY = y;
    }

    public static void ensurePopup(ChartDataCardHelper helper) {
        helper.ensurePopupWindow();
    }

    public static void refreshContent(ChartDataCardHelper helper, String time, float wW, float wS, float eW, float eS) {
        helper.updateContent(time, wW, wS, eW, eS);
    }

    public static void displayPopup(ChartDataCardHelper helper) {
        helper.showPopup();
    }

    /**
     * Each call replaces the anchor, but the scroll listener is registered only on the first
     * call's parent, until release clears it.
     */
    public void attach(ViewGroup anchorParent) {
        this.anchorParentRef = new WeakReference<>(anchorParent);
        if (scrollChangedListener == null) {
            scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // Any scroll moves the chart beneath a card placed at fixed screen
                    // coordinates, so the card is closed instead.
                    if (isPopupShowing(ChartDataCardHelper.this)) {
                        dismiss();
                    }
                }
            };
            anchorParent.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        }
    }

    /**
     * Can be called at any time, even before the popup exists. Closing the window also fires its
     * dismiss listener, which clears the flag and the indicator again.
     */
    public void dismiss() {
        isShowing = false;
        if (chartView != null) {
            chartView.dismissTouchIndicator();
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Closes the card, then unregisters the scroll listener if the parent's observer is still
     * alive. The popup itself is kept, so a later attach can register a new listener and the
     * helper works again.
     */
    public void release() {
        dismiss();
        ViewGroup anchorParent = anchorParentRef != null ? anchorParentRef.get() : null;
        if (anchorParent != null && scrollChangedListener != null) {
            ViewTreeObserver observer = anchorParent.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnScrollChangedListener(scrollChangedListener);
            }
        }
        scrollChangedListener = null;
        anchorParentRef = null;
    }
}
