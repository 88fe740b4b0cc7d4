/*
 * Shows each value and count pair as a row taken from two parallel string lists, the same list
 * instances InputData holds. A row's delete button removes that index from both lists and
 * refreshes the view. It then calls the parent's onUpdateList with the same position so the data
 * behind the lists drops that pair too.
 */
package com.pelsavex.statscalculette;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

public class InputDataAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> listModalite;
    private ArrayList<String> listEffectifs;
    private LayoutInflater inflater;
    private InputDataParent inputDataParent;

    /**
     * Keeps the caller's lists, not copies, so changes made to them by InputData or by a row
     * deletion are seen here.
     */
    public InputDataAdapter(Context context, ArrayList<String> listModalite,
                            ArrayList<String> listEffectifs, InputDataParent inputDataParent) {
        this.listModalite = listModalite;
        this.listEffectifs = listEffectifs;
        this.context = context;
        this.inputDataParent = inputDataParent;

        inflater = LayoutInflater.from(context);

    }

    /**
     * The row count comes from listModalite alone; listEffectifs must be at least as long.
     */
    @Override
    public int getCount() {
        return listModalite.size();
    }

    @Override
    public Object getItem(int position) {
        return listModalite.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows carry no stable ids.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Inflates a row and caches its three views in a ViewHolder tag; recycled rows reuse the
        // cached views.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.input_data_case, parent, false);
            holder = new ViewHolder();
            holder.vModalite = convertView
                    .findViewById(R.id.textModaliteInputDataCase);
            holder.vEffectifs = convertView
                    .findViewById(R.id.textListEffectifsInputDataCase);
            holder.vClear = convertView
                    .findViewById(R.id.imageButtonClearCase);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every call so a recycled row removes its current position
        holder.vClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view lists are shortened before the parent is told, so StatsData removes the
                // same index from its own lists.
                listModalite.remove(position);
                listEffectifs.remove(position);
                notifyDataSetChanged();
                inputDataParent.onUpdateList(position);
            }
        });

        String modalite = listModalite.get(position);
        String effectifs = listEffectifs.get(position);

        // Text is set only when both strings are non-null; otherwise a recycled row keeps its
        // previous text.
        if (modalite != null && effectifs != null) {
            holder.vModalite.setText(modalite);
            holder.vEffectifs.setText(effectifs);
        }

        return convertView;
    }

    private class ViewHolder {
        public TextView vModalite;
        public TextView vEffectifs;
        public ImageButton vClear;
    }
}
