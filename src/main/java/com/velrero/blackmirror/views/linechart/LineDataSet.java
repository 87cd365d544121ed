package com.velrero.blackmirror.views.linechart;

import java.util.List;

public final class LineDataSet {
    //渐变色
    public int[] gradientColors;
    public int pointIndex = -1;
    public int color;
    public boolean filled;
    public boolean visible;
    /**
     * Raw list; LineChartView reads each entry as a PointF.
     */
    public List points;
}
