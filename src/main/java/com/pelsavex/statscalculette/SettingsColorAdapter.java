/*
 * Feeds the colour spinner. Both the closed spinner and its drop-down rows come from
 * getCustomView, which shows a colour swatch next to a name taken from two parallel lists.
 */
package com.pelsavex.statscalculette;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

public class SettingsColorAdapter extends ArrayAdapter<String> {
    private List<String> objects;
    private List<Integer> colors;
    private LayoutInflater inflater;

    /**
     * ArrayAdapter takes the item count from objects, so colors must hold at least as many
     * entries.
     */
    public SettingsColorAdapter(Context context, int textViewResourceId, List<String> objects, List<Integer> colors) {
        super(context, textViewResourceId, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.objects = objects;
        this.colors = colors;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    private View getCustomView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each row is built
        // from scratch.
        convertView = inflater.inflate(R.layout.settings_color_case, parent, false);

        ImageView image = convertView.findViewById(R.id.imageColorSettings);
        TextView name = convertView.findViewById(R.id.textColorSettings);

        // The swatch is the image's background colour, and the colour at a position belongs to the
        // name at that same position.
        image.setBackgroundColor(colors.get(position));
        name.setText(objects.get(position));

        return convertView;
    }

    private class ViewHolder {
        TextView name;
        RadioButton radioButton;
    }
}
