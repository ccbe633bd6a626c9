/*
 * Shows one word with its meaning, both passed in through the fragment's arguments, and fetches an
 * example sentence for it from the gre_words table. The sentence stays hidden behind a button
 * until the user taps it. A back key press swaps in a new HighFrequency fragment instead of
 * leaving the activity.
 */
package com.torvalio.vocabuilder;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

@SuppressLint("ValidFragment")
public class HighFrequency_to_screen  extends Fragment {
	View rootView;
	String t1=""; String t2=" ";
	TextView tv1;TextView tv2;TextView tv3;
	String word = "";
	String means = "";
	String sentences ="";
	ImageButton sent;
	View v1;
	String search_text_string="abase";
	Context context=getActivity();
	SQLiteDatabase db;
	DBHelper helper1;
	Cursor c;
	String s= "true";
	String[] array;
	Cursor c2;
	String searched_meaning;
	String searched_word;
	String searched_sentence;
	/**
	 * The sentence from the "sentences" argument is kept only when the database has no row for the
	 * word; a matching row's fourth column replaces it.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getActivity().getActionBar().setTitle("High Frequency");
		System.out.println("inside oncreateView");
		rootView = inflater.inflate(R.layout.highfrequency_to_screen, container, false);
		Bundle b = getArguments();
		System.out.println("received bundle  "+b.toString());
		if ( b!= null)
		      	  if (b.containsKey("word")) {
			         searched_word = b.getString("word");
			         searched_meaning=b.getString("means");
			         searched_sentence=b.getString("sentences");
		      	  }
		searched_word=searched_word.trim();
		helper1 = new DBHelper(getActivity());
   		db = helper1.getReadableDatabase();
   		
   		// The word is trimmed first because the query needs an exact match, so a word with
   		// trailing spaces would find no row.
   		c2 = db.rawQuery("SELECT * FROM gre_words WHERE word = ? ", new String[]{searched_word});
   		c2.moveToNext();
   		System.out.println("count : "+c2.getCount());
   		// A column is read only when the query found a row, because the cursor has no current row
   		// otherwise; e.g. for "abase" with one matching row, the count is 1 and column 3 becomes
   		// the sentence.
   		if (c2.getCount()>0)
   		searched_sentence=c2.getString(3);
   		c2.close();
   		db.close();
		
		tv1=(TextView)rootView.findViewById(R.id.textView1);
		tv2=(TextView)rootView.findViewById(R.id.textView2);
		tv3=(TextView)rootView.findViewById(R.id.textView3);
		
		v1=rootView.findViewById(R.id.sep2);
		// The separator appears only together with the revealed sentence.
		v1.setVisibility(View.GONE);
		
		sent=(ImageButton)rootView.findViewById(R.id.sentence_button);
		sent.setVisibility(View.VISIBLE);
		// The button is hidden when neither the arguments nor the table supplied a sentence.
		if (searched_sentence == null)
		sent.setVisibility(View.GONE);
		
		tv1.setText(searched_word);
		tv2.setText(searched_meaning);
		
		sent.setOnClickListener( new View.OnClickListener(){
			public void onClick(View v){
				// Each tap hides the button, shows the separator and fills the third text view.
				sent.setVisibility(View.GONE);
				v1.setVisibility(View.VISIBLE);
				
				tv3.setText(searched_sentence);
			}
			});
		return rootView;
		}
	@Override
	public void onResume() {
	    super.onResume();
	    // The root view must be focusable and focused, or its key listener never receives the back
	    // key.
	    getView().setFocusableInTouchMode(true);
	    getView().requestFocus();
	    getView().setOnKeyListener( new View.OnKeyListener()
	    {         

	        @Override
	        public boolean onKey( View v, int keyCode, KeyEvent event )
	        {           
	            // Only the key release is handled, so one press acts once, and returning true
	            // stops the activity's default back handling.
	            if( (event.getAction() == KeyEvent.ACTION_UP) &&  (keyCode == KeyEvent.KEYCODE_BACK) )
	            {
	            	Fragment fragment5 = new HighFrequency();
	    			FragmentTransaction ft = getFragmentManager().beginTransaction();
	    			ft.addToBackStack(null);
	    			ft.replace(R.id.content_frame, fragment5,"main_frag");
	    			ft.commit();
	            	
	                return true;
	            }
	            else
	            {
	                return false;
	            }
	        }
	    } );
	}
}
