/*
 * Shows the statements and values of a StatsData as a list, or an empty-result text when there are
 * no values. newInstance puts page and title into the fragment arguments, which onCreate reads
 * back, but passes the StatsData through the setter. onCreateView copies the data into the
 * fragment's own two lists and builds a StatsAdapter over them. onUpdateStats later refills those
 * same lists and sets a new adapter.
 */
package com.pelsavex.statscalculette;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListResultatsActivity extends Fragment {
    private Context context;
    private Resources res;
    private int page;
    private String title;
    private StatsData statsData;
    private ListView listView;
    private StatsAdapter statsAdapter;
    private TextView textListViewResultatsVide;
    private ArrayList<String> listEnonce;
    private ArrayList<String> listValeur;

    /**
     * The StatsData is kept only in a field, not in the arguments Bundle; page and title go under
     * the keys "someInt" and "someTitle".
     */
    public static ListResultatsActivity newInstance(int page, String title, StatsData statsData) {
        ListResultatsActivity listResultatsActivity = new ListResultatsActivity();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        listResultatsActivity.setArguments(args);
        listResultatsActivity.setStatsData(statsData);
        return listResultatsActivity;
    }

    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        // Falls back to page 1 when the argument is absent.
        page = getArguments().getInt("someInt", 1);
        title = getArguments().getString("someTitle");
    }

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_listview_resultats, container, false);

        context = getActivity();
        res = context.getResources();
        listView = view.findViewById(R.id.listView);
        textListViewResultatsVide = view.findViewById(R.id.textListViewResultatsVide);
        // New lists are made on each view creation, so the adapter works on copies owned by this
        // fragment rather than on the lists StatsData returns.
        listEnonce = new ArrayList<String>();
        listValeur = new ArrayList<String>();

        if (statsData != null) {
            listEnonce.addAll(statsData.getListEnonce());
            listValeur.addAll(statsData.getListValeur());
            // Visibility depends on listValeur, but the adapter counts rows from listEnonce and
            // reads listValeur at the same index, so listValeur must be at least as long as
            // listEnonce.
            if (listValeur.size() > 0) {
                showListView();
                statsAdapter = new StatsAdapter(context, listEnonce, listValeur);
                listView.setAdapter(statsAdapter);
            } else {
                hideListView();
            }
        }
        else {
            hideListView();
        }

        return view;
    }

    /**
     * Acts only when the list is VISIBLE, so repeated calls change nothing.
     */
    private void hideListView() {
        if (listView.getVisibility() == View.VISIBLE) {
            listView.setVisibility(View.GONE);
            textListViewResultatsVide.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors hideListView: it acts only when the list is GONE, and then swaps the empty text for
     * the list.
     */
    private void showListView() {
        if (listView.getVisibility() == View.GONE) {
            textListViewResultatsVide.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    public StatsData getStatsData() {
        return statsData;
    }

    public void setStatsData(StatsData statsData) {
        this.statsData = statsData;
    }

    /**
     * Needs onCreateView to have run first, because it uses context, listView and both lists.
     * stats must be non-null. As in onCreateView, no values show the empty-result text.
     */
    public void onUpdateStats(StatsData stats) {
        this.statsData = stats;
        listEnonce.clear();
        listValeur.clear();
        listEnonce.addAll(stats.getListEnonce());
        listValeur.addAll(stats.getListValeur());
        if (listValeur.size() > 0) {
            showListView();
        } else {
            hideListView();
        }
        // A new adapter is set even when there are no values, so the hidden list is always bound
        // to the current lists.
        statsAdapter = new StatsAdapter(context, listEnonce, listValeur);
        listView.setAdapter(statsAdapter);
    }
}
