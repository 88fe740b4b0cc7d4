// Stand-in for AChartEngine, which no registry here serves: only the members that ChartDrawer calls.
package org.achartengine.chart;

public class BarChart {
    public enum Type {
        DEFAULT
    }
}
