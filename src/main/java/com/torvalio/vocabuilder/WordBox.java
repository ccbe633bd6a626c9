/*
 * Lists the words that start with one letter, twenty per page, from either the gre_words or the
 * gmat_words table, and opens a detail screen for a tapped word. onCreateView sets up an empty
 * list adapter and the paging buttons, reads the settings row through Gre_Gmat, and then attaches
 * the spinner listener. That order matters because fetchData closes the cursor in c and tests t1,
 * and Gre_Gmat sets both. Each spinner selection runs fetchData, which loads every matching word
 * into resultWord and resets to the first page. retreive copies the slice from start up to end
 * into the adapter, and the Next and Prev buttons shift that window by twenty.
 */
package com.torvalio.vocabuilder;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ListFragment;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

public class WordBox extends ListFragment implements AdapterView.OnItemSelectedListener{
	
	View rootView;
	DBHelper helper1;
	SQLiteDatabase db;
	Cursor c;
	Cursor c2;
	Context context;
	/**
	 * Words and meanings of the current letter, at the same index for the same row; retreive pages
	 * through resultWord.
	 */
	ArrayList<String> resultWord = new ArrayList<String>(); 
	ArrayList<String> resultMeaning = new ArrayList<String>(); 
	String word="",means="",sentences="";
	FragmentManager fragmentManager;
	FragmentTransaction ft;
	Fragment fragment5;
	String status="true";
	/**
	 * start and end bound the visible page as the range from start up to but not including end,
	 * and stay twenty apart between calls; end1 holds end while retreive clips it.
	 */
	int t=0,i=0,start=0,end=20,end1=0;
	ArrayAdapter<String> adapter;
	char[] res;
	String res1,t1="",t2="";
	String a="",b="";
	private Spinner spinner1; 
	
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		getActivity().getActionBar().setTitle("Word Box");
		 rootView = inflater.inflate(R.layout.wordbox, container, false);
		 helper1 = new DBHelper(getActivity());
		
			
		 adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
	
			setListAdapter(adapter);
			adapter.clear();
			
			Button Next = (Button) rootView.findViewById(R.id.next_20);
			Next.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Next moves the window first and checks afterwards; if the new start is past
					// the last row, the step is undone and the current page stays. Example with 47
					// words on page 40 to 60: the new start 60 is not below 47, so both values
					// revert.
					start = start + 20;
					end = end + 20;
					
					System.out.println("next: "+start+end);
					if (c.getCount() > start) {
						// retreive() limits the last page itself and keeps end on the 20-step grid
						retreive();
					} else {
						Toast.makeText(getActivity(), "Last page", Toast.LENGTH_SHORT).show();
						start = start - 20;
						end = end - 20;
					}
				}

			});
			Button Prev = (Button) rootView.findViewById(R.id.prev_20);
			Prev.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Prev likewise steps back and undoes the move when start would drop below
					// zero, so no negative index reaches retreive.
					start = start - 20;
					end = end - 20;
					System.out.println("prev: "+start+end);
					if (start >= 0) {
						
						retreive();
					} else {
						Toast.makeText(getActivity(), "First page", Toast.LENGTH_SHORT).show();
						start = start + 20;
						end = end + 20;
					}
				}

			});
			
			 Gre_Gmat();
			 
			 addListenerOnSpinnerItemSelection();
			 
		return rootView;
	}
	

	public void addListenerOnSpinnerItemSelection() {
		System.out.println("spinner selected 1");
		spinner1 = (Spinner) rootView.findViewById(R.id.spinner1);
		// The fragment itself is the listener, and onItemSelected passes the spinner position
		// straight to fetchData.
		spinner1.setOnItemSelectedListener(this);
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent,View rootView, int pos,long id) {
		
		fetchData(pos);
		
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
	
	public void Gre_Gmat(){
		
		db = helper1.getReadableDatabase();
		
		// Only the first row of setting_app is read: column 4 becomes t1, which picks the word
		// table, and column 5 becomes t2. c is left open, and fetchData later closes it.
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
	
	
	
	public void fetchData(int d)  {
		// spinner position 0 maps to the letter 'A'
		d = 65 + d;
		// For position 2, d is 67 and res1 becomes the one-letter string "C", so the query below
		// matches words starting with C.
		res = Character.toChars(d);
		Character temp = res[0];
		res1 = temp.toString();
		System.out.println("d "+d+" res "+temp+":res1 "+res1);
		db = helper1.getReadableDatabase();
		// Closes the cursor this one replaces: the settings row from Gre_Gmat, or the last letter's.
		c.close();
		// Any t1 containing "true" picks gre_words; every other value picks gmat_words.
		if(t1.contains("true")){
			c = db.rawQuery("SELECT * FROM gre_words WHERE word LIKE '"+ res1 +"%'", null);
			System.out.println("executed the query with count result : " + c.getCount());
			}
		else{
			c = db.rawQuery("SELECT * FROM gmat_words WHERE word LIKE '"+ res1 +"%'", null);
			System.out.println("executed the query with count result : " + c.getCount());
		}
		
		// With no rows, only the toast is shown: the lists and the adapter keep the previous
		// letter's words.
		if(c.getCount() == 0)
		{
			Toast.makeText(getActivity(), "Unable to load word box "+res1,Toast.LENGTH_SHORT).show();
		}
		else
		{
			System.out.println("wordbox with alphabet "+res1+" count "+c.getCount());
			c.moveToFirst();
			resultWord.clear();
			resultMeaning.clear();
			i=0;
			// Reads column 1 as the word and column 2 as the meaning of each row, in the order the
			// query returns them.
			for (i = 0; i < c.getCount(); i++) 
			{
				word = c.getString(1);
				means = c.getString(2);
				
				resultWord.add(word);
				resultMeaning.add(means);
					
				c.moveToNext();
				
				
				}
			// A new letter always opens on its first page.
			start = 0;
			end = 20;
			retreive();
		}
		
}
	
	public void retreive(){
		ArrayAdapter<String> adapter = (ArrayAdapter<String>) getListAdapter();
		adapter.clear();
		System.out.println("retr: "+start+end);
		// Example with 47 words on the page 40 to 60: end is cut to 47 so indexes 40 to 46 are
		// added, and the saved value 60 is put back afterwards.
		end1=end;
		if(c.getCount() > start && c.getCount() < end){
			end = c.getCount();
		}
		
		for (i = start; i < end; i++) {
			adapter.add(resultWord.get(i));
		}
		adapter.notifyDataSetChanged();	
		end = end1;
	}
	
	@Override
	public void onResume() {
	super.onResume();
	// Focus lets the root view receive the Back key. Releasing Back starts Main_Activity and
	// consumes the event.
	getView().setFocusableInTouchMode(true);
	getView().requestFocus();
	getView().setOnKeyListener(new View.OnKeyListener() {
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
	if(event.getAction()==KeyEvent.ACTION_UP && keyCode ==KeyEvent.KEYCODE_BACK)
    {
	System.out.println("back clicked from Wordbox");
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
		
		// The tapped text is looked up again by exact match, and t1 must equal "true" exactly for
		// gre_words. The first matching row supplies the word, meaning and sentence from columns 1
		// to 3.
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
		// These keys are the ones WordBox_to_screen reads back from its arguments.
		Bundle args = new Bundle();
		
		 args.putString("word", word);
		 args.putString("means", means);
		 args.putString("sentences", sentences);
		 System.out.println("bundle sending data "+ args.toString() );
		 fragment5 = new WordBox_to_screen();
		 fragment5.setArguments(args);
		 // The detail screen is committed twice: here without a back stack entry, and in
		 // FragmentCall with one.
		 getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment5).commit();
			FragmentCall(fragment5);
	
	}//onlistitemclick()
	
	private void FragmentCall(Fragment fragment){
		// Tags the new fragment main_frag and adds the transaction to the back stack under the
		// same name.
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.content_frame, fragment, "main_frag");
		ft.addToBackStack("main_frag");
		ft.commit();     
   }//FragmentCall()
	
}
