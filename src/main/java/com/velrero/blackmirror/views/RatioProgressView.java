/*
 * A LinearLayout that inflates a fixed layout, binds its child views and shows a title, a current
 * ratio, a target ratio and a horizontal bar whose scale puts the target at MARKER_POSITION_RATIO
 * of the bar width. Public setters store values and then run updateProgress, which refreshes the
 * target text, recolors through applyThemeColor, sets the bar progress and posts the repositioning
 * of the fixed target marker and the current-value dot. Positions are also recomputed in onLayout,
 * because widths are zero until layout. The applied* fields cache the inputs of the last generated
 * drawables so they are rebuilt only when a color or the brewing style changes. Brewing and
 * compact modes reshape sizes, paddings and colors on top of the inflated layout.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.ImageViewCompat;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.Utils;
import databinding.RatioProgressViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 比例进度显示控件 - 支持酌液比和酌粉比的可视化显示
 *
 * 功能特点：
 * 1. 可自定义颜色主题
 * 2. 支持水平进度条、动态标尺和流动指示点
 * 3. 提供完整的数值显示和标签区域
 * 4. 支持目标进度标记显示（80%位置）
 * 5. 可配置为精简模式
 *
 * 使用方式：
 * - setPowderLiquidRatio(current, target): 设置酌液比
 * - setPowderWaterRatio(current, target): 设置酌粉比
 * - setThemeColor(color): 设置颜色主题
 */
public class RatioProgressView extends LinearLayout {

    /**
     * 标尺和动态元素配置常量
     */
    private static final float TARGET_VALUE_TEXT_SIZE_SET_SP = 28f;
    private static final float TARGET_VALUE_TEXT_SIZE_NOT_SET_SP = 11f;
    private static final float COMPACT_VALUE_TEXT_SIZE_SET_SP = 18f;
    private static final float BREWING_LABEL_EDGE_INSET_DP = 0f;
    /**
     * Used twice: as the fixed horizontal position of the target marker and as the divisor that
     * maps the target value onto that position of the bar.
     */
    private static final float MARKER_POSITION_RATIO = 0.8f;
    /**
     * Bar fill when no target is set, and the track color in brewing style.
     */
    private static final int DISABLED_PROGRESS_COLOR = 0xCC1F2937;
    /**
     * Besides coloring, comparing the theme color against this resource picks the start color of
     * the brewing gradient.
     */
    private static final int POWDER_LIQUID_THEME_COLOR_RES = R.color.theme_color_powder_liquid;
    private static final int POWDER_WATER_THEME_COLOR_RES = R.color.theme_color_powder_water;
    private static final int TARGET_NOT_SET_TEXT_RES = R.string.value_not_set;

    /**
     * Assigned at the end of the view lookup in initViews; the null guards in the positioning and
     * color methods rely on that.
     */
    private RatioProgressViewBinding viewBinding;

    // 控件属性
    private String titleText = "";                      // 标题文本
    private float currentValue = 0.0f;                  // 当前数值
    private float targetValue = 0.0f;                   // 目标数值（0表示未设置）
    private boolean currentValueSet = true;             // 当前数值是否已设置（负数表示未设置）
    private int themeColor;                             // 主题颜色
    private int disabledColor;                          // 未设置数值的统一灰色
    private int targetLabelNormalColor;                 // 目标标签的正常颜色
    private boolean compact = false;                    // 是否为精简模式

    // 样式属性
    private boolean brewingStyle = false;               // 是否为酿造风格

    /**
     * The applied* fields remember what the current progress and dot drawables were built from; a
     * null Integer means none has been built yet.
     */
    private boolean appliedProgressBrewingStyle;
    private boolean appliedDotBrewingStyle;

    private Integer appliedProgressColor;
    private Integer appliedDotColor;
    private Integer appliedDotCenterColor;
    /**
     * Stays 0 until the first progress drawable is built, which the null check on
     * appliedProgressColor forces anyway.
     */
    private int appliedProgressThemeColor;



    public RatioProgressView(Context context) {
        this(context, null);
    }

    public RatioProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both inflating constructors route through initViews, which also parses the XML
        // attributes.
        initViews(context, attrs);
    }

    public RatioProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * Inflates without attaching, resolves every child by its ID in a fixed order, builds the
     * binding and only then adds the tree, so a broken layout fails before anything is attached.
     */
    private void initViews(Context context, AttributeSet attrs) {
        View root = LayoutInflater.from(context).inflate(R.layout.ratio_progress_view, this, false);

        // 逐个查找子视图，缺失时抛出异常并指明缺失的 ID
        int missingId = 2131362382;
        FrameLayout progressContainer = (FrameLayout) ViewBindings.findChildViewById(root, 2131362382);
        if (progressContainer != null) {
            missingId = 2131362641;
            ImageView targetMarkerIcon = (ImageView) ViewBindings.findChildViewById(root, 2131362641);
            if (targetMarkerIcon != null) {
                missingId = 2131362811;
                LinearLayout currentValueLayout = (LinearLayout) ViewBindings.findChildViewById(root, 2131362811);
                if (currentValueLayout != null) {
                    missingId = 2131362834;
                    LinearLayout targetValueLayout = (LinearLayout) ViewBindings.findChildViewById(root, 2131362834);
                    if (targetValueLayout != null) {
                        missingId = 2131363115;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, 2131363115);
                        if (progressBar != null) {
                            missingId = 2131363174;
                            RelativeLayout targetMarkerLayout = (RelativeLayout) ViewBindings.findChildViewById(root, 2131363174);
                            if (targetMarkerLayout != null) {
                                missingId = 2131363739;
                                TextView titleLabel = (TextView) ViewBindings.findChildViewById(root, 2131363739);
                                if (titleLabel != null) {
                                    missingId = 2131363740;
                                    AppNumberTextView currentValueText = (AppNumberTextView) ViewBindings.findChildViewById(root, 2131363740);
                                    if (currentValueText != null) {
                                        missingId = 2131363821;
                                        TextView targetLabel = (TextView) ViewBindings.findChildViewById(root, 2131363821);
                                        if (targetLabel != null) {
                                            missingId = 2131363822;
                                            AppNumberTextView targetValueText = (AppNumberTextView) ViewBindings.findChildViewById(root, 2131363822);
                                            if (targetValueText != null) {
                                                missingId = 2131363904;
                                                View currentIndicator = ViewBindings.findChildViewById(root, 2131363904);
                                                if (currentIndicator != null) {
                                                    missingId = 2131363906;
                                                    View targetMarkerLine = ViewBindings.findChildViewById(root, 2131363906);
                                                    if (targetMarkerLine != null) {
                                                        LinearLayout rootLayout = (LinearLayout) root;
                                                        viewBinding = new RatioProgressViewBinding(rootLayout,
                                                                progressContainer, targetMarkerIcon, currentValueLayout,
                                                                targetValueLayout, progressBar, targetMarkerLayout,
                                                                titleLabel, currentValueText, targetLabel,
                                                                targetValueText, currentIndicator, targetMarkerLine);
                                                        // The whole inflated tree becomes the single child
                                                        // of this LinearLayout.
                                                        addView(rootLayout);

                                                        // 设置默认主题颜色
                                                        themeColor = ContextCompat.getColor(context, R.color.theme_color);
                                                        disabledColor = ContextCompat.getColor(context, R.color.item_value_not_set);
                                                        targetLabelNormalColor = viewBinding.targetLabel.getCurrentTextColor();

                                                        // 解析 XML 属性
                                                        applyXmlAttributes(context, attrs);
                                                        applyBrewingStyle();

                                                        // 初始化视图状态
                                                        applyThemeColor();
                                                        updateProgress();
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null; the message carries the
        // resource name of that ID.
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(missingId)));
    }

    /**
     * attrs is null for the one-argument constructor, so every field keeps its default.
     */
    private void applyXmlAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioProgressView);
        try {
            // Read before the setters below because setCurrentValue and setTargetValue consult
            // brewingStyle for text size.
            brewingStyle = a.getBoolean(R.styleable.RatioProgressView_brewingStyle, false);
            if (a.hasValue(R.styleable.RatioProgressView_titleText)) {
                setTitle(a.getString(R.styleable.RatioProgressView_titleText));
            }
            if (a.hasValue(R.styleable.RatioProgressView_currentValue)) {
                setCurrentValue(a.getFloat(R.styleable.RatioProgressView_currentValue, 0f));
            }
            if (a.hasValue(R.styleable.RatioProgressView_targetValue)) {
                setTargetValue(a.getFloat(R.styleable.RatioProgressView_targetValue, 0f));
            }
            if (a.hasValue(R.styleable.RatioProgressView_progressColor)) {
                int color = a.getColor(R.styleable.RatioProgressView_progressColor, themeColor);
                setThemeColor(color);
            }
            if (a.hasValue(R.styleable.RatioProgressView_compact)) {
                // Compact is read last, so applyCompactStyle overwrites the text sizes the value
                // setters above chose without it.
                compact = a.getBoolean(R.styleable.RatioProgressView_compact, false);
                applyCompactStyle();
            }
        } finally {
            // Recycled in finally so the TypedArray is returned even if a setter throws.
            a.recycle();
        }
    }

    /**
     * Does nothing unless brewingStyle was set from XML; it only runs once, from initViews.
     */
    private void applyBrewingStyle() {
        if (!brewingStyle) {
            return;
        }

        disabledColor = android.graphics.Color.parseColor("#6B7280");
        // Brewing rows use white for a set target label; applyThemeColor still swaps in
        // disabledColor while the target is unset.
        targetLabelNormalColor = Color.WHITE;

        // The inset is 0dp, so this clears the inflated horizontal padding of both value rows.
        int edgeInsetPx = dpToPx(BREWING_LABEL_EDGE_INSET_DP);
        viewBinding.currentValueLayout.setPadding(edgeInsetPx, 0, edgeInsetPx, 0);
        viewBinding.targetValueLayout.setPadding(edgeInsetPx, 0, edgeInsetPx, 0);

        // Assumes the row containing currentValueLayout sits in a LinearLayout; a different parent
        // type would throw a ClassCastException here.
        android.widget.LinearLayout.LayoutParams labelRowParams =
                (android.widget.LinearLayout.LayoutParams) ((View) viewBinding.currentValueLayout.getParent()).getLayoutParams();
        labelRowParams.bottomMargin = 0;

        // Label rows get the height for an unset value (25dp, or 20dp when compact), as
        // getBrewingTextRowHeightDp(false) returns.
        applyBrewingTextRowStyle(viewBinding.titleLabel, 11f);
        applyBrewingTextRowStyle(viewBinding.targetLabel, 11f);
        applyBrewingNumberStyle(viewBinding.currentValueText);
        applyBrewingNumberStyle(viewBinding.targetValueText);
        android.widget.LinearLayout.LayoutParams unitParams =
                (android.widget.LinearLayout.LayoutParams) viewBinding.currentValueText.getLayoutParams();
        unitParams.setMarginStart(dpToPx(4));
        viewBinding.targetValueText.setPadding(dpToPx(4), 0, 0, 0);

        viewBinding.progressContainer.getLayoutParams().height = dpToPx(20);
        FrameLayout.LayoutParams progressParams = (FrameLayout.LayoutParams) viewBinding.progressBar.getLayoutParams();
        progressParams.gravity = Gravity.TOP;
        progressParams.topMargin = dpToPx(3);
        progressParams.rightMargin = 0;
        progressParams.leftMargin = 0;

        FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams) viewBinding.currentIndicator.getLayoutParams();
        int indicatorSizePx = dpToPx(11);
        indicatorParams.width = indicatorSizePx;
        indicatorParams.height = indicatorSizePx;
        indicatorParams.gravity = Gravity.TOP | Gravity.START;
        // Centers the dot on the bar: with a 3dp top margin, a bar height of, say, 12px and a dot
        // of 30px at density 2.75, the dot's top is 3dp in px plus (12 - 30) / 2, which is 9px
        // higher, so it overhangs the bar evenly.
        indicatorParams.topMargin = progressParams.topMargin + (progressParams.height - indicatorSizePx) / 2;

        FrameLayout.LayoutParams markerParams = (FrameLayout.LayoutParams) viewBinding.targetMarkerLayout.getLayoutParams();
        markerParams.gravity = Gravity.TOP;
        markerParams.topMargin = dpToPx(3);

        RelativeLayout.LayoutParams rulerParams = (RelativeLayout.LayoutParams) viewBinding.targetMarkerLine.getLayoutParams();
        rulerParams.height = dpToPx(6);
        rulerParams.topMargin = 0;

        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) viewBinding.targetMarkerIcon.getLayoutParams();
        imageParams.topMargin = 0;
        // The brewing variant swaps the marker image; its tint is still applied by
        // applyThemeColor.
        viewBinding.targetMarkerIcon.setImageResource(R.drawable.ic_custom_power_spoon);
    }

    /** 酿造风格下标签与数值的行高，精简模式下统一为 20dp */
    private float getBrewingTextRowHeightDp(boolean numberTextSizeSet) {
        // Compact mode flattens every row to 20dp; otherwise a row showing a set number (36dp) is
        // taller than one showing the not-set text (25dp).
        if (compact) {
            return 20f;
        }
        return numberTextSizeSet ? 36f : 25f;
    }

    private void applyBrewingTextRowStyle(TextView view, float textSizeSp) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        view.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        view.setIncludeFontPadding(false);
        view.setMinHeight(dpToPx(getBrewingTextRowHeightDp(false)));
        view.setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Starts both numbers at weight 400 without fake bold; updateTargetViews and applyThemeColor
     * later switch fake bold on only while the value is set.
     */
    private void applyBrewingNumberStyle(AppNumberTextView view) {
        view.setNumberFontWeight(400);
        view.setNumberFakeBold(false);
        view.setIncludeFontPadding(false);
    }

    private int dpToPx(float dp) {
        // Rounds to the nearest pixel, e.g. 11dp at density 2.75 is 30.25 and becomes 30px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private void applyCompactStyle() {
        // The binding check lets the method be called safely before initViews completes.
        if (!compact || viewBinding == null) {
            return;
        }

        viewBinding.currentValueLayout.setPadding(0, 0, 0, 0);
        viewBinding.targetValueLayout.setPadding(0, 0, 0, 0);
        viewBinding.titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
        viewBinding.targetLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
        // Mirrors COMPACT_VALUE_TEXT_SIZE_SET_SP and TARGET_VALUE_TEXT_SIZE_NOT_SET_SP: 18sp for a
        // set value, 11sp for the not-set text.
        viewBinding.currentValueText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                isCurrentValueSet() ? 18f : 11f);
        viewBinding.targetValueText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                isTargetValueSet() ? 18f : 11f);
    }

    /**
     * 更新视图显示
     */
    private void updateProgress() {
        // Refreshes the target text first; it ends with applyThemeColor, so colors follow the new
        // target state before the bar changes.
        updateTargetViews();  // 更新目标相关视图（数值显示）

        // 计算进度条的值 (0-100)
        int progress = 0;
        if (!isTargetValueSet()) {
            // 目标值未设置时，进度条保持 0%
            progress = 0;
        } else {
            // The scale maximum is target / 0.8, so the target itself lands at 80%: target 4 gives
            // scaleMax 5, and current 4 gives round(4 / 5 * 100) = 80.
            float scaleMax = getScaleMaxValue();
            // 计算实际百分比 (0-100)
            if (scaleMax > 0) {
                progress = Math.round((currentValue / scaleMax) * 100f);
                // Clamped to 0..100, so a current of 6 against target 4 gives 120 and shows as a
                // full bar.
                progress = Math.max(0, Math.min(progress, 100));
            } else {
                progress = 0;
            }
        }

        // 更新进度条的进度
        viewBinding.progressBar.setProgress(progress);

        // Both calls post their work, so they read the bar size after the pending layout pass.
        updateTargetMarkerPosition();
        updateCurrentIndicatorPosition(); // Update current value indicator

    }


    /**
     * 更新目标标记位置（标记在固定位置）
     * 在标尺上固定位置显示目标标记
     *
     * 对齐原理：
     * 根据进度条的左边界和宽度计算 80% 处的位置，再用 setX() 将标记居中到该位置
     */
    void updateTargetMarkerPosition() {
        // 使用post确保在layout完成后执行
        if (viewBinding == null || viewBinding.targetMarkerLayout == null || viewBinding.progressBar == null) {
            return;
        }

        // Posted so getLeft and getWidth reflect a finished layout; onLayout calls this again
        // whenever layout changes.
        post(() -> {
            // 获取进度条的位置信息，用于精确对齐
            int progressBarLeft = viewBinding.progressBar.getLeft();
            int progressBarWidth = viewBinding.progressBar.getWidth();

            // A zero width means layout has not run yet; the later onLayout call repeats the
            // computation.
            if (progressBarWidth > 0) {
                // 计算目标标记的精确位置（进度条坐标 + 偏移）
                float markerTargetX = progressBarLeft + progressBarWidth * MARKER_POSITION_RATIO;

                centerViewToX(viewBinding.targetMarkerLine, markerTargetX);
                centerViewToX(viewBinding.targetMarkerIcon, markerTargetX);
            }
        });
    }

    /**
     * 更新当前数值指示器位置（根据当前数值动态定位）
     * 将指示器定位在当前进度对应的位置上
     */
    void updateCurrentIndicatorPosition() {
        if (viewBinding == null || viewBinding.progressBar == null || viewBinding.currentIndicator == null) {
            return;
        }

        // Reads the progress back from the bar, so it reflects the value updateProgress just set.
        post(() -> {
            int progressBarLeft = viewBinding.progressBar.getLeft();
            int progressBarWidth = viewBinding.progressBar.getWidth();
            int progress = viewBinding.progressBar.getProgress();
            int maxProgress = viewBinding.progressBar.getMax();

            if (progressBarWidth > 0 && maxProgress > 0) {
                // 计算当前进度在整个进度条中的位置 (0.0 - 1.0)
                float progressRatio = (float) progress / maxProgress;

                // 计算指示器应该在的位置（对齐进度末端）
                float currentIndicatorX = progressBarLeft + (progressBarWidth * progressRatio);

                // 定位指示器 - 使用现有的对齐方法
                centerViewToX(viewBinding.currentIndicator, currentIndicatorX);
            }
        });
    }
    /**
     * 以指定View中心对齐到目标位置（围绕View本身定位）
     */
    private void centerViewToX(View view, float targetX) {
        // Needs a View parent because the clamping range is the parent's width.
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }

        View parent = (View) view.getParent();
        int containerWidth = parent.getWidth();
        // A parent with no width yet is skipped; the next onLayout retries.
        if (containerWidth <= 0) {
            return;
        }

        int markerWidth = view.getWidth();
        if (markerWidth <= 0) {
            // Before the first layout the view has no width, so it is measured with unspecified
            // specs to get its natural width.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            markerWidth = view.getMeasuredWidth();
        }
        if (markerWidth <= 0) {
            return;
        }

        // Keeps the view fully inside its parent: with parent 540, view 20 and target 420, X
        // becomes 410, clamped to 0..520, so positions near either end stop at the edge.
        float maxTranslation = Math.max(0f, containerWidth - markerWidth);
        float translationX = targetX - markerWidth / 2f;
        translationX = Math.max(0f, Math.min(translationX, maxTranslation));
        view.setX(translationX);
    }

    /**
     * With a target the scale is target / 0.8; without one it falls back to the current value, at
     * least 1.
     */
    private float getScaleMaxValue() {
        if (targetValue > 0) {
            return targetValue / MARKER_POSITION_RATIO;
        }
        return Math.max(currentValue, 1f);
    }

    /**
     * 检查目标数值是否已设置
     */
    private boolean isTargetValueSet() {
        // Zero or a negative target both count as "not set", which drives the gray colors and an
        // empty bar.
        return targetValue > 0;
    }

    private boolean isCurrentValueSet() {
        return currentValueSet;
    }

    /**
     * 更新目标相关视图的显示状态
     */
    private void updateTargetViews() {
        if (isTargetValueSet()) {
            // 目标值已设置，显示正常的格式化数值
            String targetText = Utils.formatDisplayRatio(targetValue);
            // Fake bold is toggled only on a state change to avoid redundant updates of the number
            // view.
            if (brewingStyle && !viewBinding.targetValueText.isNumberFakeBold()) {
                viewBinding.targetValueText.setNumberFakeBold(true);
            }
            setTextIfChanged(viewBinding.targetValueText, targetText);
            viewBinding.targetValueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, getSetValueTextSizeSp());
            viewBinding.targetValueText.setVisibility(VISIBLE);

        } else {
            // 目标值未设置，保留右侧目标区域
            if (brewingStyle) {
                if (viewBinding.targetValueText.isNumberFakeBold()) {
                    viewBinding.targetValueText.setNumberFakeBold(false);
                }
                // In brewing style the not-set text takes the label's typeface so it matches the
                // label beside it.
                if (viewBinding.targetValueText.getTypeface() != viewBinding.targetLabel.getTypeface()) {
                    viewBinding.targetValueText.setTypeface(viewBinding.targetLabel.getTypeface());
                }
            }
            setTextIfChanged(viewBinding.targetValueText, getContext().getString(R.string.value_not_set));
            viewBinding.targetValueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, TARGET_VALUE_TEXT_SIZE_NOT_SET_SP);
            viewBinding.targetValueText.setVisibility(VISIBLE);
        }

        // 重新应用颜色
        applyThemeColor();
    }

    /**
     * Priority is compact (18sp) over brewing (24sp) over the default 28sp.
     */
    private float getSetValueTextSizeSp() {
        if (compact) {
            return COMPACT_VALUE_TEXT_SIZE_SET_SP;
        }
        if (brewingStyle) {
            return 24f;
        }
        return TARGET_VALUE_TEXT_SIZE_SET_SP;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every layout pass re-posts both position updates, covering size changes after values
        // were set.
        updateTargetMarkerPosition();
        updateCurrentIndicatorPosition();
    }

    /**
     * Apply theme color to all theme-colored elements.
     */
    private void applyThemeColor() {
        if (viewBinding == null) {
            return;
        }

        // The target state decides the theme-or-gray color of the target text, marker and dot
        // ring; the current value's own color depends only on currentValueSet.
        int displayColor = isTargetValueSet() ? themeColor : disabledColor;
        int progressColor = isTargetValueSet() ? themeColor : DISABLED_PROGRESS_COLOR;
        int dotCenterColor = isTargetValueSet() ? Color.WHITE : disabledColor;

        viewBinding.currentValueText.setTextColor(isCurrentValueSet() ? themeColor : disabledColor);
        if (brewingStyle) {
            // In brewing style the current number is fake-bold only while set; when not set it
            // takes the title's typeface to match the label.
            if (viewBinding.currentValueText.isNumberFakeBold() != isCurrentValueSet()) {
                viewBinding.currentValueText.setNumberFakeBold(isCurrentValueSet());
            }
            if (!isCurrentValueSet() && viewBinding.currentValueText.getTypeface() != viewBinding.titleLabel.getTypeface()) {
                viewBinding.currentValueText.setTypeface(viewBinding.titleLabel.getTypeface());
            }
            viewBinding.titleLabel.setTextColor(isCurrentValueSet() ? Color.WHITE : disabledColor);
            // Row heights follow getBrewingTextRowHeightDp, so a set number gets the taller row;
            // minimum heights are set only when they differ.
            int currentRowHeightPx = dpToPx(getBrewingTextRowHeightDp(isCurrentValueSet()));
            int targetRowHeightPx = dpToPx(getBrewingTextRowHeightDp(isTargetValueSet()));
            if (viewBinding.currentValueText.getMinHeight() != currentRowHeightPx) {
                viewBinding.currentValueText.setMinHeight(currentRowHeightPx);
            }
            if (viewBinding.targetValueText.getMinHeight() != targetRowHeightPx) {
                viewBinding.targetValueText.setMinHeight(targetRowHeightPx);
            }
            viewBinding.currentValueText.setGravity(Gravity.CENTER_VERTICAL);
            viewBinding.targetValueText.setGravity(Gravity.CENTER_VERTICAL);
        }
        viewBinding.targetValueText.setTextColor(displayColor);
        viewBinding.targetLabel.setTextColor(isTargetValueSet() ? targetLabelNormalColor : disabledColor);

        viewBinding.targetMarkerLine.setBackgroundColor(displayColor);

        // The tint list and the SRC_IN color filter are both set to the same color, so the icon
        // shows that color either way.
        ImageViewCompat.setImageTintList(viewBinding.targetMarkerIcon, ColorStateList.valueOf(displayColor));
        viewBinding.targetMarkerIcon.setColorFilter(displayColor, PorterDuff.Mode.SRC_IN);

        // 仅在颜色或样式变化时重建进度条 drawable
        if (appliedProgressColor == null || appliedProgressColor != progressColor
                || appliedProgressThemeColor != themeColor
                || appliedProgressBrewingStyle != brewingStyle) {
            appliedProgressColor = progressColor;
            appliedProgressThemeColor = themeColor;
            appliedProgressBrewingStyle = brewingStyle;
            viewBinding.progressBar.setProgressDrawable(createProgressDrawable(progressColor));
        }

        // The dot is rebuilt only when its ring color, center color or style differs from the last
        // build.
        if (appliedDotColor != null && appliedDotColor == displayColor
                && appliedDotCenterColor != null && appliedDotCenterColor == dotCenterColor
                && appliedDotBrewingStyle == brewingStyle) {
            return;
        }

        appliedDotColor = displayColor;
        appliedDotCenterColor = dotCenterColor;
        appliedDotBrewingStyle = brewingStyle;
        // Brewing style uses a plain oval in the center color; otherwise a three-layer dot in the
        // display color.
        viewBinding.currentIndicator.setBackground(brewingStyle
                ? createBrewingDotDrawable(dotCenterColor)
                : createCurrentDotDrawable(displayColor, dotCenterColor));

    }

    /**
     * Builds a rounded track plus a fill layer; the background and progress IDs let the
     * ProgressBar find the fill and drive its level.
     */
    private Drawable createProgressDrawable(int progressColor) {
        GradientDrawable track = new GradientDrawable();
        track.setShape(GradientDrawable.RECTANGLE);
        track.setCornerRadius(dpToPx(brewingStyle ? 3 : 2));
        track.setColor(brewingStyle ? DISABLED_PROGRESS_COLOR : 0x20FFFFFF);

        GradientDrawable progress = new GradientDrawable();
        progress.setShape(GradientDrawable.RECTANGLE);
        progress.setCornerRadius(dpToPx(brewingStyle ? 3 : 2));
        if (brewingStyle) {
            // 酿造风格：渐变起始色 → 进度颜色
            int brewGradientStart = themeColor == ContextCompat.getColor(getContext(), POWDER_LIQUID_THEME_COLOR_RES)
                    ? 0xFF9C7D00
                    : 0xFF9C3A00;
            progress.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            progress.setColors(new int[]{brewGradientStart, progressColor});
        } else {
            progress.setColor(progressColor);
        }

        // The fill is wrapped so it is resized to the progress rather than clipped.
        LayerDrawable drawable = new LayerDrawable(new Drawable[]{track, new RoundedEndsProgressDrawable(progress)});
        drawable.setId(0, android.R.id.background);
        drawable.setId(1, android.R.id.progress);
        return drawable;
    }

    /**
     * Draws the wrapped shape with its right edge moved to the filled width, so the fill keeps its
     * corner radius at both ends at any progress.
     */
    public static class RoundedEndsProgressDrawable extends Drawable {

        private final GradientDrawable shape;

        public RoundedEndsProgressDrawable(GradientDrawable shape) {
            this.shape = shape;
        }

        @Override
        public void draw(Canvas canvas) {
            // The ProgressBar maps its progress onto the drawable level range 0..10000; level 0
            // draws nothing.
            int level = getLevel();
            if (level <= 0) {
                return;
            }

            Rect bounds = getBounds();
            // For example, bounds 400px wide at level 5000 give a fill of round(400 * 0.5) =
            // 200px.
            int progressWidth = Math.round(bounds.width() * (level / 10_000f));
            if (progressWidth <= 0) {
                return;
            }

            shape.setBounds(bounds.left, bounds.top, bounds.left + progressWidth, bounds.bottom);
            shape.draw(canvas);
        }

        @Override
        public boolean onLevelChange(int level) {
            // The drawn width depends on the level, so every level change must trigger a redraw.
            invalidateSelf();
            return true;
        }

        @Override
        public void setAlpha(int alpha) {
            shape.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            shape.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the unfilled part of the bounds is left undrawn.
            return PixelFormat.TRANSLUCENT;
        }
    }

    private Drawable createBrewingDotDrawable(int dotColor) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(dotColor);
        return dot;
    }

    /**
     * Stacks three ovals: a halo of the dot color at alpha 85 of 255, a ring blended 82% towards
     * gray and stroked in the dot color, and a center in dotCenterColor.
     */
    private Drawable createCurrentDotDrawable(int dotColor, int dotCenterColor) {
        GradientDrawable outer = new GradientDrawable();
        outer.setShape(GradientDrawable.OVAL);
        outer.setColor(ColorUtils.setAlphaComponent(dotColor, 85));

        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setColor(ColorUtils.blendARGB(dotColor, android.graphics.Color.GRAY, 0.82f));
        ring.setStroke(dpToPx(1.2f), dotColor);

        GradientDrawable inner = new GradientDrawable();
        inner.setShape(GradientDrawable.OVAL);
        inner.setColor(dotCenterColor);

        LayerDrawable drawable = new LayerDrawable(new Drawable[]{outer, ring, inner});
        int outerInset = dpToPx(1);
        int innerInset = dpToPx(2);
        // Insets of 1dp for the ring and 2dp for the center shrink each layer inside the one below
        // it.
        drawable.setLayerInset(1, outerInset, outerInset, outerInset, outerInset);
        drawable.setLayerInset(2, innerInset, innerInset, innerInset, innerInset);
        return drawable;
    }



    // Getters and setters for configuration
    public String getTitle() {
        return titleText;
    }

    public void setTitle(String title) {
        // Null becomes "", so getTitle never returns null.
        titleText = title != null ? title : "";
        setTextIfChanged(viewBinding.titleLabel, titleText);
    }

    public float getCurrentValue() {
        return currentValue;
    }

    /**
     * A negative value marks the current value as not set; 0 or more is shown as a formatted
     * ratio.
     */
    public void setCurrentValue(float value) {
        // 如果传入不足0的数值（如-1），表示数值未设置
        if (value < 0) {
            currentValue = 0;
            currentValueSet = false; // 未设置数值
            setTextIfChanged(viewBinding.currentValueText, getContext().getString(R.string.value_not_set));
            viewBinding.currentValueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, TARGET_VALUE_TEXT_SIZE_NOT_SET_SP);
        } else {
            // 正常设置实际数值
            currentValue = value;
            currentValueSet = true; // 数值已设置
            // 显示格式化后的数值
            setTextIfChanged(viewBinding.currentValueText, Utils.formatDisplayRatio(value));
            viewBinding.currentValueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, getSetValueTextSizeSp());
        }
        // updateProgress already calls applyThemeColor through updateTargetViews; the second call
        // finds matching cached values and changes nothing.
        updateProgress();
        applyThemeColor();
    }

    public float getTargetValue() {
        return targetValue;
    }

    /**
     * Any value is stored as given; values of 0 or less are shown as not set.
     */
    public void setTargetValue(float value) {
        targetValue = value;
        updateTargetViews();  // 更新目标视图显示
        updateProgress();
    }

    /**
     * Recolors before updateProgress; the drawable cache sees the new theme color and rebuilds the
     * bar.
     */
    public void setThemeColor(int color) {
        themeColor = color;
        applyThemeColor();
        updateProgress();
    }

    /**
     * 设置主题颜色（通过颜色资源ID）
     * @param colorResId 颜色资源ID
     */
    public void setProgressColor(int colorResId) {
        int color = ContextCompat.getColor(getContext(), colorResId);
        setThemeColor(color);
    }

    /**
     * 设置酌液比数值
     * @param current 当前数值
     * @param target 目标数值
     */
    public void setPowderLiquidRatio(float current, float target) {
        setTitle(getContext().getString(R.string.powder_liquid_ratio));
        themeColor = ContextCompat.getColor(getContext(), POWDER_LIQUID_THEME_COLOR_RES);
        setRatioValues(current, target);
    }

    /**
     * 设置酌粉比数值
     * @param current 当前数值
     * @param target 目标数值
     */
    public void setPowderWaterRatio(float current, float target) {
        setTitle(getContext().getString(R.string.powder_water_ratio));
        themeColor = ContextCompat.getColor(getContext(), POWDER_WATER_THEME_COLOR_RES);
        setRatioValues(current, target);
    }

    /**
     * 设置比例数值
     * @param current 当前数值
     * @param target 目标数值
     */
    public void setRatioValues(float current, float target) {
        // The target is stored without its own refresh because setCurrentValue then updates the
        // text, bar and colors for both values at once.
        targetValue = target;
        setCurrentValue(current);
    }

    /**
     * 清空数值
     */
    public void clear() {
        // Current becomes 0 and counts as set, so it shows a formatted zero rather than the
        // not-set text; the target of 0 shows as not set.
        setCurrentValue(0);
        setTargetValue(0);
    }

    /**
     * 重置控件状态
     */
    public void reset() {
        // The field writes are followed by clear, which redraws the values; the title field is
        // emptied but the label text is not updated here.
        titleText = "";
        currentValue = 0;
        targetValue = 0;
        clear();
    }

    private void setTextIfChanged(TextView textView, CharSequence text) {
        // Compares contents with TextUtils.equals so unchanged text does not trigger a new
        // setText.
        if (!TextUtils.equals(textView.getText(), text)) {
            textView.setText(text);
        }
    }

}
