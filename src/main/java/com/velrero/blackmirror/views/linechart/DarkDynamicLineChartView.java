/*
 * Draws a dark-themed time chart of brew weights against a left scale and flow speeds against an
 * optional right scale. It scrolls live data in dynamic mode and shows a whole recorded brew in
 * static mode. Callers supply LineDataSet objects, axis maxima and x label lists, or a whole
 * record through initStaticMode; most setters just store state and post a redraw. Each onDraw
 * works out the plot width, draws the frame, grid and labels, converts every set's data points
 * into parallel screen-point caches, then strokes the curves in a fixed type order. In static
 * mode, or while paused with data, a touch maps its x position back to a data index, draws a guide
 * line with halo markers and reports the four values to a listener.
 */
package com.velrero.blackmirror.views.linechart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velrero.blackmirror.common.ScreenUtils;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.BrewDataDetailBean;
import com.velrero.blackmirror.ble.BrewModeStageBean;
import com.velrero.blackmirror.common.AppFontManager;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.ui.BaseApplication;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 暗色样式的动态圆滑曲线图表，支持注水和出液重量、流速曲线展示
 */
public class DarkDynamicLineChartView extends View {
    /**
     * Passed to changePoint to pick the weight scale (yMaxValue and yNameList); AXIS_RIGHT picks
     * the speed scale (ySpeedMaxValue and ySpeedNameList).
     */
    private static final int AXIS_LEFT = 0;

    private static final int AXIS_RIGHT = 1;

    private static final String TAG = "DarkDynamicLineChartView";

    private static final String SPEED_UNIT_DEFAULT = "g/s";

    /**
     * Y轴刻度的分隔份数
     */
    public static final int yLabelCount = 4;


    public static final int Y_VALUE_NUM = 5;

    /**
     * Number of x columns across the plot. onDraw divides printWidth by it, dynamic mode shows at
     * most this many points from curStartX, and initStaticMode pads xNameList up to it.
     */
    public static final int X_TOTAL_LEN = 251;

    public static final int X_SEC_INTERNAL = 10;

    /**
     * Equals 50; drawXLabel prints a time label only for x values divisible by it.
     */
    public static final int X_INTERNAL = X_SEC_INTERNAL * 5;

    private static final float WEIGHT_TEXT_SIZE = 13;

    private static final float UNIT_TEXT_SIZE = 11;

    private static final int Y_AXIS_LABEL_COLOR = 0xFF9CA3AF;

    // 曲线类型的绘制顺序（0=注水重量, 1=出液重量, 2=注水流速, 3=出液流速）
    private static final int[] CURVE_DRAW_ORDER = {3, 1, 2, 0};

    /**
     * 当前出液重
     */
    private String mCurExtractWeight = "0";
    /**
     * 当前水重
     */
    private String mCurWaterWeight = "0";

    /**
     * Added to X_TOTAL_LEN in drawXLabel, so the dynamic window starts moving only once xNameList
     * holds more than 451 entries.
     */
    public static final int X_DATA_LEN = 200;

    public static final int REPLAY_DATA_VALUE_NUM = 251;


    // Y轴值的单位
    private String yValueUnit = "";
    private Context context;
    private final float marginLeftRight;
    private final float marginTopBottom;
    private float yAxisTextWidth;
    // X轴值的集合
    private List<Integer> xNameList = new ArrayList<>();
    // Y轴值的集合
    private List<Integer> yNameList = new ArrayList<>();
    // Y轴值的最大值
    private int yMaxValue;
    // 多个数据集合
    private List<LineDataSet> lineDataSetList = new ArrayList<>();

    // 点的集合的集合
    private List<List<PointF>> pointList = new ArrayList<>();
    private Paint axisPaint;
    private Paint verticalLinePaint;
    private Paint axisFrameLinePaint;
    private Paint axisFrameCenterLinePaint;
    private Paint dimVerticalLinePaint;
    /**
     * Shared by every curve. drawSingleCurve resets its color, stroke width and shadow before each
     * path, so any per-curve style must be set there too.
     */
    Paint waterLinePaint = new Paint();
    /**
     * Reused for each curve through rewind, so drawing curves allocates no new Path per frame.
     */
    private final Path curvePath = new Path();
    /**
     * Also used by drawTouchIntersectionDots, which saves and restores its style and width around
     * the markers.
     */
    private final Paint endPointPaint = new Paint();

    private final Paint curveWeightTextPaint;
    private int curBrewingDisplayMode = 3;
    private String unitText = "";
    /**
     * onDraw sets this to printWidth / X_TOTAL_LEN, changePoint overwrites it in static mode, and
     * onTouchEvent reads it in dynamic mode to map a touch back to an index.
     */
    private float intervalX;// x轴两个点之间的距离
    // Y轴右侧流速刻度数字宽度
    private final float rightAxisTextWidth;
    // Y轴右侧与坐标轴间隔
    private final float rightAxisPadding;
    // Y轴流速刻度值集合
    private List<Integer> ySpeedNameList = new ArrayList<>();
    /**
     * Speed value that lands on the top speed tick line. A value of 0 or less goes with
     * hasSpeedCurve false and an empty speed tick list.
     */
    private int ySpeedMaxValue;
    private String speedUnitText = SPEED_UNIT_DEFAULT;
    /**
     * When true, onDraw and onTouchEvent reserve rightAxisTextWidth + rightAxisPadding on the
     * right, and the frame and the connector lines may be drawn.
     */
    private boolean hasSpeedCurve;
    // 绘图区域宽度
    float printWidth;
    private final Bitmap verticalLineBitmap;
    private final Bitmap verticalDotBitmap;
    private final int viewHeight;
    private final Paint realtimeGuideLinePaint;

    // 注水重量折线绘制点集合
    private List<PointF> waterWeightPoint = new ArrayList<>();
    // 出液重量折线绘制点集合
    private List<PointF> extractionWeightPoint = new ArrayList<>();
    /**
     * Built in initStaticMode. Their points fields hold the same list objects as the point lists
     * above, so clearing those lists empties these sets too.
     */
    private LineDataSet waterWeightLineDataSet;
    private LineDataSet extractionWeightLineDataSet;
    // 注水流速折线绘制点集合
    private List<PointF> waterSpeedPoint = new ArrayList<>();
    // 出液流速折线绘制点集合
    private List<PointF> extractionSpeedPoint = new ArrayList<>();
    private LineDataSet waterSpeedLineDataSet;
    private LineDataSet extractionSpeedLineDataSet;
    // 流速曲线多个数据集合
    private final List<LineDataSet> speedLineDataSetList = new ArrayList<>();
    // 流速曲线点的集合的集合
    private final List<List<PointF>> speedPointList = new ArrayList<>();

    // 当前图表显示模式：动态 0，静态 1
    private int displayMode;

    public static final int DISPLAY_MODE_DYNAMIC = 0;
    public static final int DISPLAY_MODE_STATIC = 1;
    // 注水重量和出液重量是否显示
    private boolean showWaterWeight = true;
    private boolean showExtractionWeight = true;
    // 流速曲线显示状态
    private boolean showWaterSpeed = true;
    private boolean showExtractionSpeed = true;

    // 是否显示触摸指示线和数据
    private boolean showTouchIndicator = false;
    // 触摸点的X坐标
    private float touchIndicatorX = 0;
    // 触摸点对应的数值索引
    private int touchDataIndex = -1;
    private OnChartDataTouchListener dataTouchListener;
    private BrewDataDetailBean replayBrewData;
    /**
     * While true, addLineData, addSpeedLineData, setxNameList, setyNameList and the one-argument
     * max setters ignore new data, and touch inspection becomes available once any unflagged set
     * has points.
     */
    private boolean isPause;
    // 暂停/回放状态变化监听器
    private Runnable playbackStateChangedListener;
    private List<PointF> replayWaterWeightPoint = new ArrayList<>();
    private List<PointF> replayExtractionWeightPoint = new ArrayList<>();
    private int curPrecision = 1;
    private LineDataSet replayWaterWeightLineDataSet;
    private LineDataSet replayExtractionWeightLineDataSet;
    /**
     * Index of the first data point drawn in dynamic mode. drawXLabel moves it forward as labels
     * grow and removeAllLines resets it to 0; static mode ignores it and always starts at 0.
     */
    private int curStartX = 0;

    public DarkDynamicLineChartView(Context context) {
        this(context, null);
    }

    public DarkDynamicLineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Margins and axis text widths are converted from dp once here. The paints built below are
     * reused on every frame.
     */
    public DarkDynamicLineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        marginLeftRight = ScreenUtils.dp2px(
                context, 15f);
        marginTopBottom = ScreenUtils.dp2px(
                this.context, 24f);
        yAxisTextWidth = ScreenUtils.dp2px(
                this.context, 22f);
        rightAxisTextWidth = ScreenUtils.dp2px(
                this.context, 30f);
        rightAxisPadding = ScreenUtils.dp2px(
                this.context, 10f);
        axisPaint = new Paint();
        verticalLinePaint = new Paint();
        axisFrameLinePaint = new Paint();
        axisFrameCenterLinePaint = new Paint();
        dimVerticalLinePaint = new Paint();
        axisPaint.setColor(0x99FFFFFF);
        axisPaint.setTextSize(ScreenUtils.dp2px(
                context,
                12f));
        // If the font asset cannot be loaded, the exception is printed and curveWeightTextPaint
        // keeps the default typeface.
        Typeface fontTypeface = null;
        try {

            fontTypeface
                    = Typeface.createFromAsset(context.getAssets(), "font/alimama_thin.ttf");
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        unitText = Utils.getWeightUnitStr();
        verticalLineBitmap
                = BitmapFactory.decodeResource(getResources(),
                R.drawable.drawable_pending_bg_02_dark);
        verticalDotBitmap
                = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_flowing_green_24dp);

        endPointPaint.setAntiAlias(true);
        endPointPaint.setStyle(Style.FILL);
        curveWeightTextPaint = new Paint();
        curveWeightTextPaint.setColor(Color.WHITE);
        curveWeightTextPaint.setTextSize(ScreenUtils.dp2px(
                context,
                WEIGHT_TEXT_SIZE));
        curveWeightTextPaint.setAntiAlias(true);
        if (fontTypeface != null) {
            curveWeightTextPaint.setTypeface(fontTypeface);
        }
        realtimeGuideLinePaint = new Paint();
        realtimeGuideLinePaint.setColor(0x80707070); // 实时参考线
        realtimeGuideLinePaint.setStrokeWidth(ScreenUtils.dp2px(
                context,
                1f));
        realtimeGuideLinePaint.setStyle(Style.STROKE);
        realtimeGuideLinePaint.setAntiAlias(true);
        // Dashes of 3dp with 3dp gaps at phase 0. This paint draws both the live guide line and
        // the touch indicator line.
        realtimeGuideLinePaint.setPathEffect(new DashPathEffect(new float[]{
                ScreenUtils.dp2px(
                        context,
                        3f),
                ScreenUtils.dp2px(
                        context,
                        3f)
        }
                , 0));

        waterLinePaint.setStrokeWidth(ScreenUtils.dp2px(
                context, 1f));
        waterLinePaint.setAntiAlias(true);
        waterLinePaint.setStyle(Style.STROKE);
        // Rounds the joins between the straight segments that drawSingleCurve builds, using a 2dp
        // corner radius.
        CornerPathEffect pathEffect = new CornerPathEffect(ScreenUtils.dp2px(
                context, 2));// 数字代表曲线的圆滑程度
        waterLinePaint.setPathEffect(pathEffect);
        verticalLinePaint.setColor(0xFF707070);
        verticalLinePaint.setTextSize(ScreenUtils.dp2px(
                context,
                12f));
        // Alpha 0x9F on a dark grey. Used for the frame rectangle, the lone axis lines and the
        // bottom connector.
        axisFrameLinePaint.setColor(0x9F1F2937);
        axisFrameLinePaint.setStrokeWidth(ScreenUtils.dp2px(
                context, 1.5f));
        axisFrameLinePaint.setStyle(Style.STROKE);
        axisFrameLinePaint.setAntiAlias(true);

        // Same color with a thinner stroke; draws the inner horizontal grid lines.
        axisFrameCenterLinePaint.setColor(0x9F1F2937);
        axisFrameCenterLinePaint.setStrokeWidth(ScreenUtils.dp2px(
                context, 0.76f));

        dimVerticalLinePaint.setColor(0x88707070);
        dimVerticalLinePaint.setTextSize(ScreenUtils.dp2px(
                context,
                12f));
        viewHeight = getMeasuredHeight();
    }

    /**
     * Order matters. drawXLabel runs before drawBezier because it may move curStartX, which
     * changePoint then uses in the same frame. The touch line and markers come last so they sit
     * above the curves.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 右侧流速刻度占位：有流速曲线时预留 rightAxisTextWidth + rightAxisPadding
        float rightAxisReserve = hasSpeedCurve ? (rightAxisTextWidth + rightAxisPadding) : 0f;
        // Example: width 1080px, margin 45, left text width 66 and a speed reserve of 120 give
        // printWidth 1080 - 54 - 66 - 120 = 840, so columns are 840 / 251, about 3.35px apart.
        printWidth = getMeasuredWidth() - marginLeftRight * 1.2f - yAxisTextWidth - rightAxisReserve;
        float widthX = printWidth / X_TOTAL_LEN;
        intervalX = widthX;
        drawAxisFrame(canvas);
        drawAxisBottomConnector(canvas);
        drawAxisHorizontalConnectors(canvas);
        drawYAxis(canvas);
        drawSpeedYAxis(canvas);
        // 根据显示模式绘制X轴刻度
        if (displayMode == DISPLAY_MODE_DYNAMIC) {
            drawXLabel(canvas);
        } else {
            drawStaticXLabel(canvas);
        }

        drawBezier(canvas);

        // 绘制触摸指示器
        if (isDataTouchEnabled() && showTouchIndicator && touchIndicatorX > 0) {
            float topY = getAxisTopY();
            float bottomY = getAxisBottomY();
            canvas.drawLine(touchIndicatorX, topY, touchIndicatorX, bottomY, realtimeGuideLinePaint);
            // 在数据交叉点绘制可视化标记
            drawTouchIntersectionDots(canvas, touchIndicatorX);
        }
    }

    /**
     * 设置 冲煮模式
     */
    public void setBrewingMode(BrewModeStageBean brewModeStageBean) {
        setBrewModeStageBean(brewModeStageBean);
    }

    /**
     * 绘制三次贝塞尔曲线
     */
    private void drawBezier(Canvas canvas) {
        // The point caches are rebuilt on every draw, so changes to data sets show on the next
        // frame with no extra call.
        initData();
        initSpeedData();
        // Sets whose visible flag is true, such as the replay sets from initStaticMode, are
        // skipped along with hidden types. The guide line therefore marks the newest live point
        // across both weight and speed curves.
        float touchX = 0;
        // 实时参考线取所有可显示且有数据的线的最后一个点的最大x
        for (int i = 0; i < lineDataSetList.size(); i++) {
            LineDataSet lineDataSet = lineDataSetList.get(i);
            if (!isLineVisible(lineDataSet) || lineDataSet.visible) continue;

            List<PointF> pointList = this.pointList.get(i);
            if (pointList == null || pointList.isEmpty()) continue;

            PointF pointF = pointList.get(pointList.size() - 1);
            if (pointF.x > touchX) {
                touchX = pointF.x;
            }
        }
        // 流速曲线也计算参考线位置
        for (int i = 0; i < speedLineDataSetList.size(); i++) {
            LineDataSet lineDataSet = speedLineDataSetList.get(i);
            if (!isLineVisible(lineDataSet) || lineDataSet.visible) continue;
            List<PointF> points = speedPointList.get(i);
            if (points == null || points.isEmpty()) continue;
            PointF pointF = points.get(points.size() - 1);
            if (pointF.x > touchX) {
                touchX = pointF.x;
            }
        }
        // 绘制实时参考线
        if (displayMode != DISPLAY_MODE_STATIC && touchX > 0) {
            float topY = getAxisTopY();
            float bottomY = getAxisBottomY();
            canvas.drawLine(touchX, topY, touchX, bottomY, realtimeGuideLinePaint);
        }
        // 按 CURVE_DRAW_ORDER 逐类绘制，每类先绘制 visible 标记的曲线，再绘制其余曲线
        for (int pointIdx : CURVE_DRAW_ORDER) {
            // Within a type, flagged sets are drawn first so the unflagged curve lies over them.
            // Later types in the order paint over earlier ones, which leaves water weight (type 0)
            // on top.
            drawCurvesByType(canvas, pointIdx, true);
            drawCurvesByType(canvas, pointIdx, false);
        }
    }

    /**
     * 绘制指定类型且 visible 标记一致的所有曲线
     */
    private void drawCurvesByType(Canvas canvas, int pointIndex, boolean visible) {
        // Types 2 and 3 live in the speed lists and use the speed caches. Index i pairs each set
        // with the cache that initData or initSpeedData built for it.
        boolean isSpeed = pointIndex == 2 || pointIndex == 3;
        List<LineDataSet> dataSets = isSpeed ? speedLineDataSetList : lineDataSetList;
        List<List<PointF>> points = isSpeed ? speedPointList : pointList;
        for (int i = 0; i < dataSets.size(); i++) {
            LineDataSet lineDataSet = dataSets.get(i);
            if (lineDataSet.pointIndex == pointIndex && lineDataSet.visible == visible && isLineVisible(lineDataSet)) {
                drawSingleCurve(canvas, points.get(i), lineDataSet);
            }
        }
    }

    /**
     * 绘制单条曲线，并在末端绘制节点
     */
    private void drawSingleCurve(Canvas canvas, List<PointF> points, LineDataSet lineDataSet) {
        // An empty cache, for example from a set with no data points, draws nothing.
        if (points == null || points.isEmpty()) {
            return;
        }
        Path path = curvePath;
        path.rewind();
        float lastX = points.get(0).x;
        float lastY = points.get(0).y;
        path.moveTo(lastX, lastY);
        for (int i = 1; i < points.size(); i++) {
            PointF prev = points.get(i - 1);
            PointF cur = points.get(i);
            // Both control points equal the segment ends, so each cubic is a straight segment. The
            // rounding comes from the CornerPathEffect on waterLinePaint.
            path.cubicTo(prev.x, prev.y, cur.x, cur.y, cur.x, cur.y);
            lastX = cur.x;
            lastY = cur.y;
        }
        waterLinePaint.setColor(lineDataSet.color);
        // Flagged sets are stroked at 2dp and the others at 1dp.
        waterLinePaint.setStrokeWidth(lineDataSet.visible ? ScreenUtils.dp2px(context, 2f) : ScreenUtils.dp2px(context, 1f));
        // The AND keeps at most alpha 0x80 for the glow. An opaque color gives a half-transparent
        // shadow, while a replay color with alpha 0x4D gives 0x4D & 0x80 = 0, so replay curves get
        // an invisible glow.
        waterLinePaint.setShadowLayer(ScreenUtils.dp2px(context, 6f), 0, 0, lineDataSet.color & 0x80FFFFFF);
        canvas.drawPath(path, waterLinePaint);
        // End markers are drawn only for unflagged sets. A last point with x or y exactly 0 gets
        // no marker.
        if (!lineDataSet.visible && lastX != 0 && lastY != 0) {
            int chartSeriesPrimary = lineDataSet.color;
            //外层半透光晕
            endPointPaint.setStyle(Style.STROKE);
            // Four rings go from faint to solid. On an opaque color the masks 0x4D, 0x80 and 0xCC
            // give about 30%, 50% and 80% alpha, and a filled 2dp dot in the full color finishes
            // the marker.
            endPointPaint.setColor(chartSeriesPrimary & 0x4DFFFFFF);
            endPointPaint.setStrokeWidth(ScreenUtils.dp2px(
                    context, 0.5f));
            canvas.drawCircle(lastX, lastY, ScreenUtils.dp2px(
                    context,
                    3.5f), endPointPaint);
            //内层光晕
            endPointPaint.setColor(chartSeriesPrimary & 0x80FFFFFF);
            endPointPaint.setStrokeWidth(ScreenUtils.dp2px(
                    context, 0.5f));
            canvas.drawCircle(lastX, lastY, ScreenUtils.dp2px(
                    context,
                    3f), endPointPaint);
            endPointPaint.setColor(chartSeriesPrimary & 0xCCFFFFFF);
            endPointPaint.setStrokeWidth(ScreenUtils.dp2px(
                    context, 1.5f));
            canvas.drawCircle(lastX, lastY, ScreenUtils.dp2px(
                    context,
                    2f), endPointPaint);
            endPointPaint.setColor(chartSeriesPrimary);
            endPointPaint.setStyle(Style.FILL);
            //半径控制小点大小
            canvas.drawCircle(lastX, lastY, ScreenUtils.dp2px(
                    context,
                    2f), endPointPaint);
        }
    }

    /**
     * 刷新修改曲线数据
     */
    private void initData() {
        // Keeps pointList index-aligned with lineDataSetList and adds an empty cache for each new
        // set. Caches are reused across frames instead of reallocated.
        for (int i = 0; i < lineDataSetList.size(); i++) {
            if (i >= pointList.size()) {
                List<PointF> arrayList = new ArrayList<>();
                pointList.add(arrayList);
            }
            changePoint(
                    lineDataSetList.get(i).points,
                    pointList.get(i), AXIS_LEFT);
        }
        // 移除多余的pointList条目
        while (pointList.size() > lineDataSetList.size()) {
            pointList.remove(pointList.size() - 1);
        }
    }

    /**
     * 刷新修改流速曲线数据
     */
    private void initSpeedData() {
        // Same alignment rule for the speed caches, converted against the right-hand scale.
        for (int i = 0; i < speedLineDataSetList.size(); i++) {
            if (i >= speedPointList.size()) {
                List<PointF> arrayList = new ArrayList<>();
                speedPointList.add(arrayList);
            }
            changePoint(
                    speedLineDataSetList.get(i).points,
                    speedPointList.get(i), AXIS_RIGHT);
        }
        // 移除多余的speedPointList条目
        while (speedPointList.size() > speedLineDataSetList.size()) {
            speedPointList.remove(speedPointList.size() - 1);
        }
    }

    /**
     * 将数据点换算为屏幕坐标
     */
    private void changePoint(List<PointF> pointFList, List<PointF> resultPoint, int axisIndex) {
        // Writes the screen points for pointFList into resultPoint in place. Dynamic mode converts
        // at most X_TOTAL_LEN points starting at curStartX; static mode converts every point from
        // index 0 and recomputes the spacing to fit them.
        int size = pointFList.size();
        int startX = curStartX;
        if (displayMode == DISPLAY_MODE_STATIC) {
            // 静态模式一次性展示全部数据：<=251点均匀填满可用宽度，超过时按数据点数分布
            if (size > 1) {
                // Spacing uses the larger of the point count and the label count. Example:
                // printWidth 840 with 100 points and 251 labels gives 840 / 251 per column, while
                // 300 points give 840 / 299, so the last point lands on the right edge.
                int slots = Math.max(size, xNameList.size());
                if (slots <= X_TOTAL_LEN) {
                    intervalX = printWidth / X_TOTAL_LEN;
                } else {
                    intervalX = printWidth / (slots - 1);
                }
            } else {
                // A single point, or none, gets zero spacing and sits on the left axis.
                intervalX = 0;
            }
            startX = 0;
        }
        float axisValue = axisIndex == AXIS_RIGHT ? ySpeedMaxValue : yMaxValue;
        // A non-positive maximum is replaced by Utils.getMaxValue and logged. If the result is
        // still not positive, the scale below is 0 and every point sits on the bottom line.
        if (axisValue <= 0) {
            axisValue = Utils.getMaxValue(axisValue);
            LogUtils.loge(TAG, "axisMaxValue <= 0, axisMaxValue=" + axisValue);
        }
        int tickCount = (axisIndex == AXIS_RIGHT ? ySpeedNameList : yNameList).size();
        // The maximum maps to the top tick line, not the plot top. With 5 ticks the step is a
        // fifth of the plot height and four steps are used. Example: plot height 428px and
        // yMaxValue 400 give a scale of 342.4 / 400 = 0.856, so a value of 200 sits 171.2px above
        // the bottom, on the middle tick.
        float axisHeight = tickCount > 1 ? getAxisStepY(tickCount) * (tickCount - 1) : getAxisHeight();
        float yScale = axisValue > 0 ? axisHeight / axisValue : 0;
        int endIndex;
        if (displayMode == DISPLAY_MODE_DYNAMIC) {
            // Caps the window at 251 points. If curStartX is past the end, the loop does nothing
            // and the trim below empties the cache.
            endIndex = Math.min(startX + X_TOTAL_LEN, pointFList.size());
        } else {
            endIndex = pointFList.size();
        }
        for (int i = startX; i < endIndex; i++) {
            PointF pointF = pointFList.get(i);
            int resultIndex = i - startX;
            float x = intervalX * resultIndex + marginLeftRight + yAxisTextWidth;
            float value = pointF.y;
            // Negative readings are clamped to the bottom line instead of being drawn below the
            // axis.
            if (value < 0) {
                value = 0;
            }
            float y = getAxisBottomY() - value * yScale;
            // Existing PointF objects are updated in place. New ones are appended only when the
            // window has grown.
            if (resultIndex < resultPoint.size()) {
                resultPoint.get(resultIndex).set(x, y);
            } else {
                resultPoint.add(new PointF(x, y));
            }
        }
        // 移除多余的结果点
        int resultCount = Math.max(0, endIndex - startX);
        while (resultPoint.size() > resultCount) {
            resultPoint.remove(resultPoint.size() - 1);
        }
    }

    /**
     * Vertical span between the plot top (a tenth of the height) and the plot bottom. It is
     * clamped at 0 for very short views.
     */
    private float getAxisHeight() {
        return Math.max(0, getAxisBottomY() - getAxisTopY());
    }

    private float getAxisBottomY() {
        // This is the bottom of the plot. The band below it holds the time labels, which are drawn
        // at height minus ScreenUtils.dp2px(context, 8f).
        return getMeasuredHeight() - ScreenUtils.dp2px(context, 22f);
    }

    /**
     * Static-mode labels. Positions follow the same spacing rule as changePoint, and the text
     * baseline sits 8dp above the view bottom.
     */
    private void drawStaticXLabel(Canvas canvas) {
        List<Integer> xAxisData = xNameList;
        if (xAxisData.isEmpty()) return;

        int xAxisLabelSize = xAxisData.size();
        float labelIntervalX;
        if (xAxisLabelSize <= 1) {
            labelIntervalX = 0;
        } else if (xAxisLabelSize <= X_TOTAL_LEN) {
            labelIntervalX = printWidth / X_TOTAL_LEN;
        } else {
            labelIntervalX = printWidth / (xAxisLabelSize - 1);
        }
        float drawHeight = getMeasuredHeight() - ScreenUtils.dp2px(
                context, 8f);
        // Labels every fifth of the list. initStaticMode pads xNameList to at least 251 entries,
        // which gives an interval of 50 and labels at indexes 0, 50, 100, 150, 200 and 250.
        int xLabelInterval = xAxisLabelSize / 5;
        for (int j = 0; j < xAxisLabelSize; j++) {
            int xName = xAxisData.get(j);
            float startX = marginLeftRight + yAxisTextWidth;
            float adjustedStartX = startX + j * labelIntervalX;
            if (j % xLabelInterval == 0) {
                // xName is divided by 10 with integer division before conversion, so values 50 to
                // 59 produce the same text.
                String xNameText = Utils.convertSecondsToTime(xName / 10);
                AppFontManager.applyNumberToPaint(context, axisPaint);
                // Shifted left by one margin, so the text begins before its column.
                canvas.drawText(xNameText, adjustedStartX - marginLeftRight
                        , drawHeight, axisPaint);
            }
        }
    }

    /**
     * 绘制X轴的值（时间, 十秒的整数形式）
     */
    private void drawXLabel(Canvas canvas) {
        List<Integer> xAxisData = xNameList;
        if (xAxisData == null || xAxisData.isEmpty()) {
            LogUtils.loge(TAG, "xNameList is empty");
            return;
        }

        // Once there are more than 451 labels, the window start moves so that the last X_DATA_LEN
        // labels lie past the 251 drawn ones. Example: 500 labels give startX 49, a drawn range of
        // 49 to 299, and curStartX 49 for changePoint. Below that threshold curStartX is left
        // unchanged here.
        int xAxisDataSize = xAxisData.size();
        int startX = 0;
        if (xAxisDataSize > X_TOTAL_LEN + X_DATA_LEN) {
            startX = xAxisDataSize - (X_TOTAL_LEN + X_DATA_LEN);
            curStartX = startX;
        }
        float drawHeight = getMeasuredHeight() - ScreenUtils.dp2px(
                context, 8f);
        int endX = Math.min(startX + X_TOTAL_LEN, xAxisDataSize);
        for (int j = startX; j < endX; j++) {
            int xName = xAxisData.get(j);
            float adjustedStartX = marginLeftRight + yAxisTextWidth + intervalX * (j - startX);
            // 每隔 X_INTERNAL 绘制一个刻度
            if (xName % X_INTERNAL == 0) {
                String xNameText = Utils.convertSecondsToTime(xName / 10);
                AppFontManager.applyNumberToPaint(context, axisPaint);
                // The text is drawn one margin plus 1.5dp to the left of its column.
                canvas.drawText(xNameText, adjustedStartX - marginLeftRight - UIUtils.dp2px(1.5f),
                        drawHeight, axisPaint);
            }

        }
    }

    /**
     * Left scale. Each yNameList entry gets a label on its tick line, right-aligned at x = 2 *
     * marginLeftRight, and the weight unit goes on the top line.
     */
    private void drawYAxis(Canvas canvas) {
        List<Integer> yAxisData = yNameList;
        int maxValue = yAxisData.size();
        float bearByLeft = marginLeftRight * 2;
        float startX = marginLeftRight + yAxisTextWidth;
        float axisTopY = getAxisTopY();
        float axisBottomY = getAxisBottomY();
        // Without the full frame, only the left axis line is drawn here.
        if (!hasAxisFrame()) {
            canvas.drawLine(startX, axisTopY, startX, axisBottomY, axisFrameLinePaint);
        }
        // 重量曲线是否可见（控制左轴刻度/单位文字的显示与隐藏）
        boolean weightVisible = showWaterWeight || showExtractionWeight;
        // 不可见时使用透明色
        int savedColor = axisPaint.getColor();
        axisPaint.setColor(weightVisible ? Y_AXIS_LABEL_COLOR : 0);
        Align savedTextAlign = axisPaint.getTextAlign();
        axisPaint.setTextAlign(Align.RIGHT);
        // 绘制Y轴刻度值
        for (int i = 0; i < maxValue; i++) {
            int yName = yAxisData.get(i);
            // The zero label is skipped, so the bottom line carries no number.
            if (yName == 0) {
                continue;
            }
            String yNameText = yName + yValueUnit;
            AppFontManager.applyDefaultToPaint(axisPaint);
            // Index i sits i steps above the bottom, where a step is the plot height divided by
            // the tick count. With 5 entries the top label is at four fifths of the height, which
            // leaves the plot top for the unit text.
            float drawHeight = getAxisTextBaseline(getAxisHorizontalLineY(maxValue, i));
            canvas.drawText(yNameText, bearByLeft, drawHeight, axisPaint);
        }
        // 绘制Y轴单位（图表最顶部，与流速单位同一行）
        if (weightVisible) {
            axisPaint.setColor(savedColor);
        }
        AppFontManager.applyDefaultToPaint(axisPaint);
        canvas.drawText(unitText, bearByLeft, getAxisTextBaseline(axisTopY), axisPaint);
        // Alignment and color are restored because axisPaint is shared with the x labels and the
        // speed axis.
        axisPaint.setTextAlign(savedTextAlign);
        axisPaint.setColor(savedColor);
    }

    /**
     * 绘制右侧流速Y轴
     */
    private void drawSpeedYAxis(Canvas canvas) {
        // Skipped unless the speed flag is set and there are at least two speed tick values.
        if (!hasSpeedCurve || ySpeedNameList.size() <= 1) {
            return;
        }
        // Labels start at width minus 2.2 margins, using whatever alignment axisPaint has;
        // drawYAxis restores it after right-aligning. The axis line sits at width minus padding
        // minus text width.
        float textX = getMeasuredWidth() - marginLeftRight * 2.2f;
        float axisX = getMeasuredWidth() - rightAxisPadding - rightAxisTextWidth;
        float axisTopY = getAxisTopY();
        float axisBottomY = getAxisBottomY();
        if (!hasAxisFrame()) {
            canvas.drawLine(axisX, axisTopY, axisX, axisBottomY, axisFrameLinePaint);
        }
        // 流速曲线是否可见（控制右轴刻度/单位文字的显示与隐藏）
        boolean speedVisible = showWaterSpeed || showExtractionSpeed;
        // 不可见时使用透明色
        int savedColor = axisPaint.getColor();
        axisPaint.setColor(speedVisible ? Y_AXIS_LABEL_COLOR : 0);
        int tickCount = ySpeedNameList.size();
        for (int i = 0; i < tickCount; i++) {
            int yName = ySpeedNameList.get(i);
            if (yName == 0) {
                continue;
            }
            // Speed labels have no unit; speedUnitText is drawn once at the top.
            String yNameText = String.valueOf(yName);
            AppFontManager.applyDefaultToPaint(axisPaint);
            canvas.drawText(yNameText, textX, getAxisTextBaseline(getAxisHorizontalLineY(tickCount, i)), axisPaint);
        }
        if (speedVisible) {
            axisPaint.setColor(savedColor);
        }
        AppFontManager.applyDefaultToPaint(axisPaint);
        canvas.drawText(speedUnitText, textX, getAxisTextBaseline(axisTopY), axisPaint);
        axisPaint.setColor(savedColor);
    }

    private void drawAxisFrame(Canvas canvas) {
        // The frame is drawn only when both scales have at least two ticks. Its right edge is the
        // speed axis position, taken from the reserved padding and text width.
        if (!hasAxisFrame()) {
            return;
        }
        float startX = marginLeftRight + yAxisTextWidth;
        float endX = getMeasuredWidth() - rightAxisPadding - rightAxisTextWidth;
        canvas.drawRect(startX, getAxisTopY(), endX, getAxisBottomY(), axisFrameLinePaint);
    }

    private void drawAxisBottomConnector(Canvas canvas) {
        // Covers the case of a speed curve without the full frame: a bottom line joins both axis
        // positions. It is extended by half the stroke at each end so it meets the vertical lines
        // flush.
        if (!hasSpeedCurve || hasAxisFrame()) {
            return;
        }
        float startX = marginLeftRight + yAxisTextWidth;
        float endX = getMeasuredWidth() - rightAxisPadding - rightAxisTextWidth;
        float y = getAxisBottomY();
        float strokeHalf = axisFrameLinePaint.getStrokeWidth() / 2;
        canvas.drawLine(startX - strokeHalf, y, endX + strokeHalf, y, axisFrameLinePaint);
    }

    private void drawAxisHorizontalConnectors(Canvas canvas) {
        if (!hasSpeedCurve || yNameList.isEmpty() || ySpeedNameList.isEmpty()) {
            return;
        }
        // Grid lines use the shorter tick list so each line matches a tick on both scales. Index 0
        // is skipped because that is the bottom line.
        int tickCount = Math.min(yNameList.size(), ySpeedNameList.size());
        if (tickCount <= 1) {
            return;
        }
        float startX = marginLeftRight + yAxisTextWidth;
        float endX = getMeasuredWidth() - rightAxisPadding - rightAxisTextWidth;
        float strokeHalf = axisFrameCenterLinePaint.getStrokeWidth() / 2;
        for (int i = 1; i < tickCount; i++) {
            float y = getAxisHorizontalLineY(tickCount, i);
            canvas.drawLine(startX - strokeHalf, y, endX + strokeHalf, y, axisFrameCenterLinePaint);
        }
    }

    /**
     * True only when speed is on and both tick lists have more than one value. That is
     * drawSpeedYAxis's condition plus the same check on the weight side.
     */
    private boolean hasAxisFrame() {
        return hasSpeedCurve && yNameList.size() > 1 && ySpeedNameList.size() > 1;
    }

    private float getAxisTopY() {
        return getMeasuredHeight() / 10f;
    }

    /**
     * Divides by the tick count, not count minus 1, which leaves one step of headroom above the
     * top tick. Zero ticks give a step of 0.
     */
    private float getAxisStepY(int tickCount) {
        return tickCount > 0 ? (getAxisHeight() / tickCount) : 0;
    }

    private float getAxisHorizontalLineY(int tickCount, int index) {
        // The index is clamped to 0..tickCount; index tickCount lands exactly on the plot top.
        int safeIndex = Math.max(0, Math.min(index, tickCount));
        return getAxisBottomY() - getAxisStepY(tickCount) * safeIndex;
    }

    private float getAxisTextBaseline(float centerY) {
        // Ascent is negative and descent positive, so their mean is the offset from the baseline
        // to the text's vertical middle. Example: ascent -28 and descent 7 give -10.5, so the
        // baseline sits 10.5px below the line and the text is centered on it.
        float textCenterAdjust = (axisPaint.ascent() + axisPaint.descent()) / 2;
        return centerY - textCenterAdjust;
    }

    /**
     * 判断折线对应类型当前是否显示
     */
    private boolean isLineVisible(LineDataSet lineDataSet) {
        // Maps the set's curve type to its show flag. Any other type value is always drawn.
        int pointIndex = lineDataSet.pointIndex;
        if (pointIndex == 0) {
            return showWaterWeight;
        }
        if (pointIndex == 1) {
            return showExtractionWeight;
        }
        if (pointIndex == 2) {
            return showWaterSpeed;
        }
        if (pointIndex == 3) {
            return showExtractionSpeed;
        }
        return true;
    }

    /***
     * 清除所有折线
     */
    public void removeAllLines() {
        // Clears the sets, caches and speed scale, and resets all show flags and the touch state.
        // It keeps the x labels, the weight scale and the display mode, and does not request a
        // redraw.
        curStartX = 0;
        lineDataSetList.clear();
        pointList.clear();
        speedLineDataSetList.clear();
        speedPointList.clear();
        hasSpeedCurve = false;
        ySpeedMaxValue = 0;
        ySpeedNameList.clear();
        showWaterWeight = true;
        showExtractionWeight = true;
        showWaterSpeed = true;
        showExtractionSpeed = true;
        showTouchIndicator = false;
        touchIndicatorX = 0;
        touchDataIndex = -1;
    }

    /***
     * 删除某条折线
     */
    public void removeLine(LineDataSet lineDataSet) {
        // Searches only the weight list. The extra cache left behind is trimmed by initData on the
        // next draw.
        lineDataSetList.remove(lineDataSet);
        postInvalidateDelayed(50);
    }

    /***
     * 添加某条折线
     */
    public void addLineData(LineDataSet lineDataSet) {
        // Live data is dropped while paused. The replay adders below do not check the pause flag.
        if (isPause) {
            LogUtils.logi(TAG, "addLineData: 暂停中，不添加数据");
            return;
        }
        lineDataSetList.add(lineDataSet);
        // postInvalidateDelayed may be called off the UI thread; the redraw runs about 50ms later.
        postInvalidateDelayed(50);
    }

    public void addReplayLineData(LineDataSet lineDataSet) {

        lineDataSetList.add(lineDataSet);
        LogUtils.logi(TAG, "addReplayLineData: 添加模拟数据");
        postInvalidateDelayed(50);
    }

    public void addReplaySpeedLineData(LineDataSet lineDataSet) {
        speedLineDataSetList.add(lineDataSet);
        LogUtils.logi(TAG, "addReplaySpeedLineData: 添加模拟流速数据");
        postInvalidateDelayed(50);
    }

    /***
     * 添加流速曲线折线
     */
    public void addSpeedLineData(LineDataSet lineDataSet) {
        if (isPause) {
            LogUtils.logi(TAG, "addSpeedLineData: 暂停中，不添加数据");
            return;
        }
        speedLineDataSetList.add(lineDataSet);
        postInvalidateDelayed(50);
    }

    /**
     * 将当前图表状态复制到目标实例
     */
    public void copyStateTo(DarkDynamicLineChartView target) {
        // A null target or this view itself is ignored.
        if (target == null || target == this) return;
        // 复制所有状态
        target.mCurExtractWeight = this.mCurExtractWeight;
        target.mCurWaterWeight = this.mCurWaterWeight;
        target.yMaxValue = this.yMaxValue;
        target.curStartX = this.curStartX;
        target.yValueUnit = this.yValueUnit;

        // 复制数据集
        target.xNameList = this.xNameList;

        // 复制 Y 轴刻度列表，避免共享引用
        target.yNameList.clear();
        // xNameList above is shared by reference, while the tick lists are copied.
        target.yNameList.addAll(this.yNameList);

        target.lineDataSetList.clear();
        // The list itself is new, but the LineDataSet objects are shared, so later changes to
        // their points show in both views. The target's point caches are rebuilt from these sets
        // on its next draw.
        target.lineDataSetList.addAll(this.lineDataSetList);

        target.isPause = this.isPause;
        target.displayMode = this.displayMode;
        target.curBrewingDisplayMode = this.curBrewingDisplayMode;
        target.unitText = this.unitText;
        target.ySpeedNameList.clear();
        target.ySpeedNameList.addAll(this.ySpeedNameList);
        target.ySpeedMaxValue = this.ySpeedMaxValue;
        target.speedUnitText = this.speedUnitText;
        target.hasSpeedCurve = this.hasSpeedCurve;
        target.speedLineDataSetList.clear();
        target.speedLineDataSetList.addAll(this.speedLineDataSetList);
        target.showWaterWeight = this.showWaterWeight;
        target.showExtractionWeight = this.showExtractionWeight;
        target.showWaterSpeed = this.showWaterSpeed;
        target.showExtractionSpeed = this.showExtractionSpeed;
        target.replayBrewData = this.replayBrewData;
        // Replay point lists and sets are shared by reference. waterWeightPoint and the other
        // static point lists are not copied, and static-mode touch reads the target's own lists.
        target.replayWaterWeightPoint = this.replayWaterWeightPoint;
        target.replayExtractionWeightPoint = this.replayExtractionWeightPoint;
        target.replayWaterWeightLineDataSet = this.replayWaterWeightLineDataSet;
        target.replayExtractionWeightLineDataSet = this.replayExtractionWeightLineDataSet;

        // 触发重绘
        target.postInvalidateOnAnimation();
    }

    /**
     * 获取指定折线集合当前点的Y值
     *
     * @param pointList 数据点列表
     * @param index 数据索引
     * @return Y值，如果索引无效返回0
     */
    private float getValueAt(List<PointF> pointList, int index) {
        if (pointList != null && index >= 0 && index < pointList.size()) {
            return pointList.get(index).y;
        }
        return 0;
    }

    /**
     * 从折线集合中获取指定数据点索引对应的Y值（取第一条匹配的折线）
     *
     * @param targetPointIndex 目标类型（0=水重, 1=出液重, 2=注水流速, 3=出液流速）
     * @param dataIndex        数据索引
     * @return 对应Y值，如果索引无效或未找到返回0
     */
    private float getValueFromDataSets(int targetPointIndex, int dataIndex) {
        List<LineDataSet> dataSets = (targetPointIndex == 2
                || targetPointIndex == 3)
                ? speedLineDataSetList : lineDataSetList;
        // Flagged sets are skipped, so a replay set never supplies touch values. The first
        // matching unflagged set wins even if it has no point at that index, and then the result
        // is 0.
        for (LineDataSet lineDataSet : dataSets) {
            if (lineDataSet.visible) continue;
            if (lineDataSet.pointIndex == targetPointIndex) {
                List<PointF> pointList = lineDataSet.points;
                if (pointList != null) {
                    return getValueAt(pointList, dataIndex);
                }
            }
        }
        return 0;
    }

    /***
     * 获取所有折线集合中最大的点数量
     */
    private int getMaxDataSizeFromDataSets() {
        int maxSize = 0;
        // Counts raw data points, not drawn ones, over the unflagged sets in both lists. It
        // returns 0 when there is no live data, which turns off touch in paused dynamic mode.
        for (LineDataSet lineDataSet : lineDataSetList) {
            if (lineDataSet.visible) continue;
            if (lineDataSet.points != null) {
                maxSize = Math.max(maxSize, lineDataSet.points.size());
            }
        }
        for (LineDataSet lineDataSet : speedLineDataSetList) {
            if (lineDataSet.visible) continue;
            if (lineDataSet.points != null) {
                maxSize = Math.max(maxSize, lineDataSet.points.size());
            }
        }
        return maxSize;
    }

    /**
     * 绘制触摸位置与各曲线的交叉点标记
     */
    private void drawTouchIntersectionDots(Canvas canvas, float touchX) {
        // 保存原始的Style和线宽
        Style originalStyle = endPointPaint.getStyle();
        float originalStrokeWidth = endPointPaint.getStrokeWidth();

        // 遍历所有可显示的重量线
        for (int i = 0; i < lineDataSetList.size(); i++) {
            LineDataSet lineDataSet = lineDataSetList.get(i);
            // Same rules as the guide line: hidden types and flagged sets get no marker.
            if (lineDataSet.visible || !isLineVisible(lineDataSet)) continue;

            List<PointF> points = pointList.get(i);
            if (points == null || points.isEmpty()) continue;

            // 找到与touchX最接近的点
            PointF closestPoint = findClosestPoint(points, touchX);
            if (closestPoint == null) continue;

            int color = lineDataSet.color;

            // 绘制最底层淡色晕：使用透明度更高的颜色（alpha 0x20），半径较大
            int paleColorLayer0 = color & 0x20FFFFFF;
            endPointPaint.setStyle(Style.STROKE);
            endPointPaint.setColor(paleColorLayer0);
            endPointPaint.setStrokeWidth(ScreenUtils.dp2px(context, 2.0f));
            canvas.drawCircle(closestPoint.x, closestPoint.y, ScreenUtils.dp2px(
                    context,
                    7.5f), endPointPaint);

            // 绘制稍浅淡色晕
            int paleColorLayer1 = color & 0x40FFFFFF;
            endPointPaint.setColor(paleColorLayer1);
            endPointPaint.setStrokeWidth(ScreenUtils.dp2px(context, 2.0f));
            canvas.drawCircle(closestPoint.x, closestPoint.y, ScreenUtils.dp2px(
                    context,
                    6.5f), endPointPaint);

            // 绘制中等晕
            int paleColorLayer2 = color & 0x7CFFFFFF;
            endPointPaint.setColor(paleColorLayer2);
            endPointPaint.setStrokeWidth(ScreenUtils.dp2px(context, 2.5f));
            canvas.drawCircle(closestPoint.x, closestPoint.y, ScreenUtils.dp2px(
                    context,
                    5f), endPointPaint);

            // 绘制内环线：使用原始颜色描边，半径中等
            endPointPaint.setColor(color);
            endPointPaint.setStyle(Style.STROKE);
            endPointPaint.setStrokeWidth(ScreenUtils.dp2px(context, 0.5f));
            canvas.drawCircle(closestPoint.x, closestPoint.y, ScreenUtils.dp2px(
                    context,
                    4.5f), endPointPaint);

            // 绘制中心点：使用原始颜色，半径最小
            endPointPaint.setColor(color);
            endPointPaint.setStyle(Style.FILL);
            canvas.drawCircle(closestPoint.x, closestPoint.y, ScreenUtils.dp2px(
                    context,
                    2.5f), endPointPaint);
        }
        // 遍历所有可显示的流速线添加流速交叉点绘制
        for (int i = 0; i < speedLineDataSetList.size(); i++) {
            LineDataSet lineDataSet = speedLineDataSetList.get(i);
            if (lineDataSet.visible || !isLineVisible(lineDataSet)) continue;

            List<PointF> points = speedPointList.get(i);
            if (points == null || points.isEmpty()) continue;
            // 找到与touchX最接近的点
            PointF closestPoint = findClosestPoint(points, touchX);
            if (closestPoint == null) continue;

            int color = lineDataSet.color;

            //绘制流速点参考半透晕
            int paleColorLayer0 = color & 0x0DFFFFFF;
            endPointPaint.setStyle(Style.STROKE);
            endPointPaint.setColor(paleColorLayer0);
            endPointPaint.setStrokeWidth(ScreenUtils.dp2px(context, 2.0f));
            canvas.drawCircle(closestPoint.x, closestPoint.y, ScreenUtils.dp2px(
                    context,
                    7.5f), endPointPaint);
            int paleColorLayer2 = color & 0x30FFFFFF;
            endPointPaint.setColor(paleColorLayer2);
            endPointPaint.setStrokeWidth(ScreenUtils.dp2px(context, 3f));
            canvas.drawCircle(closestPoint.x, closestPoint.y, ScreenUtils.dp2px(
                    context,
                    6.5f), endPointPaint);
            paleColorLayer2 = color & 0x7CFFFFFF;
            endPointPaint.setColor(paleColorLayer2);
            endPointPaint.setStrokeWidth(ScreenUtils.dp2px(context, 3f));
            canvas.drawCircle(closestPoint.x, closestPoint.y, ScreenUtils.dp2px(
                    context,
                    5f), endPointPaint);

            // 绘制内环线：使用原始颜色描边，半径中等
            endPointPaint.setColor(color);
            endPointPaint.setStyle(Style.STROKE);
            endPointPaint.setStrokeWidth(ScreenUtils.dp2px(context, 0.5f));
            canvas.drawCircle(closestPoint.x, closestPoint.y, ScreenUtils.dp2px(
                    context,
                    4.5f), endPointPaint);

            // 绘制中心点：使用原始颜色，半径最小
            endPointPaint.setColor(color);
            endPointPaint.setStyle(Style.FILL);
            canvas.drawCircle(closestPoint.x, closestPoint.y, ScreenUtils.dp2px(
                    context,
                    2.5f), endPointPaint);
        }
        // 恢复原始的Style和线宽
        endPointPaint.setStyle(originalStyle);
        endPointPaint.setStrokeWidth(originalStrokeWidth);
        // Also clears any shadow layer on the shared marker paint.
        endPointPaint.setShadowLayer(0, 0, 0, 0);
    }

    /**
     * 找到与目标x坐标最接近的点
     *
     * @param points 点列表
     * @param targetX 目标X坐标
     * @return 最接近的点，如果列表为空返回null
     */
    private PointF findClosestPoint(List<PointF> points, float targetX) {
        if (points == null || points.isEmpty()) return null;

        PointF closest = null;
        float minDistance = Float.MAX_VALUE;

        // Linear scan. When two distances are equal the earlier point is kept, because the
        // comparison is strict.
        for (PointF point : points) {
            float distance = Math.abs(point.x - targetX);
            if (distance < minDistance) {
                minDistance = distance;
                closest = point;
            }
        }

        return closest;
    }

    /**
     * 设置当前冲煮显示模式
     */
    public void setCurBrewingDisplayMode(int mode) {
        this.curBrewingDisplayMode = mode;
        postInvalidate();
    }

    /**
     * 设置冲煮阶段和参数
     */
    public void setBrewModeStageBean(BrewModeStageBean bean) {
        // The mode is taken from the stage bean by UIUtils.getBrewDisplayMode, then a redraw is
        // posted.
        this.curBrewingDisplayMode = UIUtils.getBrewDisplayMode(bean);
        postInvalidate();
    }


    /***
     * 设置重量Y轴最大值，暂停状态下不生效
     */
    public DarkDynamicLineChartView setyMaxValue(int yMaxValue) {
        // Passing isPause as the second argument makes this a no-op while paused.
        return setyMaxValue(yMaxValue, isPause);
    }

    /***
     * 设置重量Y轴最大值并重新计算刻度
     *
     * @param yMaxValue 重量最大值
     * @param withAnim 为 true 时（暂停中）不更新数据
     */

    public DarkDynamicLineChartView setyMaxValue(int yMaxValue, boolean withAnim) {
        // 暂停状态下不更新数据
        if (withAnim) {
            LogUtils.logi(TAG, "setyMaxValue: 暂停中，不设置数据: " + yMaxValue);
            return this;
        }
        return setYMaxValueDirect(yMaxValue);
    }

    public DarkDynamicLineChartView setYMaxValueDirect(int yMaxValue) {
        this.yMaxValue = yMaxValue;
        // 重新计算 Y 轴刻度列表
        yNameList.clear();
        // Integer division sets the label step. A maximum of 400 gives 0, 100, 200, 300, 400; a
        // maximum of 10 gives a step of 2 and labels 0 to 8.
        int valuePerLabel = this.yMaxValue / yLabelCount;
        for (int i = 0; i <= yLabelCount; i++) {
            int yName = i * valuePerLabel;
            yNameList.add(yName);
        }
        // Skips the pause check and does not request a redraw.
        return this;
    }

    /***
     * 设置Y轴的值,主线程，会触发重绘
     */
    public void setyNameList(List<Integer> yNameList) {
        // 暂停状态下不更新数据
        if (isPause) {
            LogUtils.logi(TAG, "setyNameList: 暂停中，不设置数据");
            return;
        }
        // Stores the caller's list object, so later edits to it change the axis. Its size is the
        // tick count used by changePoint and the grid.
        this.yNameList = yNameList;
        postInvalidateDelayed(50);
    }

    /**
     * 设置Y轴流速刻度最大值
     */
    public DarkDynamicLineChartView setySpeedMaxValue(int yMaxValue) {
        return setySpeedMaxValue(yMaxValue, isPause);
    }

    /**
     * 设置Y轴流速刻度最大值
     */
    public DarkDynamicLineChartView setySpeedMaxValue(int yMaxValue, boolean withAnim) {
        // 暂停状态下不更新数据
        if (withAnim) {
            LogUtils.logi(TAG, "setySpeedMaxValue: 暂停中，不设置数据");
            return this;
        }
        this.ySpeedMaxValue = yMaxValue;
        // hasSpeedCurve follows the maximum: 0 or below empties the tick list and removes the
        // right axis, the frame and the reserved width. Example: 8 gives a step of 2 and ticks 0,
        // 2, 4, 6, 8.
        hasSpeedCurve = ySpeedMaxValue > 0;
        ySpeedNameList.clear();
        int maxSpeedValue = ySpeedMaxValue;
        if (maxSpeedValue > 0) {
            int labelCount = yLabelCount;
            int stepValue = maxSpeedValue / labelCount;
            for (int i = 0; i <= labelCount; i++) {
                ySpeedNameList.add(i * stepValue);
            }
        }
        return this;
    }

    /***
     * 设置Y轴的单位
     */
    public void setyValueUnit(String yValueUnit) {
        // Appended to each left tick label; no redraw is requested.
        this.yValueUnit = yValueUnit;
    }

    /**
     * 设置X轴的值,主线程，会触发重绘
     */
    public void setxNameList(List<Integer> xNameList) {
        // 暂停状态下不更新数据
        if (isPause) {
            return;
        }
        // Stored by reference, not copied. drawXLabel reads its size to decide when to scroll.
        this.xNameList = xNameList;
        postInvalidateOnAnimation();
    }

    /**
     * 设置单位文字
     */
    public void setUnitStr(String unitStr) {
        // Drawn at the top of the left axis; no redraw is requested.
        this.unitText = unitStr;
    }

    public void setCurWaterWeightTxt(String txt) {
        // Text that splits on a comma into more than one part, such as 1,234, is stored as 1234
        // with the commas removed and no unit added.
        if (txt != null && txt.split(",").length > 1) {
            mCurWaterWeight = txt.replace(",", "");
            return;
        }

        // Static mode parses the text as a float (0 on failure) and formats it with
        // Utils.getPrecision; dynamic mode formats the raw string. Either way the weight unit is
        // appended.
        if (displayMode == DISPLAY_MODE_STATIC) {
            float floatVal = Utils.parseFloat(txt, 0f);
            mCurWaterWeight = Utils.getStrByPrecision(floatVal, 1, 0, Utils.getPrecision()) + unitText;
        } else {
            mCurWaterWeight = Utils.getStrByPrecision(txt) + unitText;
        }
    }

    public void setCurExtractionWeightTxt(String txt) {
        // Same rules as setCurWaterWeightTxt, stored in mCurExtractWeight.
        if (txt != null && txt.split(",").length > 1) {
            mCurExtractWeight = txt.replace(",", "");
            return;
        }

        if (displayMode == DISPLAY_MODE_STATIC) {
            float floatVal = Utils.parseFloat(txt, 0f);
            mCurExtractWeight = Utils.getStrByPrecision(floatVal, 1, 0, Utils.getPrecision()) + unitText;
        } else {
            mCurExtractWeight = Utils.getStrByPrecision(txt) + unitText;
        }
    }

    public boolean isShowWaterWeight() {
        return showWaterWeight;
    }

    public boolean isShowExtractionWeight() {
        return showExtractionWeight;
    }

    public boolean isShowWaterSpeed() {
        return showWaterSpeed;
    }

    public boolean isShowExtractionSpeed() {
        return showExtractionSpeed;
    }

    public boolean isDataTouchEnabled() {
        // Static charts always allow inspection; dynamic ones allow it only while paused with at
        // least one live data point.
        return displayMode == DISPLAY_MODE_STATIC || (isPause && getMaxDataSizeFromDataSets() > 0);
    }

    /**
     * 设置是否显示注水重量
     */
    public void setShowWaterWeight(boolean showWaterWeight) {
        this.showWaterWeight = showWaterWeight;
        postInvalidateDelayed(50);
    }

    /**
     * 设置是否显示出液重量
     */
    public void setShowExtractionWeight(boolean showExtractionWeight) {
        this.showExtractionWeight = showExtractionWeight;
        postInvalidateDelayed(50);
    }

    /**
     * 设置是否显示注水流速曲线
     */
    public void setShowWaterSpeed(boolean showWaterSpeed) {
        this.showWaterSpeed = showWaterSpeed;
        postInvalidateDelayed(50);
    }

    /**
     * 设置是否显示出液流速曲线
     */
    public void setShowExtractionSpeed(boolean showExtractionSpeed) {
        this.showExtractionSpeed = showExtractionSpeed;
        postInvalidateDelayed(50);
    }

    // colorRes 为颜色资源 id
    public static void setLineColor(LineDataSet lineDataSet, int colorRes) {
        // The gradient stops keep at most alpha 0x80, 0x40 and 0x00. For an opaque color these are
        // half, quarter and fully transparent versions of it.
        lineDataSet.color = ContextCompat.getColor(BaseApplication.appContext, colorRes);
        lineDataSet.gradientColors = new int[]{ContextCompat.getColor(BaseApplication.appContext, colorRes) & 0x80FFFFFF,
                ContextCompat.getColor(BaseApplication.appContext, colorRes) & 0x40FFFFFF,
                ContextCompat.getColor(BaseApplication.appContext, colorRes) & 0xFFFFFF};
    }

    public static void setReplayLineColor(LineDataSet lineDataSet, int colorRes) {
        // Drops the resource alpha and applies fixed ones: 0x4D (about 30%) for the line and 0x40,
        // 0x20 and 0 for the gradient.
        int colorBase = ContextCompat.getColor(BaseApplication.appContext, colorRes) & 0x00FFFFFF;
        lineDataSet.color = 0x4D000000 | colorBase;
        lineDataSet.gradientColors = new int[]{0x40000000 | colorBase,
                0x20000000 | colorBase,
                0x00000000 | colorBase};
    }

    public void setDisplayMode(int mode) {
        // Takes effect on the next draw. It also picks the formatting branch in
        // setCurWaterWeightTxt and setCurExtractionWeightTxt.
        this.displayMode = mode;
    }

    /**
     * 暂停
     */
    public void pause() {
        // The listener runs after the flag changes, so it sees the new state.
        isPause = true;
        if (playbackStateChangedListener != null) {
            playbackStateChangedListener.run();
        }
    }

    /**
     * 恢复播放
     */
    public void resume() {
        // Closes an open touch indicator and tells the touch listener, then redraws and runs the
        // state listener.
        isPause = false;
        // 关闭触摸指示器
        if (showTouchIndicator) {
            showTouchIndicator = false;
            if (dataTouchListener != null) {
                dataTouchListener.onDataTouchDismiss();
            }
        }
        postInvalidateDelayed(50);
        if (playbackStateChangedListener != null) {
            playbackStateChangedListener.run();
        }
    }

    /**
     * 设置暂停/回放状态变化监听器
     */
    public void setOnPlaybackStateChangedListener(Runnable listener) {
        this.playbackStateChangedListener = listener;
    }

    public void setPrecision(int curPrecision) {
        this.curPrecision = curPrecision;
    }

    /***
     * 以静态模式初始化冲煮数据
     */
    public void initStaticMode(int mode, BrewDataDetailBean brewDataDetailBean) {
        if (brewDataDetailBean == null) {
            LogUtils.loge(TAG, "brewDataDetailBean is null");
            return;
        }
        // Caches are cleared before parsing. removeAllLines below also resets every show flag to
        // true.
        this.displayMode = mode;
        xNameList.clear();
        yNameList.clear();
        ySpeedNameList.clear();

        waterWeightPoint.clear();
        extractionWeightPoint.clear();

        waterSpeedPoint.clear();
        extractionSpeedPoint.clear();

        replayWaterWeightPoint.clear();
        replayExtractionWeightPoint.clear();


        this.curPrecision = brewDataDetailBean.getScale_accuracy();
        removeAllLines();
        String data = brewDataDetailBean.getData();
        String rate = brewDataDetailBean.getRate();
        float maxWeight = 0, waterWeightV = 0, extractionWeightV = 0, replayWaterWeightV = 0, replayExtractionWeightV = 0;
        JSONArray dataArray = null;
        JSONArray rateArray = null;

        // A malformed JSON string is printed and treated as absent, which leaves that part of the
        // chart empty.
        try {
            if (!TextUtils.isEmpty(data)) {
                dataArray = new JSONArray(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(rate)) {
                rateArray = new JSONArray(rate);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 克重数据
        if (dataArray != null && dataArray.length() > 0) {
            // Each item is an array: index 1 is extraction weight, 2 water weight, 3 replay
            // extraction weight and 4 replay water weight; index 0 is not read. The item index i
            // is both the x label and the point x, and maxWeight tracks the largest of the four
            // values.
            int i = 0, N = dataArray.length();
            JSONArray itemData;
            while (i < N) {
                itemData = dataArray.optJSONArray(i);
                if (itemData != null) {
                    extractionWeightV = Utils.parseFloat(itemData.optString(1), 0);
                    waterWeightV = Utils.parseFloat(itemData.optString(2), 0);
                    replayExtractionWeightV = Utils.parseFloat(itemData.optString(3), 0);
                    replayWaterWeightV = Utils.parseFloat(itemData.optString(4), 0);
                    maxWeight = Math.max(maxWeight, Math.max(Math.max(waterWeightV, extractionWeightV), Math.max(replayExtractionWeightV, replayWaterWeightV)));
                    xNameList.add(i);
                    waterWeightPoint.add(new PointF(i, waterWeightV));
                    extractionWeightPoint.add(new PointF(i, extractionWeightV));

                    replayWaterWeightPoint.add(new PointF(i, replayWaterWeightV));
                    replayExtractionWeightPoint.add(new PointF(i, replayExtractionWeightV));
                }
                i++;
            }
        }
        // 流速数据
        float waterSpeedV, extractionSpeedV;
        float maxSpeed = 0;
        if (rateArray != null && rateArray.length() > 0) {
            int i = 0, N = rateArray.length();
            JSONArray itemData;
            while (i < N) {
                itemData = rateArray.optJSONArray(i);
                if (itemData != null) {
                    // Rate items: index 1 is extraction speed and 2 is water speed. Rate items
                    // beyond the weight items extend xNameList.
                    extractionSpeedV = Utils.parseFloat(itemData.optString(1), 0);
                    waterSpeedV = Utils.parseFloat(itemData.optString(2), 0);
                    maxSpeed = Math.max(maxSpeed, Math.max(extractionSpeedV, waterSpeedV));
                    if (i >= xNameList.size()) {
                        xNameList.add(i);
                    }
                    waterSpeedPoint.add(new PointF(i, waterSpeedV));
                    extractionSpeedPoint.add(new PointF(i, extractionSpeedV));

                }
                i++;
            }
        }

        // X轴不足 X_TOTAL_LEN 时补齐
        if (xNameList.size() < X_TOTAL_LEN) {
            // Padding to 251 labels keeps short records on the fixed column spacing and makes
            // drawStaticXLabel's interval at least 50.
            for (int i = xNameList.size(); i < X_TOTAL_LEN; i++) {

                xNameList.add(i);
            }
        }

        // The first argument is false only for brew mode 2.
        int maxYValue = Utils.calcWeightYMax(brewDataDetailBean.getBrew_mode() != 2, maxWeight);
        int yLabelCount = DarkDynamicLineChartView.yLabelCount;
        int yValueStart = maxYValue / yLabelCount;
        for (int i = 0; i <= yLabelCount; i++) {
            yNameList.add(i * yValueStart);
        }
        // These setters are no-ops while paused. setyMaxValue rebuilds yNameList with the same
        // step, so it ends with the same five values.
        setxNameList(xNameList);
        setyNameList(yNameList);
        setyMaxValue(maxYValue);
        int fixMode = brewDataDetailBean.getBrew_mode();
        // Brew modes 1 and 2 get a speed axis even without speed data, using 8 as the reference
        // maximum. setySpeedMaxValue then recomputes hasSpeedCurve from the resulting maximum.
        hasSpeedCurve = maxSpeed > 0 || fixMode == 2 || fixMode == 1;
        ySpeedNameList.clear();
        if (hasSpeedCurve) {
            // 没有流速数据时使用默认参考值
            float refMaxSpeed = maxSpeed > 0 ? maxSpeed : 8;
            ySpeedMaxValue = Utils.calcSpeedYMax(fixMode != 2, (int) refMaxSpeed);
            setySpeedMaxValue(ySpeedMaxValue);
        }
        // 设置注水重量曲线数据集
        waterWeightLineDataSet = new LineDataSet();
        waterWeightLineDataSet.points = waterWeightPoint;
        waterWeightLineDataSet.filled = false;
        waterWeightLineDataSet.visible = false;
        waterWeightLineDataSet.pointIndex = 0;
        //注水重量曲线颜色
        waterWeightLineDataSet.color = ContextCompat.getColor(getContext(), R.color.darkChartWaterWeightPrimary);
        // 设置出液重量曲线数据集
        unitText = brewDataDetailBean.getWeightUnit();
        extractionWeightLineDataSet = new LineDataSet();
        extractionWeightLineDataSet.points = extractionWeightPoint;
        extractionWeightLineDataSet.filled = true;
        extractionWeightLineDataSet.visible = false;
        extractionWeightLineDataSet.pointIndex = 1;
        //出液重量曲线颜色
        setLineColor(extractionWeightLineDataSet, R.color.darkChartExtractionWeightPrimary);

        //有效回放注水重量数据
        if (replayWaterWeightPoint != null) {
            for (int i = 0; i < replayWaterWeightPoint.size(); i++) {
                if (replayWaterWeightPoint.get(i).y > 0) {
                    replayWaterWeightLineDataSet = new LineDataSet();
                    replayWaterWeightLineDataSet.points = replayWaterWeightPoint;
                    replayWaterWeightLineDataSet.filled = true;
                    replayWaterWeightLineDataSet.pointIndex = 0;
                    setReplayLineColor(replayWaterWeightLineDataSet, R.color.darkChartWaterWeightPrimary);
                    addLineData(replayWaterWeightLineDataSet);
                    replayWaterWeightLineDataSet.visible = true;
                    unitText = brewDataDetailBean.getWeightUnit();
                    break;
                }
            }

        }
        // If the record has no weight unit, static mode falls back to
        // Utils.getDefaultWeightUnitStr and other modes to Utils.getWeightUnitStr.
        if (TextUtils.isEmpty(unitText)) {
            if (displayMode == DISPLAY_MODE_STATIC) {
                unitText = Utils.getDefaultWeightUnitStr();
            } else {
                unitText = Utils.getWeightUnitStr();
            }
        }
        //有效回放出液数据
        if (replayExtractionWeightPoint != null) {
            for (int i = 0; i < replayExtractionWeightPoint.size(); i++) {
                if (replayExtractionWeightPoint.get(i).y > 0) {
                    replayExtractionWeightLineDataSet = new LineDataSet();
                    replayExtractionWeightLineDataSet.points = replayExtractionWeightPoint;
                    replayExtractionWeightLineDataSet.filled = true;
                    replayExtractionWeightLineDataSet.visible = true;
                    replayExtractionWeightLineDataSet.pointIndex = 1;
                    setReplayLineColor(replayExtractionWeightLineDataSet, R.color.darkChartExtractionWeightPrimary);
                    addLineData(replayExtractionWeightLineDataSet);
                    break;
                }
            }
        }
        // Add order sets each set's list position: replay water, replay extraction, then water and
        // extraction weight. Outside mode 2, a live set is added only when it has a positive
        // value; mode 2 always adds extraction weight and never water weight.
        if (brewDataDetailBean.getBrew_mode() != 2) {
            for (int i = 0; i < waterWeightPoint.size(); i++) {
                if (waterWeightPoint.get(i).y > 0) {
                    addLineData(waterWeightLineDataSet);
                    break;
                }
            }
            for (int i = 0; i < extractionWeightPoint.size(); i++) {
                if (extractionWeightPoint.get(i).y > 0) {
                    addLineData(extractionWeightLineDataSet);
                    break;
                }
            }
        } else {
            // 直接当出液模式处理
            addLineData(extractionWeightLineDataSet);
        }

        // 设置流速曲线数据集
        if (hasSpeedCurve) {
            waterSpeedLineDataSet = new LineDataSet();
            waterSpeedLineDataSet.points = waterSpeedPoint;
            waterSpeedLineDataSet.filled = false;
            waterSpeedLineDataSet.visible = false;
            waterSpeedLineDataSet.pointIndex = 2;
            setLineColor(waterSpeedLineDataSet, R.color.darkChartSpeedWaterPrimary);

            extractionSpeedLineDataSet = new LineDataSet();
            extractionSpeedLineDataSet.points = extractionSpeedPoint;
            extractionSpeedLineDataSet.filled = false;
            extractionSpeedLineDataSet.visible = false;
            extractionSpeedLineDataSet.pointIndex = 3;
            setLineColor(extractionSpeedLineDataSet, R.color.darkChartSpeedExtractionPrimary);

            // 添加流速曲线数据
            if (brewDataDetailBean.getBrew_mode() == 2) {
                if (hasValidData(extractionSpeedPoint)) {
                    addSpeedLineData(extractionSpeedLineDataSet);
                }
            } else {
                // 其他模式：注水流速 + 出液流速
                if (hasValidData(waterSpeedPoint)) {
                    addSpeedLineData(waterSpeedLineDataSet);
                }
                if (hasValidData(extractionSpeedPoint)) {
                    addSpeedLineData(extractionSpeedLineDataSet);
                }
            }
        }

        // The display mode is applied before the totals are formatted, so the static formatting
        // branch is used when mode is static.
        setDisplayMode(mode);
        setCurWaterWeightTxt(brewDataDetailBean.getWater_weight());
        setCurExtractionWeightTxt(brewDataDetailBean.getExtraction_weight());

    }

    /**
     * 检查点列表是否有有效数据（至少有一个y值>0）
     */
    private boolean hasValidData(List<PointF> points) {
        if (points == null || points.isEmpty()) {
            return false;
        }
        for (PointF point : points) {
            if (point.y > 0) {
                return true;
            }
        }
        return false;
    }
    public BrewDataDetailBean getReplayBrewData() {
        return replayBrewData;
    }

    public void setReplayBrewData(BrewDataDetailBean replayBrewData) {
        this.replayBrewData = replayBrewData;
    }

    /**
     * 设置图表数据触摸监听器
     */
    public void setOnChartDataTouchListener(OnChartDataTouchListener listener) {
        this.dataTouchListener = listener;
    }

    /**
     * 隐藏触摸指示器
     */
    public void dismissTouchIndicator() {
        // Unlike resume, this does not notify the listener. It calls invalidate, so it must run on
        // the UI thread.
        showTouchIndicator = false;
        touchDataIndex = -1;
        invalidate();
    }

    /**
     * 图表数据触摸事件监听器
     */
    public interface OnChartDataTouchListener {
        /**
         * 当用户触摸图表时回调
         *
         * @param touchDataIndex  触摸点对应的数据索引
         * @param touchX          触摸点的X坐标
         * @param touchY          触摸点的Y坐标
         * @param displayTimeStr  显示的时间字符串
         * @param waterWeightVal  水重折线当前值（无数据时为0）
         * @param waterSpeedVal   水流折线当前值（无数据时为0）
         * @param extractWeightVal 出液重量折线当前值（无数据时为0）
         * @param extractSpeedVal 出液流速折线当前值（无数据时为0）
         */
        void onDataTouch(int touchDataIndex, float touchX, float touchY, String displayTimeStr,
                         float waterWeightVal, float waterSpeedVal, float extractWeightVal,
                         float extractSpeedVal);

        /**
         * 当用户不再触摸图表时回调
         */
        void onDataTouchDismiss();
    }

    /**
     * 触摸交互仅处理数据指示功能：按下或移动时显示坐标指示线和数据
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When inspection is off, events go to View's default handling.
        if (!isDataTouchEnabled()) {
            return super.onTouchEvent(event);
        }
        // 与 onDraw 保持一致的 chartWidth 计算
        float rightAxisReserve = hasSpeedCurve ? (rightAxisTextWidth + rightAxisPadding) : 0f;
        // Same width formula as onDraw, so touch columns line up with the drawn ones.
        float chartWidth = getMeasuredWidth() - marginLeftRight * 1.2f - yAxisTextWidth - rightAxisReserve;
        float startX = marginLeftRight + yAxisTextWidth;
        float endX = startX + chartWidth;
        float touchX = event.getX();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                // X 在合法绘图区域内才处理数据指示
                if (touchX >= startX && touchX <= endX) {
                    // 计算触摸X对应的数据索引
                    float intervalX = 0;
                    int dataIndex;
                    // Static spacing follows the point count: up to 251 points use 251 columns,
                    // and more use count minus 1. Example: chartWidth 840 and 100 points give 840
                    // / 251 ≈ 3.35, so a touch 100px into the plot maps to index 29.
                    if (displayMode == DISPLAY_MODE_STATIC) {
                        int totalDataPoints = Math.max(
                                Math.max(waterWeightPoint.size(), extractionWeightPoint.size()),
                                Math.max(waterSpeedPoint.size(), extractionSpeedPoint.size()));
                        if (totalDataPoints > 1) {
                            int effectiveXPoints = totalDataPoints > X_TOTAL_LEN ? totalDataPoints - 1 : X_TOTAL_LEN;
                            intervalX = chartWidth / effectiveXPoints;
                        }
                        dataIndex = intervalX > 0 ? (int) ((touchX - startX) / intervalX) : 0;
                    } else {
                        intervalX = this.intervalX; // 使用绘制时计算的 intervalX
                        // Dynamic mode reuses the spacing from the last draw and adds curStartX.
                        // Example: spacing 3.35, a touch 67px in and curStartX 49 give index 20 +
                        // 49 = 69.
                        dataIndex = intervalX > 0 ? (int) ((touchX - startX) / intervalX) + curStartX : curStartX;
                    }
                    // 获取实际数据数量，用于防止触摸超出范围的点
                    int actualDataCount;
                    // In static mode, speed point counts are considered only when water speed has
                    // points.
                    if (displayMode == DISPLAY_MODE_STATIC) {
                        int maxPoints = Math.max(waterWeightPoint.size(), extractionWeightPoint.size());
                        int maxSpeedPoints = 0;
                        if (!waterSpeedPoint.isEmpty()) {
                            maxSpeedPoints = Math.max(waterSpeedPoint.size(), extractionSpeedPoint.size());
                        }
                        actualDataCount = Math.max(maxPoints, maxSpeedPoints);
                    } else {
                        actualDataCount = getMaxDataSizeFromDataSets();
                    }
                    // 如果没有数据，关闭触摸指示器
                    if (actualDataCount <= 0) {
                        if (showTouchIndicator && dataTouchListener != null) {
                            showTouchIndicator = false;
                            dataTouchListener.onDataTouchDismiss();
                        }
                        invalidate();
                        return true;
                    }
                    // 超出数据范围时关闭触摸指示器
                    if (actualDataCount > 0 && dataIndex >= actualDataCount) {
                        if (showTouchIndicator) {
                            showTouchIndicator = false;
                            if (dataTouchListener != null) {
                                dataTouchListener.onDataTouchDismiss();
                            }
                        }
                        invalidate();
                        return true;
                    }
                    int maxPossibleIndex;
                    if (displayMode == DISPLAY_MODE_STATIC) {
                        int weightMaxIndex = Math.max(waterWeightPoint.size(), extractionWeightPoint.size()) - 1;
                        int speedMaxIndex = -1;
                        if (!waterSpeedPoint.isEmpty()) {
                            speedMaxIndex = Math.max(waterSpeedPoint.size(), extractionSpeedPoint.size()) - 1;
                        }
                        maxPossibleIndex = Math.max(weightMaxIndex, speedMaxIndex);
                    } else {
                        maxPossibleIndex = getMaxDataSizeFromDataSets() - 1;
                    }
                    // Clamped to 0..last index. With no points at all, the upper bound becomes 0.
                    dataIndex = Math.max(0, Math.min(dataIndex, maxPossibleIndex >= 0 ? maxPossibleIndex : 0));
                    // 同步更新触摸指示器的数据索引和X坐标
                    this.touchDataIndex = dataIndex;
                    // 静态模式从 0 开始；动态模式需减去 curStartX
                    int effectiveStartForTouch = displayMode == DISPLAY_MODE_STATIC ? 0 : curStartX;
                    // Snaps the indicator line to the column of the chosen index instead of the
                    // raw finger x.
                    this.touchIndicatorX = startX + (dataIndex - effectiveStartForTouch) * intervalX;
                    this.showTouchIndicator = true;
                    if (dataTouchListener != null) {
                        // 根据显示模式使用不同的数据获取方式
                        float waterWeightVal, waterSpeedVal, extractWeightVal, extractSpeedVal;
                        int displayTimeSeconds;
                        if (displayMode == DISPLAY_MODE_STATIC) {
                            // STATIC模式：dataIndex 可直接作为数据列表索引
                            waterWeightVal = getValueAt(waterWeightPoint, dataIndex);
                            waterSpeedVal = getValueAt(waterSpeedPoint, dataIndex);
                            extractWeightVal = getValueAt(extractionWeightPoint, dataIndex);
                            extractSpeedVal = getValueAt(extractionSpeedPoint, dataIndex);
                            displayTimeSeconds = dataIndex;
                        } else {
                            // 非STATIC模式：dataIndex 是 xNameList 的索引，需要获取对应的时间
                            displayTimeSeconds = dataIndex < xNameList.size() ? xNameList.get(dataIndex) : dataIndex;
                            // 按曲线类型从 LineDataSet 列表中获取数据
                            waterWeightVal = getValueFromDataSets(0, dataIndex);
                            waterSpeedVal = getValueFromDataSets(2, dataIndex);
                            extractWeightVal = getValueFromDataSets(1, dataIndex);
                            extractSpeedVal = getValueFromDataSets(3, dataIndex);
                        }
                        // The time text uses the same divide-by-10 rule as the x labels.
                        String displayTimeStr = Utils.convertSecondsToTime(displayTimeSeconds / 10);
                        dataTouchListener.onDataTouch(dataIndex, touchIndicatorX, event.getY(),
                                displayTimeStr, waterWeightVal, waterSpeedVal,
                                extractWeightVal, extractSpeedVal);
                    }
                    invalidate();
                    return true;
                }
                // X 超出绘图区域，关闭指示
                if (showTouchIndicator) {
                    showTouchIndicator = false;
                    if (dataTouchListener != null) {
                        dataTouchListener.onDataTouchDismiss();
                    }
                    invalidate();
                }
                // Returning false on ACTION_DOWN means this view gets no further events from that
                // gesture.
                return false;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Lifting the finger leaves the indicator and its values on screen. They close
                // through dismissTouchIndicator, resume, or a later touch outside the data.
                return true;
            }
        }

        return super.onTouchEvent(event);
    }

}
