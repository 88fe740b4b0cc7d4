// Stand-in for AChartEngine, which no registry here serves: only the members that ChartDrawer calls.
// The colour is kept for drawing; the other settings are taken and not used.
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
    private int color = Color.BLUE;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFillPoints(boolean fill) {
    }

    public void setLineWidth(float lineWidth) {
    }

    public void setDisplayChartValues(boolean display) {
    }

    public void setDisplayChartValuesDistance(int distance) {
    }

    public void setPointStyle(PointStyle style) {
    }

    public void setStroke(BasicStroke stroke) {
    }
}
