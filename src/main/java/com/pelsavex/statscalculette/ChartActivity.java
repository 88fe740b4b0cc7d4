/*
 * Fragment that turns the statistics held by a StatsData into charts drawn by ChartDrawer.
 * newInstance sets the data and color before onCreateView copies the values, cumulative counts and
 * class labels into local lists. Buttons then switch between a menu and a chart area. Discrete
 * values get bar charts of counts or cumulative counts. Both discrete values and classes get a
 * cumulative line chart. onUpdateStats refills the same lists later and works only after
 * onCreateView has run.
 */
package com.pelsavex.statscalculette;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.ArrayList;

public class ChartActivity extends Fragment {
    private Context context;
    private int page;
    private String title;
    private StatsData statsData;
    private Resources res;
    /**
     * These lists are created once per view in onCreateView and then cleared and refilled in place
     * by onUpdateStats, never replaced, so the click handlers always read the current data.
     */
    private ArrayList<Double> listModalite;
    private ArrayList<Double> listEffectifs;
    private ArrayList<Double> listEffectifsCC;
    private ArrayList<String> listClasse;

    /**
     * Passed to every ChartDrawer; it stays 0 unless setColorPreference is called.
     */
    private int colorPreference;

    private LinearLayout layoutMenuGraph;
    private Button buttonMenuGraph;
    private Button buttonBarChart;
    private LinearLayout layoutMenuBarChart;
    private RadioGroup radioGroupBarChart;
    private Button buttonMenuBarChartOK;
    private Button buttonLineChart;
    private LinearLayout layoutDrawChart;

    /**
     * Only page and title go into the arguments bundle; statsData and colorPreference are set on
     * this instance directly, so a copy rebuilt from its arguments alone starts with no data and
     * color 0.
     */
    public static ChartActivity newInstance(int page, String title, StatsData statsData, int colorPreference) {
        ChartActivity chartActivity = new ChartActivity();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        chartActivity.setArguments(args);
        chartActivity.setStatsData(statsData);
        chartActivity.setColorPreference(colorPreference);
        return chartActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to page 3 when the bundle has no page; getArguments() is non-null only if
        // arguments were set, as newInstance does.
        page = getArguments().getInt("someInt", 3);
        title = getArguments().getString("someTitle");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_chart, container, false);

        // context and res come from the host activity and are used later by the click handlers for
        // the toasts and for each ChartDrawer.
        context = this.getActivity();
        res = context.getResources();

        layoutMenuGraph = view.findViewById(R.id.layoutMenuGraph);
        buttonMenuGraph = view.findViewById(R.id.buttonMenuGraph);
        buttonBarChart = view.findViewById(R.id.buttonBarChart);
        layoutMenuBarChart = view.findViewById(R.id.layoutMenuBarChart);
        radioGroupBarChart = view.findViewById(R.id.radioGroupBarChart);
        buttonMenuBarChartOK = view.findViewById(R.id.buttonMenuBarChartOK);
        buttonLineChart = view.findViewById(R.id.buttonLineChart);
        layoutDrawChart = view.findViewById(R.id.layoutDrawChart);

        // hideChart reads the views found above, so it must run after the lookups; it changes
        // nothing unless the layout starts with the chart area visible.
        hideChart();

        // Fresh lists on each view creation; with no statsData they stay empty, and the OK and
        // line buttons then fall back to the toast.
        listModalite = new ArrayList<>();
        listEffectifs = new ArrayList<>();
        listEffectifsCC = new ArrayList<>();
        listClasse = new ArrayList<>();

        // Mise à jour des listes
        if(statsData != null) {
            listModalite.addAll(statsData.getListIndice());
            listEffectifs.addAll(statsData.getListPop());
            listEffectifsCC.addAll(statsData.getListEffectifsCC());
            listClasse.addAll(statsData.getListClasseAsString());
        }

        buttonMenuGraph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideChart();
            }
        });

        // Pour une stat continue (par classes), l'histogramme n'est pas proposé.
        // Au lieu d'effectifs cumulés croissants, on proposera des fréquences cumulées croissantes (si stat continue)
        if(listClasse.size() > 0) {
            buttonBarChart.setVisibility(View.GONE);
        }

        // Toggles the bar-chart options menu; for class data it does nothing, matching the hidden
        // button.
        buttonBarChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listClasse.size() <= 0) {
                    if (layoutMenuBarChart.getVisibility() == View.VISIBLE) {
                        layoutMenuBarChart.setVisibility(View.GONE);
                    } else {
                        layoutMenuBarChart.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        buttonMenuBarChartOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty listModalite marks discrete data; the checked radio button picks raw
                // counts for radioValue, and any other choice, including none checked (-1), gives
                // cumulative counts.
                if(listModalite.size() > 0) {
                    showChart();
                    int radioId = radioGroupBarChart.getCheckedRadioButtonId();
                    // Removing old views first keeps only one chart in the drawing area after
                    // repeated clicks.
                    layoutDrawChart.removeAllViews();
                    ChartDrawer chartDrawer;
                    if (radioId == R.id.radioValue) {
                        chartDrawer = new ChartDrawer(context, listModalite, listEffectifs, ChartDrawer.BAR_CHART, colorPreference);
                    } else {
                        chartDrawer = new ChartDrawer(context, listModalite, listEffectifsCC, ChartDrawer.BAR_CHART_ECC, colorPreference);
                    }
                    View mChart = chartDrawer.draw();
                    layoutDrawChart.addView(mChart);
                } else {
                    Toast.makeText(context, res.getString(R.string.toastDataExiste), Toast.LENGTH_LONG).show();
                }
            }
        });

        buttonLineChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Discrete values take priority: the line plots cumulative counts against the
                // values.
                if(listModalite.size() > 0) {
                    showChart();
                    layoutDrawChart.removeAllViews();
                    ChartDrawer chartDrawer = new ChartDrawer(context, listModalite, listEffectifsCC, ChartDrawer.LINE_CHART, colorPreference);
                    View mChart = chartDrawer.draw();
                    layoutDrawChart.addView(mChart);
                } else if (listClasse.size() > 0) {
                    showChart();
                    ArrayList<Double> listClasseX = new ArrayList<>();
                    ArrayList<Double> listClasseY = new ArrayList<>();
                    listClasseX.addAll(statsData.getListClasseX());
                    listClasseY.addAll(statsData.getListClasseYFreqCC());
                    layoutDrawChart.removeAllViews();
                    ChartDrawer chartDrawer = new ChartDrawer(context, listClasseX, listClasseY,ChartDrawer.LINE_CHART_ECC,colorPreference);
                    View mChart = chartDrawer.draw();
                    layoutDrawChart.addView(mChart);
                } else {
                    Toast.makeText(context, res.getString(R.string.toastDataExiste), Toast.LENGTH_LONG).show();
                }
            }
        });

        return view;
    }

    /**
     * Goes back from the chart to the menu by hiding the chart area and its back button and
     * showing the menu; the visibility check makes a repeated call do nothing.
     */
    public void hideChart() {
        if(layoutDrawChart.getVisibility() == View.VISIBLE) {
            layoutDrawChart.setVisibility(View.GONE);
            buttonMenuGraph.setVisibility(View.GONE);
            layoutMenuGraph.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inverse of hideChart, guarded the same way so each click handler can call it whether or not
     * a chart is already shown.
     */
    public void showChart() {
        if(layoutDrawChart.getVisibility() == View.GONE) {
            layoutMenuGraph.setVisibility(View.GONE);
            layoutDrawChart.setVisibility(View.VISIBLE);
            buttonMenuGraph.setVisibility(View.VISIBLE);
        }
    }

    public void setStatsData(StatsData statsData) {
        this.statsData = statsData;
    }

    public void setColorPreference(int colorPreference) {
        this.colorPreference = colorPreference;
    }

    /**
     * Needs onCreateView to have run, since it clears lists and changes buttons created there, and
     * statsData must be non-null because its getters are called directly.
     */
    public void onUpdateStats(StatsData statsData) {
        this.statsData = statsData;
        listModalite.clear();
        listEffectifs.clear();
        listEffectifsCC.clear();
        listClasse.clear();

        listModalite.addAll(statsData.getListIndice());
        listEffectifs.addAll(statsData.getListPop());
        listEffectifsCC.addAll(statsData.getListEffectifsCC());
        listClasse.addAll(statsData.getListClasseAsString());
        buttonBarChart.setVisibility(listClasse.size() > 0 ? View.GONE : View.VISIBLE);
        // An open bar menu closes with its button, as class data has no bar chart.
        if (listClasse.size() > 0) {
            layoutMenuBarChart.setVisibility(View.GONE);
        }

        // Returning to the menu takes any chart drawn from the old data out of view; its views
        // stay in layoutDrawChart until the next draw removes them.
        hideChart();
    }
}
