// Stand-in for AChartEngine, which no registry here serves: only the members that ChartDrawer calls.
// Its views draw each series' points as bars or as a line joining them, in the series renderer's
// colour, on two black axes, under the chart title.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Builds a view that draws the dataset and renderer itself, and returns it as a plain View, where
 * AChartEngine returns its GraphicalView.
 */
public class ChartFactory {

    /**
     * The type argument is ignored. AChartEngine also throws IllegalArgumentException for a null
     * dataset or renderer, or for unequal series counts, and this stub makes no such check.
     */
    public static View getBarChartView(Context context, XYMultipleSeriesDataset dataset,
                                       XYMultipleSeriesRenderer renderer, BarChart.Type type) {
        return new ChartView(context, dataset, renderer, true);
    }

    public static View getLineChartView(Context context, XYMultipleSeriesDataset dataset,
                                        XYMultipleSeriesRenderer renderer) {
        return new ChartView(context, dataset, renderer, false);
    }

    private static class ChartView extends View {
        private static final float MARGIN = 40;
        private final XYMultipleSeriesDataset dataset;
        private final XYMultipleSeriesRenderer renderer;
        private final boolean bars;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ChartView(Context context, XYMultipleSeriesDataset dataset,
                  XYMultipleSeriesRenderer renderer, boolean bars) {
            super(context);
            this.dataset = dataset;
            this.renderer = renderer;
            this.bars = bars;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float titleSize = renderer.getChartTitleTextSize();
            float left = MARGIN, right = getWidth() - MARGIN;
            float top = MARGIN + titleSize, bottom = getHeight() - MARGIN;

            paint.setColor(Color.BLACK);
            paint.setTextSize(titleSize);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(renderer.getChartTitle(), getWidth() / 2f, MARGIN, paint);
            canvas.drawLine(left, bottom, right, bottom, paint);
            canvas.drawLine(left, top, left, bottom, paint);

            // The axes start at 0 and reach the largest value; bars take a slot of the x range.
            double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = 0;
            int count = 0;
            for (XYSeries series : dataset.getSeries()) {
                for (int i = 0; i < series.getItemCount(); i++) {
                    minX = Math.min(minX, series.getX(i));
                    maxX = Math.max(maxX, series.getX(i));
                    maxY = Math.max(maxY, series.getY(i));
                }
                count = Math.max(count, series.getItemCount());
            }
            if (count == 0) {
                return;
            }
            float slot = bars ? (right - left) / (count + 1) : 0;
            float width = right - left - slot;
            double rangeX = maxX > minX ? maxX - minX : 1;
            double rangeY = maxY > 0 ? maxY : 1;

            for (int s = 0; s < dataset.getSeries().size(); s++) {
                XYSeries series = dataset.getSeries().get(s);
                paint.setColor(renderer.getSeriesRenderers().get(s).getColor());
                paint.setStrokeWidth(3);
                float previousX = 0, previousY = 0;
                for (int i = 0; i < series.getItemCount(); i++) {
                    float x = left + slot / 2 + (float) ((series.getX(i) - minX) / rangeX) * width;
                    float y = bottom - (float) (series.getY(i) / rangeY) * (bottom - top);
                    if (bars) {
                        canvas.drawRect(x - slot / 3, y, x + slot / 3, bottom, paint);
                    } else {
                        canvas.drawCircle(x, y, 5, paint);
                        if (i > 0) {
                            canvas.drawLine(previousX, previousY, x, y, paint);
                        }
                    }
                    previousX = x;
                    previousY = y;
                }
            }
        }
    }
}
