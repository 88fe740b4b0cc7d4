/*
 * Fragment showing a frequency table built from StatsData, with one row per entry of
 * getListAffiche. Each row carries its count, the CC counts, the percentages, the CC percentages
 * and, when StatsData has any, a heights column. newInstance hands over the StatsData used for the
 * first view, and onUpdateStats later refills the same lists from another StatsData and sets a
 * fresh EffectifsAdapter. When there are no rows, hideListView and showListView swap the
 * horizontal scroll table for the empty-table text.
 */
package com.pelsavex.statscalculette;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListEffectifsCCActivity extends Fragment {
	private int page;
	private String title;
	private HorizontalScrollView horizontalScrollTabEffectifs;
	private TextView textListViewEffectifsCCVide, textHauteur;
	private ListView listViewEffectifsCC;
	private Context context;
	private Resources res;
	private EffectifsAdapter effectifsAdapter;
	/**
	 * Column lists handed to EffectifsAdapter; onCreateView recreates them, so each new view
	 * starts from empty lists.
	 */
	private ArrayList<String> listModalite = new ArrayList<String>();
	private ArrayList<String> listEffectifs = new ArrayList<String>();
	private ArrayList<String> listEffectifsCC = new ArrayList<String>();
	private ArrayList<String> listPourcent = new ArrayList<String>();
	private ArrayList<String> listPourcentCC = new ArrayList<String>();
	private ArrayList<String> listHauteur = new ArrayList<String>();
	
	private StatsData statsData;
	
	/**
	 * statsData is set directly rather than through the arguments, so only page and title are
	 * stored in the Bundle.
	 */
	public static ListEffectifsCCActivity newInstance(int page, String title, StatsData statsData) {
		ListEffectifsCCActivity listEffectifsCCActivity = new ListEffectifsCCActivity();
	    Bundle args = new Bundle();
	    args.putInt("someInt", page);
	    args.putString("someTitle", title);	    
	    listEffectifsCCActivity.setArguments(args);
	    listEffectifsCCActivity.setStatsData(statsData);
	    return listEffectifsCCActivity;
	}
	
   	@Override
   	public void onCreate(Bundle savedInstanceState) {
   		super.onCreate(savedInstanceState);       	                
   		page = getArguments().getInt("someInt", 2);
   		title = getArguments().getString("someTitle");    		        
   	}    
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_listview_effectifscc, container, false);
		
		context = getActivity();
		res = context.getResources();
		horizontalScrollTabEffectifs = view.findViewById(R.id.horizontalScrollTabEffectifs);
	    listViewEffectifsCC = view.findViewById(R.id.listTabEffectifs);
	    textListViewEffectifsCCVide = view.findViewById(R.id.textListViewEffectifsCCVide);
	    textHauteur = view.findViewById(R.id.textTabHauteur);
	    listModalite = new ArrayList<String>();
	    listEffectifs = new ArrayList<String>();
	    listEffectifsCC = new ArrayList<String>();
	    listPourcent = new ArrayList<String>();
	    listPourcentCC = new ArrayList<String>();
	    listHauteur = new ArrayList<String>();
	    
	    // Without StatsData, or with no rows to show, the empty text replaces the table and no
	    // adapter is set. The heights label is only made visible here, never hidden, so otherwise
	    // it keeps the visibility set in the layout.
	    if (statsData != null) {
	    	listModalite.addAll(statsData.getListAffiche());
	    	// These three columns take the lists StatsData returns, while the other columns copy
	    	// into the fresh lists with addAll.
	    	listEffectifs = statsData.getListPopAsString();
	    	listEffectifsCC = statsData.getListEffectifsCCAsString();
	    	listPourcent.addAll(statsData.getListPourcent());
	    	listPourcentCC.addAll(statsData.getListPourcentCC());
	    	listHauteur = statsData.getListHauteur();
	    	
	    	if (listHauteur.size() > 0) {
	    		textHauteur.setVisibility(View.VISIBLE);
	    	}
	    	
	    	if (listModalite.size()> 0){
	    		showListView();
	    		effectifsAdapter = new EffectifsAdapter(context, listModalite, listEffectifs, listEffectifsCC, listPourcent, listPourcentCC, listHauteur);
				listViewEffectifsCC.setAdapter(effectifsAdapter);
	        }
	        else {
	        	hideListView();
	        }
	    }
	    else {
	    	hideListView();
	    }
	    
	    return view;	
	}
	
	/**
	 * Both toggles check the scroll view's current visibility first, so a repeated call changes
	 * nothing, and each one switches the table and the empty text together.
	 */
	public void hideListView() {
		if (horizontalScrollTabEffectifs.getVisibility() == View.VISIBLE) {
			horizontalScrollTabEffectifs.setVisibility(View.GONE);
			textListViewEffectifsCCVide.setVisibility(View.VISIBLE);
		}
	}
	
	public void showListView() {
		if (horizontalScrollTabEffectifs.getVisibility() == View.GONE) {
			textListViewEffectifsCCVide.setVisibility(View.GONE);
			horizontalScrollTabEffectifs.setVisibility(View.VISIBLE);
		}
	}
	
	public void setStatsData(StatsData statsData) {
		this.statsData = statsData;
	}
	
	/**
	 * Must run after onCreateView, since it uses context and the list view set there. The lists
	 * are refilled in place and a new adapter is set, with the heights column when there are
	 * heights.
	 */
	public void onUpdateStats(StatsData statsData) {
		// Unlike onCreateView, this also hides the heights label when there are no heights, and it
		// sets an adapter even when the table is empty.
		this.statsData = statsData;
    	listModalite.clear();
    	listEffectifs.clear();
    	listEffectifsCC.clear();
    	listPourcent.clear();
    	listPourcentCC.clear();
    	listHauteur.clear();
    	listModalite.addAll(statsData.getListAffiche());
    	listEffectifs.addAll(statsData.getListPopAsString());
    	listEffectifsCC.addAll(statsData.getListEffectifsCCAsString());
    	listPourcent.addAll(statsData.getListPourcent());
    	listPourcentCC.addAll(statsData.getListPourcentCC());
    	listHauteur.addAll(statsData.getListHauteur());
    	textHauteur.setVisibility(listHauteur.size() > 0 ? View.VISIBLE : View.GONE);
    	if (listModalite.size() > 0) {
    		showListView();
    	} else {
    		hideListView();
    	}
		effectifsAdapter = new EffectifsAdapter(context, listModalite, listEffectifs, listEffectifsCC, listPourcent, listPourcentCC, listHauteur);
		listViewEffectifsCC.setAdapter(effectifsAdapter);
	}
}
