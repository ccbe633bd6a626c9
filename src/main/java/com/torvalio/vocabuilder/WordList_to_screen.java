/*
 * Keeps the word view that WordBox_to_screen builds and changes only the title and the Back
 * target. The title is set after the superclass has built its view, so it wins over any title set
 * there.
 */
package com.torvalio.vocabuilder;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The word screen for Word List: WordBox_to_screen under the title "Word List", whose Back returns
 * to a new WordList.
 */
public class WordList_to_screen extends WordBox_to_screen {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		getActivity().getActionBar().setTitle("Word List");
		return view;
	}

	@Override
	Fragment backFragment() {
		return new WordList();
	}
}
