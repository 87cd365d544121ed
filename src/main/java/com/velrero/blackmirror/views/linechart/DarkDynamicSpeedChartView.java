/*
 * Draws flow-rate curves in g/s against time on a dark chart, with y-axis value labels, time ticks
 * along the x-axis and one stroked path per registered line data set. initStaticMode parses a JSON
 * array of rate rows into water and extraction point lists, pads the x tick list, derives the y
 * scale and registers the matching line data sets; callers can also push data through addLineData
 * and the setters. Each onDraw recomputes the plotting width and point spacing, draws the y
 * labels, then either the scrolling or the static x axis, and finally maps every data set to
 * pixels and strokes it. While isPause is set, addLineData, setxNameList, setyNameList and the
 * one-argument setyMaxValue ignore new data until resume is called. A finger press on the chart
 * opens a popup with the time and both rates of the nearest sample.
 */
package com.velrero.blackmirror.views.linechart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.BrewDataDetailBean;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.ui.BaseApplication;

import com.velrero.blackmirror.common.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import androidx.core.content.ContextCompat;

/**
 * Keeps lineDataSetList, the data sets to draw, and pointList, their pixel coordinates, in step:
 * pointList is rebuilt from lineDataSetList on every draw, so entry i of one always belongs to
 * entry i of the other.
 */
public class DarkDynamicSpeedChartView extends View {
    private static final String TAG = "DarkDynamicSpeedChartView";
    public static final int DISPLAY_MODE_DYNAMIC = 0; // 动态展示
    public static final int DISPLAY_MODE_STATIC = 1;  // 静态展示
    public static final int REPLAY_DATA_VALUE_NUM = 251; // 模拟数据的个数

    /**
     * Number of x ticks shown at once in the scrolling axis, and the divisor for the default point
     * spacing, so 251 samples fill the plotting width.
     */
    public static final int X_TOTAL_LEN = 251;
    /**
     * Added to X_TOTAL_LEN in drawXLabel to decide when the window starts scrolling (above 451
     * ticks), and used by changePoint to cap the static curve at 200/251 of the width.
     */
    public static final int X_DATA_LEN = 200;
    public static final int X_INTERNAL = 50;
    public static final int X_SEC_INTERNAL = 10;

    public static final int Y_VALUE_NUM = 5;// Y轴数据个数
    public static final int yLabelCount = 4;//分的个数需少一个

    private final float marginLeftRight; //dp转px
    private float yAxisTextWidth; // Y轴标签的宽度
    private float intervalX; // x轴每两个间隔距离
    private int yMaxValue; // y轴最大数值
    /**
     * Reserves space above and below the plot; multiples of it set the label spacing in drawYAxis
     * and the vertical scale in changePoint.
     */
    private final float marginTopBottom;

    private Paint axisPaint, verticalLinePaint, dimVerticalLinePaint, bezierPaint;
    private final Bitmap verticalLineBitmap;
    /**
     * Drawn centred on the last point of each curve whose data set has visible set to false.
     */
    private final Bitmap verticalDotBitmap;
    private final Paint curveWeightTextPaint;
    private static final float WEIGHT_TEXT_SIZE = 13;
    private static final float UNIT_TEXT_SIZE = 11;
    private String unitText;
    private final Context context;
    private int displayMode;
    private String mCurWaterSpeed = "0";
    private String mCurExtractSpeed = "0";

    private BrewDataDetailBean replayBrewData;

    private String yValueUnit = "";

    private List<LineDataSet> lineDataSetList = new ArrayList<>();
    private List<Integer> xNameList = new ArrayList<>();
    private List<Integer> yNameList = new ArrayList<>();
    private List<List<PointF>> pointList = new ArrayList<>();

    /**
     * Strokes every curve; drawBezier resets its color and glow shadow per data set before each
     * drawPath.
     */
    Paint waterLinePaint = new Paint();
    /**
     * Set by pause and cleared by resume; while true, new lines and new axis lists are dropped
     * rather than queued.
     */
    private boolean isPause;
    float printWidth; // 图形绘制宽度

    private int curBrewingDisplayMode = 3; // 当前的某种类型: 0: 注水 1:萃取 3:注水+萃取
    private LineDataSet extractionSpeedLineDataSet;
    private LineDataSet waterSpeedLineDataSet;
    private LineDataSet replayWaterSpeedLineDataSet;
    private LineDataSet replayExtractionSpeedLineDataSet;

    private List<Integer> xSpeedNameList = new ArrayList<>();
    private List<Integer> ySpeedNameList = new ArrayList<>();

    private List<PointF> waterSpeedPoint = new ArrayList<>();
    private List<PointF> extractionSpeedPoint = new ArrayList<>();

    private List<PointF> replayWaterSpeedPoint = new ArrayList<>();
    private List<PointF> replayExtractionSpeedPoint = new ArrayList<>();

    private int curPrecision = 1;
    private final int viewHeight;
    private int curStartX = 0;         //  曲线需滑动时 起始x的位置；

    public DarkDynamicSpeedChartView(Context context) {
        this(context, null);
    }

    public DarkDynamicSpeedChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DarkDynamicSpeedChartView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        // Margins and the label column width are held in pixels so the draw code can mix them
        // directly with measured sizes.
        marginLeftRight = ScreenUtils.dp2px(context, 15);
        marginTopBottom = ScreenUtils.dp2px(context, 24);
        yAxisTextWidth = ScreenUtils.dp2px(context, 22); // Y轴标签宽度
        axisPaint = new Paint();
        verticalLinePaint = new Paint();
        dimVerticalLinePaint = new Paint();
        bezierPaint = new Paint();

        axisPaint.setColor(0x99FFFFFF);
        axisPaint.setTextSize(ScreenUtils.dp2px(context, 12));
        // 坐标轴文字设置字体
        Typeface tf = null;
        // If the font asset cannot be loaded the exception is swallowed and tf stays null, leaving
        // both text paints on the default typeface.
        try {
            tf = Typeface.createFromAsset(context.getAssets(), "font/alimama_thin.ttf");
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (tf != null) {
            axisPaint.setTypeface(tf);
        }

        unitText = "g/s";

        verticalLineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_green_line);
        verticalDotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_green_dot);
        curveWeightTextPaint = new Paint();
        curveWeightTextPaint.setColor(0xFFFFFFFF);
        curveWeightTextPaint.setTextSize(ScreenUtils.dp2px(context, WEIGHT_TEXT_SIZE));
        curveWeightTextPaint.setAntiAlias(true);
        if (tf != null) {
            curveWeightTextPaint.setTypeface(tf);
        }
        // The corner radius equals the 2 dp stroke width, rounding the joins between consecutive
        // segments of each curve.
        float width = ScreenUtils.dp2px(context, 2);
        waterLinePaint.setStrokeWidth(width); // 设置直线的宽度
        waterLinePaint.setAntiAlias(true);
        waterLinePaint.setStyle(Paint.Style.STROKE);     // 设置样式
        CornerPathEffect pathEffect = new CornerPathEffect(width);
        waterLinePaint.setPathEffect(pathEffect);  // 图片边角处理

        verticalLinePaint.setColor(0xFF707070);
        verticalLinePaint.setTextSize(ScreenUtils.dp2px(context, 12));
        dimVerticalLinePaint.setColor(0x88707070);
        dimVerticalLinePaint.setTextSize(ScreenUtils.dp2px(context, 12));

        viewHeight = getMeasuredHeight();
    }

    /**
     * 绘制x轴
     *
     * @param canvas
     */
    private void drawXLabel(Canvas canvas) {
        // Without ticks the axis is skipped, and curStartX keeps its previous value.
        if (xNameList == null || xNameList.size() == 0) {
            LogUtils.loge(TAG, "xNameList is null");
            return;
        }

        // Picks the first visible tick: once the list exceeds 451 entries the window slides so it
        // starts at the overflow, and curStartX takes the same offset so changePoint shifts the
        // curves by the same amount. For example, 500 ticks give a start of 49 and ticks 49 to 299
        // are drawn.
        int mStartXIndex = 0;
        int size = xNameList.size();
        if (size > X_TOTAL_LEN + X_DATA_LEN) {
            mStartXIndex = size - (X_TOTAL_LEN + X_DATA_LEN);
            curStartX = mStartXIndex;
        }

        int xLineWidth = ScreenUtils.dp2px(context, 1);
        int xlineHeight = ScreenUtils.dp2px(context, 5);

        //x轴显示的文字相对于底部线的y值
        float xNameY = getMeasuredHeight() - ScreenUtils.dp2px(context, 8);
        float startX;

        for (int i = mStartXIndex; i < mStartXIndex + X_TOTAL_LEN; i++) {
            int secs = xNameList.get(i);
            // Each tick is placed by its position in the window, not by its value, so the first
            // visible tick sits right after the y label column.
            startX = marginLeftRight + yAxisTextWidth + (i - mStartXIndex) * intervalX;

            // Tick values are divided by 10 before formatting, treating each unit as a tenth of a
            // second: multiples of 50 get a time label and a line reaching higher (50 gives 5
            // seconds), other multiples of 10 a shorter dim line.
            if (secs % 50 == 0) {
                canvas.drawText(Utils.convertSecondsToTime(secs / 10), startX - marginLeftRight - UIUtils.dp2px(1.5f), xNameY, axisPaint);

                canvas.drawLine(startX - xLineWidth, getMeasuredHeight() - xlineHeight - (getMeasuredHeight() / 7f), startX - xLineWidth,
                        getMeasuredHeight() / 10f, verticalLinePaint);

            } else if (secs % 10 == 0) {
                canvas.drawLine(startX - xLineWidth, getMeasuredHeight() - xlineHeight - (getMeasuredHeight() / 7f), startX - xLineWidth,
                        getMeasuredHeight() / 7f, dimVerticalLinePaint);
            }


            // Every multiple of 10, labelled or not, also gets a small dim marker dot near the
            // bottom of its line.
            if (secs % 10 == 0) {
                canvas.drawCircle(startX - xLineWidth, getMeasuredHeight() - xlineHeight - (getMeasuredHeight() / 9f) + 15, 5, dimVerticalLinePaint);

            }

        }
    }

    /**
     * 静态展示时的x轴
     *
     * @param canvas
     */
    private void drawStaticXLabel(Canvas canvas) {
        // Spreads all ticks across printWidth instead of a fixed window. After initStaticMode the
        // list holds at least 251 entries, so labelInterval is at least 50 and labelSubInterval at
        // least 10; with 251 entries labels fall on every 50th index and dim lines with dots on
        // every 10th.
        if (xNameList.isEmpty()) return;
        float width = (printWidth / xNameList.size());
        int xLineWidth = ScreenUtils.dp2px(context, 1);
        int xLineHeight = ScreenUtils.dp2px(context, 5);
        //x轴显示的文字相对于底部线的y值
        float xNameY = getMeasuredHeight() - ScreenUtils.dp2px(context, 8);
        float startX;

        int labelInterval = xNameList.size() / 5;
        // 竖线间隔
        int labelSubInterval = labelInterval / 5;
        for (int i = 0; i < xNameList.size(); i++) {
            int timeSeconds = xNameList.get(i);
            startX = marginLeftRight + yAxisTextWidth + i * width;
            if (i % labelInterval == 0) {

                canvas.drawText(Utils.convertSecondsToTime(timeSeconds / 10), startX - marginLeftRight,
                        xNameY, axisPaint);

                canvas.drawLine(startX - xLineWidth, getMeasuredHeight() - xLineHeight - (getMeasuredHeight() / 7f), startX - xLineWidth,
                        getMeasuredHeight() / 10f, verticalLinePaint);
            } else if (i % labelSubInterval == 0) {

                canvas.drawLine(startX - xLineWidth, getMeasuredHeight() - xLineHeight - (getMeasuredHeight() / 7f), startX - xLineWidth,
                        getMeasuredHeight() / 7f, dimVerticalLinePaint);

                // In this layout only the minor positions get a dot; labelled positions draw just
                // the text and the taller line.
                canvas.drawCircle(startX - xLineWidth, getMeasuredHeight() - xLineHeight - (getMeasuredHeight() / 9f) + 15, 5, dimVerticalLinePaint);
            }
        }
    }

    /**
     * 绘制y轴
     *
     * @param canvas
     */
    private void drawYAxis(Canvas canvas) {
        int ySize = yNameList.size();

        float marginLeftText = marginLeftRight;
        // Spaces the labels evenly upward from the bottom margin, with three margins of height
        // left out. For instance, height 500 px, margin 60 px and five labels give (500 - 180) / 4
        // = 80 px, so label 1 sits at y = 440 - 80 = 360.
        float textHeight = (getMeasuredHeight() - 3 * marginTopBottom) / (ySize - 1);
        for (int i = 0; i < ySize; i++) {
            String yValue = String.valueOf(yNameList.get(i));
            // The zero value gets no label.
            if (yValue.equals("0")) {
                continue;
            }
            //绘制y轴名字，刻度文字
            canvas.drawText(yValue + yValueUnit, marginLeftText, getMeasuredHeight() - marginTopBottom - i * textHeight,
                    axisPaint);
        }

        // The unit string sits at the top left, its baseline one margin below the top edge.
        canvas.drawText(unitText, marginLeftText, marginTopBottom, axisPaint);

    }


    /**
     * Maps raw samples to pixels: x comes from the sample's position in the list times intervalX,
     * not from its stored x, and y is the rate scaled so that yMaxValue plus 10% headroom fills
     * the height minus 2.5 margins. For example, height 500, margin 60 and yMaxValue 10 give
     * ratioY = 350 / 11 ≈ 31.8, so a rate of 5 lands at y ≈ 500 - 60 - 159 = 281.
     */
    private List<PointF> changePoint(List<PointF> pointFS, boolean isFull) {
        List<PointF> changedPoint = new ArrayList<>();

        int size = pointFS.size();
        float x, y;

        int startIndex = curStartX;
        if (displayMode == DISPLAY_MODE_STATIC) {
            if (size >= REPLAY_DATA_VALUE_NUM) {
                // In static mode the curve spans X_DATA_LEN / X_TOTAL_LEN of the width once it has
                // 251 or more points; below that, each point gets printWidth / 251. For example,
                // printWidth 1004 with 400 points gives 800 / 400 = 2 px per point. This
                // overwrites the intervalX that onDraw set.
                intervalX = (printWidth * X_DATA_LEN / X_TOTAL_LEN) / size;
            } else {
                intervalX = (printWidth * size / X_TOTAL_LEN) / size;
            }
            // Static charts never scroll, so any offset left in curStartX by drawXLabel is ignored
            // here.
            startIndex = 0;
        }

        float realMaxY = yMaxValue + (float) (yMaxValue * 0.1);
        // A non-positive scale is passed through Utils.getMaxValue and logged before it becomes
        // the divisor of ratioY.
        if (realMaxY <= 0) {
            realMaxY = Utils.getMaxValue(realMaxY);
            LogUtils.loge(TAG, "maxValueY <= 0, maxValueY=" + realMaxY);
        }
        float ratioY = (getMeasuredHeight() - 2.5f * marginTopBottom) / realMaxY;

        for (int i = startIndex; i < pointFS.size(); i++) {
            PointF pointF = pointFS.get(i);
            x = (intervalX * (i - startIndex)) + marginLeftRight + yAxisTextWidth;
            y = getMeasuredHeight() - marginTopBottom - pointF.y * ratioY;
            changedPoint.add(new PointF(x, y));
        }
        return changedPoint;
    }

    /**
     * Converts a touch x to the index of the closest tick, using the same spacing as
     * drawStaticXLabel. For example, printWidth 1004 and 251 ticks give 4 px per tick, so a touch
     * 98 px right of the plot start rounds 24.5 to 25. Touches left of the plot return -1, and
     * positions past the end clamp to the last tick.
     */
    private int getNearestDataPointIndex(float touchX) {
        float x = touchX - marginLeftRight - yAxisTextWidth;
        if (x < 0) return -1;

        float width = printWidth / xNameList.size();
        if (width == 0) return -1;
        int i = Math.round(x / width);

        return Math.max(0, Math.min(i, xNameList.size() - 1));
    }

    private void drawBezier(Canvas canvas) {

        // Recomputed on every frame, so changes to intervalX, curStartX or yMaxValue show on the
        // next draw without extra bookkeeping.
        initData();

        bezierPaint.setStrokeWidth(ScreenUtils.dp2px(context, 1));
        bezierPaint.setAntiAlias(true);
        bezierPaint.setStrokeJoin(Paint.Join.ROUND);
        bezierPaint.setStrokeCap(Paint.Cap.ROUND);

        for (int i = 0; i < lineDataSetList.size(); i++) {
            LineDataSet lineDataSet = lineDataSetList.get(i);

            //使用path绘制路径
            Path path = new Path();

            int size = pointList.get(i).size();
            if (size == 0) continue;
            path.moveTo(pointList.get(i).get(0).x, pointList.get(i).get(0).y);

            float lastX = pointList.get(i).get(0).x;
            float lastY = pointList.get(i).get(0).y;
            for (int j = 1; j < size; j++) {
                PointF lastPoint = pointList.get(i).get(j - 1);
                PointF nextPoint = pointList.get(i).get(j);
                // Both control points coincide with the segment ends, so each segment is a
                // straight line; the rounded look comes from the CornerPathEffect on
                // waterLinePaint.
                path.cubicTo(lastPoint.x, lastPoint.y, nextPoint.x, nextPoint.y, nextPoint.x, nextPoint.y);

                lastX = nextPoint.x;
                lastY = nextPoint.y;
            }

            waterLinePaint.setColor(lineDataSet.color);

            // The glow uses the line color with its alpha masked by 0x80, so an opaque line gets a
            // half-transparent shadow of 6 dp radius.
            waterLinePaint.setShadowLayer(ScreenUtils.dp2px(context, 6), 0, 0, lineDataSet.color & 0x80FFFFFF);

            //绘制path
            canvas.drawPath(path, waterLinePaint);
            // The end dot marks the latest sample of each data set with visible false, and is left
            // out when either coordinate of that point is exactly 0.
            if (!lineDataSet.visible && lastX != 0 && lastY != 0) {
                canvas.drawBitmap(verticalDotBitmap, lastX - verticalDotBitmap.getWidth() / 2f, lastY - verticalDotBitmap.getHeight() / 2f, null);
            }
        }
    }

    /**
     * 把每条曲线的数据转换成绘制坐标
     */
    private void initData() {
        // Cleared first so the list ends with exactly one entry per data set, in the same order.
        pointList.clear();
        for (LineDataSet lineDataSet : lineDataSetList) {
            List<PointF> points = lineDataSet.points;
            // An empty source list still yields an empty entry, so the index drawBezier uses for
            // pointList keeps matching lineDataSetList.
            if (points.size() == 0) {
                points = new ArrayList<>();
            }
            pointList.add(changePoint(points, lineDataSet.visible));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Three side margins and the y label column are taken out of the measured width. At 1080
        // px wide with 45 px margins and a 66 px label column this gives 879 px, and intervalX
        // about 3.5 px.
        printWidth = getMeasuredWidth() - 3 * marginLeftRight - yAxisTextWidth;
        intervalX = printWidth / X_TOTAL_LEN;

        // Order matters: in dynamic mode drawXLabel updates curStartX before drawBezier uses it to
        // shift the curves.
        drawYAxis(canvas);
        if (displayMode == DISPLAY_MODE_DYNAMIC) {
            drawXLabel(canvas);
        } else {
            drawStaticXLabel(canvas);
        }
        drawBezier(canvas);


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the press is handled and consumed; returning true keeps the rest of the gesture
        // coming to this view, where it falls through to the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            showSpeedInfoPopup(event.getX(), event.getY());
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void showSpeedInfoPopup(float x, float y) {
        int index = getNearestDataPointIndex(x);
        // 超出图表的边缘时，不处理事件
        if (index < 0 || index >= waterSpeedPoint.size() || index >= extractionSpeedPoint.size()) {
            return;
        }

        // 获取该点的数据
        int timeSecond = index / 10;
        // Reads the raw rates stored in the point lists, not pixel coordinates, and formats them
        // with no decimals.
        float waterSpeedValue = waterSpeedPoint.get(index).y;
        float extractionSpeedValue = extractionSpeedPoint.get(index).y;

        // 加载自定义view
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout popupLayout = (LinearLayout) inflater.inflate(R.layout.popup_speed_info, null);

        // 设置view内的数据
        TextView timeTextView = popupLayout.findViewById(R.id.time_text_view);
        TextView waterSpeedTextView = popupLayout.findViewById(R.id.water_speed_text_view);
        TextView extractionSpeedTextView = popupLayout.findViewById(R.id.extraction_speed_text_view);
        RelativeLayout waterSpeedLayout = popupLayout.findViewById(R.id.water_speed_layout);
        RelativeLayout extractionSpeedLayout = popupLayout.findViewById(R.id.extraction_speed_layout);
        timeTextView.setText(Utils.convertSecondsToTime(timeSecond));
        waterSpeedTextView.setText(String.format(UIUtils.getString(R.string.immediate_water_rate_format), Utils.getStrByPrecision(waterSpeedValue, 0)));
        extractionSpeedTextView.setText(String.format(UIUtils.getString(R.string.instant_extraction_rate_format), Utils.getStrByPrecision(extractionSpeedValue, 0)));
        // Chooses which rows to show from curBrewingDisplayMode: 3 shows both, 0 only water, 1
        // only extraction; any other value leaves the layout's defaults.
        if (curBrewingDisplayMode == 3) {
            waterSpeedLayout.setVisibility(VISIBLE);
            extractionSpeedLayout.setVisibility(VISIBLE);
        } else if (curBrewingDisplayMode == 0) {
            waterSpeedLayout.setVisibility(VISIBLE);
            extractionSpeedLayout.setVisibility(GONE);
        } else if (curBrewingDisplayMode == 1) {
            waterSpeedLayout.setVisibility(GONE);
            extractionSpeedLayout.setVisibility(VISIBLE);
        }

        // 显示popup
        PopupWindow popupWindow = new PopupWindow(popupLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Touch coordinates are relative to the view, so its screen position is added; the popup
        // is placed 100 dp above the finger.
        int[] location = new int[2];
        getLocationOnScreen(location);
        int popupX = location[0] + (int) x;
        int popupY = location[1] + (int) y - UIUtils.dp2px(100);
        popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, popupX, popupY);
    }

    /**
     * 是否是双直线
     *
     * @return true：双直线 false：单直线
     */
    private boolean isDoubleLine() {
        // True only when both the water and the extraction list hold at least one strictly
        // positive rate; null, empty or all-zero lists count as absent.
        boolean hasWaterSpeed = false;
        boolean hasExtractionSpeed = false;
        if (waterSpeedPoint != null && !waterSpeedPoint.isEmpty()) {
            for (PointF pointF : waterSpeedPoint) {
                if (pointF.y > 0) {
                    hasWaterSpeed = true;
                    break;
                }
            }
        }

        if (extractionSpeedPoint != null && !extractionSpeedPoint.isEmpty()) {
            for (PointF pointF : extractionSpeedPoint) {
                if (pointF.y > 0) {
                    hasExtractionSpeed = true;
                    break;
                }
            }
        }
        return hasWaterSpeed && hasExtractionSpeed;
    }

    /**
     * 初始化数据
     *
     * @param displayMode     显示模式
     * @param brewDataDetailBean 数据
     */
    public void initStaticMode(int displayMode, BrewDataDetailBean brewDataDetailBean) {
        // A null bean leaves all current state untouched.
        if (brewDataDetailBean == null) {
            LogUtils.loge(TAG, "brewDataDetailBean is null");
            return;
        }
        this.displayMode = displayMode;

        // 状态初始化
        xNameList.clear();
        xSpeedNameList.clear();
        yNameList.clear();
        ySpeedNameList.clear();
        waterSpeedPoint.clear();
        extractionSpeedPoint.clear();
        replayWaterSpeedPoint.clear();
        replayExtractionSpeedPoint.clear();
        curPrecision = brewDataDetailBean.getScale_accuracy();
        removeAllLines();

        // 数据初始化
        float maxRate = 0;
        float waterRate, extractionRate, rate;
        JSONArray jsonArray = null;
        // A missing rate string leaves jsonArray null, and malformed JSON is logged and treated
        // the same, giving a chart with no samples.
        try {
            if (!TextUtils.isEmpty(brewDataDetailBean.getRate())) {
                jsonArray = new JSONArray(brewDataDetailBean.getRate());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 设置真实图表数据
        if (jsonArray != null && jsonArray.length() > 0) {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                // Each row is itself an array: element 1 is read as the extraction rate and
                // element 2 as the water rate, with 0.0 given to Utils.parseFloat as the default.
                // Rows that are not arrays are skipped, so later samples move up one position.
                JSONArray data = jsonArray.optJSONArray(i);
                if (data == null) {
                    continue;
                }

                extractionRate = Utils.parseFloat(data.optString(1), 0.0f);
                waterRate = Utils.parseFloat(data.optString(2), 0.0f);
                rate = Math.max(waterRate, extractionRate);
                // maxRate tracks the largest of both rates over all rows and sets the y scale
                // below.
                maxRate = Math.max(maxRate, rate);
                xNameList.add(i);
                waterSpeedPoint.add(new PointF(i, waterRate));
                extractionSpeedPoint.add(new PointF(i, extractionRate));
            }
        }

        // 补齐x轴的刻度
        int size;
        int remainderSize;
        // Fewer than 251 samples are padded to exactly 251 ticks, so 120 samples get ticks 120 to
        // 250 appended. With 251 or more in static mode, (int) (size * 0.25318724f) extra ticks
        // follow, so 400 samples become 501 ticks; other modes add none.
        if (xNameList.size() < REPLAY_DATA_VALUE_NUM) {
            size = xNameList.size();
            remainderSize = REPLAY_DATA_VALUE_NUM;
        } else {
            size = xNameList.size();
            remainderSize = xNameList.size() + (int) (xNameList.size() * 0.25318724f);
            if (displayMode != DISPLAY_MODE_STATIC) {
                remainderSize = size;
            }
        }
        for (int i = size; i < remainderSize; i++) {
            xNameList.add(i);
        }

        // 设置y轴最大值
        int maxValue = Utils.getMaxValue(maxRate);
        int yNameInterval = maxValue / yLabelCount;
        for (int i = 0; i < Y_VALUE_NUM; i++) {
            yNameList.add(i * yNameInterval);
        }

        // setxNameList and setyNameList receive the lists already held in the fields, so they only
        // post a redraw; setyMaxValue then clears yNameList, refills it with the same five values
        // and stores the scale used by changePoint.
        setxNameList(xNameList);
        setyNameList(yNameList);
        setyMaxValue(maxValue);

        waterSpeedLineDataSet = new LineDataSet();
        waterSpeedLineDataSet.points = waterSpeedPoint;
        waterSpeedLineDataSet.filled = false;
        // Both measured-data sets use visible false, which makes drawBezier mark the end of their
        // curves with the dot bitmap.
        waterSpeedLineDataSet.visible = false;
        waterSpeedLineDataSet.color = Color.parseColor("#FBBF24");
        extractionSpeedLineDataSet = new LineDataSet();
        extractionSpeedLineDataSet.points = extractionSpeedPoint;
        extractionSpeedLineDataSet.filled = true;
        extractionSpeedLineDataSet.visible = false;
        int color = Color.parseColor("#10B981");
        // The gradient stops keep the green hue, with the alpha of an opaque input masked to 0x80,
        // 0x40 and 0.
        extractionSpeedLineDataSet.gradientColors = new int[] {0x80ffffff & color, 0x40ffffff & color, 0x00FFFFFF & color};
        extractionSpeedLineDataSet.color = color;

        // 设置注水模拟数据
        if (replayWaterSpeedPoint != null) {
            for (int n = 0; n < replayWaterSpeedPoint.size(); n++) {
                if (replayWaterSpeedPoint.get(n).y > 0) {
                    replayWaterSpeedLineDataSet = new LineDataSet();
                    replayWaterSpeedLineDataSet.points = replayWaterSpeedPoint;
                    replayWaterSpeedLineDataSet.filled = true;
                    DarkDynamicSpeedChartView.setLineColor(replayWaterSpeedLineDataSet, R.color.mirror_water_speed_line_color);
                    addLineData(replayWaterSpeedLineDataSet);
                    replayWaterSpeedLineDataSet.visible = true;
                    break;
                }
            }
        }
        // 设置萃取模拟数据
        if (replayExtractionSpeedPoint != null) {
            for (int n = 0; n < replayExtractionSpeedPoint.size(); n++) {
                if (replayExtractionSpeedPoint.get(n).y > 0) {
                    replayExtractionSpeedLineDataSet = new LineDataSet();
                    replayExtractionSpeedLineDataSet.points = replayExtractionSpeedPoint;
                    replayExtractionSpeedLineDataSet.filled = true;
                    replayExtractionSpeedLineDataSet.visible = true;
                    DarkDynamicSpeedChartView.setLineColor(replayExtractionSpeedLineDataSet, R.color.mirror_extraction_speed_line_color);
                    addLineData(replayExtractionSpeedLineDataSet);
                    break;
                }
            }
        }
        // 设置真实图表数据
        extractionSpeedLineDataSet.color = Color.parseColor("#10B981");
        waterSpeedLineDataSet.color = Color.parseColor("#FBBF24");
        // With both rates present both curves are added, water first so extraction is drawn over
        // it. Otherwise brew_mode 2 selects extraction only and any other mode water only, and
        // curBrewingDisplayMode is set to match so the popup shows the same rows.
        if (isDoubleLine()) {
            setCurBrewingDisplayMode(3);
            for (int n = 0; n < waterSpeedPoint.size(); n++) {
                if (waterSpeedPoint.get(n).y > 0) {
                    addLineData(waterSpeedLineDataSet);
                    break;
                }
            }
            for (int n = 0; n < extractionSpeedPoint.size(); n++) {
                if (extractionSpeedPoint.get(n).y > 0) {
                    addLineData(extractionSpeedLineDataSet);
                    break;
                }
            }
        } else {
            if (brewDataDetailBean.getBrew_mode() == 2) {
                setCurBrewingDisplayMode(1);
                addLineData(extractionSpeedLineDataSet);
            } else {
                setCurBrewingDisplayMode(0);
                addLineData(waterSpeedLineDataSet);
            }
        }

        // The averages are stored as text with one decimal and a g/s suffix through the setters
        // below.
        setDisplayMode(displayMode);
        setCurWaterSpeedTxt(String.valueOf(brewDataDetailBean.getAverage_water_rate()));
        setCurExtractSpeedTxt(String.valueOf(brewDataDetailBean.getAverage_extraction_rate()));
    }

    public void pause() {
        isPause = true;
    }

    public void resume() {
        isPause = false;
        // Schedules a redraw after 50 ms; lines rejected during the pause stay rejected.
        postInvalidateDelayed(50);
    }

    /**
     * Appends a line, drawn after earlier ones, and schedules a redraw after 50 ms; while paused
     * the line is discarded, not queued.
     */
    public void addLineData(LineDataSet lineDataSet) {
        if (isPause) {
            LogUtils.logi(TAG, "addLineData: 暂停中，不添加数据");
            return;
        }
        lineDataSetList.add(lineDataSet);
        postInvalidateDelayed(50);
    }

    /**
     * Unlike addLineData, this adds the line even while paused.
     */
    public void addReplayLineData(LineDataSet lineDataSet) {
        lineDataSetList.add(lineDataSet);
        LogUtils.logi(TAG, "addReplayLineData: 添加模拟数据");
        postInvalidateDelayed(50);
    }

    public void removeLine(LineDataSet lineDataSet) {
        lineDataSetList.remove(lineDataSet);
        postInvalidateDelayed(50);
    }

    /**
     * Resets the scroll offset and both line lists without posting a redraw; the next draw
     * rebuilds pointList anyway.
     */
    public void removeAllLines() {
        curStartX = 0;
        lineDataSetList.clear();
        pointList.clear();
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to it show on
     * the next draw; ignored while paused.
     */
    public void setxNameList(List<Integer> xNameList) {
        if (isPause) {
            return;
        }
        this.xNameList = xNameList;
        postInvalidateDelayed(50);
    }


    public DarkDynamicSpeedChartView setyMaxValue(int yMaxValue) {
        return setyMaxValue(yMaxValue, isPause);
    }

    /**
     * A true second argument skips the update; the one-argument form passes isPause, so a paused
     * chart keeps its old scale. Otherwise yLabelCount + 1 labels are built in integer steps, e.g.
     * 12 gives 0, 3, 6, 9 and 12.
     */
    public DarkDynamicSpeedChartView setyMaxValue(int yMaxValue, boolean force) {
        if (!force) {
            this.yMaxValue = yMaxValue;
            yNameList.clear();
            int yNameInterval = yMaxValue / yLabelCount;
            for (int i = 0; i <= yLabelCount; i++) {
                yNameList.add(i * yNameInterval);
            }
        } else {
            LogUtils.logi(TAG, "setyMaxValue: 暂停中，不设置数据");
        }

        return this;
    }

    /**
     * Stores the caller's list itself and is ignored while paused; a later setyMaxValue call
     * clears and refills that same list.
     */
    public void setyNameList(List<Integer> yNameList) {
        if (isPause) {
            return;
        }
        this.yNameList = yNameList;
        postInvalidateDelayed(50);
    }

    public void setyValueUnit(String unitstr) {
        yValueUnit = unitstr;
    }

    public void setUnitStr(String unitstr) {
        unitText = unitstr;
    }

    /**
     * Null or empty input stores "0 g/s"; otherwise the number is formatted with one decimal, and
     * text that is not a number makes Float.parseFloat throw NumberFormatException.
     */
    public void setCurWaterSpeedTxt(String curWaterSpeedTxt) {
        if (curWaterSpeedTxt == null || TextUtils.isEmpty(curWaterSpeedTxt)) {
            mCurWaterSpeed = "0 g/s";
        } else {
            mCurWaterSpeed = Utils.getStrByPrecision(Float.parseFloat(curWaterSpeedTxt), 1) + " g/s";
        }
    }

    /**
     * Same rules as setCurWaterSpeedTxt, applied to the extraction average.
     */
    public void setCurExtractSpeedTxt(String curExtractSpeedTxt) {
        if (curExtractSpeedTxt == null || TextUtils.isEmpty(curExtractSpeedTxt)) {
            mCurExtractSpeed = "0 g/s";
        } else {
            mCurExtractSpeed = Utils.getStrByPrecision(Float.parseFloat(curExtractSpeedTxt), 1) + " g/s";
        }
    }

    /**
     * Takes effect on the next draw, switching between the scrolling and the static x axis and
     * point spacing.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        postInvalidate();
    }

    /**
     * Read by the popup to choose which rate rows to show.
     */
    public void setCurBrewingDisplayMode(int mode) {
        curBrewingDisplayMode = mode;
        postInvalidate();
    }

    public void setPrecision(int precision) {
        curPrecision = precision;
    }

    public BrewDataDetailBean getReplayBrewData() {
        return replayBrewData;
    }

    public void setReplayBrewData(BrewDataDetailBean replayBrewData) {
        this.replayBrewData = replayBrewData;
    }

    /**
     * Resolves the color through the application instance, so no view context is needed; the three
     * gradient stops share the color with the alpha of an opaque input masked to 0x80, 0x40 and 0.
     */
    public static void setLineColor(LineDataSet lineDataSet, int resId) {
        lineDataSet.color = ContextCompat.getColor(BaseApplication.instance, resId);
        lineDataSet.gradientColors = new int[]{ContextCompat.getColor(BaseApplication.instance, resId) & 0x80FFFFFF, ContextCompat.getColor(BaseApplication.instance, resId) & 0x40FFFFFF, ContextCompat.getColor(BaseApplication.instance, resId) & 0xffffff};
    }
}
