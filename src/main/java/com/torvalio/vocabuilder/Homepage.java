/*
 * Acts as the app's home screen, linking each of six image buttons to its own destination
 * fragment. Every click hands that button's destination to FragmentCall, which swaps it into
 * content_frame and records the change on the back stack, so the back key returns to this screen.
 * The destinations are built during onCreateView, so each creation of this view makes a fresh set.
 */
package com.torvalio.vocabuilder;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

public class Homepage extends Fragment {
	Context context;
	int count =0; 
	Fragment fragment2;
	Fragment fragment1; Fragment fragment_tutorial;
	Fragment fragment4;
	Fragment fragment5;
	Fragment fragment3; Fragment fragment_share;
	Cursor c;
	DBHelper helper1;
	FragmentManager fragmentManager;
	 SQLiteDatabase db;
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			System.out.println("inside planetfragment");	
			View rootView = inflater.inflate(R.layout.homepage, container, false);
			getActivity().getActionBar().setTitle("Vocabuilder");
			helper1 = new DBHelper(getActivity());
			// the section where various button's onclickListener is hooked up, and also invoking respective fragments is init
			context=getActivity();
			fragmentManager = getFragmentManager();
			// While this view exists, every tap on a button reuses that button's one fragment
			// instance.
			fragment1 = new Flashcards(); 	fragment2 = new WordList(); fragment3= new WordBox(); fragment4 = new HighFrequency();  fragment5 = new Setting_notification(); fragment_tutorial=new Tutorialbutton();
			ImageButton flash = (ImageButton) rootView.findViewById(R.id.flash_cards);
			ImageButton wordlist= (ImageButton) rootView.findViewById(R.id.word_list);
			ImageButton wordBox= (ImageButton) rootView.findViewById(R.id.word_box);
			ImageButton highFreqList = (ImageButton) rootView.findViewById(R.id.high_freq_list);
			ImageButton setting = (ImageButton) rootView.findViewById(R.id.setting_data1);
			ImageButton tutorial = (ImageButton) rootView.findViewById(R.id.tutorials);
			
			flash.setOnClickListener( new View.OnClickListener(){ public void onClick(View v){FragmentCall(fragment1); }}); // Flash cards launched
			wordlist.setOnClickListener( new View.OnClickListener(){ public void onClick(View v){FragmentCall(fragment2); }}); //Word list launched
			wordBox.setOnClickListener( new View.OnClickListener(){ public void onClick(View v){FragmentCall(fragment3); }}); //Word Box launched
			highFreqList.setOnClickListener( new View.OnClickListener(){ public void onClick(View v){FragmentCall(fragment4); }}); //High frequency words launched
			// The settings and tutorial buttons take the same FragmentCall path as the four above.
			setting.setOnClickListener( new View.OnClickListener(){ public void onClick(View v){FragmentCall(fragment5); }});
			tutorial.setOnClickListener( new View.OnClickListener(){ public void onClick(View v){FragmentCall(fragment_tutorial); }});
			return rootView;
		}
		/**
		 * The replace removes whatever fragment occupies content_frame; adding the transaction to
		 * the back stack lets the back key undo the swap and show this homepage again.
		 */
		private void FragmentCall(Fragment fragment){ //Function for calling the fragment
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.replace(R.id.content_frame, fragment);
			ft.addToBackStack(null);
			ft.commit();
		}
}
