/*
 * Base fragment for the input screens; subclasses implement onUpdateList to drop the entry at an
 * index.
 */
package com.pelsavex.statscalculette;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

abstract class InputDataParent extends Fragment {
	private StatsData statsData;
	private ArrayList<String> listA;
	private ArrayList<String> listB;
	abstract void onUpdateList(int index);
}
