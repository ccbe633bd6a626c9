/*
 * Shows one word's detail from the fragment arguments: the word and meaning at once, and the
 * example sentence only after the sentence button is tapped. If no arguments or no "word" key
 * arrive, the searched fields stay null and the texts stay empty. A released Back key replaces
 * this screen with the fragment that backFragment builds.
 */
package com.torvalio.vocabuilder;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

@SuppressLint("ValidFragment")
public class WordBox_to_screen extends Fragment{

	View rootView;
	TextView tv1,tv2,tv3;
	ImageButton sent;
	String t1="",t2=" ";
	Cursor c;
	Cursor c2;
	String word = "",means = "",sentences = "";
	String search_text_string = "abase";
	String searched_word,searched_meaning,searched_sentence;
	Context context = getActivity();
	String s = "true";
	View v1;
	String[] array;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		getActivity().getActionBar().setTitle("Word Box");
		 rootView = inflater.inflate(R.layout.wordbox_to_screen, container, false);
		 Bundle b = getArguments();
		 
		 if(b != null)
		 {
			 // Meaning and sentence are read only when the word key is present; these are the keys
			 // that WordBox and WordList put in the Bundle.
			 if(b.containsKey("word"))
			 
			 {	
				 
				searched_word =	b.getString("word");
				searched_meaning = b.getString("means");
				searched_sentence = b.getString("sentences");
			 }
		 }
		 
		 tv1 = (TextView) rootView.findViewById(R.id.textView1);
		 tv2 = (TextView) rootView.findViewById(R.id.textView2);
		 tv3 = (TextView) rootView.findViewById(R.id.textView3);
		 v1 = rootView.findViewById(R.id.sep2);
		 v1.setVisibility(View.GONE);
		 sent = (ImageButton) rootView.findViewById(R.id.sentence_button);
		 // The button starts visible and is hidden only when there is no sentence; INVISIBLE keeps
		 // its space in the layout.
		 sent.setVisibility(rootView.VISIBLE);
		 
		 if(searched_sentence == null)
		 {
			 sent.setVisibility(rootView.INVISIBLE);
		 }
		 
		 tv1.setText(searched_word);
		 tv2.setText(searched_meaning);
		
		 sent.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				// After one tap the button is gone for the life of this view, the separator
				// appears, and tv3, empty until now, shows the sentence.
				sent.setVisibility(rootView.GONE);
				v1.setVisibility(rootView.VISIBLE);
				tv3.setText(searched_sentence);
				}//onclick()
				});//Listener()
		 
		 return rootView;
		 
}
	
		 

	@Override
	    public void onResume() {
	    super.onResume();
	    // Focus lets the root view receive the Back key checked below.
	    getView().setFocusableInTouchMode(true);
	    getView().requestFocus();
	    getView().setOnKeyListener(new View.OnKeyListener() {
	    @Override
	    public boolean onKey(View v, int keyCode, KeyEvent event) {
	    if(event.getAction()==KeyEvent.ACTION_UP && keyCode ==KeyEvent.KEYCODE_BACK)
	    {
	    	
	    	// Back builds a new list screen (WordBox here), so the letter and page chosen there start over.
	    	Fragment fragment5 = backFragment();
			// The new screen replaces the content frame, and the step is pushed on the back stack
			// without a name.
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.addToBackStack(null);
			ft.replace(R.id.content_frame, fragment5, "main_frag");
			ft.commit();
		   
	    return true;
	    }
	    return false;
	    }
	    });
		}
	
	/** The screen that Back opens. */
	Fragment backFragment() {
		return new WordBox();
	}
     
}//End of class-------------
