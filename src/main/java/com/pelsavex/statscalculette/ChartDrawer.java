/*
 * Builds an AChartEngine chart view from two parallel lists of numbers, with chartStyle choosing
 * bar charts of counts, cumulative counts or heights, or line charts of cumulative counts or
 * cumulative frequencies. The constructor copies the lists and reads the bar color from the app's
 * settings. draw then dispatches to chartBar or chartLine. Each of them fills one XYSeries, wraps
 * it in a dataset, configures a series renderer and a multiple-series renderer, and asks
 * ChartFactory for the view. Each call to draw builds a new view from the same stored data.
 */
package com.pelsavex.statscalculette;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.chart.BarChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.BasicStroke;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ChartDrawer {
    /**
     * Style keys compared with equals in draw, chartBar and chartLine; chartBar also accepts the
     * literal "chartBarHauteur", which has no constant.
     */
    public static final String BAR_CHART = "chartBarEffectifs";
    public static final String BAR_CHART_ECC = "chartBarEffectifsCC";
    public static final String LINE_CHART = "chartLine";
    public static final String PIE_CHART = "chartPie";
    public static final String LINE_CHART_ECC = "chartLineFrequenceCC"; // UNIQUEMENT POUR STAT CONTINUE

    private Context context;

    private String chartStyle;
    private ArrayList<Double> listX;
    private ArrayList<Double> listY;

    /**
     * Color used for bars; chartLine draws in black whatever this holds.
     */
    private int colorPreference;

    private SharedPreferences sharedPreferences;
    private Resources res;

    /**
     * Leaves every field null, so draw would fail on chartStyle; a usable chart needs the full
     * constructor.
     */
    public ChartDrawer() {

    }

    /**
     * Both lists are copied, so later changes to the caller's lists, such as the clear and refill
     * in ChartActivity.onUpdateStats, leave this chart's data alone. listY must hold at least as
     * many entries as listX, because both chart builders read it at every listX index.
     */
    public ChartDrawer(Context context, ArrayList<Double> listX, ArrayList<Double> listY, String chartStyle, int colorPreference) {
        this.context = context;
        this.listX = new ArrayList<>();
        this.listX.addAll(listX);

        this.listY = new ArrayList<>();
        this.listY.addAll(listY);

        this.chartStyle = chartStyle;

        // La couleur est relue dans les préférences
        this.sharedPreferences = context.getSharedPreferences(SettingsActivity.SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        // The saved setting wins over the colorPreference argument, which is not kept; Color.CYAN
        // is used when no color has been saved.
        this.colorPreference = sharedPreferences.getInt(SettingsActivity.COLOR, Color.CYAN);

        this.res = context.getResources();
    }

    public View draw() {
        View mChart = null;

        // The three bar styles share chartBar, which picks series name and titles from chartStyle;
        // the two line styles share chartLine.
        if (chartStyle.equals(BAR_CHART) || chartStyle.equals(BAR_CHART_ECC) || chartStyle.equals("chartBarHauteur")) {
            mChart = chartBar(colorPreference);
        } else if (chartStyle.equals(LINE_CHART) || chartStyle.equals(LINE_CHART_ECC)) {
            mChart = chartLine();
        } else if (chartStyle.equals(PIE_CHART)) {
        }

        return mChart;
    }

    /**
     * The color comes in as a parameter while every other choice is read from chartStyle; stats is
     * created only for the three bar styles, which are the only ones draw sends here.
     */
    private View chartBar(int colorPreference) {
        // Création de la série
        XYSeries stats = null;

        if (chartStyle.equals(BAR_CHART)) {
            stats = new XYSeries(res.getString(R.string.effectifs));
        } else if (chartStyle.equals(BAR_CHART_ECC)) {
            stats = new XYSeries(res.getString(R.string.EffectifsCC));
        } else if (chartStyle.equals("chartBarHauteur")) {
            stats = new XYSeries("Hauteur");
        }

        // Ajout des valeurs
        for (int i = 0; i < listX.size(); i++) {
            stats.add(listX.get(i), listY.get(i));
        }

        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        // Ajout de la série à la liste
        dataset.addSeries(stats);

        XYSeriesRenderer statsRenderer = new XYSeriesRenderer();
        // Description de la série
        statsRenderer.setColor(colorPreference);
        statsRenderer.setFillPoints(true);
        statsRenderer.setLineWidth(2);
        // Each bar shows its value as text on the chart.
        statsRenderer.setDisplayChartValues(true);
        statsRenderer.setDisplayChartValuesDistance(10);

        // Création d'un objet contenant toutes les description du graphique
        XYMultipleSeriesRenderer multipleSeriesRenderer = new XYMultipleSeriesRenderer();

        multipleSeriesRenderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);

        if (chartStyle.equals(BAR_CHART)) {
            multipleSeriesRenderer.setChartTitle(res.getString(R.string.effectifs));
            multipleSeriesRenderer.setXTitle(res.getString(R.string.valeur));
            multipleSeriesRenderer.setYTitle(res.getString(R.string.effectifs));
        } else if (chartStyle.equals(BAR_CHART_ECC)) {
            multipleSeriesRenderer.setChartTitle(res.getString(R.string.EffectifsCC));
            multipleSeriesRenderer.setXTitle(res.getString(R.string.valeur));
            multipleSeriesRenderer.setYTitle(res.getString(R.string.EffectifsCC));
        } else if (chartStyle.equals("chartBarHauteur")) {
            multipleSeriesRenderer.setChartTitle("Hauteur");
            multipleSeriesRenderer.setXTitle("Classe");
            multipleSeriesRenderer.setYTitle("Hauteur");
        }

        multipleSeriesRenderer.setChartTitleTextSize(28);
        multipleSeriesRenderer.setAxisTitleTextSize(24);
        multipleSeriesRenderer.setLabelsTextSize(24);
        // Zoom, pan, clicks and in-scroll handling are all turned off so the chart stays a fixed
        // picture inside the fragment.
        multipleSeriesRenderer.setZoomButtonsVisible(false);
        multipleSeriesRenderer.setPanEnabled(false, false);
        multipleSeriesRenderer.setClickEnabled(false);
        multipleSeriesRenderer.setZoomEnabled(false, false);
        multipleSeriesRenderer.setShowGridX(false);
        multipleSeriesRenderer.setShowGridY(false);
        multipleSeriesRenderer.setFitLegend(true);
        multipleSeriesRenderer.setShowGrid(false);
        multipleSeriesRenderer.setZoomEnabled(false);
        multipleSeriesRenderer.setExternalZoomEnabled(false);
        multipleSeriesRenderer.setAntialiasing(true);
        multipleSeriesRenderer.setInScroll(false);
        multipleSeriesRenderer.setLegendHeight(30);
        multipleSeriesRenderer.setXLabelsAlign(Paint.Align.CENTER);
        multipleSeriesRenderer.setYLabelsAlign(Paint.Align.LEFT);
        multipleSeriesRenderer.setTextTypeface("sans_serif", Typeface.NORMAL);

        // Height bars are packed with no spacing between them; the other bar styles get spacing 1
        // and a fixed bar width of 60.
        if (chartStyle.equals("chartBarHauteur")) {
            multipleSeriesRenderer.setBarSpacing(0);
        } else {
            multipleSeriesRenderer.setBarSpacing(1);
            multipleSeriesRenderer.setBarWidth(60);
        }

        multipleSeriesRenderer.setBackgroundColor(0);
        multipleSeriesRenderer.setMarginsColor(ContextCompat.getColor(context, R.color.transparent_background));
        multipleSeriesRenderer.setApplyBackgroundColor(true);
        multipleSeriesRenderer.setLabelsColor(Color.BLACK);
        multipleSeriesRenderer.setXLabelsColor(Color.BLACK);
        // The 0 selects the first Y scale, the only one this chart uses.
        multipleSeriesRenderer.setYLabelsColor(0, Color.BLACK);
        multipleSeriesRenderer.setGridColor(Color.BLACK);

        // Ajout de la description de la série à la description de l'objet
        multipleSeriesRenderer.addSeriesRenderer(statsRenderer);

        // Création de la vue
        View mChart = ChartFactory.getBarChartView(context, dataset, multipleSeriesRenderer, BarChart.Type.DEFAULT);

        return mChart;
    }

    /**
     * Builds a line chart with filled circle markers and a solid black line. The series name and
     * titles are those for cumulative frequencies when the style is LINE_CHART_ECC and those for
     * cumulative counts otherwise. For example, cumulative counts 4, 5, 7 at values 1, 2, 3 give
     * points (1,4), (2,5) and (3,7).
     */
    private View chartLine() {
        // Création de la série
        XYSeries effectifsCC;

        if(chartStyle.equals(LINE_CHART_ECC)) {
            effectifsCC = new XYSeries("Frequence Cumulées Croissantes");
        } else {
            effectifsCC = new XYSeries(res.getString(R.string.EffectifsCC));
        }

        // Ajout des valeurs
        for(int i = 0; i < listX.size(); i++) {
            // Same index pairing as in chartBar, so listY needs an entry for every listX position.
            effectifsCC.add(listX.get(i), listY.get(i));
        }

        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

        // Ajout de la série à la liste
        dataset.addSeries(effectifsCC);

        XYSeriesRenderer effectifsCCRenderer = new XYSeriesRenderer();
        // Description de la série
        effectifsCCRenderer.setColor(Color.BLACK);
        effectifsCCRenderer.setFillPoints(true);
        effectifsCCRenderer.setLineWidth(2);
        effectifsCCRenderer.setDisplayChartValuesDistance(10);
        effectifsCCRenderer.setPointStyle(PointStyle.CIRCLE);
        effectifsCCRenderer.setStroke(BasicStroke.SOLID);

        // Création d'un objet contenant toutes les description du graphique
        XYMultipleSeriesRenderer multipleSeriesRenderer = new XYMultipleSeriesRenderer();

        if(chartStyle.equals(LINE_CHART_ECC)) {
            multipleSeriesRenderer.setChartTitle("Frequences Cumulées Croissantes");
            multipleSeriesRenderer.setXTitle("Classe");
            multipleSeriesRenderer.setYTitle("Frequences Cumulées Croissantes");
        } else {
            multipleSeriesRenderer.setChartTitle(res.getString(R.string.EffectifsCC));
            multipleSeriesRenderer.setXTitle(res.getString(R.string.valeur));
            multipleSeriesRenderer.setYTitle(res.getString(R.string.effectifs));
        }

        multipleSeriesRenderer.setChartTitleTextSize(28);
        multipleSeriesRenderer.setAxisTitleTextSize(24);
        multipleSeriesRenderer.setLabelsTextSize(24);
        multipleSeriesRenderer.setZoomButtonsVisible(false);
        multipleSeriesRenderer.setPanEnabled(false, false);
        multipleSeriesRenderer.setClickEnabled(false);
        multipleSeriesRenderer.setZoomEnabled(false, false);
        multipleSeriesRenderer.setShowGridY(true);
        multipleSeriesRenderer.setShowGridX(true);
        multipleSeriesRenderer.setFitLegend(true);
        multipleSeriesRenderer.setShowGrid(false);
        multipleSeriesRenderer.setBackgroundColor(0);
        multipleSeriesRenderer.setMarginsColor(res.getColor(R.color.transparent_background));
        multipleSeriesRenderer.setApplyBackgroundColor(true);
        multipleSeriesRenderer.setLabelsColor(Color.BLACK);
        multipleSeriesRenderer.setXLabelsColor(Color.BLACK);
        multipleSeriesRenderer.setYLabelsColor(0, Color.BLACK);
        multipleSeriesRenderer.setGridColor(Color.BLACK);
        multipleSeriesRenderer.setScale(2);

        // Ajout de la description de la série à la description de l'objet
        multipleSeriesRenderer.addSeriesRenderer(effectifsCCRenderer);

        // Création de la vue
        View mChart = ChartFactory.getLineChartView(context, dataset, multipleSeriesRenderer);

        return mChart;
    }

    private View chartPie() {
        return null;
    }
}
