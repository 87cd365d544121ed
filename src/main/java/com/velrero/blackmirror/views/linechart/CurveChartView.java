/*
 * Draws a ratio gauge as a 140° arc across the top of this ConstraintLayout, can add a second
 * inner ring, and positions two child views just below the arc. Callers pass raw ratios to
 * updatePowderWaterRatio and updatePowderLiquidRatio. These turn them into fractions clamped to
 * 0–1 and request a redraw. onDraw picks the rings by displayMode and draws each one as a grey
 * track, then a gradient arc whose sweep is that fraction of the track. All geometry comes from
 * the view width through getWaterRatioRadius and getGaugeCenterY, which onMeasure also uses. The
 * setMax setters must run before the update calls, because the fraction is fixed when an update
 * arrives.
 */
package com.velrero.blackmirror.views.linechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velrero.blackmirror.common.ScreenUtils;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.AppFontManager;
import com.velrero.blackmirror.common.DateUtils;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class CurveChartView extends ConstraintLayout {
    private static final String TAG = "CurveChartView";
    /**
     * Shared by both highlight methods, and each one sets shader, stroke width, style and cap
     * before it draws, so no setting carries over from the other.
     */
    private final Paint paint;
    /**
     * 圆弧扇形的角度设置。
     */
    int PADDING_ANGLE = 20;
    /**
     * With PADDING_ANGLE 20, SWEEP_ANGLE is 140 and START_SWEEP_ANGLE is 200. Canvas angles grow
     * clockwise from 3 o'clock, so the arc runs from 200° up over the top to 340°. Each end stops
     * 20° above the horizontal line through the centre.
     */
    int SWEEP_ANGLE = 180 - PADDING_ANGLE * 2;
    int START_SWEEP_ANGLE = 180 + PADDING_ANGLE;
    private List<LineDataSet> lineDataSetList = new ArrayList<>();
    private List<Integer> xNameList = new ArrayList<>();
    private List<Integer> yNameList = new ArrayList<>();
    private List<String> xNameListShow = new ArrayList<>();

    /**
     * Written only by updatePowderWaterRatio, already clamped to 0–1. The outer highlight sweeps
     * SWEEP_ANGLE times this value.
     */
    private float curCurvePercentage = 0;//冲煮曲线百分比，0-1 之间。
    /**
     * When true, each highlight method also draws a 15 px dot where its arc ends.
     */
    private boolean DRAW_CUR_INDICATOR = false;//是否显示曲线描点位置
    /**
     * onDraw handles any value other than 1 or 3 like 0, and getPowderLiquidRatioRadius changes
     * the inner radius only for 3.
     */
    private int displayMode = 0;//0:冲煮，1：制粉，3：焦糖
    /**
     * Can hold NaN, because NaN passes the clamps in updatePowderLiquidRatio.
     * drawPowderLiquidRatioHighlightCurve turns it back into 0.
     */
    private float curPowderLiquidRatioLinePercentage = 0;//制粉参数曲线百分比，0-1 之间。
    /**
     * setMaxPowderLiquidRatio keeps this above zero, so the division in updatePowderLiquidRatio
     * never divides by zero.
     */
    private float maxPowderLiquidRatio = 12;//制粉参数曲线最大值
    /**
     * The setter accepts any value, including 0 and negatives, so updatePowderWaterRatio checks
     * for zero itself.
     */
    private float maxPowderWaterRatio = 15;//为0则无法计算百分比，默认最大值15。
    private static final float START_SHOW_RATIO = 0f;//制粉参数曲线起始值
    /**
     * Stroke width for both rings. onMeasure adds half of it below the arc's lowest point so the
     * stroke is not covered.
     */
    private float strokeWidth;
    /**
     * The top of the outer arc's stroke centreline sits this far below the view's top edge,
     * because getGaugeCenterY is this inset plus the radius.
     */
    private static final float GAUGE_TOP_INSET_DP = 18f;
    private static final float MID_COLOR_PERCENTAGE = 0.7f;

    Paint bgLinePaint;
    public static final int xLabelCount = 6;
    private int maxXValue;

    /**
     * Number of degrees the inner ring is pulled in at each end, so its track is 3.2° shorter than
     * the outer one.
     */
    private static final float DOUBLE_ANGLE_OFFSET = 1.6f;
    private static final float DOUBLE_RING_GAP_DP = 14f;
    Paint lineMarkPaint;
    /**
     * Baseline of the first legend row. The second row is drawn at 1.52 times this value.
     */
    private final int lineMarkYOffset;
    private static final float RATIO_LABEL_CENTER_OFFSET_DP = 18f;
    private static final float RATIO_SIDE_MARGIN_DP = 24f;
    Paint lineMarkDotPaint;

    public CurveChartView(Context context) {
        this(context, null);
    }

    public CurveChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurveChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroup 默认不调用 onDraw，这里开启绘制。
        setWillNotDraw(false);
        paint = new Paint();
        bgLinePaint = new Paint();
        // Converted once here and reused for every arc and in onMeasure.
        strokeWidth = ScreenUtils.dp2px(context, 10f);// 线条宽度10dp
        lineMarkPaint = new Paint();
        lineMarkPaint.setTextSize(ScreenUtils.dp2px(context, 10f));
        lineMarkPaint.setColor(0xFFBBBBBB);
        lineMarkPaint.setAntiAlias(true);
        lineMarkYOffset = ScreenUtils.dp2px(context, ScreenUtils.dp2px(context, 10f));
        lineMarkDotPaint = new Paint();
    }

    /**
     * Draws the full 140° grey track of the outer ring. The paint settings are set again on each
     * call because drawPowderLiquidRatioBgCurve shares bgLinePaint and changes it.
     */
    private void drawBgCurve(Canvas canvas) {
        bgLinePaint.setColor(0xFF191919);
        // 设置线条宽度
        bgLinePaint.setStrokeWidth(strokeWidth);

        // 设置为描边（圆弧）模式
        bgLinePaint.setStyle(Paint.Style.STROKE);

        // 抗锯齿
        bgLinePaint.setAntiAlias(true);
        // 设置线帽为圆形效果 好看
        bgLinePaint.setStrokeCap(Paint.Cap.ROUND);
        float centerX = getMeasuredWidth() / 2f;
        float centerY = getGaugeCenterY(getMeasuredWidth());
        // Example at width 1080 px and 3 px per dp: radius is about 440.6 and centerY about 494.6.
        // The arc's top then sits at y = 54, which is the 18 dp inset.
        float gaugeRadius = getWaterRatioRadius(getMeasuredWidth());

        canvas.drawArc(new RectF(
                        centerX - gaugeRadius, centerY - gaugeRadius,
                        centerX + gaugeRadius, centerY + gaugeRadius
                ),
                START_SWEEP_ANGLE,
                SWEEP_ANGLE, false, bgLinePaint);
    }

    /**
     * Draws a two-row legend 60 dp in from the right edge, each row with a coloured dot 3 dp
     * further left.
     */
    private void drawLineMarker(Canvas canvas) {
        String waterRatioLabel = UIUtils.getString(R.string.permillage);
        AppFontManager.applyDefaultToPaint(lineMarkPaint);
        canvas.drawText(waterRatioLabel, getMeasuredWidth() - UIUtils.dp2px(60f), lineMarkYOffset, lineMarkPaint);
        String powderLiquidLabel = UIUtils.getString(R.string.grind_factor);
        AppFontManager.applyDefaultToPaint(lineMarkPaint);
        canvas.drawText(powderLiquidLabel, getMeasuredWidth() - UIUtils.dp2px(60f), lineMarkYOffset * 1.52f, lineMarkPaint);

        lineMarkDotPaint.setColor(0xFF08A06A);
        // Dot radius is 7 raw pixels. The dot is lifted 10 px above the text baseline so it sits
        // near the middle of the text height.
        canvas.drawCircle(getMeasuredWidth() - UIUtils.dp2px(63f), lineMarkYOffset - 10, 7, lineMarkDotPaint);
        lineMarkDotPaint.setColor(0xFF1F81D7);
        canvas.drawCircle(getMeasuredWidth() - UIUtils.dp2px(63f), lineMarkYOffset * 1.52f - 10, 7, lineMarkDotPaint);
    }

    /**
     * 绘制制粉参数曲线。
     */
    private void drawPowderLiquidRatioBgCurve(Canvas canvas) {
        //绘制制粉参数对应曲线
        bgLinePaint.setColor(0xFF191919);
        // 设置线条宽度
        bgLinePaint.setStrokeWidth(strokeWidth);

        // 设置为描边（圆弧）模式
        bgLinePaint.setStyle(Paint.Style.STROKE);

        // 抗锯齿
        bgLinePaint.setAntiAlias(true);
        // 设置线帽为圆形效果 好看
        bgLinePaint.setStrokeCap(Paint.Cap.ROUND);
        float centerX = getMeasuredWidth() / 2f;
        float centerY = getGaugeCenterY(getMeasuredWidth());
        float gaugeRadius = getPowderLiquidRatioRadius(getMeasuredWidth());

        // The inner track starts at 201.6° and sweeps 136.8° with the default constants.
        float liquidAngle = START_SWEEP_ANGLE + DOUBLE_ANGLE_OFFSET;//起点向内偏移 DOUBLE_ANGLE_OFFSET
        float liquidAngleSweep = SWEEP_ANGLE - DOUBLE_ANGLE_OFFSET * 2;//两端各内缩 DOUBLE_ANGLE_OFFSET

        canvas.drawArc(new RectF(centerX - gaugeRadius, centerY - gaugeRadius,
                        centerX + gaugeRadius, centerY + gaugeRadius),
                liquidAngle, liquidAngleSweep, false, bgLinePaint);

    }

    private void drawPowderLiquidRatioHighlightCurve(Canvas canvas) {
        float percentage = curPowderLiquidRatioLinePercentage;
        // updatePowderLiquidRatio cannot remove NaN, since both of its comparisons are false for
        // NaN. Without this check the sweep and the gradient end point would be NaN.
        if (Float.isNaN(percentage)) {
            LogUtils.loge("CurveChartView", "percentage is NaN");
            // 回退到默认值
            percentage = 0;
        }
        // The inner ring's gradient runs from blue through yellow to red.
        // getGradientColorsAndPositions decides which of these colours appear for the current
        // fraction.
        Pair<int[], float[]> colorsAndPositions = getGradientColorsAndPositions(0xFF1F90F3, 0xFFFFD60F, 0xFFFC390C, percentage);
        int[] gradientColors = colorsAndPositions.first;
        float[] gradientPositions = colorsAndPositions.second;

        // Scales the shortened 136.8° track. For example, a fraction of 0.5 gives a 68.4° sweep
        // starting at 201.6°.
        float profitSweep = (SWEEP_ANGLE - DOUBLE_ANGLE_OFFSET * 2) * percentage;//用于决定使用多大的圆弧来绘制百分比
        float centerX = (float) getMeasuredWidth() / 2f;
        float centerY = getGaugeCenterY(getMeasuredWidth());
        float gaugeRadius = getPowderLiquidRatioRadius(getMeasuredWidth());

        float sweepStartAngle = START_SWEEP_ANGLE + DOUBLE_ANGLE_OFFSET;
        // The LinearGradient follows the straight chord from the arc's start to its current end,
        // not the curve. So the colour stops stretch as the sweep changes.
        PointF startPoint = getPointByAngle(centerX, centerY, gaugeRadius, sweepStartAngle);
        PointF endPoint = getPointByAngle(centerX, centerY, gaugeRadius, sweepStartAngle + profitSweep);
        // todo 如何解决比例变化的时候，颜色比例也会变化？
        LinearGradient powderLiquidLineRatioLinearGradient = new LinearGradient(
                startPoint.x, startPoint.y,
                endPoint.x, endPoint.y,
                gradientColors, gradientPositions,
                Shader.TileMode.CLAMP);

        paint.setShader(powderLiquidLineRatioLinearGradient);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawArc(new RectF(centerX - gaugeRadius, centerY - gaugeRadius,
                        centerX + gaugeRadius, centerY + gaugeRadius),
                sweepStartAngle, profitSweep, false, paint);

        // Cleared so the indicator dot, and any later use of this paint, draws in the paint's
        // plain colour.
        paint.setShader(null);

        if (DRAW_CUR_INDICATOR) {
            //根据百分比和角度计算出当前点的具体位置，并绘制出该点
            double radians = (float) Math.toRadians(90 - PADDING_ANGLE - profitSweep);
            float x2 = centerX - gaugeRadius * (float) Math.sin(radians);
            float y2 = centerY - gaugeRadius * (float) Math.cos(radians);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x2, y2, 15, paint);
        }
    }

    private void drawPowderWaterRatioHighlightCurve(Canvas canvas, float percentage) {
        Pair<int[], float[]> colorsAndPositions = getGradientColorsAndPositions(0xFF0DC885, 0xFFFFD60F, 0xFFFC390C, percentage);
        int[] gradientColors = colorsAndPositions.first;
        float[] gradientPositions = colorsAndPositions.second;
        // Covers the full 140° outer track. For example, a fraction of 0.8 sweeps 112°, from 200°
        // to 312°.
        float profitSweep = SWEEP_ANGLE * percentage;//用于决定使用多大的圆弧来绘制百分比,和PADDING_ANGLE 已经无关。
        float centerX = getMeasuredWidth() / 2f;
        float centerY = getGaugeCenterY(getMeasuredWidth());
        float gaugeRadius = getWaterRatioRadius(getMeasuredWidth());

        PointF startPoint = getPointByAngle(centerX, centerY, gaugeRadius, START_SWEEP_ANGLE);
        PointF endPoint = getPointByAngle(centerX, centerY, gaugeRadius, START_SWEEP_ANGLE + profitSweep);
        // todo 如何解决比例变化的时候，颜色比例也会变化？
        LinearGradient waterPowderRatioLinearGradient = new LinearGradient(
                startPoint.x, startPoint.y,
                endPoint.x, endPoint.y,
                gradientColors, gradientPositions,
                Shader.TileMode.CLAMP);
        paint.setShader(waterPowderRatioLinearGradient);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawArc(new RectF(centerX - gaugeRadius, centerY - gaugeRadius,
                        centerX + gaugeRadius, centerY + gaugeRadius),
                START_SWEEP_ANGLE, profitSweep, false, paint);
        paint.setShader(null);

        if (DRAW_CUR_INDICATOR) {
            //根据百分比和角度计算出当前点的具体位置，并绘制出该点
            double radians = (float) Math.toRadians(90 - PADDING_ANGLE - profitSweep);
            float x2 = centerX - gaugeRadius * (float) Math.sin(radians);
            float y2 = centerY - gaugeRadius * (float) Math.cos(radians);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x2, y2, 15, paint);

            // Prints the fraction and the dot's coordinates next to the dot, in the same paint,
            // now in FILL style.
            String text = percentage + ",x：" + x2 + ", y:" + y2;
            AppFontManager.applyDefaultToPaint(paint);
            canvas.drawText(text, x2 + 20, y2, paint);
        }
    }

    /**
     * Both rings share this centre, and it depends only on the outer radius, so the inner ring in
     * mode 1 also hangs from the outer ring's geometry.
     */
    private float getGaugeCenterY(float viewWidth) {
        float gaugeRadius = getWaterRatioRadius(viewWidth);
        float topInset = ScreenUtils.dp2px(getContext(), GAUGE_TOP_INSET_DP);
        return topInset + gaugeRadius;
    }

    /**
     * The radius is chosen so that r·cos20° equals half the width minus 42 dp. This puts both arc
     * ends 42 dp in from the side edges.
     */
    private float getWaterRatioRadius(float viewWidth) {
        float chartWidth = viewWidth / 2f;
        float outerInset = ScreenUtils.dp2px(getContext(), 42f);
        float baseRadius = (chartWidth - outerInset)
                / (float) Math.cos(Math.toRadians(PADDING_ANGLE));
        // Below a half-width of 42 dp the formula turns negative, and clamping it to 0 collapses
        // the arc to a point.
        return Math.max(0, baseRadius);
    }

    private float getPowderLiquidRatioRadius(float viewWidth) {
        // In mode 3 the inner ring sits 14 dp inside the outer one. Otherwise its radius is width
        // / 2.54, for example about 425.2 px at 1080 px.
        if (displayMode == 3) {
            float gapDp = ScreenUtils.dp2px(getContext(), DOUBLE_RING_GAP_DP);
            float waterRadius = getWaterRatioRadius(viewWidth);
            return Math.max(0, waterRadius - gapDp);
        }
        return viewWidth / 2.54f;
    }

    /**
     * Uses canvas angles in degrees, clockwise from the positive x axis, since screen y grows
     * downward. The result matches where drawArc puts the same angle.
     */
    private PointF getPointByAngle(float cx, float cy, float radius, float angleDegrees) {
        float angleRadians = (float) Math.toRadians(angleDegrees);
        float x = cx + radius * (float) Math.cos(angleRadians);
        float y = cy + radius * (float) Math.sin(angleRadians);
        return new PointF(x, y);
    }

    /**
     * The start colour always keeps full alpha. The mid and end colours fade in as the fraction
     * grows.
     */
    private Pair<int[], float[]> getGradientColorsAndPositions(int startColor, int midColor, int endColor, float percentage) {
        int start = (startColor & 0x00FFFFFF) | 0xFF000000;
        // 中间色和结束色的透明度根据 percentage 动态调整
        int alphaValue = (int) (percentage * 230) + 25;
        int alpha = alphaValue << 24;
        int mid = (midColor & 0x00FFFFFF) | alpha;
        int end = (endColor & 0x00FFFFFF) | alpha;
        int[] colors;
        float[] positions;
        // Below 0.7 the arc is a single solid start colour. Between 0.7 and 0.9 it fades to mid at
        // 70% of the chord, and CLAMP holds mid after that. Every other value gets all three
        // stops.
        if (percentage < 0.7f) {
            colors = new int[]{start, start};
            positions = new float[]{0f, 1f};
        } else if (percentage > 0.7f && percentage < 0.9f) {
            colors = new int[]{start, mid};
            positions = new float[]{0f, 0.7f};
        } else {
            colors = new int[]{start, mid, end};
            positions = new float[]{0f, 0.7f, 1f};
        }
        return new Pair<>(colors, positions);
    }

    /**
     * Spreads xLabelCount steps over the list size, rounding the step up when it does not divide
     * evenly. For example, size 20 gives step 4 and maxXValue 24. Labels are then taken at j = 0,
     * 4, 8, 12 and 16 from the list, j = 20 from j itself, and 24 at the end. Each call adds to
     * whatever xNameListShow already holds.
     */
    private void setxNameListShow() {
        float stepSize = xNameList.size();

        maxXValue = (int) stepSize;
        int stepValue = maxXValue / xLabelCount;
        // 如果maxValue不能被分成xLabelCount份，则需要调整stepSize
        if (maxXValue % xLabelCount != 0) {
            stepValue += 1;
            maxXValue = stepValue * xLabelCount; // 调整maxValue以确保它是stepSize的整数倍
        }
        // 生成X轴标签
        for (int j = 0; j < maxXValue; j += stepValue) {
            if (j < xNameList.size()) {
                if (j % stepValue == 0) {
                    // List values are divided by 10 with integer division before secToMin formats
                    // them.
                    xNameListShow.add(DateUtils.secToMin((xNameList.get(j) / 10)));
                }
            } else {
                if (j % stepValue == 0) {
                    xNameListShow.add(DateUtils.secToMin(j));
                }
            }
        }
        // Always adds a closing label for maxXValue. An empty list therefore yields just the label
        // for 0.
        xNameListShow.add(DateUtils.secToMin(maxXValue));
    }

    /**
     * 添加折线数据列表
     *
     * @param lineDataSet 折线数据
     */
    public void addLineData(LineDataSet lineDataSet) {
        lineDataSetList.add(lineDataSet);
        // The redraw is posted 50 ms later, so it can be called from any thread.
        postInvalidateDelayed(50);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each track is drawn before its highlight so the highlight covers it. In mode 3 the outer
        // ring, then the legend, then the inner ring are drawn.
        if (displayMode == 3) {//焦糖
            drawBgCurve(canvas);
            drawPowderWaterRatioHighlightCurve(canvas, curCurvePercentage);
            drawLineMarker(canvas);
            drawPowderLiquidRatioBgCurve(canvas);
            drawPowderLiquidRatioHighlightCurve(canvas);
        } else if (displayMode == 0) {//冲煮
            drawBgCurve(canvas);
            drawPowderWaterRatioHighlightCurve(canvas, curCurvePercentage);
        } else if (displayMode == 1) {//制粉
            drawPowderLiquidRatioBgCurve(canvas);
            drawPowderLiquidRatioHighlightCurve(canvas);
        } else {//默认显示冲煮
            drawBgCurve(canvas);
            drawPowderWaterRatioHighlightCurve(canvas, curCurvePercentage);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Both child views must be present and the width known. Otherwise layout falls back to the
        // plain ConstraintLayout measure.
        View brewTipsView = findViewById(R.id.tv_brew_tips);
        View brewActionsView = findViewById(R.id.ll_contain_counter_pause_btn);
        if (measuredWidth == 0 || brewTipsView == null || brewActionsView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        float waterGaugeRadius = getWaterRatioRadius(measuredWidth);
        float waterGaugeCenterY = getGaugeCenterY(measuredWidth);
        // This is the y of the arc ends, since sin200° ≈ −0.342. With the earlier example it is
        // about 494.6 − 150.7 ≈ 343.9, the lowest point of the arc.
        float waterGaugeBottomY = waterGaugeCenterY + waterGaugeRadius * (float) Math.sin(Math.toRadians(START_SWEEP_ANGLE));
        int chartToTipGapPx = ScreenUtils.dp2px(getContext(), 12f);
        int brewTipsTopMargin = chartToTipGapPx + Math.round(strokeWidth / 2f) + Math.round(waterGaugeBottomY);

        ConstraintLayout.LayoutParams brewTipsLp = (ConstraintLayout.LayoutParams) brewTipsView.getLayoutParams();
        // Layout params are reassigned only when the margin changes. setLayoutParams requests a
        // new layout, and doing that on every measure would keep repeating.
        if (brewTipsLp.topMargin != brewTipsTopMargin) {
            brewTipsLp.topMargin = brewTipsTopMargin;
            brewTipsView.setLayoutParams(brewTipsLp);
        }

        ConstraintLayout.LayoutParams brewActionsLp = (ConstraintLayout.LayoutParams) brewActionsView.getLayoutParams();
        // A fixed height in the layout params is preferred. Otherwise the child's measured height
        // from an earlier pass is used, because super.onMeasure has not run yet.
        int brewTipsHeight = brewTipsLp.height > 0 ? brewTipsLp.height : brewTipsView.getMeasuredHeight();
        int brewActionsHeight = brewActionsLp.height > 0 ? brewActionsLp.height : brewActionsView.getMeasuredHeight();
        int requiredHeight = brewTipsTopMargin + brewTipsHeight + brewActionsLp.topMargin + brewActionsHeight;

        int contentBottom = (int) Math.ceil(waterGaugeBottomY + strokeWidth / 2f);
        // The height is at least enough for both children, and at least the arc's stroke bottom
        // plus bottom padding. resolveSize then applies the parent's limits.
        int targetHeight = Math.max(requiredHeight, contentBottom + getPaddingBottom());
        int measuredHeight = resolveSize(targetHeight, heightMeasureSpec);

        // Children are measured against the exact chosen height, then that height is set again as
        // this view's own.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), measuredHeight);
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    public void setMaxPowderLiquidRatio(float maxRatio) {
        // Zero and negative values are ignored so updatePowderLiquidRatio never divides by them.
        if (maxRatio > 0)
            maxPowderLiquidRatio = maxRatio;
    }

    public void setMaxPowderWaterRatio(float maxPowderWaterRatio) {
        this.maxPowderWaterRatio = maxPowderWaterRatio;
    }

    public void setxNameList(List<Integer> xNameList) {
        this.xNameList = xNameList;
        // The labels are rebuilt from the new list right away, so the list must not be null.
        setxNameListShow();
        postInvalidateDelayed(50);
    }

    public void setyNameList(List<Integer> yNameList) {
        this.yNameList = yNameList;
        postInvalidateDelayed(50);
    }

    public void updatePowderLiquidRatio(float powderLiquidRatio) {
        // With the start at 0 this is ratio / max. For example, 9 over a maximum of 12 gives 0.75,
        // and values above 12 clamp to 1.
        curPowderLiquidRatioLinePercentage = (powderLiquidRatio - START_SHOW_RATIO) / (maxPowderLiquidRatio - START_SHOW_RATIO);
        if (curPowderLiquidRatioLinePercentage < 0) {
            curPowderLiquidRatioLinePercentage = 0;
        }
        if (curPowderLiquidRatioLinePercentage > 1) {//超出最大值时不再显示更长
            curPowderLiquidRatioLinePercentage = 1;
        }
        postInvalidate();
    }

    /**
     * 外部通知更新当前冲煮比例，计算出冲煮百分比。计算依据水粉比来
     *
     * @param ratio 当前水粉比
     */
    public void updatePowderWaterRatio(float ratio) {
        // NaN and infinite ratios are reset to 0 so they never reach the sweep arithmetic. For
        // example, a ratio of 12 over the default maximum of 15 gives 0.8.
        if (Float.isNaN(ratio) || Float.isInfinite(ratio)) {
            LogUtils.loge(TAG, "Invalid powderWaterRatio: " + ratio);
            curCurvePercentage = 0;
        } else {
            if (maxPowderWaterRatio == 0) {
                curCurvePercentage = 0;
            } else {
                curCurvePercentage = ratio / maxPowderWaterRatio;
            }
            if (curCurvePercentage < 0) {
                curCurvePercentage = 0;
            }
            if (curCurvePercentage > 1) {
                curCurvePercentage = 1;
            }
            postInvalidate();
        }
    }

}
