// Stand-in for AChartEngine, which no registry here serves: only the members that ChartDrawer calls.
package org.achartengine.renderer;

public class BasicStroke {
    public static final BasicStroke SOLID = new BasicStroke();
}
