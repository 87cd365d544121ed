/*
 * A custom Android View that draws a scrolling chart: y labels built from a maximum value, x ticks
 * and grid lines from a list of integer names, one curve per registered LineDataSet, and a marker
 * with the latest weight at the end of each curve. Callers register data sets with addLineData,
 * set the range with setyMaxValue, set x names with setxNameList and set the weight text with
 * setCurWeightTxt. Each onDraw clears the canvas, then draws the y labels, then the x ticks, then
 * the curves. The curve pass first rebuilds pointList from lineDataSetList, and entry k of
 * pointList always belongs to data set k.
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
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.ScreenUtils;
import com.velrero.blackmirror.common.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolling weight chart. It draws y labels, x ticks, filled or stroked curves per LineDataSet, a
 * highlighted line, and a marker showing the latest weight.
 */
public class DashboardDynamicLineChartView extends View {
    private static final String TAG = "DashBoard DynamicLineChartView";
    private Context context;
    /**
     * Size in dp of the weight text; drawBezier also reuses it as a rough per-character width when
     * placing the unit text after the weight.
     */
    private static final float WEIGHT_TEXT_SIZE = 18;
    private List<LineDataSet> lineDataSetList;
    /**
     * Top of the data range; changePoint scales values by it with 8% headroom, and setyMaxValue
     * turns a non-positive value into 6.
     */
    private int yMaxValue;
    private String yValueUnit = "g";
    /**
     * Number of steps between y labels; setyMaxValue builds yLabelCount + 1 labels, from 0 up to
     * four steps.
     */
    public static final int yLabelCount = 4;
    /**
     * Integer names for x positions; drawXLabel gives multiples of 50 a text label and tick, and
     * other multiples of 10 a dim line with a dot.
     */
    private List<Integer> xNameList = new ArrayList<Integer>();
    private List<Integer> yNameList = new ArrayList<Integer>();
    /**
     * Pixel points rebuilt by initData on every curve pass, one inner list per LineDataSet in the
     * same order.
     */
    private List<List<PointF>> pointList = new ArrayList<List<PointF>>();

    private final float marginLeftRight;
    private final float marginTopBottom;
    private float yAxisTextWidth;
    private Paint axisPaint;
    private Paint linePaint;
    private Paint dimVerticalLinePaint;
    private Paint bezierPaint;
    private final Bitmap verticalLineBitmap;
    private final Bitmap verticalDotBitmap;
    private final Paint curveWeightTextPaint;
    private final Paint weightUnitTextPaint;
    private String mCurWeight;
    private float textWidth;
    private boolean isReplayMode;
    public static final int X_INTERNAL = 50;

     /**
      * Number of slots across the plot width; each x interval is the plot width divided by 251.
      */
     public static final int X_VALUE_NUM = 251;  // 表值数量
     /**
      * Most points kept per curve in live mode; REPLAY_DATA_VALUE_NUM is the limit for data sets
      * flagged as replay.
      */
     public static final int DATA_VALUE_NUM = 200;
     public static final int REPLAY_DATA_VALUE_NUM = 180;

    public void setyValueUnit(String yValueUnit) {
        this.yValueUnit = yValueUnit;
    }

    /**
     * Orange stroke with a glow shadow, used for the curve drawn on top of the filled areas.
     */
    Paint highlightLinePaint = new Paint();
    Paint dimLinePaint = new Paint();

    public DashboardDynamicLineChartView(Context context) {
        this(context, null);
    }

    public DashboardDynamicLineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The typeface is loaded once and applied to the three text paints only if loading succeeded;
     * both marker bitmaps are decoded once here and reused on every frame.
     */
    public DashboardDynamicLineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lineDataSetList = new ArrayList<LineDataSet>();
        this.context = context;
        marginLeftRight = ScreenUtils.dp2px(context, 32);
        marginTopBottom = ScreenUtils.dp2px(this.context, 28);
        yAxisTextWidth = ScreenUtils.dp2px(this.context, 22);
        axisPaint = new Paint();
        linePaint = new Paint();
        dimVerticalLinePaint = new Paint();
        //打点数据画笔
        bezierPaint = new Paint();

        /*y 坐标值画笔*/
        axisPaint.setColor(0x99FFFFFF);
        axisPaint.setTextSize(ScreenUtils.dp2px(context, 12));
        Typeface typeface=null;
        // A failed asset load is caught, so the text paints keep the default typeface.
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), "font/alimama_thin.ttf");
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (typeface != null) {
            axisPaint.setTypeface(typeface);
        }
        verticalLineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_half_line);
        verticalDotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.card_chart_icon_dot);

        /**曲线中重量文字显示画笔*/
        curveWeightTextPaint = new Paint();
        curveWeightTextPaint.setColor(Color.WHITE);
        curveWeightTextPaint.setTextSize(ScreenUtils.dp2px(context, WEIGHT_TEXT_SIZE));
        curveWeightTextPaint.setAntiAlias(true);//去除毛刺
        if (typeface != null) {
            curveWeightTextPaint.setTypeface(typeface);
        }
        /**重量单位文字显示画笔*/
        weightUnitTextPaint = new Paint();
        weightUnitTextPaint.setColor(Color.GRAY);
        weightUnitTextPaint.setTextSize(ScreenUtils.dp2px(context, 14));
        weightUnitTextPaint.setAntiAlias(true);//去除毛刺
        if (typeface != null)
            weightUnitTextPaint.setTypeface(typeface);

        // 高亮线
        highlightLinePaint.setStrokeWidth(ScreenUtils.dp2px(context, 3));
        highlightLinePaint.setAntiAlias(true);
        highlightLinePaint.setColor(0xFFFC5807);
        highlightLinePaint.setStyle(Paint.Style.STROKE);
        //结点平滑连接
        CornerPathEffect pathEffect = new CornerPathEffect(ScreenUtils.dp2px(context, 3));
        highlightLinePaint.setPathEffect(pathEffect);
        //高亮发光效果
        highlightLinePaint.setShadowLayer(ScreenUtils.dp2px(context, 6), 0, 0, 0xB7EE5830);

        // 灰色线
        dimLinePaint.setStrokeWidth(ScreenUtils.dp2px(context, 3));
        dimLinePaint.setAntiAlias(true);
        dimLinePaint.setColor(0xFFA7A7A7);
        dimLinePaint.setStyle(Paint.Style.STROKE);
        //结点平滑连接
        CornerPathEffect pathEffect1 = new CornerPathEffect(ScreenUtils.dp2px(context, 3));
        dimLinePaint.setPathEffect(pathEffect1);

        //X 轴刻点的颜色
        linePaint.setColor(0xFF707070);
        linePaint.setTextSize(ScreenUtils.dp2px(context, 12));
        dimVerticalLinePaint.setColor(0x88707070);
        dimVerticalLinePaint.setTextSize(ScreenUtils.dp2px(context, 12));

    }

    //改变point
    private List<PointF> changePoint(List<PointF> list, boolean isReplayMode) {
        // Maps one data set into pixels, keeping only its newest 200 values (180 for replay); the
        // i-th kept value gets x = marginLeftRight + textWidth + i * xInterval, so the x field of
        // each input point is ignored and only its y is scaled.
        List<PointF> pointList = new ArrayList<PointF>();
        // 只保留最后 DATA_VALUE_NUM（回放模式为 REPLAY_DATA_VALUE_NUM）个数据
        int offsetNum = list.size() > (isReplayMode ? REPLAY_DATA_VALUE_NUM : DATA_VALUE_NUM) ? list.size() - (isReplayMode ? REPLAY_DATA_VALUE_NUM : DATA_VALUE_NUM) : 0;
        int intervalMaxValue = yMaxValue ;
        float xInterval;
        if (!isReplayMode) {
            xInterval = (this.getMeasuredWidth() - marginLeftRight * 2 - textWidth) / X_VALUE_NUM;
        } else {
            xInterval = (this.getMeasuredWidth() - marginLeftRight * 2 - textWidth) / X_VALUE_NUM;
        }
        float veritiaclInterval = this.getMeasuredHeight() - marginTopBottom * 2;

        //留出 0.08 的空间
        veritiaclInterval /= (intervalMaxValue + (float) (intervalMaxValue * 0.08));

        if (list.size() > 0) {

            for (int j = offsetNum; j < list.size(); j++) {
                LogUtils.log(TAG, "changePoint :" + j + ", x:" + list.get(j).x + ", y:" + list.get(j).y);
                PointF thisFloatPoint = list.get(j);
                float ptx = xInterval * (j - offsetNum) + +textWidth + marginLeftRight;
                float pty = this.getMeasuredHeight() - marginTopBottom - thisFloatPoint.y * veritiaclInterval;
                PointF thisPoint = new PointF(ptx, pty);
                LogUtils.log(TAG, "after change:" + thisPoint.x + ", y:" + thisPoint.y);
                pointList.add(thisPoint);
            }
        }
        return pointList;
    }


    /**
     * Draws in two passes. The first pass builds one path per data set from cubic segments; filled
     * sets close each segment down to the baseline, and every path is painted with a vertical
     * gradient. The second pass strokes a highlight path over each set and adds the marker.
     */
    private void drawBezier(Canvas canvas) {
        // Points are recomputed on each frame, so new data and size changes take effect without
        // any other call.
        initData();
        bezierPaint.setStrokeWidth(ScreenUtils.dp2px(context, 1));
        bezierPaint.setAntiAlias(true);//抗锯齿
        //设置笔刷的类型
        bezierPaint.setStrokeJoin(Paint.Join.ROUND);
        //设置画笔的笔触
        bezierPaint.setStrokeCap(Paint.Cap.ROUND);
        // 先填充
        LogUtils.log(TAG, "linedata list size:" + lineDataSetList.size());
        canvas.save();// 保存画布状态（位置）
        for (int k = 0; k < lineDataSetList.size(); k++) {
            LineDataSet lineDataSet = lineDataSetList.get(k);
            LogUtils.log(TAG, "pointList size:" + pointList.size());
            boolean fillArea = lineDataSet.filled;//是否要填充

            if (fillArea) {
                bezierPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            } else {
                bezierPaint.setStyle(Paint.Style.STROKE);
            }
            Path path = new Path();
            int size = pointList.get(k).size();
            // An empty set still gets its colour and shader set, and an empty path is drawn.
            if (size < 1) {
            } else {
                //如果是线模式，目前相当于是高亮线
                if (!fillArea)
                    path.moveTo(pointList.get(k).get(0).x, pointList.get(k).get(0).y);

                for (int i = 0; i < size - 1; i++) {
                    PointF ptCurrent = pointList.get(k).get(i);
                    PointF ptNext = pointList.get(k).get(i + 1);
                    //记录控制点
                    PointF pointF1 = new PointF();
                    PointF pointF2 = new PointF();

                    //测量公式
                    float ctrlX = (int) ((ptCurrent.x + ptNext.x) / 2);
                    pointF1.y = (int) ptCurrent.y;
                    pointF1.x = ctrlX;
                    pointF2.y = ptNext.y;
                    pointF2.x = ctrlX;

                    // 填充相关数据
                    if (fillArea) {
                        // In fill mode each segment is its own closed strip: up from the baseline,
                        // along the curve, down to the baseline and back. The fill is made of
                        // adjacent strips, not one shape.
                        path.moveTo(ptCurrent.x, this.getMeasuredHeight() - marginTopBottom);
                        path.lineTo(ptCurrent.x, ptCurrent.y);
                    } else {
                        path.moveTo(ptCurrent.x, ptCurrent.y);
                    }

                    path.cubicTo(pointF1.x, pointF1.y,
                            pointF2.x, pointF2.y,
                            ptNext.x, ptNext.y);

                    if (fillArea) {
                        path.lineTo(ptNext.x, this.getMeasuredHeight() - marginTopBottom);  // 底下连接线
                        path.lineTo(ptCurrent.x, this.getMeasuredHeight() - marginTopBottom); // 左底下连接线
                    }

                }
            }

            int colorRoad = lineDataSetList.get(k).color;
            bezierPaint.setColor(colorRoad);

            // The gradient colours come from the data set, or five copies of the base colour,
            // which gives a flat fill.
            int[] colors = lineDataSetList.get(k).gradientColors != null ?
                    lineDataSetList.get(k).gradientColors : new int[]{
                            colorRoad, colorRoad, colorRoad, colorRoad, colorRoad};


            // The gradient runs from the top margin to the view bottom and clamps beyond those
            // ends.
            LinearGradient gradient = new LinearGradient(0, marginTopBottom, 0, this.getMeasuredHeight(), colors, null, Shader.TileMode.CLAMP);
            bezierPaint.setShader(gradient);

            canvas.drawPath(path, bezierPaint);
        }
        canvas.restore();// 重置画布状态（位置）

        canvas.save();// 保存画布状态（位置）
        // 画最上方的线出来
        for (int k = 0; k < lineDataSetList.size(); k++) {
            // The highlight pass is drawn after the fills so it sits on top of them.
            Path highlightPath = new Path();
            int size = pointList.get(k).size();
            float lastPtX = 0, lastPtY = 0;
            if (size > 0) {
                float prevDx;
                float prevDy;
                // bezier Path
                highlightPath.moveTo(pointList.get(k).get(0).x, pointList.get(k).get(0).y);
                lastPtX = pointList.get(k).get(0).x;
                lastPtY = pointList.get(k).get(0).y;
                for (int i = 1; i < size; i++) {
                    PointF prevPt = pointList.get(k).get(i - 1);
                    PointF currentPt = pointList.get(k).get(i);

                    prevDx = prevPt.x;
                    prevDy = prevPt.y;

                    //测量公式
                    highlightPath.cubicTo(prevDx, prevDy,
                            currentPt.x, currentPt.y,
                            currentPt.x, currentPt.y);
                    lastPtX = currentPt.x;
                    lastPtY = currentPt.y;
                }
                canvas.drawPath(highlightPath, highlightLinePaint);

                // 最后一个点到底部的竖线
                if (lastPtX != 0 && lastPtY != 0) {
                    // The line bitmap's top is min(lastPtY, height - margin - bitmapHeight), so
                    // its bottom never goes below the bottom margin line.
                    float placeHolderHeihgt = this.getMeasuredHeight() - marginTopBottom - verticalLineBitmap.getHeight();
                    float verticalY = lastPtY > placeHolderHeihgt ? placeHolderHeihgt : lastPtY;
                    canvas.drawBitmap(verticalLineBitmap, lastPtX, verticalY, null);

                    // 最后一个点的圆点
                    // drawX，drawY 将圆点 drawX 向左移动1/2，drawY向上移动1/2 ，以使其中心点对到坐标点上
                    canvas.drawBitmap(verticalDotBitmap, lastPtX - verticalDotBitmap.getWidth() / 2f, lastPtY - verticalDotBitmap.getHeight() / 2f, null);

                    // 曲线中最新的重量值
                    canvas.drawText(mCurWeight, lastPtX - verticalDotBitmap.getWidth() / 3f, lastPtY - verticalDotBitmap.getHeight() / 2f, curveWeightTextPaint);

                    //重量单位画笔
                    canvas.drawText("g", (lastPtX - verticalDotBitmap.getWidth() / 3f + mCurWeight.length() * (WEIGHT_TEXT_SIZE * 1.8f)), lastPtY - verticalDotBitmap.getHeight() / 2f, weightUnitTextPaint);
                }
            }
        }
        canvas.restore();// 重置画布状态（位置）
    }



    /**
     * The x interval here subtracts yAxisTextWidth. Only the newest X_VALUE_NUM + DATA_VALUE_NUM
     * names (451) are drawn, or 431 when the view is in replay mode.
     */
    private void drawXLabel(Canvas canvas) {
        //每个刻点的间距
        float xInterval = (this.getMeasuredWidth() - marginLeftRight * 2 - yAxisTextWidth)/X_VALUE_NUM;

        int xLineLabelCount = xNameList.size();
        // Example: 500 names in live mode give offsetNum 49, so names 49 to 499 fill slots 0 to
        // 450.
        int offsetNum = xLineLabelCount > (!isReplayMode ? X_VALUE_NUM + DATA_VALUE_NUM : X_VALUE_NUM + REPLAY_DATA_VALUE_NUM) ? xLineLabelCount - (!isReplayMode ? X_VALUE_NUM + DATA_VALUE_NUM : X_VALUE_NUM + REPLAY_DATA_VALUE_NUM) : 0;

        int lineTopHeight = ScreenUtils.dp2px(context, 5);
        int textYOffsetToLine = ScreenUtils.dp2px(context, 5);
        for (int i = offsetNum; i < xLineLabelCount; i++) {
            int numResult = xNameList.get(i);
            //x轴刻点
            if (numResult % 50 == 0) {
                // The label shows the name divided by 10, so 150 is drawn as "15". The tick runs
                // from 5 dp above the bottom up to a fixed pixel offset.
                float ptx = xInterval * (i - offsetNum) + +marginLeftRight + yAxisTextWidth;
                canvas.drawText(String.valueOf(numResult / 10), ptx, this.getMeasuredHeight() -ScreenUtils.dp2px(context,8), axisPaint);
                float lineX = ptx-textYOffsetToLine;
                canvas.drawLine(lineX, this.getMeasuredHeight() - lineTopHeight, lineX, this.getMeasuredHeight() - 632, linePaint);
            } else if (numResult % 10 == 0) {
                //x轴竖虚线
                float lineX = xInterval * (i - offsetNum) + +marginLeftRight + yAxisTextWidth-textYOffsetToLine;
                // The dim line runs from about one seventh of the height above the bottom up to
                // one seventh of the height from the top, and a 5 px dot sits near its lower end.
                canvas.drawLine(lineX, this.getMeasuredHeight() - lineTopHeight-this.getMeasuredHeight() / 7f, lineX, this.getMeasuredHeight()/ 7f, dimVerticalLinePaint);
                canvas.drawCircle(lineX, this.getMeasuredHeight() - lineTopHeight-this.getMeasuredHeight() / 9f +15, 5, dimVerticalLinePaint);
            }
        }
    }



    /**
     * Labels are spaced evenly over the height minus three margins, starting at the bottom margin
     * and going up. Example: names 0, 25, 50, 75 and 100 give 4 intervals; the 0 label is skipped.
     */
    private void drawYAxis(Canvas canvas) {
        int yLineCount = yNameList.size();
        float yInterval = (this.getMeasuredHeight() - marginTopBottom * 3) / (yLineCount - 1);
        for (int i = 0; i < yLineCount; i++) {
            int numResult = yNameList.get(i);
            if (numResult != 0) {
                // The label is drawn at x 0, with its baseline on the grid row.
                canvas.drawText(numResult + yValueUnit, 0, this.getMeasuredHeight() - marginTopBottom - i * yInterval, axisPaint);
            }
        }
    }

    /**
     * Each set is mapped with its own isReplay flag, not the view's isReplayMode.
     */
    private void initData() {
        pointList.clear();
        for (LineDataSet lineData : lineDataSetList) {

            List<PointF> dataList;
            dataList = lineData.points;
            // Empty lines still add an empty entry, so pointList keeps one entry per LineDataSet.
            if (dataList.size() == 0) {
                dataList = new ArrayList<PointF>();
            }
            pointList.add(changePoint(dataList, lineData.isReplay));
        }
    }

    /**
     * Adding or removing a set schedules a redraw 50 ms later; removeLine drops the first entry
     * equal to the argument.
     */
    public void addLineData(LineDataSet data) {
        lineDataSetList.add(data);
        this.postInvalidateDelayed(50);
    }

    public void removeLine(LineDataSet data) {
        lineDataSetList.remove(data);
        this.postInvalidateDelayed(50);
    }

    /**
     * No redraw is scheduled here, so the cleared list shows on the next draw.
     */
    public void cleanLineData() {
        lineDataSetList.clear();
    }

    /**
     * The caller's list is stored as is, so later changes to it appear on the next draw.
     */
    public void setxNameList(List<Integer> xNameList) {
        this.xNameList = xNameList;
        this.postInvalidateDelayed(50);
    }

    /**
     * Labels use integer steps. Example: 100 gives step 25 and labels 0 to 100. 10 gives step 2,
     * so the top label is 8. 0 becomes 6, giving step 1 and labels 0 to 4. No redraw is scheduled,
     * and the view is returned for chaining.
     */
    public DashboardDynamicLineChartView setyMaxValue(int yMaxValue) {
        if(yMaxValue <= 0){
            yMaxValue = 6;
        }
        this.yMaxValue = yMaxValue;
        yNameList.clear();
        int step = yMaxValue / yLabelCount;
        for (int i = 0; i <= yLabelCount; i++) {
            yNameList.add(step * i);
        }
        return this;
    }

    /**
     * Replaces the labels built by setyMaxValue but leaves yMaxValue, which still sets the curve
     * scaling.
     */
    public void setyNameList(List<Integer> yNameList) {
        this.yNameList = yNameList;
        this.postInvalidateDelayed(50);
    }

    /**
     * The text is drawn at the newest point of every non-empty curve; the unit text's x uses its
     * length.
     */
    public void setCurWeightTxt(String curWeight) {
        this.mCurWeight = curWeight;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The canvas is cleared and the layers drawn in order, so the curves cover the grid lines.
        super.onDraw(canvas);
        LogUtils.logd(TAG, "onDraw:" + canvas);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawYAxis(canvas);
        drawXLabel(canvas);
        drawBezier(canvas);
    }

    /**
     * Affects only the window in drawXLabel; curve trimming follows each data set's own flag.
     */
    public DashboardDynamicLineChartView setReplayMode(boolean isReplayMode) {
        this.isReplayMode = isReplayMode;
        return this;
    }



}
