/*
 * Shows a searched word with its meaning and sentence, which the caller passes in the fragment's
 * arguments under "word", "means" and "sentences". The database is opened and closed inside
 * onCreateView without any query, and the back key finishes the hosting activity before starting
 * Main_Activity.
 */
package com.torvalio.vocabuilder;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

@SuppressLint("ValidFragment")
public class Search extends Fragment {
	
	SQLiteDatabase db;
	Cursor c,c2;
	DBHelper helper1;
	String[] array;
	TextView tv1,tv2,tv3;
	String t1 = "",t2 = " ",word = "",means = "",sentences = "",search_text_string = "abase";
	 View rootView;
	Context context = getActivity();
	 String s = "true";
	 String searched_word,searched_meaning,searched_sentence;
	
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			//setting action bar
			getActivity().getActionBar().setTitle("Search Result");
			System.out.println("inside oncreateView");
				
			rootView = inflater.inflate(R.layout.search_result_page, container, false);
		
			
			//helper for db
			helper1 = new DBHelper(getActivity());
			
			db = helper1.getReadableDatabase();
	         
			//getting bundle
			Bundle b = getArguments();
            
			System.out.println("received bundle  " + b);
			
			// The three values are read only when a "word" key is present; otherwise the fields
			// stay null and are passed to setText as null.
			if(b!= null && b.containsKey("word")){
				
				searched_word = b.getString("word");//getting searched word
				searched_meaning = b.getString("means");// getting searched meaning
				searched_sentence = b.getString("sentences");//getting searched sentences
			}
			
			tv1 = (TextView) rootView.findViewById(R.id.textView1);
			tv2 = (TextView) rootView.findViewById(R.id.textView2);
			tv3 = (TextView) rootView.findViewById(R.id.textView3);
			
			tv1.setText(searched_word);
			tv2.setText(searched_meaning);
			tv3.setText(searched_sentence);
			db.close(); // nothing on this screen reads the database
		return rootView;
	    }
		

		@Override
		public void onResume() {
			  super.onResume();
			  getView().setFocusableInTouchMode(true);
			  getView().requestFocus();
			  getView().setOnKeyListener( new View.OnKeyListener() {
			       
			      @Override
			      public boolean onKey( View v, int keyCode, KeyEvent event ) {
			          // Acts only on key release and returns true, so the default back handling
			          // does not also run.
			          if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
			        	  
			        	  // Finishing the hosting activity first removes it from the back stack,
			        	  // so back does not return to this result.
			        	  getActivity().finish();//terminates current activity
			        	  
			              System.out.println("back clicked from Search");
			                startActivity(new Intent(getActivity() , Main_Activity.class));//navigates to main activity
			              return true;
			          }
			          return false;
			      }
			  });
			}

}
