/*
 * Runs a four-page ViewPager in which page 0 swaps between a simple-value input fragment and a
 * class input fragment, while the results, table and chart fragments are shared by both kinds.
 * onCreate builds every fragment once, and the inner adapter hands back those same instances. The
 * two setters and the menu all go through updatePages, which pushes one StatsData to the three
 * result fragments. The menu also sets classe and inputFragment, then notifies the adapter so that
 * getItemId and getItemPosition drop the old input page and fetch the new one.
 */
package com.pelsavex.statscalculette;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Main activity: a pager of four pages, the input (page 0), the results (1), the table (2) and
 * the chart (3). Simple values and classes each keep their own StatsData, since StatsData shares
 * listPop between the two kinds; the options menu switches the input page between them.
 */
public class FragmentPagerSupportStats extends AppCompatActivity {
    private StatsData statsData;
    /**
     * Passed only to the class input fragment at creation. The result pages start on statsData and
     * reach this one through updatePages.
     */
    private StatsData statsDataClasse;
    /**
     * Read by getItemId, so it must hold the new kind before notifyDataSetChanged is called.
     */
    private boolean classe;
    private InputData inputData;
    private InputDataClasseActivity inputDataClasseActivity;
    /**
     * What the adapter returns for page 0; it is only ever assigned inputData or
     * inputDataClasseActivity.
     */
    private Fragment inputFragment;
    private ListResultatsActivity listResultatsActivity;
    private ListEffectifsCCActivity listEffectifsCCActivity;
    private ChartActivity chartActivity;
    private StatsPagerAdapter statsPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_pager);

        statsData = new StatsData(this);
        statsDataClasse = new StatsData(this);
        // The chart colour is read only here, at creation; Color.CYAN is used when no colour has
        // been saved.
        int colorPreference = getSharedPreferences(SettingsActivity.SETTINGS_PREFERENCE, MODE_PRIVATE)
                .getInt(SettingsActivity.COLOR, Color.CYAN);

        // Every fragment gets its page index and title. The result pages start on statsData
        // because page 0 starts as the simple input.
        inputData = InputData.newInstance(0, getString(R.string.pageSaisie), statsData);
        inputDataClasseActivity = InputDataClasseActivity.newInstance(0,
                getString(R.string.pageSaisie), statsDataClasse);
        inputFragment = inputData;
        listResultatsActivity = ListResultatsActivity.newInstance(1,
                getString(R.string.pageResultats), statsData);
        listEffectifsCCActivity = ListEffectifsCCActivity.newInstance(2,
                getString(R.string.pageTableau), statsData);
        chartActivity = ChartActivity.newInstance(3, getString(R.string.pageGraphique), statsData,
                colorPreference);

        statsPagerAdapter = new StatsPagerAdapter(getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(statsPagerAdapter);
    }

    /**
     * Stores the data and pushes it to the result pages, whichever input is showing.
     */
    public void setStatsData(StatsData statsData) {
        this.statsData = statsData;
        updatePages(statsData);
    }

    public void setStatsDataClasse(StatsData statsDataClasse) {
        this.statsDataClasse = statsDataClasse;
        updatePages(statsDataClasse);
    }

    // Each result page refreshes its view when it has one; otherwise it builds it from this data.
    private void updatePages(StatsData data) {
        if (listResultatsActivity.getView() != null) {
            listResultatsActivity.onUpdateStats(data);
        } else {
            listResultatsActivity.setStatsData(data);
        }
        if (listEffectifsCCActivity.getView() != null) {
            listEffectifsCCActivity.onUpdateStats(data);
        } else {
            listEffectifsCCActivity.setStatsData(data);
        }
        if (chartActivity.getView() != null) {
            chartActivity.onUpdateStats(data);
        } else {
            chartActivity.setStatsData(data);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_stats, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menuSettings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        } else if (id == R.id.menuValeurs || id == R.id.menuClasses) {
            // classe and inputFragment must both change before the adapter is notified, because
            // getItemId and getItemPosition read them.
            classe = id == R.id.menuClasses;
            inputFragment = classe ? inputDataClasseActivity : inputData;
            updatePages(classe ? statsDataClasse : statsData);
            // Makes the pager call getItemPosition on each live page. Only the old input answers
            // POSITION_NONE, so it is removed, and page 0 is rebuilt through getItemId and
            // getItem.
            statsPagerAdapter.notifyDataSetChanged();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class StatsPagerAdapter extends FragmentPagerAdapter {

        StatsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // Fixed at four; getPageTitle's array and getItemId's extra id both rely on this.
            return 4;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Returns the kept instance rather than a new one; FragmentPagerAdapter calls
                    // getItem only when no fragment exists under the tag for the item id.
                    return inputFragment;
                case 1:
                    return listResultatsActivity;
                case 2:
                    return listEffectifsCCActivity;
                default:
                    return chartActivity;
            }
        }

        // The class input gets its own id, so that the pager does not find the simple input
        // under the same tag.
        @Override
        public long getItemId(int position) {
            // Example: with classe true, page 0 gets id 4 (getCount) and the simple input keeps id
            // 0. Pages 1 to 3 keep ids 1 to 3, so no two fragments share an id.
            return position == 0 && classe ? getCount() : position;
        }

        @Override
        public int getItemPosition(Object object) {
            // Any InputDataParent that is no longer the current input is reported gone; every
            // other page stays where it is, since the same instances are kept.
            return object instanceof InputDataParent && object != inputFragment ? POSITION_NONE
                    : POSITION_UNCHANGED;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            int[] titles = {R.string.pageSaisie, R.string.pageResultats, R.string.pageTableau,
                    R.string.pageGraphique};
            // Indexed by position, so a position outside 0 to 3 throws
            // ArrayIndexOutOfBoundsException.
            return getString(titles[position]);
        }
    }
}
