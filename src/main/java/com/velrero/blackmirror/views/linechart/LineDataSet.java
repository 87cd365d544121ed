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
    /** A live line of a replay: trimmed to the replay window (REPLAY_DATA_VALUE_NUM points). */
    public boolean isReplay;

    public void setPoints(List points) {
        this.points = points;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setRealtime(boolean realtime) {
        this.isReplay = realtime;
    }
}
