/*
 * Draws a multi-line chart with horizontal grid lines labelled from yNameList plus a unit suffix,
 * and time labels along the bottom built from xNameList. Each LineDataSet is drawn as a smooth
 * cubic curve, optionally filled down to the baseline with a vertical gradient. Every onDraw
 * rebuilds the pixel coordinates of all sets through initData and changePoint, and stores them in
 * pointList. Touch selection searches those cached pixel points, so it reflects the most recent
 * draw. A touch or drag records downX, reports the raw data points at the nearest index to the
 * listener, and redraws to show a dashed vertical mark line once.
 */
package com.velrero.blackmirror.views.linechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.velrero.blackmirror.common.ScreenUtils;
import com.velrero.blackmirror.common.AppFontManager;
import com.velrero.blackmirror.common.DateUtils;
import com.velrero.blackmirror.common.EmptyUtil;
import com.velrero.blackmirror.common.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 带渐变色的曲线图
 * 用户自己设计y坐标和x坐标的显示
 */
public class LineChartView extends View {

    private static final String TAG = "LineChartView";
    /**
     * Horizontal inset on the right of the plot; the left side is reserved by textWidth for the y
     * labels instead.
     */
    private final float marginLeftRight;
    /**
     * Vertical inset applied both above the top grid line and below the baseline, where the x
     * labels sit.
     */
    private final float marginTopBottom;
    private List<LineDataSet> lineDataSetList;
    private List<Integer> xNameList;
    private List<Integer> yNameList;
    private List<String> xNameListShow;
    private float height, width;
    /**
     * Number of x slots the plot width is divided into, rounded up by setxNameListShow to a
     * multiple of xLabelCount.
     */
    private int maxXValue;
    /**
     * Fixed top of the y scale; zero or less means changePoint derives the top from the data
     * instead.
     */
    private int maxYValue;
    public static final int xLabelCount = 6;
    public static final int yLabelCount = 4;
    private Paint axisPaint;
    private Paint linePaint;
    private Paint bezierPaint;
    private Paint verticalPaint;
    /**
     * 单位：ml　 g   /min   等单位显示。
     */
    private String yValueUnit = "g";
    private OnDataChangeListener onDataChangeListener;
    /**
     * Width reserved at the left for the y labels; every plotted x starts at this offset.
     */
    private float textWidth;
    private Context context;
    /**
     * Pixel coordinates per data set, kept in the same order as lineDataSetList so index i of both
     * refers to the same line.
     */
    private List<List<PointF>> pointList;
    private List<PointF> selectPoints;
    /**
     * The value -1 means no touch to mark; drawMarkLine resets it to -1 after drawing, so the mark
     * shows for one frame per touch event.
     */
    private float downX = -1;
    private float downY = -1;
    private int touchSlop;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lineDataSetList = new ArrayList<>();
        xNameList = new ArrayList<>();
        yNameList = new ArrayList<>();
        xNameListShow = new ArrayList<>();
        pointList = new ArrayList<>();
        selectPoints = new ArrayList<>();
        this.context = context;
        marginLeftRight = ScreenUtils.dp2px(context, 12);
        marginTopBottom = ScreenUtils.dp2px(this.context, 24);
        textWidth = ScreenUtils.dp2px(this.context, 32);
        axisPaint = new Paint();
        linePaint = new Paint();
        bezierPaint = new Paint();
        verticalPaint = new Paint();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    public void addLineData(final LineDataSet lineDataSet) {
        lineDataSetList.add(lineDataSet);
        // The 50 ms delay lets several data changes made together share one redraw.
        postInvalidateDelayed(50);
    }

    public void removeLine(LineDataSet lineDataSet) {
        lineDataSetList.remove(lineDataSet);
        postInvalidateDelayed(50);
    }

    /**
     * Maps data points to pixels. Each x is taken as tenths relative to the first point, so with a
     * 228 px plot and maxXValue 24 (scaleX 9.5), an x offset of 50 becomes 5 * 9.5 + 96 = 143.5
     * when textWidth is 96.
     */
    private List<PointF> changePoint(List<PointF> pointFS) {
        List<PointF> returnPoint = new ArrayList<>();
        float maxYValue = 0;
        final int size = pointFS.size();
        // Fallback top: each new peak is stored with 10% headroom. For ys 10, 20, 15 the result is
        // 22, and because later values are compared against the inflated value, ys 100, 105 give
        // 110.
        for (int i = 0; i < size; i++) {
            float temp = pointFS.get(i).y;
            if (maxYValue < temp) {
                maxYValue = temp + temp * 0.1f;
            }
        }
        float maxYvalue = this.maxYValue > 0 ? this.maxYValue : maxYValue;

        float scaleX = (getMeasuredWidth() - marginLeftRight - textWidth) / this.maxXValue;
        // With a 300 px height, 72 px margins and a top of 100, the scale is 156 / 100 = 1.56, so
        // y = 50 lands at 300 - 72 - 78 = 150 px.
        float getScaleY = (getMeasuredHeight() - marginTopBottom * 2) / maxYvalue;


        if (size > 0) {
            PointF minValue = pointFS.get(0);
            for (int i = 0; i < size; i++) {
                PointF pointF = pointFS.get(i);
                float x = (float) ((pointF.x - minValue.x) / 10 * scaleX + textWidth);
                float y = (float) (getMeasuredHeight() - marginTopBottom - pointF.y * getScaleY);
                returnPoint.add(new PointF(x, y));
            }
        }
        return returnPoint;
    }


    private void drawBezier(Canvas canvas) {
        // The pixel points are recomputed on every draw so that they follow the current size and
        // data.
        initData();
        bezierPaint.setStrokeWidth(ScreenUtils.dp2px(context, 1));
        bezierPaint.setAntiAlias(true);
        bezierPaint.setStrokeJoin(Paint.Join.ROUND);
        bezierPaint.setStrokeCap(Paint.Cap.ROUND);
        for (int j = 0; j < lineDataSetList.size(); j++) {
            boolean filled = lineDataSetList.get(j).filled;
            if (filled) {
                bezierPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            } else {
                bezierPaint.setStyle(Paint.Style.STROKE);
            }

            Path path = new Path();
            int size = pointList.get(j).size();
            // A line needs at least two points to form a segment; with fewer, an empty path is
            // drawn.
            if (size >= 2) {
                if (!filled) {
                    path.moveTo(pointList.get(j).get(0).x, pointList.get(j).get(0).y);
                }
                for (int i = 0; i < size - 1; i++) {
                    PointF ctrPointA = pointList.get(j).get(i);
                    PointF ctrPointB = pointList.get(j).get(i + 1);
                    int w0, w1;
                    // Both control points sit at the segment's horizontal midpoint, the first at
                    // A's height and the second at B's.
                    w0 = (int) ((ctrPointA.x + ctrPointB.x) / 2);
                    w1 = w0;
                    PointF p0, p1;
                    p0 = new PointF();
                    p1 = new PointF();

                    p0.y = (int) ctrPointA.y;
                    p0.x = w0;
                    p1.y = ctrPointB.y;
                    p1.x = w1;

                    // In filled mode each segment becomes its own closed shape: up from the
                    // baseline at A, along the curve to B, down to the baseline, then back to A.
                    if (filled) {
                        path.moveTo(ctrPointA.x, getMeasuredHeight() - marginTopBottom);
                        path.lineTo(ctrPointA.x, ctrPointA.y);
                    } else {
                        path.moveTo(ctrPointA.x, ctrPointA.y);
                    }
                    path.cubicTo(p0.x, p0.y,
                            p1.x, p1.y,
                            ctrPointB.x,
                            ctrPointB.y);
                    if (filled) {
                        path.lineTo(ctrPointB.x, getMeasuredHeight() - marginTopBottom);
                        path.lineTo(ctrPointA.x, getMeasuredHeight() - marginTopBottom);
                    }
                }
            }

            int color = lineDataSetList.get(j).color;
            bezierPaint.setColor(color);
            // Without gradientColors, five copies of the line colour make the gradient a solid
            // fill.
            int[] gradientColors = lineDataSetList.get(j).gradientColors != null ? lineDataSetList.get(j).gradientColors : new int[]{color, color, color, color, color};
            // The gradient runs vertically from the top margin to the bottom of the view, so the
            // shading is the same whatever the x position.
            LinearGradient shader = new LinearGradient(0, marginTopBottom, 0, getMeasuredHeight(), gradientColors, null, Shader.TileMode.CLAMP);
            bezierPaint.setShader(shader);

            canvas.drawPath(path, bezierPaint);
        }
    }

    private void drawHorizonLine(Canvas canvas) {
        int horizonLineColor = 0xFF707070;
        linePaint.setColor(horizonLineColor);
        linePaint.setTextSize(ScreenUtils.dp2px(context, 12));
        axisPaint.setColor(0xFF000000);
        axisPaint.setTextSize(ScreenUtils.dp2px(context, 12));
        int lineCount = yNameList.size();
        // Grid lines are spaced evenly over the plot height. For example, 4 labels over 156 px
        // gives a gap of 52 px, and label 0 sits on the baseline.
        float lineGap = (getMeasuredHeight() - marginTopBottom * 2) / (lineCount - 1);
        for (int i = 0; i < lineCount; i++) {
            String name = String.valueOf(yNameList.get(i)) + yValueUnit;
            AppFontManager.applyDefaultToPaint(axisPaint);
            // The text is drawn from x = 0 at the line's own y, so each label shares its baseline
            // with its grid line.
            canvas.drawText(name, 0, getMeasuredHeight() - marginTopBottom - i * lineGap, axisPaint);
            canvas.drawLine(textWidth, getMeasuredHeight() - marginTopBottom - i * lineGap,
                    getMeasuredWidth() - marginLeftRight, getMeasuredHeight() - marginTopBottom - i * lineGap, linePaint);
        }
    }


    /**
     * Builds the x labels. Given 20 names, step 3 becomes 4 and maxXValue becomes 24, labels are
     * taken at indices 0, 4, 8, 12 and 16 from the names, index 20 is used as a value, and 24 is
     * appended, giving 7 labels.
     */
    private void setxNameListShow() {
        xNameListShow.clear();
        maxXValue = xNameList.size();
        int step = maxXValue / xLabelCount;
        if (maxXValue % xLabelCount != 0) {
            step += 1;
            maxXValue = step * xLabelCount;
        }
        for (int i = 0; i < maxXValue; i++) {
            if (i < xNameList.size()) {
                if (i % step == 0) {

                    // The names are divided by 10, matching the tenths scale that changePoint
                    // applies to x.
                    xNameListShow.add(DateUtils.secToMin(xNameList.get(i) / 10));
                }
            } else {
                if (i % step == 0) {
                    xNameListShow.add(DateUtils.secToMin(i));
                }
            }
        }
        xNameListShow.add(DateUtils.secToMin(maxXValue));

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHorizonLine(canvas);
        drawXLabel(canvas);
        // Axes and labels are drawn even with no data; curves and the mark line are drawn only
        // when the first set has points.
        if (lineDataSetList.size() == 0) {
            return;
        }
        if (lineDataSetList.get(0).points.size() == 0) {
            return;
        }

        drawBezier(canvas);
        drawMarkLine(canvas);
    }

    /**
     * x轴对应的label
     */
    private void drawXLabel(Canvas canvas) {
        int color = 0xFF000000;
        axisPaint.setColor(color);
        axisPaint.setTextSize(ScreenUtils.dp2px(context, 12));
        // The labels are spread evenly over the plot width, using the width stored in onMeasure.
        float offsetX = (width - marginLeftRight - textWidth) / (xNameListShow.size() - 1);

        for (int i = 0; i < xNameListShow.size(); i++) {
            String name = xNameListShow.get(i);
            AppFontManager.applyNumberToPaint(context, axisPaint);
            canvas.drawText(name,
                    (float) (i * offsetX + textWidth - ScreenUtils.dp2px(context, 18)), getMeasuredHeight() - ScreenUtils.dp2px(context, 8), axisPaint);


            canvas.save();
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        height = getMeasuredHeight();
        width = getMeasuredWidth();
    }

    /**
     * The list is kept by reference, and the x labels are derived from it immediately.
     */
    public void setxNameList(List<Integer> xNameList) {
        this.xNameList = xNameList;
        setxNameListShow();
        postInvalidateDelayed(50);
    }

    public void setyNameList(List<Integer> yNameList) {
        this.yNameList = yNameList;
        postInvalidateDelayed(50);
    }

    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        this.onDataChangeListener = onDataChangeListener;
    }

    /**
     * Takes effect on the next draw; no redraw is requested here.
     */
    public void setyValueUnit(String yValueUnit) {
        this.yValueUnit = yValueUnit;
    }

    private void drawMarkLine(Canvas canvas) {
        if (downX == -1) {
            return;
        }
        // Touches over the y-label area or the right margin draw no mark.
        if (downX < textWidth || downX > width - marginLeftRight) {
            return;
        }
        int strokeWidth = ScreenUtils.dp2px(context, 1);
        int eft = ScreenUtils.dp2px(context, 4);
        verticalPaint.setStyle(Paint.Style.STROKE);
        verticalPaint.setColor(Color.parseColor("#b78657"));
        verticalPaint.setStrokeWidth(strokeWidth);
        // A 4 dp dash followed by a 4 dp gap.
        verticalPaint.setPathEffect(new DashPathEffect(new float[]{eft, eft}, 0));

        canvas.drawLine(downX, marginTopBottom, downX, height - marginTopBottom, verticalPaint);
        downX = -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        final float x = event.getX();
        final float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // Vertical motion beyond the touch slop since the last event lets the parent
                // intercept, for example to scroll. Smaller motion keeps the gesture in this view.
                if (Math.abs(y - downY) > touchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                downX = event.getX();
                downY = event.getY();
                getSelectData(x, y);
                invalidate();
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                downX = x;
                downY = y;
                getSelectData(x, y);
                invalidate();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                break;
        }
        // Returns true for every action so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Finds the data index nearest to x, then reports the raw data points at that index from every
     * set.
     */
    private void getSelectData(float x, float y) {
        if (x == -1) {
            return;
        }
        int minIndex = -1;
        for (int i = 0; i < lineDataSetList.size(); i++) {
            if (i < pointList.size()) {
                List<PointF> point = pointList.get(i);
                for (int j = 0; j < point.size() - 1; j++) {
                    PointF pointF = point.get(j);
                    PointF pointF1 = point.get(j + 1);
                    // The bounds are strict, so a touch exactly on a point's x matches neither
                    // neighbouring segment. When several lines match, the last one searched sets
                    // minIndex.
                    if (x > pointF.x && x < pointF1.x) {
                        // pick the nearer of the two neighbouring points
                        if (x < (pointF.x + pointF1.x) / 2) {
                            minIndex = j;
                        } else {
                            minIndex = j + 1;
                        }
                        break;
                    }
                }
            }
        }

        if (minIndex >= 0) {
            // selectPoints is reused, so the listener receives the same list instance each time,
            // refilled for the new selection.
            selectPoints.clear();
            for (int i = 0; i < lineDataSetList.size(); i++) {
                List<PointF> points = lineDataSetList.get(i).points;
                // Sets shorter than minIndex add nothing, so the reported list can hold fewer
                // entries than there are lines.
                if (EmptyUtil.isNotEmpty(points) && minIndex < points.size()) {
                    selectPoints.add(points.get(minIndex));
                }
            }
            if (onDataChangeListener != null) {
                onDataChangeListener.onDataChange(selectPoints);
            }
        }
    }


    private void initData() {
        pointList.clear();
        for (LineDataSet lineDataSet : lineDataSetList) {
            List<PointF> points = lineDataSet.points;
            // Every set adds an entry, empty ones included, so pointList stays index-aligned with
            // lineDataSetList.
            if (points.size() == 0) {
                points = new ArrayList<>();
            }
            pointList.add(changePoint(points));
        }
    }

    public interface OnDataChangeListener {
        void onDataChange(List<PointF> data);
    }

    /**
     * No redraw is requested; the new top applies from the next draw.
     */
    public void setMaxYValue(int maxYValue) {
        this.maxYValue = maxYValue;
    }
}
