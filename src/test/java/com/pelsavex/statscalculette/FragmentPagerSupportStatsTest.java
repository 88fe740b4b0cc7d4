/*
 * Drives the real launcher activity under Robolectric as a user would: typing into fields,
 * pressing buttons, turning pages, picking menu items and answering dialogs, then reading back
 * what lists, toasts and the drawn chart show. The helpers wrap each gesture and follow it with
 * idle, so work posted to the main looper has run before any assertion. Because start runs before
 * every test, each test begins on a new activity. The tests cover entry, merging and deletion for
 * both kinds, saving and loading, and the results, table and chart pages following the data and
 * the kind switch.
 */
package com.pelsavex.statscalculette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The jobs of the app, run from the launcher activity as a user runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentPagerSupportStatsTest {
    /**
     * Kept so a test can apply a configuration change and fetch the activity again afterwards.
     */
    private ActivityController<FragmentPagerSupportStats> controller;
    private FragmentPagerSupportStats activity;
    private ViewPager pager;

    @Before
    public void start() {
        // setup runs the activity through create, start and resume, so the pager and input views
        // exist on return.
        controller = Robolectric.buildActivity(FragmentPagerSupportStats.class).setup();
        activity = controller.get();
        pager = activity.findViewById(R.id.pager);
    }

    private void idle() {
        // Runs every task waiting on the main looper; dialogs, toasts and list refreshes queued by
        // a click only appear after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T view(int id) {
        // Searches the current activity field, so after recreation it finds the new views once
        // that field has been reassigned.
        return activity.findViewById(id);
    }

    private void click(View view) {
        view.performClick();
        idle();
    }

    private void click(int id) {
        click(view(id));
    }

    private void page(int position) {
        // false turns off smooth scrolling, so the page changes at once.
        pager.setCurrentItem(position, false);
        idle();
    }

    private void menu(int id) {
        // Goes through the activity's onOptionsItemSelected, as a real menu tap would.
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    private void enter(String value, String count) {
        ((EditText) view(R.id.editModalite)).setText(value);
        ((EditText) view(R.id.editEffectifs)).setText(count);
        click(R.id.buttonInputDataOK);
    }

    private void enterClasse(String a, String b, String count) {
        ((EditText) view(R.id.editClasseA)).setText(a);
        ((EditText) view(R.id.editClasseB)).setText(b);
        ((EditText) view(R.id.editEffectifs)).setText(count);
        click(R.id.buttonInputDataOK);
    }

    // The texts a list shows in one column, row by row.
    private List<String> column(int listId, int textId) {
        ListView list = view(listId);
        List<String> texts = new ArrayList<>();
        // A list with no adapter yields an empty list. getView with a null convertView builds each
        // row anew, so rows outside the visible area are read too.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private List<String> rows() {
        return column(R.id.listViewInputData, R.id.textModaliteInputDataCase);
    }

    private List<String> counts() {
        return column(R.id.listViewInputData, R.id.textListEffectifsInputDataCase);
    }

    private AlertDialog dialog() {
        // The most recent dialog shown, cast to the support AlertDialog that the app's dialogs are
        // read as.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    private void answer(int button) {
        click(dialog().getButton(button));
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private String text(int id) {
        return activity.getString(id);
    }

    // The first view of the type in the tree, such as a dialog's list or text field.
    private static <T extends View> T find(View view, Class<T> type) {
        // Depth first, in child order, so the first match found is returned; null when the tree
        // holds none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // The names that the load dialog offers.
    private List<String> savedNames() {
        ListView list = find(dialog().getWindow().getDecorView(), ListView.class);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add((String) list.getAdapter().getItem(i));
        }
        return names;
    }

    private void chooseSaved(String name) {
        ListView list = find(dialog().getWindow().getDecorView(), ListView.class);
        // indexOf gives -1 for a name the dialog does not offer.
        list.setItemChecked(savedNames().indexOf(name), true);
    }

    /**
     * The save dialog is not dismissed here; callers that expect it to stay open dismiss it
     * themselves.
     */
    private void save(String name) {
        click(R.id.buttonSaveFile);
        AlertDialog saveDialog = dialog();
        EditText input = find(saveDialog.getWindow().getDecorView(), EditText.class);
        input.setText(name);
        click(saveDialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private List<String> results() {
        return column(R.id.listView, R.id.textValeur);
    }

    @Test
    public void startsOnFourTitledPagesWithItsMenu() {
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(Arrays.asList("Saisie", "Résultats", "Tableau", "Graphique"), Arrays.asList(
                pager.getAdapter().getPageTitle(0), pager.getAdapter().getPageTitle(1),
                pager.getAdapter().getPageTitle(2), pager.getAdapter().getPageTitle(3)));
        assertTrue(view(R.id.listViewInputData).isShown());

        // A standalone RoboMenu lets the titles be read without going through the action bar.
        Menu options = new RoboMenu(activity);
        activity.onCreateOptionsMenu(options);
        assertEquals(text(R.string.settings), options.findItem(R.id.menuSettings).getTitle());
        assertEquals(text(R.string.menuClasses), options.findItem(R.id.menuClasses).getTitle());

        menu(R.id.menuSettings);
        // The settings item starts SettingsActivity through an intent rather than changing a page.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());

        // Turning the phone keeps the rows, and the next entry adds one.
        enter("4", "2");
        // The current configuration is copied and only its orientation changed. The activity and
        // pager are fetched again because the change may yield a new activity instance.
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        idle();
        activity = controller.get();
        pager = view(R.id.pager);
        assertEquals(Arrays.asList("4"), rows());
        enter("6", "1");
        assertEquals(Arrays.asList("4", "6"), rows());

        // Each kind keeps its own data across the switch.
        menu(R.id.menuClasses);
        assertTrue(view(R.id.layoutInputClasse).isShown());
        assertFalse(view(R.id.layoutInputModalite).isShown());
        // The class input starts empty even though simple rows exist, since each kind holds its
        // own data.
        assertEquals(0, rows().size());
        enterClasse("0", "10", "3");
        menu(R.id.menuValeurs);
        assertTrue(view(R.id.editModalite).isShown());
        assertEquals(Arrays.asList("4", "6"), rows());
        menu(R.id.menuClasses);
        assertEquals(Arrays.asList("[0;10]"), rows());
    }

    @Test
    public void entersSimpleValuesSortedAndMerged() {
        enter("5", "2");
        // The second "5" is submitted with the Enter key on the count field instead of the OK
        // button. Its count 3 is added to the earlier 2, giving 5.
        enter("1.5", "1");
        ((EditText) view(R.id.editModalite)).setText("5");
        ((EditText) view(R.id.editEffectifs)).setText("3");
        view(R.id.editEffectifs).dispatchKeyEvent(
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        assertEquals(Arrays.asList("1.5", "5"), rows());
        assertEquals(Arrays.asList("1", "5"), counts());
        // A successful entry clears the value field.
        assertEquals("", ((EditText) view(R.id.editModalite)).getText().toString());

        // An empty count is rejected: a toast appears, the typed value stays and no row is added.
        enter("7", "");
        assertEquals(text(R.string.toastDataErronee), toast());
        assertEquals("7", ((EditText) view(R.id.editModalite)).getText().toString());
        assertEquals(2, rows().size());
    }

    @Test
    public void deletesOneRowOrClearsAllInBothKinds() {
        enter("1", "1");
        enter("2", "1");
        ListView list = view(R.id.listViewInputData);
        // The delete button of row 0 removes value 1. That leaves one value with count 1, so the
        // first result, the sample size, is "1".
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.imageButtonClearCase));
        assertEquals(Arrays.asList("2"), rows());
        assertEquals("1", results().get(0));

        click(R.id.buttonClearInputDataList);
        // Clearing asks for confirmation first; the rows go only after the positive answer.
        assertEquals(text(R.string.messageClearList), message());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, rows().size());
        assertTrue(view(R.id.textListViewResultatsVide).isShown());

        menu(R.id.menuClasses);
        enterClasse("0", "10", "1");
        enterClasse("20", "30", "2");
        list = view(R.id.listViewInputData);
        click(list.getAdapter().getView(1, null, list).findViewById(R.id.imageButtonClearCase));
        assertEquals(Arrays.asList("[0;10]"), rows());
        // The table page shows the class rows left after deleting row 1.
        page(2);
        assertEquals(Arrays.asList("[0;10]"),
                column(R.id.listTabEffectifs, R.id.textTabValeursCase));
        page(0);
        click(R.id.buttonClearInputDataList);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, rows().size());
        page(2);
        assertTrue(view(R.id.textListViewEffectifsCCVide).isShown());
    }

    @Test
    public void savesLoadsAndRemovesSimpleLists() throws Exception {
        click(R.id.buttonSaveFile);
        // With no rows, saving only shows a toast; with no saved list, loading shows a dialog
        // message instead of the list.
        assertEquals(text(R.string.noData), toast());
        click(R.id.buttonChargeFile);
        assertEquals(text(R.string.noList), message());

        enter("3", "2");
        save("");
        // An empty name only gives a toast and leaves the dialog open, so it is dismissed by hand.
        assertEquals(text(R.string.noName), toast());
        dialog().dismiss();
        save("notes");
        save("notes");
        // Saving twice under one name is refused with a dialog message.
        assertEquals(text(R.string.nameAlreadyUsed), message());
        // A name that openFileOutput refuses leaves the save dialog open.
        save("a/b");
        assertTrue(dialog().isShowing());
        dialog().dismiss();

        // An empty file, as a failed save leaves, keeps the data.
        enter("8", "1");
        // The file prefix marks the kind: "D" for simple lists and "C" for class lists, as the
        // class test shows, and the load dialog lists names without it.
        activity.openFileOutput("Dvide", 0).close();
        click(R.id.buttonChargeFile);
        assertEquals(Arrays.asList("notes", "vide"), savedNames());
        chooseSaved("vide");
        answer(AlertDialog.BUTTON_POSITIVE);
        // Loading the empty file leaves the current rows 3 and 8 in place.
        assertEquals(Arrays.asList("3", "8"), rows());

        // Once the checked last entry is removed, Load takes the new last.
        click(R.id.buttonChargeFile);
        AlertDialog loadDialog = dialog();
        chooseSaved("vide");
        click(loadDialog.getButton(AlertDialog.BUTTON_NEUTRAL));
        answer(AlertDialog.BUTTON_POSITIVE);
        click(loadDialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(text(R.string.dataLoaded), toast());
        assertEquals(Arrays.asList("3"), rows());
        // "notes" was saved with 3 and count 2 before 8 was entered, so the load replaces the rows
        // rather than adding to them.
        assertEquals(Arrays.asList("2"), counts());

        click(R.id.buttonChargeFile);
        loadDialog = dialog();
        chooseSaved("notes");
        click(loadDialog.getButton(AlertDialog.BUTTON_NEUTRAL));
        // The question is built from the removeList text, the name and " ?".
        assertEquals(text(R.string.removeList) + " notes ?", message());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(text(R.string.listDeleted), toast());
        // Removing the only list left closes the load dialog, and a new load then finds none.
        assertFalse(loadDialog.isShowing());
        click(R.id.buttonChargeFile);
        assertEquals(text(R.string.noList), message());
    }

    @Test
    public void entersClassesMergedAndSorted() {
        menu(R.id.menuClasses);
        enterClasse("20", "30", "2");
        enterClasse("0", "10", "1");
        enterClasse("5", "15", "4");
        // [5;15] overlaps [0;10], so they merge into [0;15] with count 1 + 4 = 5; [20;30] sorts
        // after it.
        assertEquals(Arrays.asList("[0;15]", "[20;30]"), rows());
        assertEquals(Arrays.asList("5", "2"), counts());

        // A class whose bounds are equal is rejected, keeping the typed bound and the two rows.
        enterClasse("10", "10", "1");
        assertEquals(text(R.string.toastDataErronee), toast());
        assertEquals("10", ((EditText) view(R.id.editClasseA)).getText().toString());
        assertEquals(2, rows().size());
    }

    @Test
    public void savesLoadsAndRemovesClassListsApartFromSimpleLists() throws Exception {
        enter("1", "1");
        save("simple");
        menu(R.id.menuClasses);
        click(R.id.buttonChargeFile);
        // The simple list "simple" is not offered while the class input is showing.
        assertEquals(text(R.string.noList), message());

        enterClasse("0", "10", "4");
        enterClasse("10", "20", "6");
        save("classes");
        // A name that cannot be a file name leaves the dialog open here too.
        save("a/b");
        assertTrue(dialog().isShowing());
        dialog().dismiss();
        click(R.id.buttonClearInputDataList);
        answer(AlertDialog.BUTTON_POSITIVE);
        enterClasse("30", "40", "1");
        activity.openFileOutput("Cvide", 0).close();
        click(R.id.buttonChargeFile);
        assertEquals(Arrays.asList("classes", "vide"), savedNames());
        AlertDialog loadDialog = dialog();
        chooseSaved("vide");
        click(loadDialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // The empty class file leaves the single [30;40] row in place.
        assertEquals(Arrays.asList("[30;40]"), rows());

        click(R.id.buttonChargeFile);
        loadDialog = dialog();
        chooseSaved("vide");
        click(loadDialog.getButton(AlertDialog.BUTTON_NEUTRAL));
        answer(AlertDialog.BUTTON_POSITIVE);
        click(loadDialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Arrays.asList("[0;10]", "[10;20]"), rows());
        assertEquals(Arrays.asList("4", "6"), counts());

        click(R.id.buttonChargeFile);
        // No name is checked here; "classes" is removed after confirmation, and the simple kind
        // still offers "simple".
        click(dialog().getButton(AlertDialog.BUTTON_NEUTRAL));
        answer(AlertDialog.BUTTON_POSITIVE);
        menu(R.id.menuValeurs);
        click(R.id.buttonChargeFile);
        assertEquals(Arrays.asList("simple"), savedNames());
    }

    @Test
    public void resultsPageFollowsTheData() {
        page(1);
        assertTrue(view(R.id.textListViewResultatsVide).isShown());
        page(0);
        enter("1", "1");
        enter("3", "1");
        page(1);
        // Simple values give 18 result rows. Row 9 is the sample variance of 1 and 3: ((1 - 2)² +
        // (3 - 2)²) / 1 = 2.
        assertEquals(18, results().size());
        assertEquals(text(R.string.taille),
                column(R.id.listView, R.id.textEnonce).get(0));
        // size, sum, min, max, mean; the sample variance is 2
        assertEquals(Arrays.asList("2", "4", "1", "3", "2"), results().subList(0, 5));
        assertEquals("2", results().get(9));

        page(0);
        enter("5", "2");
        // Adding 5 with count 2 raises the size from 2 to 4 on the shown results page.
        assertEquals("4", results().get(0));
        menu(R.id.menuClasses);
        assertTrue(view(R.id.textListViewResultatsVide).isShown());
        enterClasse("0", "10", "4");
        enterClasse("10", "20", "6");
        // Classes give 11 rows. Mean of midpoints: (5 × 4 + 15 × 6) / 10 = 11. [10;20] is modal
        // with height 0.06 against 0.04.
        assertEquals(11, results().size());
        // size, min, max, mean, modal class
        assertEquals(Arrays.asList("10", "0", "20", "11", "[10;20]"), results().subList(0, 5));
        menu(R.id.menuValeurs);
        // Switching back shows the simple data again, size 4.
        assertEquals("4", results().get(0));
    }

    @Test
    public void tablePageFollowsTheData() {
        page(2);
        assertTrue(view(R.id.textListViewEffectifsCCVide).isShown());
        page(0);
        enter("1", "1");
        enter("2", "3");
        page(2);
        assertEquals(Arrays.asList("1", "2"),
                column(R.id.listTabEffectifs, R.id.textTabValeursCase));
        // Cumulative counts 1 and 1 + 3 = 4; shares 1/4 = 25% and 3/4 = 75%; cumulative shares 25%
        // and 100%.
        assertEquals(Arrays.asList("1", "4"),
                column(R.id.listTabEffectifs, R.id.textTabEffectifsCCCase));
        assertEquals(Arrays.asList("25%", "75%"),
                column(R.id.listTabEffectifs, R.id.textTabPourcentCase));
        assertEquals(Arrays.asList("25%", "100%"),
                column(R.id.listTabEffectifs, R.id.textTabPourcentCCCase));
        // The height column is hidden for simple values and shown only for classes.
        assertFalse(view(R.id.textTabHauteur).isShown());

        // The switch changes the data while the table is shown.
        menu(R.id.menuClasses);
        assertTrue(view(R.id.textListViewEffectifsCCVide).isShown());
        menu(R.id.menuValeurs);
        assertEquals(Arrays.asList("1", "2"),
                column(R.id.listTabEffectifs, R.id.textTabValeursCase));
        assertEquals(Arrays.asList("25%", "75%"),
                column(R.id.listTabEffectifs, R.id.textTabPourcentCase));

        menu(R.id.menuClasses);
        page(0);
        enterClasse("0", "10", "4");
        page(2);
        assertTrue(view(R.id.textTabHauteur).isShown());
        menu(R.id.menuValeurs);
        assertFalse(view(R.id.textTabHauteur).isShown());
        menu(R.id.menuClasses);
        assertTrue(view(R.id.textTabHauteur).isShown());
        assertEquals(Arrays.asList("[0;10]"),
                column(R.id.listTabEffectifs, R.id.textTabValeursCase));
        // Height is the frequency over the width: 4 / 4 = 1, and 1 / 10 = 0.1.
        assertEquals(Arrays.asList("0.1"),
                column(R.id.listTabEffectifs, R.id.textTabHauteurCase));
    }

    // How many pixels of the colour the drawn chart holds.
    private int pixels(int color) {
        // The chart view is measured and laid out by hand at 400 by 300, so the pixel count does
        // not depend on the screen.
        View chart = ((ViewGroup) view(R.id.layoutDrawChart)).getChildAt(0);
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 400, 300);
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        int count = 0;
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 300; y++) {
                // Only exact ARGB matches count, so blended edge pixels are left out.
                count += bitmap.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void chartPageDrawsTheDataInTheChosenColour() {
        // commit writes at once, so the colour is stored before the chart page is opened.
        activity.getSharedPreferences(SettingsActivity.SETTINGS_PREFERENCE, 0).edit()
                .putInt(SettingsActivity.COLOR, Color.RED).commit();
        page(3);
        click(R.id.buttonLineChart);
        // A line chart with no data only shows a toast.
        assertEquals(text(R.string.toastDataExiste), toast());

        page(0);
        enter("1", "3");
        enter("2", "1");
        page(3);
        click(R.id.buttonBarChart);
        assertTrue(view(R.id.radioValue).isShown());
        click(R.id.radioValue);
        click(R.id.buttonMenuBarChartOK);
        assertFalse(view(R.id.layoutMenuGraph).isShown());
        int counts = pixels(Color.RED);
        assertTrue(counts > 0);

        click(R.id.buttonMenuGraph);
        assertTrue(view(R.id.layoutMenuGraph).isShown());
        click(R.id.radioEffectifsCC);
        click(R.id.buttonMenuBarChartOK);
        // Cumulative counts 3 and 4 give taller bars than counts 3 and 1, so more pixels are red.
        assertTrue(pixels(Color.RED) > counts);

        click(R.id.buttonMenuGraph);
        click(R.id.buttonLineChart);
        assertTrue(pixels(Color.BLACK) > 0);

        click(R.id.buttonMenuGraph);
        page(0);
        menu(R.id.menuClasses);
        enterClasse("0", "10", "4");
        page(3);
        // The bar chart is offered only for simple values.
        assertFalse(view(R.id.buttonBarChart).isShown());
        click(R.id.buttonLineChart);
        assertTrue(pixels(Color.BLACK) > 0);

        // The switch changes the data while the chart page is shown.
        click(R.id.buttonMenuGraph);
        menu(R.id.menuValeurs);
        assertTrue(view(R.id.buttonBarChart).isShown());
        click(R.id.buttonBarChart);
        menu(R.id.menuClasses);
        assertFalse(view(R.id.buttonBarChart).isShown());
        // Switching to classes while the bar menu is open hides that menu as well.
        assertFalse(view(R.id.buttonMenuBarChartOK).isShown());
    }

    @Test
    public void settingsPicksTheChartColour() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Spinner spinner = settings.findViewById(R.id.spinnerColorSettings);
        assertEquals(6, spinner.getCount());
        // Six colours are offered, and with nothing saved position 3 is selected.
        assertEquals(3, spinner.getSelectedItemPosition());
        View swatch = spinner.getAdapter().getView(0, null, spinner);
        assertEquals(text(R.string.rouge),
                ((TextView) swatch.findViewById(R.id.textColorSettings)).getText().toString());

        spinner.setSelection(0);
        idle();
        // Picking position 0 stores Color.RED under the colour key.
        assertEquals(Color.RED, settings.getSharedPreferences(SettingsActivity.SETTINGS_PREFERENCE, 0)
                .getInt(SettingsActivity.COLOR, 0));

        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // A new settings activity selects the saved colour's position.
        assertEquals(0, ((Spinner) again.findViewById(R.id.spinnerColorSettings))
                .getSelectedItemPosition());
        shadowOf(again).clickMenuItem(android.R.id.home);
        // The home button and the back key each finish their settings activity.
        assertTrue(again.isFinishing());
        settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_BACK));
        assertTrue(settings.isFinishing());
    }
}
