/*
 * Draws a chart of one or more point series over labelled horizontal grid lines, with time labels
 * along the bottom. Callers set the vertical range with setyMaxValue, which also builds evenly
 * spaced y labels, give x label values with setxNameList, and add LineDataSet series. Every draw
 * paints the grid, then the x labels, then the curves. drawBezier rebuilds pixel points from the
 * stored series through initData and changePoint and joins them with cubic curves. Only the newest
 * DATA_VALUE_NUM points, or REPLAY_DATA_VALUE_NUM for replay series, are kept, spread over
 * X_VALUE_NUM slots, so part of the plot's right side stays empty.
 */
package com.velrero.blackmirror.views.linechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.velrero.blackmirror.common.ScreenUtils;
import com.velrero.blackmirror.common.AppFontManager;
import com.velrero.blackmirror.common.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicLineChartView extends View {
    /**
     * Number of equal horizontal slots the plot width is split into; both point spacing and x
     * label spacing use width / X_VALUE_NUM.
     */
    public static final int X_VALUE_NUM = 140;
    /**
     * Most points shown per live series; changePoint drops older ones.
     */
    public static final int DATA_VALUE_NUM = 120;
    /**
     * Most points shown per replay series, and the x label count used by drawXLabel in replay
     * mode.
     */
    public static final int REPLAY_DATA_VALUE_NUM = 60;
    /**
     * drawXLabel draws a label only for x values divisible by this; the value is divided by 10
     * before it goes to DateUtils.secToMin.
     */
    public static final int X_INTERNAL = 40;
    /**
     * setyMaxValue builds yLabelCount + 1 labels, starting at 0.
     */
    public static final int yLabelCount = 4;
    private static final String TAG = "DynamicLineChartView";

    private String yValueUnit = "g";

    private int yMaxValue;
    private List<LineDataSet> lineDataSetList = new ArrayList<LineDataSet>();
    private List<Integer> xNameList = new ArrayList<Integer>();
    private List<Integer> yNameList = new ArrayList<Integer>();
    private List<List<PointF>> pointList = new ArrayList<List<PointF>>();
    /**
     * Space kept above the top grid line and below the bottom one; the bottom line is the baseline
     * where a value of 0 is drawn.
     */
    private final float marginTopBottom;
    private final float marginLeftRight;
    /**
     * Width of the left column holding y label text; grid lines and points start to its right.
     */
    private float textWidth;
    /**
     * Only changes how many x labels drawXLabel skips; the point count of each series follows its
     * own isReplay flag.
     */
    private boolean isReplayMode;

    private Context context;
    private Paint axisPaint;
    private Paint linePaint;
    private Paint bezierPaint;

    public DynamicLineChartView(Context context) {
        this(context, null);
    }

    public DynamicLineChartView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DynamicLineChartView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        this.marginLeftRight = ScreenUtils.dp2px(context, 0);
        this.marginTopBottom = ScreenUtils.dp2px(this.context, 24);
        this.textWidth = ScreenUtils.dp2px(this.context, 32);
        this.axisPaint = new Paint();
        this.linePaint = new Paint();
        this.bezierPaint = new Paint();
    }

    /**
     * Filled series become one closed region per segment, from the baseline up to point1, along
     * the curve to point2 and back down. Stroked series become one continuous curve. A series with
     * fewer than two points gives an empty path, so nothing shows for it.
     */
    private void drawBezier(Canvas canvas) {
        initData();

        this.bezierPaint.setStrokeWidth(ScreenUtils.dp2px(this.context, 1.0f));
        this.bezierPaint.setAntiAlias(true);
        this.bezierPaint.setStrokeJoin(Paint.Join.ROUND);
        this.bezierPaint.setStrokeCap(Paint.Cap.ROUND);
        // pointList.get(i) belongs to lineDataSetList.get(i) because initData adds exactly one
        // list per series, in the same order.
        for (int i = 0; i < this.lineDataSetList.size(); i++) {
            boolean bp = this.lineDataSetList.get(i).filled;
            if (bp) {
                this.bezierPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            } else {
                this.bezierPaint.setStyle(Paint.Style.STROKE);
            }

            Path mPath = new Path();
            int size = this.pointList.get(i).size();
            if (size >= 2) {
                if (!bp) {
                    mPath.moveTo(this.pointList.get(i).get(0).x,
                            this.pointList.get(i).get(0).y);
                }
                for (int j = 0; j < size - 1; j++) {
                    PointF point1 = this.pointList.get(i).get(j);
                    PointF point2 = this.pointList.get(i).get(j + 1);
                    PointF point3 = new PointF();
                    PointF point4 = new PointF();
                    // Both control points sit at the horizontal midpoint, truncated to whole
                    // pixels: the first at point1's height, the second at point2's.
                    point3.x = (float) ((int) ((point1.x + point2.x) / 2.0f));
                    point3.y = (float) ((int) point1.y);
                    point4.x = (float) ((int) ((point1.x + point2.x) / 2.0f));
                    point4.y = point2.y;
                    // Each filled segment starts a new subpath at the baseline, so the regions
                    // meet edge to edge instead of forming one outline.
                    if (bp) {
                        mPath.moveTo(point1.x, this.getMeasuredHeight()
                                - this.marginTopBottom);
                        mPath.lineTo(point1.x, point1.y);
                    } else {
                        mPath.moveTo(point1.x, point1.y);
                    }
                    mPath.cubicTo(point3.x, point3.y, point4.x, point4.y, point2.x,
                            point2.y);
                    if (bp) {
                        mPath.lineTo(point2.x, this.getMeasuredHeight()
                                - this.marginTopBottom);
                        mPath.lineTo(point1.x, this.getMeasuredHeight()
                                - this.marginTopBottom);
                    }
                }
            }
            
            int color = this.lineDataSetList.get(i).color;
            this.bezierPaint.setColor(color);
            
            // Without gradientColors, five copies of the line colour make the gradient a solid
            // colour.
            int[] colors = new int[5];
            if (this.lineDataSetList.get(i).gradientColors != null) {
                colors = this.lineDataSetList.get(i).gradientColors;
            } else {
                colors = new int[] {color, color, color, color, color};
            }
            // With null positions the colours are spread evenly from the top margin to the bottom
            // of the view. CLAMP repeats the end colours beyond that range.
            LinearGradient mLinearGradient = new LinearGradient(0,
                    this.marginTopBottom, 0, this.getMeasuredHeight(), colors,
                    null, Shader.TileMode.CLAMP);
            this.bezierPaint.setShader(mLinearGradient);
            canvas.drawPath(mPath, this.bezierPaint);
        }
    }

    /**
     * Draws one label and one grid line per yNameList entry, spaced evenly from the baseline
     * upward. At least two entries are needed because the spacing divides by size - 1. For
     * example, a 400 px height, 48 px margins and 5 labels give (400 - 96) / 4 = 76 px per step.
     */
    private void drawHorizonLine(Canvas canvas) {
        this.linePaint.setColor(0xFF707070);
        this.linePaint.setTextSize(ScreenUtils.dp2px(this.context, 12.0f));
        this.axisPaint.setColor(Color.BLACK);
        this.axisPaint.setTextSize(ScreenUtils.dp2px(this.context, 12.0f));
        int size = this.yNameList.size();
        float perValue = (this.getMeasuredHeight() - this.marginTopBottom * 2)
                / (size - 1);
        for (int i = 0; i < size; i++) {
            Integer curValue = this.yNameList.get(i);
            String curTitle = String.valueOf(curValue) + this.yValueUnit;
            AppFontManager.applyDefaultToPaint(this.axisPaint);
            // The text baseline sits at the grid line's height, so each label sits just above its
            // line in the left column.
            canvas.drawText(curTitle, this.marginLeftRight, this
                    .getMeasuredHeight()
                    - this.marginTopBottom
                    - perValue * i, this.axisPaint);
            canvas.drawLine(this.marginLeftRight + this.textWidth,
                    this.getMeasuredHeight() - this.marginTopBottom - perValue
                            * i, this.getMeasuredWidth() - this.marginLeftRight,
                    this.getMeasuredHeight() - this.marginTopBottom - perValue
                            * i, this.linePaint);
        }
    }

    /**
     * Places each kept x label at slot (i - skipOver) and draws only values that are multiples of
     * X_INTERNAL. The text is moved 18 dp left of the slot and sits 8 dp above the bottom edge.
     */
    private void drawXLabel(Canvas canvas) {
        this.axisPaint.setColor(Color.BLACK);
        this.axisPaint.setTextSize(ScreenUtils.dp2px(this.context, 12.0f));
        float perValue = (this.getMeasuredWidth() - this.marginLeftRight * 2 - this.textWidth)
                / X_VALUE_NUM;
        int size = this.xNameList.size();
        int skipOver = 0;
        int dataValueNum = this.isReplayMode ? REPLAY_DATA_VALUE_NUM : DATA_VALUE_NUM;
        // Labels run X_VALUE_NUM ahead of the points, so X_VALUE_NUM more labels than points are
        // kept. For example, 300 labels give 300 - 140 - 120 = 40, so drawing starts at index 40.
        if (size > X_VALUE_NUM + dataValueNum) {
            skipOver = (size - X_VALUE_NUM) - dataValueNum;
        }
        for (int i = skipOver; i < size; i++) {
            int curValue = this.xNameList.get(i);
            if (curValue % X_INTERNAL == 0) {
                String curTitle = DateUtils.secToMin(curValue / 10);
                AppFontManager.applyNumberToPaint(context, this.axisPaint);
                canvas.drawText(curTitle, this.marginLeftRight
                        + this.textWidth + perValue * (i - skipOver)
                        - ScreenUtils.dp2px(this.context, 18), this.getMeasuredHeight()
                        - ScreenUtils.dp2px(this.context, 8), this.axisPaint);
                canvas.save();
            }
        }
    }

    /**
     * Rebuilds every pixel point from scratch on each draw, using the current measured size, so it
     * gives useful positions only after layout. Each series' points list must be non-null because
     * size() is called on it.
     */
    private void initData() {
        this.pointList.clear();
        for (LineDataSet lineDataSet : this.lineDataSetList) {
            List<PointF> dataList = lineDataSet.points;
            if (dataList.size() == 0) {
                dataList = new ArrayList<PointF>();
            }
            List<PointF> changeList = this.changePoint(dataList, lineDataSet.isReplay);
            this.pointList.add(changeList);
        }
    }

    /**
     * Series are drawn in the order they were added, so later ones paint over earlier ones. The
     * redraw is posted 50 ms later.
     */
    public void addLineData(LineDataSet lineDataSet) {
        this.lineDataSetList.add(lineDataSet);
        this.postInvalidateDelayed(50L);
    }

    /**
     * Converts a series to pixel positions. x comes from the point's index among the kept points,
     * and point.x is not used; y maps 0 to the baseline and yMaxValue to the top margin. Example:
     * 150 live points give dotValue 30, so point 30 lands at the left edge of the plot. With a 400
     * px height, 48 px margins and yMaxValue 200, unitHeight is 304 / 200 = 1.52, and a value of
     * 100 sits at y = 400 - 48 - 152 = 200.
     */
    private List<PointF> changePoint(List<PointF> data, boolean isReplayLine) {
        List<PointF> list = new ArrayList<PointF>();
        int dataSize = data.size();
        int num = isReplayLine ? REPLAY_DATA_VALUE_NUM : DATA_VALUE_NUM;
        int dotValue = (dataSize > num ? (dataSize - num) : 0);
        // yMaxValue is the divisor for unitHeight, so it must be set to a positive value with
        // setyMaxValue before the first draw.
        float maxValue = this.yMaxValue;
        float unitWidth = (this.getMeasuredWidth() - this.marginLeftRight * 2 - this.textWidth)
                / X_VALUE_NUM;
        float unitHeight = (this.getMeasuredHeight() - this.marginTopBottom * 2.0f) /
                (maxValue);
        if (data.size() > 0) {
            for (int i = dotValue; i < data.size(); i++) {
                PointF point = data.get(i);
                float x = i - dotValue;
                x = unitWidth * x + this.marginLeftRight + this.textWidth;
                float y = this.getMeasuredHeight() - this.marginTopBottom
                        - point.y * unitHeight;
                list.add(new PointF(x, y));
            }
        }
        return list;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画y轴和水平线
        this.drawHorizonLine(canvas);
        // 画x轴
        this.drawXLabel(canvas);
        // 画曲线
        this.drawBezier(canvas);
    }

    /**
     * Removes the first series equal to the argument and posts a redraw.
     */
    public void removeLine(LineDataSet lineDataSet) {
        this.lineDataSetList.remove(lineDataSet);
        this.postInvalidateDelayed(50L);
    }

    /**
     * Posts no redraw; the new mode shows on the next draw. Returns this so calls can be chained.
     */
    public DynamicLineChartView setReplayMode(boolean replayMode) {
        this.isReplayMode = replayMode;
        return this;
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it appear on the next
     * draw.
     */
    public void setxNameList(List<Integer> xNameList) {
        this.xNameList = xNameList;
        this.postInvalidateDelayed(50L);
    }

    /**
     * Labels step by yMaxValue / yLabelCount in integer division. For example, 250 gives a step of
     * 62 and labels 0, 62, 124, 186, 248, while the curve still puts 250 at the top line. No
     * redraw is posted. Clearing also empties any list handed in earlier through setyNameList,
     * since that list is held by reference.
     */
    public DynamicLineChartView setyMaxValue(int yMaxValue) {
        this.yMaxValue = yMaxValue;
        this.yNameList.clear();
        int space = yMaxValue / yLabelCount;
        for (int i = 0; i <= yLabelCount; i++) {
            yNameList.add(i * space);
        }
        return this;
    }

    /**
     * Replaces the labels without changing yMaxValue, so the label values and the curve scale are
     * set separately.
     */
    public void setyNameList(List<Integer> yNameList) {
        this.yNameList = yNameList;
        this.postInvalidateDelayed(50L);
    }

    public void setyValueUnit(String yValueUnit) {
        this.yValueUnit = yValueUnit;
    }
}
