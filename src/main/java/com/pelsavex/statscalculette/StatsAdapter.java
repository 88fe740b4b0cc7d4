/*
 * Backs the results ListView with two parallel lists, one of statements and one of values, shown
 * side by side in each row. The row count and getItem come from the statement list. Rows are
 * recycled through a ViewHolder stored as the view's tag.
 */
package com.pelsavex.statscalculette;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class StatsAdapter extends BaseAdapter {
	private ArrayList<String> listEnonce;
	private ArrayList<String> listValeur;
	private LayoutInflater inflater;
	private Context context;

	/**
	 * Keeps the given lists themselves, so later changes to them appear once the list is redrawn.
	 */
	public StatsAdapter(Context context, ArrayList<String> listEnonce, ArrayList<String> listValeur) {
		this.listEnonce = listEnonce;
		this.listValeur = listValeur;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return listEnonce.size();
	}

	@Override
	public Object getItem(int position) {
		return listEnonce.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row has id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    View view = convertView;
	    StatsAdapter.ViewHolder holder;

		// Only a newly inflated row looks up its TextViews; a recycled row gets them back from its
		// tag.
		if (view == null) {
		    view = inflater.inflate(R.layout.listview_case, parent, false);

			holder = new StatsAdapter.ViewHolder();

			holder.vEnonce = view.findViewById(R.id.textEnonce);
			holder.vValeur = view.findViewById(R.id.textValeur);

			view.setTag(holder);
		}
		else {
			holder = (StatsAdapter.ViewHolder) view.getTag();
		}

		String enonce = listEnonce.get(position);
		String valeur = listValeur.get(position);

		// If either text is null, the row is not written and keeps the text it showed before.
		if (enonce != null && valeur != null) {
			holder.vEnonce.setText(enonce);
			holder.vValeur.setText(valeur);
		}

		return view;
	}

	/**
	 * Replaces both list references and tells the ListView to redraw from them.
	 */
	public void setListData(ArrayList<String> listEnonce, ArrayList<String> listValeur) {
		this.listEnonce = listEnonce;
		this.listValeur = listValeur;
		this.notifyDataSetChanged();
	}

	private class ViewHolder {
        public TextView vEnonce;
        public TextView vValeur;
    }
}
