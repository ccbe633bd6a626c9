/*
 * Inflates the about layout unattached, for the fragment manager to attach, and retitles the
 * action bar each time the view is built, replacing the previous screen's title.
 */
package com.torvalio.vocabuilder;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * About screen, opened from the action bar menu: a plain text about the app.
 */
public class About_us extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getActivity().getActionBar().setTitle("About us");
		return inflater.inflate(R.layout.about_us, container, false);
	}
}
