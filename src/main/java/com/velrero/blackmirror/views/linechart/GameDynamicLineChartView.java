/*
 * Draws a dark-themed chart with y value labels, x time ticks with vertical guide lines, and point
 * series, each drawn twice. The first pass fills or strokes cubic curves as in
 * DynamicLineChartView. The second pass redraws each series as a rounded polyline: series 0 in
 * grey, series 1 in orange with a glow. At series 1's newest point it adds a vertical marker
 * bitmap, a dot and the mCurWeight text. As in the other chart, setyMaxValue, setxNameList and
 * addLineData feed onDraw, which rebuilds pixel points through initData and changePoint, here with
 * 10% headroom above yMaxValue. Paints, the font and bitmaps are built once in the constructor and
 * reused on every frame.
 */
package com.velrero.blackmirror.views.linechart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.velrero.blackmirror.common.ScreenUtils;
import com.velrero.blackmirror.common.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class GameDynamicLineChartView extends View {
    /**
     * Most points shown per live series; with 251 slots, the newest point lands 11 slots short of
     * the right edge.
     */
    public static final int DATA_VALUE_NUM = 240;
    public static final int REPLAY_DATA_VALUE_NUM = 180;
    /**
     * Number of horizontal slots the plot width is divided into for both points and x ticks.
     */
    public static final int X_VALUE_NUM = 251;
    /**
     * x values divisible by this get at least a dim tick, and label text shows value /
     * X_SEC_INTERNAL.
     */
    public static final int X_SEC_INTERNAL = 10;
    /**
     * x values divisible by this get a text label and a full-height guide line instead of the dim
     * tick.
     */
    public static final int X_INTERNAL = 50;
    public static final int yLabelCount = 4;
    private static final String TAG = "GameDynamicLineChartView";
    /**
     * Text size in dp for the weight text.
     */
    private static final float WEIGHT_TEXT_SIZE = 18;
    /**
     * Text drawn beside series 1's newest point; setCurWeightTxt changes it without posting a
     * redraw.
     */
    private String mCurWeight = "0";
    /**
     * Glowing orange stroke for series 1 (index 1) in the second drawBezier pass.
     */
    Paint highlightLinePaint = new Paint();
    /**
     * Grey stroke for series 0 (index 0) in the second drawBezier pass.
     */
    Paint dimWaterReplayLinePaint = new Paint();
    private String yValueUnit = "";

    private int yMaxValue;
    private List<LineDataSet> lineDataSetList = new ArrayList<LineDataSet>();
    private List<Integer> xNameList = new ArrayList<Integer>();
    private List<Integer> yNameList = new ArrayList<Integer>();
    private List<List<PointF>> pointList = new ArrayList<List<PointF>>();
    private final float marginTopBottom;
    private final float marginLeftRight;
    /**
     * Width of the left column reserved for y labels; points and x ticks start to its right.
     */
    private float yAxisTextWidth;
    private boolean isReplayMode;

    private Context context;
    private Paint axisPaint;
    private Paint verticalLinePaint;
    private Paint dimVerticalLinePaint;
    private Paint bezierPaint;
    private final Bitmap verticalLineBitmap;
    private final Bitmap verticalDotBitmap;
    private final Paint curveWeightTextPaint;
    private final Paint weightUnitTextPaint;

    public GameDynamicLineChartView(Context context) {
        this(context, null);
    }

    public GameDynamicLineChartView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public GameDynamicLineChartView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        this.marginLeftRight = ScreenUtils.dp2px(context, 12);
        this.marginTopBottom = ScreenUtils.dp2px(this.context, 24);
        this.yAxisTextWidth = ScreenUtils.dp2px(this.context, 22);
        this.axisPaint = new Paint();
        this.verticalLinePaint = new Paint();
        this.dimVerticalLinePaint = new Paint();
        this.bezierPaint = new Paint();

        this.axisPaint.setColor(0x99FFFFFF);
        this.axisPaint.setTextSize(ScreenUtils.dp2px(context, 12.0f));
        // If the asset font cannot be loaded, the exception is printed and the three text paints
        // keep their default typeface.
        Typeface dinCondensedTypeface = null;
        try {
            dinCondensedTypeface = Typeface.createFromAsset(context.getAssets(),
                    "font/alimama_thin.ttf");
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (dinCondensedTypeface != null) {
            this.axisPaint.setTypeface(dinCondensedTypeface);
        }

        // Both bitmaps are decoded once here and drawn as the marker at series 1's newest point.
        this.verticalLineBitmap = BitmapFactory.decodeResource(getResources(), 2131231172);
        this.verticalDotBitmap = BitmapFactory.decodeResource(getResources(), 2131231165);
        this.curveWeightTextPaint = new Paint();
        this.curveWeightTextPaint.setColor(0xFFFFFFFF);
        this.curveWeightTextPaint.setTextSize(ScreenUtils.dp2px(context, WEIGHT_TEXT_SIZE));
        this.curveWeightTextPaint.setAntiAlias(true);
        if (dinCondensedTypeface != null) {
            this.curveWeightTextPaint.setTypeface(dinCondensedTypeface);
        }

        this.weightUnitTextPaint = new Paint();
        this.weightUnitTextPaint.setColor(Color.GRAY);
        this.weightUnitTextPaint.setTextSize(ScreenUtils.dp2px(context, 14f));
        this.weightUnitTextPaint.setAntiAlias(true);
        if (dinCondensedTypeface != null) {
            this.weightUnitTextPaint.setTypeface(dinCondensedTypeface);
        }

        this.highlightLinePaint.setStrokeWidth(ScreenUtils.dp2px(context, 3f));
        this.highlightLinePaint.setAntiAlias(true);
        this.highlightLinePaint.setColor(0xFFFC5807);
        this.highlightLinePaint.setStyle(Paint.Style.STROKE);
        // CornerPathEffect rounds the sharp joins of the polyline drawn in the second pass with a
        // 3 dp radius.
        highlightLinePaint.setPathEffect(new CornerPathEffect(ScreenUtils.dp2px(context, 3)));
        highlightLinePaint.setShadowLayer(ScreenUtils.dp2px(context, 6), 0, 0, 0xB7EE5830);

        this.dimWaterReplayLinePaint.setStrokeWidth(ScreenUtils.dp2px(context, 3f));
        this.dimWaterReplayLinePaint.setAntiAlias(true);
        this.dimWaterReplayLinePaint.setColor(0xFF676767);
        this.dimWaterReplayLinePaint.setStyle(Paint.Style.STROKE);
        dimWaterReplayLinePaint.setPathEffect(new CornerPathEffect(ScreenUtils.dp2px(context, 3)));

        this.verticalLinePaint.setColor(0xFF707070);
        this.verticalLinePaint.setTextSize(ScreenUtils.dp2px(this.context, 12.0f));
        this.dimVerticalLinePaint.setColor(0x88707070);
        this.dimVerticalLinePaint.setTextSize(ScreenUtils.dp2px(this.context, 12.0f));
    }

    public void setCurWeightTxt(String weightTxt) {
        this.mCurWeight = weightTxt;
    }

    /**
     * The first pass fills or strokes curved paths per series with a gradient. The second pass
     * strokes straight polylines with fixed paints and draws the weight marker on series 1.
     */
    private void drawBezier(Canvas canvas) {
        initData();

        this.bezierPaint.setStrokeWidth(ScreenUtils.dp2px(this.context, 1.0f));
        this.bezierPaint.setAntiAlias(true);
        this.bezierPaint.setStrokeJoin(Paint.Join.ROUND);
        this.bezierPaint.setStrokeCap(Paint.Cap.ROUND);
        // The per-series canvas.save() calls inside the loop are all popped by
        // restoreToCount(saveCount), leaving the canvas state as it was before the loop.
        int saveCount = canvas.save();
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
                    mPath.moveTo(this.pointList.get(i).get(0).x, this.pointList.get(i).get(0).y);
                }
                for (int j = 0; j < size - 1; j++) {
                    PointF point1 = this.pointList.get(i).get(j);
                    PointF point2 = this.pointList.get(i).get(j + 1);
                    PointF point3 = new PointF();
                    PointF point4 = new PointF();
                    point3.x = (float) ((int) ((point1.x + point2.x) / 2.0f));
                    point3.y = (float) ((int) point1.y);
                    point4.x = (float) ((int) ((point1.x + point2.x) / 2.0f));
                    point4.y = point2.y;
                    if (bp) {
                        mPath.moveTo(point1.x, this.getMeasuredHeight() - this.marginTopBottom);
                        mPath.lineTo(point1.x, point1.y);
                    } else {
                        mPath.moveTo(point1.x, point1.y);
                    }
                    mPath.cubicTo(point3.x, point3.y, point4.x, point4.y, point2.x, point2.y);
                    if (bp) {
                        mPath.lineTo(point2.x, this.getMeasuredHeight() - this.marginTopBottom);
                        mPath.lineTo(point1.x, this.getMeasuredHeight() - this.marginTopBottom);
                    }
                }
            }

            int color = this.lineDataSetList.get(i).color;
            this.bezierPaint.setColor(color);

            int[] colors = new int[5];
            if (this.lineDataSetList.get(i).gradientColors != null) {
                colors = this.lineDataSetList.get(i).gradientColors;
            } else {
                colors = new int[]{color, color, color, color, color};
            }
            LinearGradient mLinearGradient = new LinearGradient(0, this.marginTopBottom, 0,
                    this.getMeasuredHeight(), colors, null, Shader.TileMode.CLAMP);
            this.bezierPaint.setShader(mLinearGradient);
            canvas.drawPath(mPath, this.bezierPaint);

            canvas.save();
        }
        canvas.restoreToCount(saveCount);

        // Paired with canvas.restore() at the end of the method.
        canvas.save();
        // draw line.
        for (int i = 0; i < this.lineDataSetList.size(); i++) {
            Path mPath = new Path();
            int size = this.pointList.get(i).size();
            if (size > 0) {
                float lastXOfGoodLine = this.pointList.get(i).get(0).x;
                float lastYOfGoodLine = this.pointList.get(i).get(0).y;
                // Draw line
                mPath.moveTo(this.pointList.get(i).get(0).x, this.pointList.get(i).get(0).y);
                for (int k = 1; k < size; k++) {
                    PointF prePointF = this.pointList.get(i).get(k - 1);
                    PointF curPointF = this.pointList.get(i).get(k);
                    // The control points equal the segment's endpoints, so each cubic is a
                    // straight segment; the rounding comes from the paint's CornerPathEffect.
                    mPath.cubicTo(prePointF.x, prePointF.y, curPointF.x, curPointF.y, curPointF.x, curPointF.y);
                    lastXOfGoodLine = curPointF.x;
                    lastYOfGoodLine = curPointF.y;
                }
                // The paint depends only on list position: the first series added is grey, the
                // second orange, and any further series is only logged.
                if (i == 0) {
                    canvas.drawPath(mPath, this.dimWaterReplayLinePaint);
                } else if (i == 1) {
                    canvas.drawPath(mPath, this.highlightLinePaint);
                } else {
                    LogUtils.log(TAG, "draw line, i=" + i);
                }

                // Draw vertical line and dot if it's good line
                if (i == 1 && lastXOfGoodLine != 0 && lastYOfGoodLine != 0) {
                    float verticalLineY = lastYOfGoodLine;
                    // The bitmap's top starts at the point but is pulled up so its bottom stays on
                    // the baseline. For example, a 600 px height, a 72 px margin and a 200 px
                    // bitmap cap the top at 328.
                    if (verticalLineY > this.getMeasuredHeight() - this.marginTopBottom - this.verticalLineBitmap.getHeight()) {
                        verticalLineY = this.getMeasuredHeight() - this.marginTopBottom - this.verticalLineBitmap.getHeight();
                    }
                    canvas.drawBitmap(this.verticalLineBitmap, lastXOfGoodLine, verticalLineY, null);
                    // Centres the dot bitmap on the newest point.
                    canvas.drawBitmap(this.verticalDotBitmap, lastXOfGoodLine - this.verticalDotBitmap.getWidth() / 2f,
                            lastYOfGoodLine - this.verticalDotBitmap.getHeight() / 2f, null);
                    // The text baseline sits at the dot's top edge, so the weight appears just
                    // above the dot, starting a third of the dot's width to its left.
                    canvas.drawText(mCurWeight, lastXOfGoodLine - this.verticalDotBitmap.getWidth() / 3f,
                            lastYOfGoodLine - this.verticalDotBitmap.getHeight() / 2f, this.curveWeightTextPaint);
                    // The unit offset uses the raw WEIGHT_TEXT_SIZE rather than the dp2px value used
                    // for the text size. For example, "12.5" adds 4 * 18 * 1.8 = 129.6.
                    canvas.drawText("g",
                            lastXOfGoodLine - this.verticalDotBitmap.getWidth() / 3f
                                    + mCurWeight.length() * WEIGHT_TEXT_SIZE * 1.8f,
                            lastYOfGoodLine - this.verticalDotBitmap.getHeight() / 2f,
                            this.weightUnitTextPaint);
                }
            }
        }
        canvas.restore();
    }

    /**
     * Spaces labels over the height minus three margins, so the top label sits two margins below
     * the top edge. For example, a 600 px height with 72 px margins gives 96 px steps and puts the
     * top label at y = 144. Zero labels are skipped, and at least two entries are needed because
     * the spacing divides by size - 1. Labels are drawn at the left edge, x = 0.
     */
    private void drawYAxis(Canvas canvas) {
        int size = this.yNameList.size();
        float perValue = (this.getMeasuredHeight() - this.marginTopBottom * 3) / (size - 1.0f);

        for (int i = 0; i < size; i++) {
            int curValue = this.yNameList.get(i);
            if (curValue == 0) {
                continue;
            }
            String curTitle = String.valueOf(curValue) + this.yValueUnit;
            canvas.drawText(curTitle, 0, this.getMeasuredHeight() - this.marginTopBottom - perValue * i, this.axisPaint);
        }
    }

    /**
     * For each kept x value: multiples of X_INTERNAL get a text label and a guide line from 5 dp
     * above the bottom up to one tenth of the height. Other multiples of X_SEC_INTERNAL get a dim
     * shorter line and a small circle. For example, 50 is labelled "5" and 30 gets a dim tick.
     * skipOver works as in DynamicLineChartView: X_VALUE_NUM more labels than points are kept.
     */
    private void drawXLabel(Canvas canvas) {
        float perValue = (this.getMeasuredWidth() - this.marginLeftRight * 2 - this.yAxisTextWidth) / X_VALUE_NUM;
        int size = this.xNameList.size();

        int skipOver = 0;
        int dataValueNum = this.isReplayMode ? REPLAY_DATA_VALUE_NUM : DATA_VALUE_NUM;
        if (size > X_VALUE_NUM + dataValueNum) {
            skipOver = (size - X_VALUE_NUM) - dataValueNum;
        }

        int paddingHor = ScreenUtils.dp2px(this.context, 5);
        int paddingVer = ScreenUtils.dp2px(this.context, 5);
        for (int i = skipOver; i < size; i++) {
            int curValue = this.xNameList.get(i);
            if (curValue % X_INTERNAL == 0) {// 画x轴的label text并划竖线
                float curXPosi = this.marginLeftRight + this.yAxisTextWidth + perValue * (i - skipOver);
                canvas.drawText(String.valueOf(curValue / X_SEC_INTERNAL), curXPosi,
                        this.getMeasuredHeight() - ScreenUtils.dp2px(this.context, 8), this.axisPaint);
                // The guide line is drawn 5 dp left of the label's x, which is where the label
                // text starts.
                canvas.drawLine(curXPosi - paddingHor,
                        (this.getMeasuredHeight() - paddingVer), curXPosi - paddingHor,
                        this.getMeasuredHeight() / 10f, this.verticalLinePaint);
            } else if (curValue % X_SEC_INTERNAL == 0) { // 画竖线和圆圈
                float curXPosi = this.marginLeftRight + this.yAxisTextWidth + perValue * (i - skipOver) - paddingHor;
                // Dim ticks run from height / 7 below the top to height / 7 plus 5 dp above the
                // bottom.
                canvas.drawLine(curXPosi, this.getMeasuredHeight() - paddingVer - this.getMeasuredHeight() / 7f, curXPosi,
                        this.getMeasuredHeight() / 7f, this.dimVerticalLinePaint);
                // The circle has a fixed 5 px radius, centred 5 dp + height / 9 above the bottom,
                // then moved down 15 px.
                canvas.drawCircle(curXPosi, this.getMeasuredHeight() - paddingVer - this.getMeasuredHeight() / 9f + 15,
                        5, this.dimVerticalLinePaint);
            }
        }
    }

    /**
     * Rebuilds pixel points for every series on each draw from the current measured size; each
     * series' points list must be non-null.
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

    public void addLineData(LineDataSet lineDataSet) {
        this.lineDataSetList.add(lineDataSet);
        this.postInvalidateDelayed(50);
    }

    /**
     * Keeps the newest points and maps index to x and value to y, with yMaxValue * 1.1 filling the
     * height between the margins. For example, a 600 px height, 72 px margins and yMaxValue 200
     * give unitHeight 456 / 220 ≈ 2.07, so a value of 200 sits at y ≈ 528 - 414.5 = 113.5.
     * yMaxValue must be positive before the first draw, since it is the divisor.
     */
    private List<PointF> changePoint(List<PointF> data, boolean isReplayLine) {
        List<PointF> list = new ArrayList<PointF>();
        int dataSize = data.size();
        int num = isReplayLine ? REPLAY_DATA_VALUE_NUM : DATA_VALUE_NUM;
        int dotValue = (dataSize > num ? (dataSize - num) : 0);

        int maxValue = this.yMaxValue;
        float unitWidth = (this.getMeasuredWidth() - this.marginLeftRight * 2 - this.yAxisTextWidth)
                / X_VALUE_NUM;
        float unitHeight = (this.getMeasuredHeight() - this.marginTopBottom * 2.0f) /
                ((float) maxValue + (float) (maxValue * 0.1));
        if (data.size() > 0) {
            for (int i = dotValue; i < data.size(); i++) {
                PointF point = data.get(i);
                float x = i - dotValue;
                x = unitWidth * x + this.marginLeftRight + this.yAxisTextWidth;
                float y = this.getMeasuredHeight() - this.marginTopBottom - point.y * unitHeight;
                list.add(new PointF(x, y));
            }
        }
        return list;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画y轴
        this.drawYAxis(canvas);
        // 画x轴
        this.drawXLabel(canvas);
        // 画曲线
        this.drawBezier(canvas);
    }

    /**
     * Posts no redraw; the chart clears on the next draw.
     */
    public void removeAllLines() {
        this.lineDataSetList.clear();
    }

    public void removeLine(LineDataSet lineDataSet) {
        this.lineDataSetList.remove(lineDataSet);
        this.postInvalidateDelayed(50);
    }

    public GameDynamicLineChartView setReplayMode(boolean replayMode) {
        this.isReplayMode = replayMode;
        return this;
    }

    public void setxNameList(List<Integer> xNameList) {
        this.xNameList = xNameList;
        this.postInvalidateDelayed(50);
    }

    /**
     * Builds yLabelCount + 1 labels in integer steps of yMaxValue / yLabelCount and posts no
     * redraw. Clearing also empties any list handed in earlier through setyNameList.
     */
    public GameDynamicLineChartView setyMaxValue(int yMaxValue) {
        this.yMaxValue = yMaxValue;
        this.yNameList.clear();
        int space = yMaxValue / this.yLabelCount;
        for (int i = 0; i <= this.yLabelCount; i++) {
            yNameList.add(i * space);
        }
        return this;
    }

    /**
     * The list is kept by reference and replaces the labels without changing the curve scale from
     * yMaxValue.
     */
    public void setyNameList(List<Integer> yNameList) {
        this.yNameList = yNameList;
        this.postInvalidateDelayed(50);
    }

    public void setyValueUnit(String yValueUnit) {
        this.yValueUnit = yValueUnit;
    }
}
