// Stand-in for AChartEngine, which no registry here serves: only the members that ChartDrawer calls.
// The chart title, its text size and the series renderers are kept for drawing; the other
// settings are taken and not used.
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the chart title, its text size and the series renderers that ChartFactory's view reads
 * when it draws.
 */
public class XYMultipleSeriesRenderer {
    public enum Orientation {
        HORIZONTAL
    }

    private String chartTitle = "";
    private float chartTitleTextSize = 15;
    private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<>();

    public String getChartTitle() {
        return chartTitle;
    }

    public void setChartTitle(String title) {
        chartTitle = title;
    }

    public float getChartTitleTextSize() {
        return chartTitleTextSize;
    }

    public void setChartTitleTextSize(float textSize) {
        chartTitleTextSize = textSize;
    }

    public List<XYSeriesRenderer> getSeriesRenderers() {
        return seriesRenderers;
    }

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    public void setOrientation(Orientation orientation) {
    }

    public void setXTitle(String title) {
    }

    public void setYTitle(String title) {
    }

    public void setAxisTitleTextSize(float textSize) {
    }

    public void setLabelsTextSize(float textSize) {
    }

    public void setZoomButtonsVisible(boolean visible) {
    }

    public void setPanEnabled(boolean enabledX, boolean enabledY) {
    }

    public void setClickEnabled(boolean enabled) {
    }

    public void setZoomEnabled(boolean enabled) {
    }

    public void setZoomEnabled(boolean enabledX, boolean enabledY) {
    }

    public void setShowGridX(boolean show) {
    }

    public void setShowGridY(boolean show) {
    }

    public void setShowGrid(boolean show) {
    }

    public void setFitLegend(boolean fit) {
    }

    public void setExternalZoomEnabled(boolean enabled) {
    }

    public void setAntialiasing(boolean antialiasing) {
    }

    public void setInScroll(boolean inScroll) {
    }

    public void setLegendHeight(int height) {
    }

    public void setXLabelsAlign(Paint.Align align) {
    }

    public void setYLabelsAlign(Paint.Align align) {
    }

    public void setTextTypeface(String typefaceName, int style) {
    }

    public void setBarSpacing(double spacing) {
    }

    public void setBarWidth(float width) {
    }

    /**
     * The colour is dropped, so the background is whatever the View itself has, where AChartEngine
     * paints this colour when applying the background colour is on.
     */
    public void setBackgroundColor(int color) {
    }

    public void setMarginsColor(int color) {
    }

    public void setApplyBackgroundColor(boolean apply) {
    }

    public void setLabelsColor(int color) {
    }

    public void setXLabelsColor(int color) {
    }

    public void setYLabelsColor(int index, int color) {
    }

    public void setGridColor(int color) {
    }

    public void setScale(float scale) {
    }
}
