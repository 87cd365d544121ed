/*
 * Draws a radar chart with count axes (eight by default), made of concentric polygon rings, spokes
 * from the center to each vertex, a text label beyond each vertex, and a filled, outlined data
 * polygon with a dot at each data point. Vertex i sits at angle i·angle, measured clockwise from
 * straight up. onSizeChanged sets the center, then updateRadius binary-searches for the largest
 * radius whose labels all fit inside the view. setCount and setTitles redo that search. Drawing
 * and fitting both take label placement from getLabelPosition.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.AppFontManager;

import androidx.core.content.ContextCompat;

public class RadarView extends View {
    private float angle;//多边形中相邻两个顶点和中心的夹角
    private int count = 8;  //数据个数
    private int centerX;//中心坐标X
    private int centerY;//中心坐标Y
    private int layerCount = 3;//雷达区域层数
    private float radius;//网格最大半径
    /**
     * Entries are on a 0–10 scale, as drawRegion divides each by 10. The array must hold at least
     * count entries. The default is all zeros, which draws no region.
     */
    private float[] values = new float[8];//数据值集合
    /**
     * Loaded from a string array resource in the constructor. Only the first min(count,
     * titles.length) entries get labels.
     */
    private String[] titles; //每个定点的名字

    private Paint txtPaint;
    private Paint linePaint;
    private Paint polygonFillPaint;
    private Paint polygonLinePaint;
    private Paint regionColorPaint;
    private final Paint regionLineColorPaint;//雷达覆盖区域描边颜色 画笔
    private final Paint orangeDotPaint;
    /**
     * These offsets are raw pixels, not density-scaled. The radius offset pushes each label anchor
     * outward past the outer ring.
     */
    private static final float TEXT_RADIUS_OFFSET = 12.0F;
    private static final float TEXT_HORIZONTAL_OFFSET = 18.0F;
    private static final float TEXT_VERTICAL_OFFSET = 18.0F;
    /**
     * Caps the radius at 70% of half the shorter view side, before the labels are fitted.
     */
    private static final float MAX_RADIUS_SCALE = 0.7F;

    /**
     * Result of getLabelPosition, read by both drawText and areLabelsWithinBounds. textBounds is
     * relative to the baseline, so its top is usually negative.
     */
    public static class LabelPosition {
        final String text;
        final float x;
        final float baselineY;
        final Paint.Align textAlign;
        final Rect textBounds;

        public LabelPosition(String text, float x, float baselineY, Paint.Align textAlign, Rect textBounds) {
            this.text = text;
            this.x = x;
            this.baselineY = baselineY;
            this.textAlign = textAlign;
            this.textBounds = textBounds;
        }
    }

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titles = context.getResources().getStringArray(R.array.user_info_items_names);

        // For count 8 this is 2π/8 ≈ 0.785 rad (45°) between neighbouring axes.
        angle = (float) (Math.PI * 2 / count);
        polygonFillPaint = new Paint();
        polygonFillPaint.setColor(ContextCompat.getColor(context, R.color.radial_color));
        polygonFillPaint.setAntiAlias(true);
        polygonFillPaint.setStyle(Paint.Style.FILL);
        polygonFillPaint.setStrokeWidth(4);

        polygonLinePaint = new Paint();
        polygonLinePaint.setColor(ContextCompat.getColor(context, R.color.radial_color));
        polygonLinePaint.setAntiAlias(true);
        polygonLinePaint.setStyle(Paint.Style.STROKE);
        polygonLinePaint.setStrokeWidth(4);

        linePaint = new Paint();
        linePaint.setColor(ContextCompat.getColor(context, R.color.radial_line_color));
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);

        txtPaint = new Paint();
        txtPaint.setColor(ContextCompat.getColor(context, R.color.text_color));
        txtPaint.setAntiAlias(true);
        txtPaint.setStyle(Paint.Style.FILL);
        // 12sp is converted to pixels with the display metrics, so label size follows the screen
        // density and the user's font scale.
        txtPaint.setTextSize(android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, 12.0f, context.getResources().getDisplayMetrics()));

        regionColorPaint = new Paint();
        regionColorPaint.setColor(ContextCompat.getColor(context, R.color.radial_color_50));
        regionColorPaint.setStyle(Paint.Style.FILL);
        regionColorPaint.setAntiAlias(true);
        
        regionLineColorPaint = new Paint();
        regionLineColorPaint.setColor(ContextCompat.getColor(context, R.color.orange));
        regionLineColorPaint.setStyle(Paint.Style.STROKE);
        regionLineColorPaint.setAntiAlias(true);
        regionLineColorPaint.setStrokeWidth(3.0f);
        
        orangeDotPaint = new Paint();
        orangeDotPaint.setColor(ContextCompat.getColor(context, R.color.orange));
        orangeDotPaint.setAntiAlias(true);
        orangeDotPaint.setStyle(Paint.Style.FILL);
    }
    //画雷达图轮廓
    private void drawPolygon(Canvas canvas) {
        Path path = new Path();
        // Rings are evenly spaced; with radius 300 and layerCount 3 they sit at 100, 200 and 300.
        float r = radius / layerCount;//每一层的半径
        for (int i = 1; i <= layerCount; i++) {//绘制每一层
            float curR = r * i;//当前半径
            path.reset();//重置path
            for (int j = 0; j < count; j++) {//遍历数据个数，第几个顶点
                if (j == 0) {
                    //第一个顶点，移动到开始位置
                    path.moveTo(centerX, centerY - curR);
                } else {
                    //其他顶点，分别划线
                    float x = (float) (centerX + curR * Math.sin(angle * j));
                    // Screen y grows downward, so cos is subtracted. For count 8 and j 2 (angle
                    // π/2) the vertex is (centerX + curR, centerY).
                    float y = (float) (centerY - curR * Math.cos(angle * j));
                    path.lineTo(x, y);
                }
            }
            path.close();//闭合路径
            // Only ring outlines are drawn.
            canvas.drawPath(path, polygonLinePaint);
        }
    }

    //画每一个顶点与中心点的连线
    private void drawLines(Canvas canvas) {
        for (int i = 0; i < count; i++) {//遍历每个顶点，画线
            canvas.drawLine(centerX, centerY, (float) (centerX + radius * Math.sin(angle * i)),
                    (float) (centerY - radius * Math.cos(angle * i)), linePaint);
        }
    }

    //画文字
    private void drawText(Canvas canvas) {
        // LEFT is restored on every exit, so the shared txtPaint is left in the same alignment
        // whether or not labels were drawn.
        if (titles == null || titles.length == 0) {
            txtPaint.setTextAlign(Paint.Align.LEFT);
            return;
        }
        int indexCount = Math.min(count, titles.length);
        for (int i = 0; i < indexCount; i++) {
            LabelPosition position = getLabelPosition(i, radius);
            txtPaint.setTextAlign(position.textAlign);
            canvas.drawText(position.text, position.x, position.baselineY, txtPaint);
        }
        txtPaint.setTextAlign(Paint.Align.LEFT);
    }

    //二分查找使所有文字不超出控件边界的最大半径
    private void updateRadius(int w, int h) {
        // Without a size or titles the radius collapses to 0, so the grid and region shrink to the
        // center point.
        if (w <= 0 || h <= 0 || titles == null || titles.length == 0) {
            radius = 0;
            return;
        }
        // For w 1080 and h 800 the upper bound is 400 × 0.7 = 280.
        float min = Math.min(w, h) / 2f * MAX_RADIUS_SCALE;
        float low = 0f;
        float high = min;
        // Twelve halvings narrow the interval to high/4096, about 0.07 px for 280. low always
        // holds the largest tested radius that fit, and stays 0 if none did.
        for (int i = 0; i < 12; i++) {
            float mid = (low + high) / 2f;
            if (areLabelsWithinBounds(mid, w, h)) {
                low = mid;
            } else {
                high = mid;
            }
        }
        radius = low;
    }

    /**
     * The parameter shadows the field, so a candidate radius can be tested without changing the
     * chart. Label positions use the centerX and centerY fields, which onSizeChanged sets before
     * calling updateRadius.
     */
    private boolean areLabelsWithinBounds(float radius, int w, int h) {
        int indexCount = Math.min(count, titles.length);
        for (int i = 0; i < indexCount; i++) {
            LabelPosition position = getLabelPosition(i, radius);
            float textWidth = txtPaint.measureText(position.text);
            // A LEFT-aligned label starts at x. A CENTER-aligned label spreads half its width to
            // each side.
            float left = position.textAlign == Paint.Align.CENTER ?
                    position.x - textWidth / 2f : position.x;
            float right = position.textAlign == Paint.Align.CENTER ?
                    position.x + textWidth / 2f : position.x + textWidth;
            // Adding the baseline-relative bounds to the baseline gives absolute top and bottom.
            float top = position.baselineY + position.textBounds.top;
            float bottom = position.baselineY + position.textBounds.bottom;
            if (left < 0 || right > w || top < 0 || bottom > h) {
                return false;
            }
        }
        return true;
    }

    //根据顶点所在象限计算文字位置与对齐方式
    private LabelPosition getLabelPosition(int index, float radius) {
        // Callers keep index below titles.length by looping to min(count, titles.length).
        String text = titles[index];
        // Runs before every measurement, so the width and bounds below come from txtPaint after
        // AppFontManager has applied its default to it.
        AppFontManager.applyDefaultToPaint(txtPaint);
        Rect textBounds = new Rect();
        txtPaint.getTextBounds(text, 0, text.length(), textBounds);
        float textWidth = txtPaint.measureText(text);
        float textHeight = textBounds.bottom - textBounds.top;
        float r = radius + TEXT_RADIUS_OFFSET;
        float x = (float) (centerX + r * Math.sin(angle * index));
        float y = (float) (centerY - r * Math.cos(angle * index));
        // The top vertex is centered and raised 18 px above its anchor.
        if (index == 0) {
            return new LabelPosition(text, x, y - TEXT_VERTICAL_OFFSET,
                    Paint.Align.CENTER, textBounds);
        }
        // Vertices on the right half, angles in (0, π), start 18 px right of the anchor with the
        // baseline 10 px lower. For count 8 these are indices 1 to 3.
        if (angle * index > 0 && angle * index < Math.PI) {
            return new LabelPosition(text, x + TEXT_HORIZONTAL_OFFSET, y + (TEXT_RADIUS_OFFSET - 2f),
                    Paint.Align.LEFT, textBounds);
        } else if (angle * index >= Math.PI && angle * index < Math.PI * 3 / 2) {
            // For angles in [π, 3π/2), the text shifts left by 60% of its width and drops by its
            // height plus 18 px. For count 8, index 4 (the bottom vertex) thus sits roughly
            // centered below.
            return new LabelPosition(text, x - textWidth * 0.6f, y + textHeight + TEXT_VERTICAL_OFFSET,
                    Paint.Align.LEFT, textBounds);
        } else {
            // The remaining angles are the upper-left quadrant. These labels end 18 px left of the
            // anchor, because their left edge is placed a full text width plus the offset away.
            return new LabelPosition(text, x - textWidth - TEXT_HORIZONTAL_OFFSET,
                    y + (TEXT_RADIUS_OFFSET - 2f), Paint.Align.LEFT, textBounds);
        }
    }

    //画雷达区域
    private void drawRegion(Canvas canvas) {
        Path path = new Path();
        boolean hasData = false;
        // Scans the whole array, not just the first count entries.
        for (float value : values) {
            if (value > 0) {
                hasData = true;
                break;
            }
        }
        
        if (!hasData) return;

        for (int i = 0; i < count; i++) {
            // Value 10 reaches the outer ring and 5 reaches halfway. Values above 10 extend past
            // the grid.
            float percent = values[i] / 10f;
            float x, y;
            if (i == 0) {
                // sin 0 is 0, so the first point lies straight above the center.
                x = centerX;
                y = (float) (centerY - radius * percent);
                path.moveTo(x, y);
            } else {
                x = (float) (centerX + radius * Math.sin(angle * i) * percent);
                y = (float) (centerY - radius * Math.cos(angle * i) * percent);
                path.lineTo(x, y);
            }
            // 绘制橘色小圆点
            canvas.drawCircle(x, y, 10, orangeDotPaint);
        }
        path.close();
        // The fill goes first so the outline stays visible on top of it.
        canvas.drawPath(path, regionColorPaint);
        canvas.drawPath(path, regionLineColorPaint);
    }

    /**
     * Returns the field itself. Changes made through it appear on the next redraw.
     */
    public float[] getValues() {
        return values;
    }

    public void setValues(float[] values) {
        // Stores the caller's array as given; it needs at least count entries.
        this.values = values;
        invalidate();
    }

    public void setCount(int count) {
        this.count = count;
        // For count 6 the step becomes π/3. The radius is refitted because label positions depend
        // on the angle.
        angle = (float) (Math.PI * 2 / count);
        updateRadius(getWidth(), getHeight());
        invalidate();
    }

    public void setLayerCount(int count) {
        // Rings always lie inside the radius, so no refit is needed.
        this.layerCount = count;
        invalidate();
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
        updateRadius(getWidth(), getHeight());
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The order sets the layers: the data region, drawn last, covers the grid, spokes and
        // labels.
        drawPolygon(canvas);
        drawLines(canvas);
        drawText(canvas);
        drawRegion(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The center is set before updateRadius because label bounds are tested from it.
        centerX = w / 2;
        centerY = h / 2;
        updateRadius(w, h);
    }

}
