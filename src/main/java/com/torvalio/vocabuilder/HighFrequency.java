/*
 * Lists the words of the hf_words table and opens a detail screen for a tapped word. fetchData
 * reads every row into two parallel lists and fills the list adapter through retreive; the Random
 * button shuffles the word list and refills it. A tap looks the word up again by its text and
 * passes its word, meaning and sentence to HighFrequency_to_screen in a Bundle. The cursor c is
 * shared, and retreive uses its row count as the number of items to show.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;

public class HighFrequency extends ListFragment {

	View rootView ; 
	Cursor c,c2 ;	
	SQLiteDatabase db ; 
	DBHelper helper1 ; 
	FragmentTransaction ft ;
	Fragment fragment5 ;
	FragmentManager fragmentManager ; 
	ArrayAdapter<String> adapter ;
	
	ArrayList<String> resultWord = new ArrayList<String>() ; 
	ArrayList<String> resultMeaning = new ArrayList<String>() ; 
	int t=0,i=0 , start = 0 ,end = 20 , end1 = 0 , size = 0;

	
	
	
public HighFrequency () {}
	
	@Override 
	public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.highfrequency, container, false);
		helper1 = new DBHelper(getActivity()) ;
		getActivity().getActionBar().setTitle("High Frequency");
		// Installed empty; fetchData fills it.
		adapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1);
		setListAdapter(adapter);
		adapter.clear();
		
		Button Alphabetically = (Button)rootView.findViewById(R.id.sort_alp_hf);
		Alphabetically.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// fetchData already refills the list and retreive repeats that. The query sets no
				// ordering, so words appear in whatever order the table returns.
				fetchData() ; 
				retreive() ; 
			}
		});
		Button Random = (Button)rootView.findViewById(R.id.random_hf);
		Random.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fetchData() ; 
				// Only resultWord is shuffled, so it no longer lines up with resultMeaning by
				// index. A tap looks the details up by word text, so they still match.
				Collections.shuffle(resultWord);;
				retreive() ; 
			}
		});
		
		fetchData() ; 
		return rootView;
	}		
		
	public void fetchData() {
		resultWord.clear();
		resultMeaning.clear(); 
		
		db = helper1.getReadableDatabase() ; 
		
		// Closes the cursor this one replaces; there is none before the first fetch.
		if (c != null) c.close();
			c = db.query("hf_words", null, null, null, null, null, null);
			c.moveToNext() ; 
			System.out.println("count"+c.getCount());
			// After moveToNext the cursor is on row 0, and the loop reads exactly getCount rows,
			// ending just past the last one.
			if(c.getCount()!=0) {
				i = 0 ; 
				while(i<c.getCount()){	
					String word = c.getString(1) ; 
					String means = c.getString(2) ;  
	 				resultWord.add(word) ; 
	 				resultMeaning.add(means) ; 
					c.moveToNext() ;
					i++ ; 
					}
					
					System.out.println("data fetched in arraylist");
					start = 0 ; end = 20 ; 
			retreive() ;
				
			}
			
			else {
				Toast.makeText(getActivity(), "Unable to fetch Data", Toast.LENGTH_SHORT).show();;
			
			}
		
	}
	
	
	/**
	 * Rebuilds the adapter from resultWord, taking as many entries as c has rows. The list and c
	 * must come from the same fetch, or get would run past the list's end.
	 */
	public void retreive() {
		
		
			@SuppressWarnings("unchecked")
			ArrayAdapter<String> adapter = (ArrayAdapter<String>) getListAdapter(); 
			
			adapter.clear();
			for (int i = 0 ; i < c.getCount() ; i++) {			
				
				adapter.add(resultWord.get(i));		
				
				}
			
			adapter.notifyDataSetChanged();

		
	}
	
	
 @Override
 public void onResume() {
     super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener()    {
             @Override
             public boolean onKey( View v, int keyCode, KeyEvent event )    {
            	 boolean z=false;
                  if( keyCode == KeyEvent.KEYCODE_BACK )     { 
                	  
                	  if(event.getAction()== KeyEvent.ACTION_UP) {
                	    	System.out.println("back clicked from highfrequency");
                	    	startActivity(new Intent(getActivity(), Main_Activity.class));
                          return true;
                       }
                  }
                  return z;
             }
        });
 }
	
 
	@Override
	public void onListItemClick(ListView l, View rootView, int position, long id) {
		System.out.println("lsit item clicked with id : "+position);
		
		db = helper1.getReadableDatabase() ; 
		
		c.close(); // the list's cursor, whose words are already in the adapter
			// This query only checks that the table has rows. It is closed right after, and the
			// details come from c2.
			c = db.query("hf_words", null, null, null, null, null, null);
			if (c.getCount() == 0) {
				Toast.makeText(getActivity(), "Unable to fetch data",
						Toast.LENGTH_SHORT).show();
			} else {
				System.out.println("word found");
			}
			c.close();
		
		
		System.out.println("random list date"+l.getItemAtPosition(position));
		// Looks the tapped text up by value, so after a shuffle the row still matches the word
		// shown.
		c2 = db.rawQuery("SELECT * FROM hf_words WHERE word = ?", new String[] { String.valueOf(l.getItemAtPosition(position)) });
		c2.moveToNext();		
		String word = c2.getString(1) ; 
		String means = c2.getString(2) ;  
		String sentences = c2.getString(3) ; 
		c2.close();
		Bundle args = new Bundle();
		args.putString("word",word);
		args.putString("means",means);	
		args.putString("sentences",sentences);
		
		System.out.println("bundle sending data "+args.toString());
		fragment5 = new HighFrequency_to_screen();
		fragment5.setArguments(args);
		// The detail fragment is committed twice: first as a plain replace, then FragmentCall
		// replaces it again with a back-stack entry tagged main_frag.
		getFragmentManager().beginTransaction().replace(R.id.content_frame , fragment5).commit();
		FragmentCall(fragment5);
		}

	private void FragmentCall(Fragment fragment) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.addToBackStack(null);
        ft.replace(R.id.content_frame, fragment,"main_frag");
        ft.commit();
	}
	}
