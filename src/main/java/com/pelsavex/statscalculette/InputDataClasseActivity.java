/*
 * Fragment for entering grouped data as classes, where each entry is a lower bound, an upper bound
 * and a count kept in a shared StatsData. Typed entries, removals by position, clearing and lists
 * loaded from private files all change StatsData first. Each then calls creerResultClasse and
 * hands the object to the host activity through setStatsDataClasse, and the displayed string lists
 * are rebuilt from StatsData. Saved lists are files in the app's private files directory whose
 * names carry a leading "C", which the save and load dialogs add and strip. The host activity must
 * be a FragmentPagerSupportStats, and statsData must be set before any input is handled.
 */
package com.pelsavex.statscalculette;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InputDataClasseActivity extends InputDataParent {

	private int page;
	private String title;
	private LinearLayout layoutInputClasse, layoutInputModalite;
	private EditText editClasseA, editClasseB, editEffectifs;
	private Button buttonClearInputDataList, buttonInputDataOK, buttonSaveFile, buttonLoadFile;
	private ListView listViewInputData;
	private StatsData statsData;
	private FragmentPagerSupportStats fragmentPagerSupportStats;
	private Context context;
	private Resources res;
	private InputDataAdapter inputDataAdapter;
	/**
	 * Display strings for the class column and the count column; the adapter is built over these
	 * same objects, so after onCreateView they are cleared and refilled in place.
	 */
	private ArrayList<String> listClasse, listEffectifs;
	/**
	 * Reference to this fragment for use inside the anonymous listeners, where this names the
	 * listener.
	 */
	private InputDataClasseActivity inputDataClasseActivity;
	/**
	 * Selectors passed to createDialog by the save and load buttons.
	 */
	private final int SAVE_DIALOG_ID = 1;
	private final int LOAD_DIALOG_ID = 2;
	
	/**
	 * statsData is set directly on the instance rather than put in the arguments Bundle, so only
	 * page and title would come back if the framework recreated the fragment.
	 */
	public static InputDataClasseActivity newInstance(int page, String title, StatsData statsData) {
		InputDataClasseActivity inputDataClasseActivity = new InputDataClasseActivity();
	    Bundle args = new Bundle();
	    args.putInt("someInt", page);
	    args.putString("someTitle", title);	    
	    inputDataClasseActivity.setArguments(args);
	    inputDataClasseActivity.setStatsData(statsData);
	    return inputDataClasseActivity;
	}
	
   	@Override
   	public void onCreate(Bundle savedInstanceState) {
   		super.onCreate(savedInstanceState);       	         
   		// Keys match those written by newInstance; the page defaults to 0.
   		page = getArguments().getInt("someInt", 0);
   		title = getArguments().getString("someTitle"); 
   	}    
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_input_data, container, false);		
		context = getActivity();
		// The cast requires the host activity to be a FragmentPagerSupportStats; any other host
		// throws ClassCastException here.
		fragmentPagerSupportStats = (FragmentPagerSupportStats) getActivity();
		inputDataClasseActivity = this;
		res = context.getResources();
        listClasse = new ArrayList<String>();
        listEffectifs = new ArrayList<String>();
        layoutInputClasse = view.findViewById(R.id.layoutInputClasse);
        layoutInputModalite = view.findViewById(R.id.layoutInputModalite);
        editClasseA = view.findViewById(R.id.editClasseA);
        editClasseB = view.findViewById(R.id.editClasseB);
        editEffectifs = view.findViewById(R.id.editEffectifs);
        buttonClearInputDataList = view.findViewById(R.id.buttonClearInputDataList);
        buttonInputDataOK = view.findViewById(R.id.buttonInputDataOK);
        listViewInputData = view.findViewById(R.id.listViewInputData);
        buttonSaveFile = view.findViewById(R.id.buttonSaveFile);
		buttonLoadFile = view.findViewById(R.id.buttonChargeFile);

		// The shared input layout is used with only the class row (two bounds and a count) shown
		// and the modality row hidden.
		layoutInputModalite.setVisibility(View.GONE);
		layoutInputClasse.setVisibility(View.VISIBLE);

		
		// With no StatsData, or with an empty class list, the list view gets no adapter and
		// inputDataAdapter stays null, which also makes the clear button do nothing.
		if (statsData != null) {
			listClasse = statsData.getListClasseAsString();
		    listEffectifs = statsData.getListPopAsString();
		    if (listClasse.size() > 0 && listEffectifs.size() > 0) {
		    	inputDataAdapter = new InputDataAdapter(context, listClasse, listEffectifs, inputDataClasseActivity);
		    	listViewInputData.setAdapter(inputDataAdapter);
		    }
		}
		editEffectifs.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter submits, so one press adds one entry; returning
                // true consumes the key so its default handling is skipped.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                	Log.e("keycodeE ", String.valueOf(keyCode));
                	addListInputView();
                    return true;
                }
                return false;
            }
        });
		
		buttonInputDataOK.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				addListInputView();				
			}				
		});
		
		buttonClearInputDataList.setOnClickListener( new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				// Nothing happens until an adapter exists, that is until classes were shown at
				// creation, typed or loaded.
				if (inputDataAdapter != null) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage(R.string.messageClearList)
				           .setTitle(R.string.titleClearList);
					builder.setPositiveButton(R.string.OKClearList, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
				               // User clicked OK button
							listClasse.clear();
							listEffectifs.clear();
							inputDataAdapter.notifyDataSetChanged();
							statsData.clearListClasse();
							statsData.creerResultClasse();
							fragmentPagerSupportStats.setStatsDataClasse(statsData);
				           }
					});
					builder.setNegativeButton(R.string.AnnulerClearList, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
				               // User cancelled the dialog
				           }
					});
					// Create the AlertDialog object and show it
					AlertDialog alertDialog = builder.create();
					alertDialog.show();
				}
			}
		});
		
		buttonSaveFile.setOnClickListener( new View.OnClickListener() {
			
			
			@Override
			public void onClick(View view) {
				createDialog(SAVE_DIALOG_ID);

			}
		});
		
		buttonLoadFile.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				createDialog(LOAD_DIALOG_ID);
				
			}
		});
		
		return view;
	}

	public void setStatsData(StatsData statsData) {		
		this.statsData = statsData;		
	}

	/**
	 * Returns true only when all three strings parse as doubles and the lower bound is strictly
	 * below the upper one; a parse failure is caught and leaves false. For example "10", "5", "3"
	 * gives false because 10 >= 5, and "0", "10", "x" gives false from the failed count parse.
	 */
	private boolean dataValide(String classeAStr, String classeBStr, String effectifsStr) {
		boolean verif = false;
    	try {
    		double a = Double.parseDouble(classeAStr);
        	double b = Double.parseDouble(classeBStr);
        	Double.parseDouble(effectifsStr);
        	if (a >= b) {
        		verif =  false;
        	}
        	else verif = true;
          	
    	}
    	catch(NumberFormatException e) {
    		
    	}
    	
		return verif;
	}


	@Override
	public void onUpdateList(int position) {
		
		// Only StatsData is changed here, by dropping the class at position, recomputing results
		// and pushing the object to the pager; the display lists are not touched.
		statsData.removeListClasse(position);
		statsData.creerResultClasse();
		fragmentPagerSupportStats.setStatsDataClasse(statsData);
	}
	
	private void createDialog(int id) {
		
		switch (id) {
		// Saving needs at least one displayed class; otherwise a toast says there is no data.
		case SAVE_DIALOG_ID:
			if (listClasse.size() > 0) {
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
				dialogBuilder.setMessage(res.getString(R.string.listName)).setTitle(res.getString(R.string.save));
				final EditText input = new EditText(context);
				dialogBuilder.setView(input);
				dialogBuilder.setPositiveButton(res.getString(R.string.OKClearList), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
			           //On override ce listener plus bas pour ne pas fermer la boite de dialogue
			           }
				});
				dialogBuilder.setNegativeButton(res.getString(R.string.AnnulerClearList), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					           // User cancelled the dialog
					}
				});
				final AlertDialog saveDialog = dialogBuilder.create();
		  	    // The positive button is rebound only after show(), because getButton returns null
		  	    // before the dialog is shown; the new listener replaces the default one, which
		  	    // would dismiss on every press.
		  	    saveDialog.show();
		  	    saveDialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String fileName = input.getText().toString();
						if (fileName.length() > 0) {
							// The "C" prefix marks class lists, so a name typed as notes is stored
							// as Cnotes; the duplicate check compares it against the names of
							// every file in the private directory.
							fileName = "C" + fileName;
							File directory = context.getFilesDir();
							File[] fichiers = directory.listFiles();
							ArrayList<String> listNameFile = new ArrayList<String>();			
							for (File f : fichiers) {
							    listNameFile.add(f.getName());
							}	
							// An existing file with the same name is never overwritten; the user
							// is told and the save dialog stays open for another name.
							if (!listNameFile.contains(fileName)) {
								String saveContent = listsToString();
							    try (FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
							      // The text is written with the platform default charset. The
							      // dialog is dismissed once it is written; a write error, or a name
							      // with a path separator, which openFileOutput refuses, leaves it open.
							      fos.write(saveContent.getBytes());
							      saveDialog.dismiss();
							    }catch(FileNotFoundException e){
							      e.printStackTrace();
							    }catch(IOException | IllegalArgumentException e){
							      e.printStackTrace();
							    }
							}
							else {
								AlertDialog.Builder nameUsedBuilder = new AlertDialog.Builder(context);
								nameUsedBuilder.setMessage(res.getString(R.string.nameAlreadyUsed));
								nameUsedBuilder.setPositiveButton(res.getString(R.string.OKClearList), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
							           // User clicked OK button
								}
								});
								nameUsedBuilder.create().show();
							}
							
						}
						else {
							Toast.makeText(context, res.getString(R.string.noName), Toast.LENGTH_LONG).show();
						}
					}
				});
			}
			else Toast.makeText(context, res.getString(R.string.noData), Toast.LENGTH_LONG).show();

			break;
		case LOAD_DIALOG_ID: 
			// The choice list comes from the private files directory in File sort order, keeping
			// only names that start with "C" and showing them without it, so Cnotes appears as
			// notes.
			final File directory = context.getFilesDir();
			File[] fichiers = directory.listFiles();
			final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
	                android.R.layout.select_dialog_singlechoice);
			Arrays.sort(fichiers);
			
			//Si dossier contient des fichiers on ne garde que les listes Classe
			if (fichiers.length > 0) {				
				for (File f : fichiers) {
				    String nameFile = f.getName();
				    if (nameFile.substring(0, 1).equals("C")) {
				    	adapter.add(nameFile.substring(1));
				    }
				}
			}
			
			//Si il y a des fichiers texte affiche la DialogBox de sélection
			
			if (adapter.getCount() > 0) {
				
				AlertDialog.Builder listBuilder = new AlertDialog.Builder(context);
			    listBuilder.setTitle(res.getString(R.string.load));  
			 
			    final ListView listView = new ListView(context);
			    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			    listView.setAdapter(adapter);
			    // The first entry starts checked, so getCheckedItemPosition gives a valid index
			    // when Load or Remove is pressed.
			    listView.setItemChecked(0, true);
			    listBuilder.setView(listView);
			    listBuilder.setPositiveButton(res.getString(R.string.load), new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) {
			        	// If the file cannot be opened or read, the stack trace is printed and
			        	// result stays the empty string, which is still passed to
			        	// analyseDataClasse.
			        	String result = "";
			        	String name = (String) listView.getAdapter().getItem(listView.getCheckedItemPosition());
			        	name = "C" + name;
						try (FileInputStream fis = context.openFileInput(name)) {
							// The file is read in 1024-byte chunks, each decoded with the platform
							// default charset, the same charset the save path uses for encoding.
							byte[] buffer = new byte[1024];
				            StringBuilder sb = new StringBuilder();
				            int bytesRead;
				            while ((bytesRead = fis.read(buffer)) != -1) {
				                sb.append(new String(buffer, 0, bytesRead));
				            }
				            result = sb.toString();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
			            
			        	// analyseDataClasse replaces the classes only when it accepts the text; the
			        	// display lists, adapter and pager are then updated.
			        	boolean verif = statsData.analyseDataClasse(result);
						if (verif) {
							statsData.creerResultClasse();
							listClasse.clear();
							listEffectifs.clear();			
							listClasse.addAll(statsData.getListClasseAsString());
							listEffectifs.addAll(statsData.getListPopAsString());
							fragmentPagerSupportStats.setStatsDataClasse(statsData);
							// A fresh adapter is set over the refilled lists, which also enables
							// the clear button when the screen started empty.
							inputDataAdapter = new InputDataAdapter(context, listClasse, listEffectifs, inputDataClasseActivity);
					    	listViewInputData.setAdapter(inputDataAdapter);
							Toast.makeText(context, res.getString(R.string.dataLoaded), Toast.LENGTH_LONG).show();
						}
			        	
			        }
			    });
			    listBuilder.setNeutralButton(res.getString(R.string.remove), new DialogInterface.OnClickListener() {
			    	public void onClick(DialogInterface dialog, int id) {
			           //On override ce listener plus bas pour ne pas fermer la boite de dialogue
			           }
			    });
			    listBuilder.setNegativeButton(res.getString(R.string.AnnulerClearList), new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int id) {
			        }
			    });
			    final AlertDialog loadDialog = listBuilder.create();
			  	loadDialog.show();
			  	
			  	//Ajuste la taille de la liste si le nombre de fichiers est supérieur à 2
			    if (listView.getAdapter().getCount() >= 3) { 
			    	listView.getLayoutParams().height = 400;
			    	listView.requestLayout();
			    }
			   
			    
			    //Bouton supprimer
			    loadDialog.getButton(Dialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Rebinding the neutral button after show() keeps the load dialog open
						// while the confirmation runs; the checked entry is shown without its "C"
						// prefix, which is added back when the File is built.
						final String name = (String) listView.getAdapter().getItem(listView.getCheckedItemPosition());
						AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(context);
						confirmBuilder.setMessage(res.getString(R.string.removeList)+" "+name+" ?");	
						confirmBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								File file = new File(directory, "C" + name);
								boolean deleted = file.delete();
								//Si le fichier s'est supprimé supprime et reclasse les donnees de la listView
								if (deleted) { 
									Toast.makeText(context, res.getString(R.string.listDeleted), Toast.LENGTH_LONG).show();
									// After a successful delete, the choice list is rebuilt from
									// the directory with the same sort and "C" filter used when
									// the dialog opened, and the dialog closes once no class list
									// remains.
									adapter.clear();									
									File[] fichiers = directory.listFiles();						
									Arrays.sort(fichiers);
									if (fichiers.length > 0) {				
										for (File f : fichiers) {
										    String nameFile = f.getName();
										    if (nameFile.substring(0, 1).equals("C")) {
										    	adapter.add(nameFile.substring(1));
										    }
										}	
										adapter.notifyDataSetChanged();
									}
									if (adapter.getCount() == 0) {
										loadDialog.dismiss();
									} else {
										// The checked entry may have been the last one: check the new last.
										listView.setItemChecked(Math.min(listView.getCheckedItemPosition(), adapter.getCount() - 1), true);
									}
								}								
							}
						});
						confirmBuilder.setNegativeButton(res.getString(R.string.AnnulerClearList), new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int id) {
					        }
					    });
						Dialog confirmDialog = confirmBuilder.create();
						confirmDialog.show();
					}				
				});
			}
			else {
				// S'il n'y a pas de fichiers texte affiche un message
				AlertDialog.Builder noListBuilder = new AlertDialog.Builder(context);
				noListBuilder.setMessage(res.getString(R.string.noList));
				noListBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
			           //On ne fait rien
			           }
				});
				Dialog noListDialog = noListBuilder.create();
				noListDialog.show();
			}			
			break;

		default:
			break;
		}		
	}

	/**
	 * Serialises StatsData's classes as lower x upper x count triples joined by commas, reading
	 * each count at the same index as its class and formatting every value with
	 * String.valueOf(double). Two classes [0,10] with 5 and [10,20] with 3 give
	 * 0.0x10.0x5.0,10.0x20.0x3.0 once the trailing comma is cut.
	 */
	private String listsToString() {
		String result = "";
		ArrayList<List<Double>> listClasseSave = statsData.getListClasse();
		ArrayList<Double> listPop = statsData.getListPop();
		for(int i = 0; i < listClasseSave.size(); i++) {
			result += String.valueOf(listClasseSave.get(i).get(0));
			result += "x";
			result += String.valueOf(listClasseSave.get(i).get(1));
			result += "x";
			result += String.valueOf(listPop.get(i));
			result += ",";						
		}	
		// On enleve la derniere virgule
		return result.substring(0, result.length() - 1);		
	}

	/**
	 * Adds one class from the three fields once dataValide accepts them and then clears the
	 * fields; rejected input leaves the fields as typed and shows a toast.
	 */
	private void addListInputView() {
		String classeAStr = editClasseA.getText().toString();
		String classeBStr = editClasseB.getText().toString();
		String effectifsStr = editEffectifs.getText().toString();
		
		if (dataValide(classeAStr, classeBStr, effectifsStr)) {
			editClasseA.setText("");
			editClasseB.setText("");
			editEffectifs.setText("");
			// rangerListClasse is called before the display lists are refilled, so the shown order
			// is whatever StatsData holds after that call. creerResultClasse runs before the
			// object is pushed to the pager, so the pager receives the new results.
			statsData.addListClasse(Double.parseDouble(classeAStr), Double.parseDouble(classeBStr), Double.parseDouble(effectifsStr));
			statsData.rangerListClasse();
			listClasse.clear();
			listEffectifs.clear();
			
			listClasse.addAll(statsData.getListClasseAsString());
			listEffectifs.addAll(statsData.getListPopAsString());
			statsData.creerResultClasse();
			fragmentPagerSupportStats.setStatsDataClasse(statsData);
			inputDataAdapter = new InputDataAdapter(context, listClasse, listEffectifs, inputDataClasseActivity);
	    	listViewInputData.setAdapter(inputDataAdapter);
	    	// Focus returns to the lower bound field for the next class.
	    	editClasseA.requestFocus();
		}
		else Toast.makeText(context, res.getString(R.string.toastDataErronee), Toast.LENGTH_LONG).show();	
		
	}
}
