/*
 * Lets the user pick one of six colours from a spinner and saves the choice in the private
 * "settings" preferences under the key "color". Cyan is used when nothing is stored. The name and
 * colour lists are parallel, so a spinner position indexes both: position 3 gives the cyan name
 * and Color.CYAN. The Back key and the toolbar Up button both just finish the activity.
 */
package com.pelsavex.statscalculette;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends AppCompatActivity {
    public static final String SETTINGS_PREFERENCE = "settings";
    public static final String COLOR = "color";
    private Context context;
    private Resources res;
    private Toolbar toolbar;
    private SharedPreferences sharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        context = this;
        res = context.getResources();

        sharedPreferences = getSharedPreferences(SETTINGS_PREFERENCE, MODE_PRIVATE);

        toolbar = findViewById(R.id.toolbar_settings);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(res.getString(R.string.settings));

        final Spinner spinner = findViewById(R.id.spinnerColorSettings);
        List<String> name = new ArrayList<String>();
        name.add(res.getString(R.string.rouge));
        name.add(res.getString(R.string.bleu));
        name.add(res.getString(R.string.vert));
        name.add(res.getString(R.string.cyan));
        name.add(res.getString(R.string.jaune));
        name.add(res.getString(R.string.magenta));

        // Must stay in the same order as the names above, because SettingsColorAdapter pairs them
        // by position.
        final List<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.RED);
        colors.add(Color.BLUE);
        colors.add(Color.GREEN);
        colors.add(Color.CYAN);
        colors.add(Color.YELLOW);
        colors.add(Color.MAGENTA);
        SettingsColorAdapter dataAdapter = new SettingsColorAdapter(this,
                R.layout.settings_color_case,
                name, colors);
        spinner.setAdapter(dataAdapter);
        // Maps the stored colour back to its position; with nothing stored, the default Color.CYAN
        // gives index 3.
        spinner.setSelection(colors.indexOf(sharedPreferences.getInt(COLOR, Color.CYAN)));
        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long itemId) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Stores the colour value itself, not the position; commit writes synchronously,
                // and its result is not checked.
                editor.putInt(COLOR, colors.get(position));
                editor.commit();
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Shows the Up arrow, whose clicks reach onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed;
        // Back finishes the activity directly and reports the key as consumed; other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            consumed = true;
        }
        else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }
}
