/*
 * Lists every word of the chosen table in one unpaged list and lets a radio group reorder it; the
 * settings row decides between gre_words and gmat_words. onCreateView reads the settings through
 * Gre_Gmat, then fetchData loads all the words into resultWord and resultMeaning, and retreive
 * fills the adapter in query order. Each radio change runs the same reload before the chosen
 * ordering is applied. Tapping a word looks it up again and opens WordList_to_screen with its
 * word, meaning and sentence.
 */
package com.torvalio.vocabuilder;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ListFragment;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;

public class WordList extends ListFragment {
	View rootView;
	DBHelper helper1;
	SQLiteDatabase db;
	Cursor c;
	Cursor c2;
	ArrayList<String> resultWord = new ArrayList<String>(); 
	ArrayList<String> resultMeaning = new ArrayList<String>(); 
	FragmentManager fragmentManager;
	FragmentTransaction ft;
	Fragment fragment5;
	ArrayAdapter<String> adapter;
	int t=0,i=0,start=0,end=20;
	String t1="",t2="";
	int size=0;
	private RadioGroup radio_Group;
	private RadioButton radio_Button;
	int selectedId_item;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
	
		getActivity().getActionBar().setTitle("Word List");
	 rootView = inflater.inflate(R.layout.wordlist, container, false);
	 radio_Group = (RadioGroup)rootView.findViewById(R.id.word_list_sort);
	 // The checked radio button is read here, but the first display below always uses query order.
	 selectedId_item = radio_Group.getCheckedRadioButtonId();
	 radio_Button = (RadioButton) rootView.findViewById( selectedId_item);
	 helper1 = new DBHelper(getActivity());
	 
	

		 adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
	
			setListAdapter(adapter);
			adapter.clear();
			Gre_Gmat();
			fetchData(); 
			retreive();
		 
			radio_Group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup radioButtongroup, int checked) {
					
					selectedId_item = radio_Group.getCheckedRadioButtonId();
					radio_Button = (RadioButton) rootView.findViewById(selectedId_item);
					// The choice is made by the button's label: "Ascending" keeps query order,
					// "Descending" adds the rows in reverse, and any other label shuffles.
					if(((String) radio_Button.getText()).contentEquals("Ascending")){
						fetchData();
						retreive();
					}
					else if(((String) radio_Button.getText()).contentEquals("Descending"))
					{
						fetchData();
						retreive1();
						
					}
					else{
						fetchData();
						// Only resultWord is shuffled, so its indexes no longer match
						// resultMeaning; a tap still works because it looks the word up by its
						// text.
						Collections.shuffle(resultWord);
						retreive();
					}
		
				}
			});//Listener
		        
		 
	 
		return rootView;
	}
	public void Gre_Gmat(){
	
	db = helper1.getReadableDatabase();
	// Column 4 of the first settings row becomes t1 and decides the table; c is left open for
	// fetchData to close.
	c = db.query("setting_app", null, null, null, null, null, null);
		if(c == null)
		{
			Toast.makeText(getActivity(), "Reload",Toast.LENGTH_SHORT).show();
		}
		else{
			c.moveToNext();
			t1= c.getString(4);
			t2= c.getString(5);
		}
			
	}
	
	public void fetchData()  {
		// Both lists are cleared first, so with no rows the list shown ends up empty after the
		// toast.
		resultWord.clear();
		resultMeaning.clear();
		db = helper1.getReadableDatabase();
		// Closes the cursor this one replaces: the settings row from Gre_Gmat, or the last list.
		c.close();
		if(t1.contains("true")){
			c = db.query("gre_words", null, null, null, null, null, null);
		}
		else
		{
			c = db.query("gmat_words", null, null, null, null, null, null);
		}
			
		if (c.getCount() == 0)
		{
			Toast.makeText(getActivity(), "Unable to fetch data",Toast.LENGTH_SHORT).show();
		}
		else
		{
			
			c.moveToNext();
			// Reads column 1 as the word and column 2 as the meaning for each row, in the order
			// the query returns them.
			for (i = 0; i < c.getCount(); i++) {
				String word = c.getString(1);
				String  means = c.getString(2);
				
				resultWord.add(word);
					
				resultMeaning.add(means);	
				
				c.moveToNext();		
			}
		
		}
			
		
	}
	
	public void retreive(){
		ArrayAdapter<String> adapter = (ArrayAdapter<String>) getListAdapter();
		
		adapter.clear();
		// The bound is the cursor's row count, which equals the size of resultWord after
		// fetchData.
		for (int i = 0; i < c.getCount(); i++) {
			adapter.add(resultWord.get(i));
		}
		adapter.notifyDataSetChanged();	
		
	}
	
	public void retreive1(){
		ArrayAdapter<String> adapter = (ArrayAdapter<String>) getListAdapter();
		
		adapter.clear();
		
			// Same rows in reverse: with three words, indexes 2, 1 and 0 are added.
			for(int i = c.getCount()-1;i>=0;i--) 
			
		{
			
			adapter.add(resultWord.get(i));
		}
		adapter.notifyDataSetChanged();	
		
	}
		
	@Override
	public void onResume() {
	super.onResume();
	getView().setFocusableInTouchMode(true);
	getView().requestFocus();
	// With the root view focused, releasing Back starts Main_Activity and consumes the event.
	getView().setOnKeyListener(new View.OnKeyListener() {
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
	if(event.getAction()==KeyEvent.ACTION_UP && keyCode ==KeyEvent.KEYCODE_BACK)
	{
	System.out.println("back clicked from Wordlist");
	startActivity(new Intent(getActivity(), Main_Activity.class)); 
	return true;
	}
	return false;
	}
	});
	}
	
	@Override
	public void onListItemClick(ListView l, View rootView, int position, long id) {
		System.out.println("lsit item clicked with id : " + position);
		 
		db = helper1.getReadableDatabase();
		c = db.query("hf_words", null, null, null, null, null, null);
		if (c.getCount() == 0)
		{
			Toast.makeText(getActivity(), "Unable to fetch data",Toast.LENGTH_SHORT).show();
		}
		else
		{
			System.out.println("word found");
		}
		
		
		System.out.println("random list date"+l.getItemAtPosition(position));
		
		// Here t1 must equal "true" exactly to use gre_words, while fetchData accepts any t1 that
		// contains it.
		if(t1.contentEquals("true")){
			
			c2 = db.rawQuery("SELECT * FROM gre_words WHERE word = ?", new String[] { String.valueOf(l.getItemAtPosition(position)) });
		}
		else
		{
			c2 = db.rawQuery("SELECT * FROM gmat_words WHERE word = ?", new String[] { String.valueOf(l.getItemAtPosition(position)) });
		}
	
		c2.moveToNext();
		String word = c2.getString(1);
		String means = c2.getString(2);
		String sentences = c2.getString(3);
		c2.close();
		Bundle args = new Bundle();
		
		 args.putString("word", word);
		 args.putString("means", means);
		 args.putString("sentences", sentences);
		 System.out.println("bundle sending data "+ args.toString() );
		 fragment5 = new WordList_to_screen();
		 fragment5.setArguments(args);
		 // Committed twice, as in WordBox; the commit in FragmentCall also records a back stack
		 // entry named main_frag.
		 getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment5).commit();
			FragmentCall(fragment5);
	
	}//onlistitemclick()
	
	private void FragmentCall(Fragment fragment){
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.content_frame, fragment, "main_frag");
		ft.addToBackStack("main_frag");
		ft.commit();     
  }//FragmentCall()
	
}
