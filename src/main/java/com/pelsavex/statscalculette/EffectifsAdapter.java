/*
 * Adapter that lays out a frequency table, one row per entry of listValeur. Each row takes the
 * same position from parallel string lists of counts, cumulative counts, percentages and
 * cumulative percentages. An optional height column is filled and made visible only when a
 * non-empty height list is passed to the second constructor; the first constructor uses an empty
 * list. Rows are recycled through a ViewHolder stored in each row's tag.
 */
package com.pelsavex.statscalculette;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class EffectifsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> listValeur;
    private ArrayList<String> listPop;
    private ArrayList<String> listEffectifsCC;
    private ArrayList<String> listPourcent;
    private ArrayList<String> listPourcentCC;
    private ArrayList<String> listHauteur;

    private LayoutInflater inflater;

    /**
     * Keeps references to the caller's lists, not copies; every list must be at least as long as
     * listValeur, since getView reads them all by the same position.
     */
    public EffectifsAdapter(Context context, ArrayList<String> listValeur, ArrayList<String> listPop, ArrayList<String> listEffectifsCC, ArrayList<String> listPourcent, ArrayList<String> listPourcentCC) {
        this.context = context;
        this.listValeur = listValeur;
        this.listPop = listPop;
        this.listEffectifsCC = listEffectifsCC;
        this.listPourcent = listPourcent;
        this.listPourcentCC = listPourcentCC;

        inflater = LayoutInflater.from(context);

        listHauteur = new ArrayList<>();
    }

    /**
     * Same as the first constructor, plus a height list that must also cover every position once
     * it is non-empty.
     */
    public EffectifsAdapter(Context context, ArrayList<String> listValeur, ArrayList<String> listPop, ArrayList<String> listEffectifsCC, ArrayList<String> listPourcent, ArrayList<String> listPourcentCC, ArrayList<String> listHauteur) {
        this.context = context;
        this.listValeur = listValeur;
        this.listPop = listPop;
        this.listEffectifsCC = listEffectifsCC;
        this.listPourcent = listPourcent;
        this.listPourcentCC = listPourcentCC;

        inflater = LayoutInflater.from(context);

        this.listHauteur = listHauteur;
    }

    /**
     * Row count comes from listValeur alone, which sets how many positions getView reads from the
     * other lists.
     */
    @Override
    public int getCount() {
        return listValeur.size();
    }

    @Override
    public Object getItem(int position) {
        return listValeur.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_tab_effectifs_case, parent, false);
            holder = new ViewHolder();
            holder.vValeur = convertView.findViewById(R.id.textTabValeursCase);
            holder.vEffectifs = convertView.findViewById(R.id.textTabEffectifsCase);
            holder.vEffectifsCC = convertView.findViewById(R.id.textTabEffectifsCCCase);
            holder.vPourcent= convertView.findViewById(R.id.textTabPourcentCase);
            holder.vPourcentCC= convertView.findViewById(R.id.textTabPourcentCCCase);
            holder.vHauteur= convertView.findViewById(R.id.textTabHauteurCase);

            // The height cell is made visible only when a row is first inflated; a recycled row
            // keeps the visibility it got then.
            if(listHauteur.size() > 0) {
                holder.vHauteur.setVisibility(View.VISIBLE);
            }

            convertView.setTag(holder);
        } else {
        	// A recycled row carries the holder set when it was inflated, so its cells are reused
        	// without another lookup.
        	holder = (ViewHolder) convertView.getTag();
        }

        String valeur = listValeur.get(position);
        String effectifs = listPop.get(position);
        String effectifsCC = listEffectifsCC.get(position);
        String pourcent = listPourcent.get(position);
        String pourcentCC = listPourcentCC.get(position);
        String hauteur = "";

        if(listHauteur.size() > 0) {
            hauteur = listHauteur.get(position);
        }

        // Vérification pour éviter les null pointers
        if (valeur != null && effectifs != null && effectifsCC != null && pourcent != null && pourcentCC != null) {
            // Reached only when all five values are non-null; otherwise none is written and a
            // recycled row keeps the text it showed before.
            holder.vValeur.setText(valeur);
            holder.vEffectifs.setText(effectifs);
            holder.vEffectifsCC.setText(effectifsCC);
            holder.vPourcent.setText(pourcent);
            holder.vPourcentCC.setText(pourcentCC);
        }

        if(listHauteur.size() > 0) {
            holder.vHauteur.setText(hauteur);
        }

        return convertView;
    }

    /**
     * Caches the six cell views of a row so getView reaches them without searching the row layout
     * again.
     */
    private class ViewHolder {
        public TextView vValeur;
        public TextView vEffectifs;
        public TextView vEffectifsCC;
        public TextView vPourcent;
        public TextView vPourcentCC;
        public TextView vHauteur;
    }
}
