/*
 * Shows a "Retest" screen whose Next button swaps the content frame to a Test fragment, and whose
 * back key opens Main_Activity.
 */
package com.torvalio.vocabuilder;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class Retest extends Fragment {

	View rootView;
	FragmentManager fragmentManager;
	Fragment fragment1;	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		getActivity().getActionBar().setTitle("Retest");
		
		fragmentManager = getFragmentManager();	
		// Created once per view, so every Next tap on this view commits the same Test instance.
		fragment1 = new Test();
		
		
		rootView = inflater.inflate(R.layout.retest, container,
				false);
		
		Button Next = (Button) rootView.findViewById(R.id.next_retest);	
		
		Next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				
				FragmentCall(fragment1);
				
			

			}
		});

		return rootView;

	}
	
	private void FragmentCall(Fragment fragment) {		
		
		// No back-stack entry is added; the back key is handled by the listener set in onResume.
		fragmentManager.beginTransaction()
		.replace(R.id.content_frame, fragment).commit();		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The root view must be focusable and focused to receive key events. Only the release of
		// BACK is handled and consumed, by starting Main_Activity, and other keys pass through.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_UP) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						System.out.println("back clicked from Test");
						startActivity(new Intent(getActivity(), Main_Activity.class));
						return true;
					}
				}
				return false;
			}
		});
	}

}
