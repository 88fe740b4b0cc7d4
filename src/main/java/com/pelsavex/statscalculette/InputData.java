/*
 * Lets the user enter value and count pairs, shows them in a list, and saves or loads them as
 * private app files. Each add, clear, row removal or load first changes the shared StatsData and
 * calls creerResult on it. It then passes the object back to the host activity through
 * setStatsData. The two string lists shown on screen are rebuilt from StatsData after each change
 * and shared with InputDataAdapter, which calls onUpdateList when a row is deleted. Saved lists
 * are files in getFilesDir whose names start with "D" and hold comma-separated "valuexcount"
 * pairs. On load, that text goes to StatsData.analyseData.
 */
package com.pelsavex.statscalculette;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Page fragment that needs a StatsData from newInstance or setStatsData before the user acts, and
 * a host activity of type FragmentPagerSupportStats.
 */
public class InputData extends InputDataParent {

    /**
     * Shared with the host activity and other pages; the click and key handlers use it without a
     * null check, so it must be set before the view is used.
     */
    private StatsData statsData;
    private EditText editModalite;
    private EditText editEffectifs;
    private Button buttonInputDataOK;
    private Button buttonClearInputDataList;
    private Button buttonSaveFile;
    private Button buttonLoadFile;
    private ListView listViewData;
    private InputDataAdapter inputDataAdapter;
    /**
     * Parallel with listEffectifs: the same index holds one pair. The current InputDataAdapter
     * holds these same instances, so clearing or refilling them in place changes what it shows.
     */
    private ArrayList<String> listModalite;
    private ArrayList<String> listEffectifs;
    private Context context;
    private FragmentPagerSupportStats fragmentPagerSupportStats;
    /**
     * Kept so the anonymous listeners, where this means the listener, can hand the fragment to
     * InputDataAdapter as its parent.
     */
    private InputData inputData;
    private Resources res;
    /**
     * The two ids are final constants so createDialog can use them as switch case labels; they
     * must stay distinct.
     */
    private final int SAVE_DIALOG_ID = 1;
    private final int LOAD_DIALOG_ID = 2;
    private String title;
    private int page;

    /**
     * Page and title go into the arguments bundle, while statsData is only set on the new instance
     * and is not stored in the bundle.
     */
    public static InputData newInstance(int page, String title, StatsData statsData) {

        InputData f = new InputData();

        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        f.setArguments(args);
        f.setStatsData(statsData);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 if the key is absent; getArguments() is non-null only when the fragment
        // was built with newInstance.
        page = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_input_data, container, false);

        context = getActivity();
        // Throws ClassCastException if the host activity is not a FragmentPagerSupportStats.
        fragmentPagerSupportStats = (FragmentPagerSupportStats) getActivity();
        inputData = this;
        res = context.getResources();

        // Empty lists by default; they are replaced below by StatsData's string lists when
        // statsData is set.
        listModalite = new ArrayList<>();
        listEffectifs = new ArrayList<>();

        editModalite = v.findViewById(R.id.editModalite);
        editEffectifs = v.findViewById(R.id.editEffectifs);
        buttonInputDataOK = v.findViewById(R.id.buttonInputDataOK);
        buttonClearInputDataList = v.findViewById(R.id.buttonClearInputDataList);
        buttonSaveFile = v.findViewById(R.id.buttonSaveFile);
        buttonLoadFile = v.findViewById(R.id.buttonChargeFile);

        listViewData = v.findViewById(R.id.listViewInputData);

        // No adapter is created when there is no data, so inputDataAdapter stays null until the
        // first pair is added or a list is loaded.
        if (statsData != null) {
            statsData.creerResult();
            listModalite = statsData.getListIndiceAsString();
            listEffectifs = statsData.getListPopAsString();

            if (listModalite.size() > 0 && listEffectifs.size() > 0) {
                inputDataAdapter = new InputDataAdapter(context, listModalite, listEffectifs,
                        inputData);
                listViewData.setAdapter(inputDataAdapter);
            }
        }

        // Pressing Enter in the count field adds the pair. Only the ACTION_DOWN Enter event is
        // consumed; other keys and the key-up event pass through.
        editEffectifs.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    addListInputView();
                    return true;
                }
                return false;
            }
        });

        buttonInputDataOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                addListInputView();

            }
        });

        // Does nothing while inputDataAdapter is null, i.e. before any data has been shown in this
        // view.
        buttonClearInputDataList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (inputDataAdapter != null) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                    dialogBuilder.setMessage(R.string.messageClearList)
                            .setTitle(R.string.titleClearList);

                    dialogBuilder.setPositiveButton(R.string.OKClearList,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Clears the lists in place so the adapter, which shares them,
                                    // shows an empty list after notifyDataSetChanged.
                                    listModalite.clear();
                                    listEffectifs.clear();
                                    inputDataAdapter.notifyDataSetChanged();

                                    // Suppression des données dans la classe StatsData
                                    statsData.clearListIndice();
                                    statsData.creerResult();
                                    fragmentPagerSupportStats.setStatsData(statsData);
                                }
                            });

                    dialogBuilder.setNegativeButton(R.string.AnnulerClearList,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // User cancelled the dialog
                                }
                            });

                    AlertDialog dialog = dialogBuilder.create();

                    // and show
                    dialog.show();
                }
            }
        });

        buttonSaveFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDialog(SAVE_DIALOG_ID);
            }
        });

        buttonLoadFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDialog(LOAD_DIALOG_ID);
            }
        });

        return v;
    }

    /**
     * Accepts any text Double.parseDouble accepts, such as "3", "-2.5", "1e3", "NaN" or
     * "Infinity"; empty text throws NumberFormatException and so returns false.
     */
    private boolean isNumber(String value) {
        try {
            Double.parseDouble(value);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    /**
     * Replaces the reference only; an adapter already built keeps the old list until a new adapter
     * is created.
     */
    public void setListModalite(ArrayList<String> listModalite) {
        this.listModalite = listModalite;
    }

    public void setListEffectifs(ArrayList<String> listEffectifs) {
        this.listEffectifs = listEffectifs;
    }

    public StatsData getStatsData() {
        return statsData;
    }

    public void setStatsData(StatsData statsData) {
        this.statsData = statsData;
    }

    /**
     * Called by InputDataAdapter after it has removed the row from the shared view lists. Removing
     * the same index from StatsData keeps both aligned, so position must still be valid in
     * StatsData.
     */
    public void onUpdateList(int position) {
        statsData.removeListIndice(position);
        statsData.creerResult();
        fragmentPagerSupportStats.setStatsData(statsData);
    }

    /**
     * Builds the save format from StatsData's numeric lists: values [1.0, 2.5] with counts [3.0,
     * 4.0] give "1.0x3.0,2.5x4.0" once the trailing comma is cut off. It expects at least one pair
     * and a count for every value.
     */
    private String listsToString() {
        String listString = "";

        ArrayList<Double> listIndice = statsData.getListIndice();
        ArrayList<Double> listPop = statsData.getListPop();

        for (int i = 0; i < listIndice.size(); i++) {
            listString += String.valueOf(listIndice.get(i));
            listString += "x";
            listString += String.valueOf(listPop.get(i));
            listString += ",";
        }
        return listString.substring(0, listString.length() - 1);
    }

    /**
     * Opens either the save dialog or the load dialog, chosen by SAVE_DIALOG_ID or LOAD_DIALOG_ID.
     */
    private void createDialog(int id) {

        switch (id) {
            case SAVE_DIALOG_ID:
                // Saving is offered only when the shown list has entries; otherwise a noData toast
                // appears.
                if (listModalite.size() > 0) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                    dialogBuilder.setMessage(res.getString(R.string.listName))
                            .setTitle(res.getString(R.string.save));
                    final EditText input = new EditText(context);
                    dialogBuilder.setView(input);

                    // Left empty on purpose: the real handler is attached to the button after
                    // show(), which keeps the dialog open when the name is empty or already used.
                    dialogBuilder.setPositiveButton(res.getString(R.string.OKClearList),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // User clicked OK button => see below
                                }
                            });

                    dialogBuilder.setNegativeButton(res.getString(R.string.AnnulerClearList),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // User cancelled the dialog
                                }
                            });

                    final AlertDialog dialog = dialogBuilder.create();

                    // and show
                    dialog.show();

                    // getButton returns the button only once the dialog is shown. Replacing its
                    // click listener also stops AlertDialog from dismissing the dialog by itself,
                    // so it closes only through dialog.dismiss().
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String fileName = input.getText().toString();
                                    if (fileName.length() > 0) {
                                        // The "D" prefix marks saved lists. For example, "exam" is
                                        // stored as file "Dexam", and the load dialog shows it
                                        // again as "exam".
                                        fileName = "D" + fileName;
                                        File directory = context.getFilesDir();
                                        // Collects the names of the app's private files to check
                                        // for an exact match with the new name.
                                        File[] fichiers = directory.listFiles();

                                        ArrayList<String> listNameFile = new ArrayList<>();

                                        for (File f : fichiers) {
                                            listNameFile.add(f.getName());
                                        }

                                        // An existing name is never overwritten; the user sees a
                                        // nameAlreadyUsed message instead and can type another
                                        // name.
                                        if (!listNameFile.contains(fileName)) {
                                            String listsText = listsToString();
                                            try (FileOutputStream fos = context.openFileOutput(
                                                    fileName, Context.MODE_PRIVATE)) {
                                                // Encoded with the platform default charset, which
                                                // is also what the load code uses to decode the
                                                // bytes.
                                                fos.write(listsText.getBytes());
                                                // The dialog closes once the list is written. A
                                                // failure, or a name with a path separator, which
                                                // openFileOutput refuses, leaves it open.
                                                dialog.dismiss();
                                            } catch (FileNotFoundException e) {
                                                e.printStackTrace();
                                            } catch (IOException | IllegalArgumentException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                                                    context);
                                            dialogBuilder.setMessage(res.getString(R.string.nameAlreadyUsed));

                                            dialogBuilder.setPositiveButton(res.getString(R.string.OKClearList),
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog,
                                                                            int id) {
                                                        }
                                                    });

                                            final AlertDialog dialog = dialogBuilder.create();

                                            // and show
                                            dialog.show();
                                        }
                                    } else {
                                        Toast.makeText(context, res.getString(R.string.noName),
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                } else {
                    Toast.makeText(context, res.getString(R.string.noData), Toast.LENGTH_LONG).show();
                }
                break;

            case LOAD_DIALOG_ID:
                // Builds the load choices from the same private directory, keeping only files
                // whose names start with "D" and dropping that prefix for display.
                final File directory = context.getFilesDir();
                final File[] fichiers = directory.listFiles();

                final ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                        android.R.layout.select_dialog_singlechoice);

                // Sorting by File's pathname order makes the choices appear in name order.
                Arrays.sort(fichiers);

                if (fichiers.length > 0) {
                    for (File f : fichiers) {
                        String nameFile = f.getName();
                        if (nameFile.substring(0, 1).equals("D")) {
                            adapter.add(nameFile.substring(1));
                        }
                    }
                }

                // With no saved lists, a noList message is shown instead of the chooser.
                if (adapter.getCount() > 0) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

                    dialogBuilder.setTitle(res.getString(R.string.load));

                    final ListView listView = new ListView(context);
                    listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
                    listView.setAdapter(adapter);
                    // Checks the first entry up front so getCheckedItemPosition gives a valid
                    // index if Load or Remove is pressed without a choice.
                    listView.setItemChecked(0, true);
                    dialogBuilder.setView(listView);

                    dialogBuilder.setPositiveButton(res.getString(R.string.load),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    String result = "";
                                    String name = (String) listView.getAdapter().getItem(
                                            listView.getCheckedItemPosition());
                                    // Puts back the "D" prefix that was stripped for display to
                                    // get the file name.
                                    name = "D" + name;
                                    try (FileInputStream fis = context.openFileInput(name)) {
                                        // Reads the file in 1024-byte chunks, decoding each chunk
                                        // and appending it until read returns -1.
                                        byte[] buffer = new byte[1024];
                                        StringBuilder content = new StringBuilder();
                                        int read;
                                        while ((read = fis.read(buffer)) != -1) {
                                            content.append(new String(buffer, 0, read));
                                        }
                                        result = content.toString();
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // analyseData replaces the data only when the text parses;
                                    // otherwise it returns false and everything stays as it was.
                                    boolean verif = statsData.analyseData(result);

                                    if (verif) {
                                        statsData.creerResult();
                                        // Refills the shared view lists in place from the parsed
                                        // StatsData before a new adapter is built on them.
                                        listModalite.clear();
                                        listEffectifs.clear();
                                        listModalite.addAll(statsData.getListIndiceAsString());
                                        listEffectifs.addAll(statsData.getListPopAsString());

                                        // Hands the reloaded data to the host activity so the
                                        // other pages see it.
                                        fragmentPagerSupportStats.setStatsData(statsData);

                                        inputDataAdapter = new InputDataAdapter(context, listModalite,
                                                listEffectifs, inputData);
                                        listViewData.setAdapter(inputDataAdapter);
                                        Toast.makeText(context,
                                                res.getString(R.string.dataLoaded),
                                                Toast.LENGTH_LONG).show();
                                    }
                                }

                            });

                    // Empty here because the Remove handler is attached after show(), so the
                    // chooser stays open after a removal.
                    dialogBuilder.setNeutralButton(res.getString(R.string.remove),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });

                    dialogBuilder.setNegativeButton(res.getString(R.string.AnnulerClearList),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // User cancelled the dialog
                                }
                            });

                    final AlertDialog dialog = dialogBuilder.create();

                    // and show
                    dialog.show();
                    // With three or more choices, the list height is set to 400 pixels to keep the
                    // dialog from growing. Layout params exist only once show() has attached the
                    // list.
                    if (listView.getAdapter().getCount() >= 3) {
                        listView.getLayoutParams().height = 400;
                        listView.requestLayout();
                    }

                    // Handled here so the load dialog stays open after a removal
                    dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Removes the entry that is checked when Remove is pressed.
                                    final String name = ((String) listView.getAdapter().getItem(
                                            listView.getCheckedItemPosition()));

                                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

                                    dialogBuilder.setMessage(res.getString(R.string.removeList)
                                            + " " + name + " ?");

                                    dialogBuilder.setPositiveButton(res.getString(R.string.OKClearList),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialogInterface, int id) {
                                                    File file = new File(directory, "D" + name);

                                                    boolean deleted = file.delete();

                                                    if (deleted) {
                                                        Toast.makeText(context, res.getString(R.string.listDeleted), Toast.LENGTH_LONG).show();
                                                        // Rebuilds the choices from the directory after the
                                                        // delete, using the same "D" filter and sort as when
                                                        // the dialog opened.
                                                        adapter.clear();
                                                        File[] fichiersAfterDelete = directory.listFiles();
                                                        Arrays.sort(fichiersAfterDelete);
                                                        if (fichiersAfterDelete.length > 0) {
                                                            for (File f : fichiersAfterDelete) {
                                                                String nameFile = f.getName();
                                                                if (nameFile.substring(0, 1).equals("D")) {
                                                                    adapter.add(nameFile.substring(1));
                                                                }
                                                            }
                                                            adapter.notifyDataSetChanged();
                                                        }

                                                        // Here dialog is the load chooser, not the
                                                        // confirmation. It closes when no saved list
                                                        // remains; otherwise a valid entry is checked again.
                                                        if (adapter.getCount() == 0) {
                                                            dialog.dismiss();
                                                        } else {
                                                            // The checked entry may have been the
                                                            // last one: check the new last instead.
                                                            listView.setItemChecked(Math.min(
                                                                    listView.getCheckedItemPosition(),
                                                                    adapter.getCount() - 1), true);
                                                        }
                                                    }
                                                }
                                            });

                                    dialogBuilder.setNegativeButton(res.getString(R.string.AnnulerClearList),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // User cancelled the dialog
                                                }
                                            });

                                    AlertDialog removeDialog = dialogBuilder.create();

                                    // and show
                                    removeDialog.show();

                                }
                            });

                } else {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                    dialogBuilder.setMessage(res.getString(R.string.noList));

                    // The button text is a literal here, not a string resource like the other
                    // dialogs use.
                    dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

                    final AlertDialog dialog = dialogBuilder.create();

                    // and show
                    dialog.show();
                }
                break;
        }
    }

    /**
     * Adds the pair typed in the two fields. Both must pass isNumber; if either fails, a toast
     * appears and the fields keep their text.
     */
    private void addListInputView() {
        String modaliteStr = editModalite.getText().toString();
        String effectifsStr = editEffectifs.getText().toString();

        if (isNumber(modaliteStr) && isNumber(effectifsStr)) {
            editModalite.setText("");
            editEffectifs.setText("");

            // Ajout des données dans la classe StatsData
            statsData.addListIndice(Double.parseDouble(modaliteStr), Double.parseDouble(effectifsStr));
            // Recomputes the results right after the pair is added, so the lists and the activity
            // receive up-to-date data.
            statsData.creerResult();

            listModalite.clear();
            // The view lists are refilled from StatsData's string forms rather than the typed
            // text, so the list shows values as StatsData formats them.
            listModalite.addAll(statsData.getListIndiceAsString());
            listEffectifs.clear();
            listEffectifs.addAll(statsData.getListPopAsString());

            fragmentPagerSupportStats.setStatsData(statsData);

            // A new adapter is built on each add. The first add is also what creates
            // inputDataAdapter, which the clear button needs.
            inputDataAdapter = new InputDataAdapter(context, listModalite, listEffectifs,
                    inputData);
            listViewData.setAdapter(inputDataAdapter);
            // Moves focus back to the value field so the next pair can be typed at once.
            editModalite.requestFocus();
        } else {
            Toast.makeText(context, res.getString(R.string.toastDataErronee),
                    Toast.LENGTH_LONG).show();
        }
    }
}
