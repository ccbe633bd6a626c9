/*
 * Shows one vocabulary word at a time from either the GRE or the GMAT word table, and lets the
 * user step forward and back, restart, shuffle and bookmark. The flag read from setting_app in
 * Gre_Gmat decides which table is used. The shared cursor c2 holds the current deck and row.
 * fetchData, fetchData2, next, previous and Shuffle move it, copy the row's columns into the word
 * fields and hand off to retreive. retreive draws the card, records the word in the exam's
 * revision table, marks it studied and syncs the bookmark box from the row. Most helpers open a
 * fresh handle into the shared db field, so a call that reuses db depends on the call before it
 * having opened one.
 */
package com.torvalio.vocabuilder;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.regex.Matcher;

public class Flashcards extends Fragment {

	TextView tv1 , tv2 , tv3 ; 
	public EditText Search_text ; 
	public CheckBox bookmark_status ; 
	Cursor c,c1 , c2 , c3 ,c4, c5;	
	ImageButton Sentence ; 
	View v1 ; 
	FragmentManager fragmentManager ; 
	Calendar cal ; 
	/**
	 * Set in retreive from the calendar (1 to 366) and stored as text in the revision row's day
	 * column.
	 */
	int day_of_year = 0 ; 
	Date d ; 
	Matcher mpara , mTD ,m1,m2,m3; 
	SQLiteDatabase db ; 
	DBHelper helper1 ; 
	Main_Activity hp = new Main_Activity();
	Fragment fragment1 , fragment2, fragment3,fragment4,fragment5;
	ListView lvEmployees;
	String selected_ID = "";
	 ArrayList<String> resultWord = new ArrayList<String>();
	 ArrayList<String> resultMeaning = new ArrayList<String>();
	 ArrayList<String> resultSentence = new ArrayList<String>();
	 Context context ; 
	 String TimeTD="";
	 String ShowTD ="";
	 String Todays="";
	 AdRequest adRequest ; 
		int tableSizeToday = 0 ; 
		int t = 0 ; 
		int i = 0;
		/**
		 * pos holds a one-based row number after a fetch (row 0 gives 1). It becomes the current
		 * row's _id once SetCheckBoxStatus or flagWord runs, and updateBookMarkStatus uses it as
		 * the _id to update.
		 */
		int pos,pos1 = 0 ; 
		int size=0;
		String status_checkbox ="";
		/**
		 * t1 and t2 are columns 4 and 5 of the first setting_app row. A t1 containing "true"
		 * selects gre_words and revision; anything else, including an unset t1, selects gmat_words
		 * and revision1.
		 */
		String position = "" , word_id = "", word = "" , means = "" , sentences = "" , t1 = "" , t2="" , check_box_status_db , bookmark_status1, bookmark_status2;
		int prev_word_id = 0 ; 
		String PREFS_NAME = "CheckBox1Tag";
		String KEY1 = "CheckBox1_key";
		boolean sentenceShow = false;
		View.OnClickListener checkBoxListener ;
		public String search_text_string = "";
		/**
		 * fetchData1 parses this as a zero-based row index, so it must hold a decimal integer
		 * before that call.
		 */
		public String saved_pos = "";
		int saved_pos_int = 0;
		
public Flashcards () {}
		
		@Override 
		public View onCreateView(LayoutInflater inflater,
	                ViewGroup container, Bundle savedInstanceState) {
			
			getActivity().getActionBar().setTitle("FlashCards");
			
			View rootView = inflater.inflate(R.layout.flashcards, container, false);

			helper1 = new DBHelper(getActivity());
			fragmentManager = getFragmentManager() ;
			context = getActivity() ;
			
			tv1 = (TextView)rootView.findViewById(R.id.textView1);
			tv2 = (TextView)rootView.findViewById(R.id.textView2);
			tv3 = (TextView)rootView.findViewById(R.id.textView3);
			v1 = rootView.findViewById(R.id.sep2);
			// The separator stays hidden until the sentence is revealed.
			v1.setVisibility(View.GONE);
			
			Button ReStart = (Button)rootView.findViewById(R.id.restart);
			Button Next = (Button)rootView.findViewById(R.id.next);
			Button Previous = (Button)rootView.findViewById(R.id.prev);
			Button Shuffle = (Button)rootView.findViewById(R.id.shuffle);
			Sentence = (ImageButton)rootView.findViewById(R.id.show_sentence);
			Sentence.setVisibility(View.VISIBLE);
			bookmark_status = (CheckBox)rootView.findViewById(R.id.bookmark_word);
			// Starts unchecked; SetCheckBoxStatus applies the stored state once a word loads.
			bookmark_status.setChecked(false);
			
			ReStart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each navigation button resets the card before loading: it unchecks the box,
					// hides the separator and shows the sentence button again, so the new word
					// starts with its sentence hidden.
					bookmark_status.setChecked(false);
					v1.setVisibility(View.GONE);
					Sentence.setVisibility(View.VISIBLE);
					System.out.println("calling start");
					fetchData();
					
				}
			});
			Next.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					bookmark_status.setChecked(false);
					v1.setVisibility(View.GONE);
					Sentence.setVisibility(View.VISIBLE);
					System.out.println("calling next");
					next();
					
				}
			});
			Previous.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					bookmark_status.setChecked(false);
					v1.setVisibility(View.GONE);
					Sentence.setVisibility(View.VISIBLE);
					System.out.println("calling previous");
					previous();
					
				}
			});
			Shuffle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					bookmark_status.setChecked(false);
					v1.setVisibility(View.GONE);
					Sentence.setVisibility(View.VISIBLE);
					System.out.println("calling shuffle");
					Shuffle();
					
				}
			});
			Sentence.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {						
					// The sentence appears only on demand. retreive blanks tv3, and this writes
					// the current word's sentence in and hides the button until the next
					// navigation.
					v1.setVisibility(View.VISIBLE);
					System.out.println("sentnce button pressed");
					Sentence.setVisibility(View.GONE);
					tv3.setText(sentences);
				}
			});	
			bookmark_status.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// flagWord must run first because it opens db and sets pos to the row's _id;
					// updateBookMarkStatus uses both without opening its own handle. By the time
					// this runs, the box already shows its new state.
					flagWord();
					updateBookMarkStatus();
				}
			});
			
			// Must run before any query below, since t1 picks the table.
			Gre_Gmat();
			
			/* Create an ad. */
			interstitial = new InterstitialAd(getActivity());
			interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			AdView adView = (AdView)rootView.findViewById(R.id.adView);
			adRequest = new AdRequest.Builder().build();
		    adView.loadAd(adRequest);
		    interstitial.loadAd(adRequest);
		    // Every successful load, including the reloads started by retreive, shows the
		    // interstitial at once.
		    interstitial.setAdListener(new AdListener() {
		    @Override
		    public void onAdLoaded() {
		    displayInterstitial();
		    }
		    });
		    
		    
		    db = helper1.getReadableDatabase();
		    // last_studied stays 'false' only for words never shown, because
		    // UpdateFlashcardStudied flips it for each card drawn. This query therefore resumes at
		    // the first unseen word.
		    if (t1.contains("true")) {
				c2 = db.rawQuery("SELECT * FROM gre_words WHERE last_studied =  'false' ", null);

				c2.moveToFirst();
				System.out.println("last studied word position : " + saved_pos );
			}
			else {
				c2 = db.rawQuery("SELECT * FROM gmat_words WHERE last_studied =  'false' ", null);

				c2.moveToFirst();
				System.out.println("last studied word position : " + saved_pos );

			}
		    
		    // When no unseen rows remain, the whole table is loaded from its first row. Otherwise
		    // the filtered cursor is kept and fetchData2 shows its first row, so next and previous
		    // then walk only the unseen words.
		    if (c2.getCount()==0) {
		    	fetchData() ; 
			}
		    else {
		    	c2.moveToFirst() ; 

		    	fetchData2() ; 
		    }
		    db.close();
		    
			return rootView;
		}
		/**
		 * Reads only the first setting_app row. With no rows, t1 stays empty, which sends every
		 * later choice to the GMAT tables.
		 */
		public void Gre_Gmat() {
			db = helper1.getReadableDatabase();
			System.out.println("inside gregmat");
			c = db.query("setting_app", null, null, null,
					null, null, null);
			System.out.println(c.getCount());

			System.out.println("inside gregmat para");
			if (c.getCount() == 0) {
				System.out.println("error inside gregmat");
			} else {
				c.moveToNext();
				t1 = c.getString(4);
				t2 = c.getString(5);

				System.out.println("inside gre_gmat " + t1 + ": " + t2);
			}

		}
	
	
	/**
	 * Reloads the full table for the exam and shows its first row. pos becomes the one-based
	 * position, so row 0 gives position "1".
	 */
	public void fetchData() {									

		System.out.println("inside fetchDate");
			db = helper1.getReadableDatabase();

			if (t1.contains("true")) {
				c2 = db.query("gre_words", null, null, null, null, null, null);
				c2.moveToNext();
				
			}
			else {
				c2 = db.query("gmat_words", null, null, null, null, null, null);
				c2.moveToNext();
			
			
			}

			
			if (c2 == null) {
				Toast.makeText(getActivity(), "Unable to fetch Data",
						Toast.LENGTH_SHORT).show();

			} else {
				

				word_id = c2.getString(0);
				word = c2.getString(1);
				means = c2.getString(2);
				sentences = c2.getString(3);
				check_box_status_db = c2.getString(4);
				pos = c2.getPosition();
				pos++;
				position = Integer.toString(pos);
				retreive();
			}
		
	}
	/**
	 * Unlike fetchData, this keeps whatever cursor c2 already holds and reads its current row, so
	 * the caller must have positioned c2 first. The handle it opens is not queried here.
	 */
	public void fetchData2() {

		System.out.println("inside fetchDate2 with saved position : "+saved_pos );
		
			db = helper1.getReadableDatabase();

			if (c2.getCount()==0) {
				
				Toast.makeText(getActivity(), "Unable to fetch Data",
						Toast.LENGTH_SHORT).show();

			} else {
				

				word_id = c2.getString(0);
				word = c2.getString(1);
				means = c2.getString(2);
				sentences = c2.getString(3);
				check_box_status_db = c2.getString(4);
				pos = c2.getPosition();
				pos++;
				position = Integer.toString(pos);
				retreive();
			}
		
	}
	/**
	 * Loads the full table and jumps to saved_pos as a zero-based index; for example "4" shows the
	 * fifth row with position "5".
	 */
	public void fetchData1() {
		

		System.out.println("inside fetchDate1 with saved position : "+saved_pos);
			db = helper1.getReadableDatabase();

			if (t1.contains("true")) {
				c2 = db.query("gre_words", null, null, null, null, null, null);
				c2.moveToNext();
				
			}
			else {
				c2 = db.query("gmat_words", null, null, null, null, null, null);
				c2.moveToNext();
			
			
			}


			saved_pos_int = Integer.parseInt(saved_pos);
			c2.moveToPosition(saved_pos_int);
			System.out.println("skipping to position : " + saved_pos_int );

			
			if (c2.getCount() == 0) {
				Toast.makeText(getActivity(), "Unable to fetch Data",
						Toast.LENGTH_SHORT).show();

			} else {

				word_id = c2.getString(0);
				word = c2.getString(1);
				means = c2.getString(2);
				sentences = c2.getString(3);
				check_box_status_db = c2.getString(4);
				pos = c2.getPosition();
				pos++;
				position = Integer.toString(pos);
				retreive();
			}
		
	}
	/**
	 * Steps c2 back one row within whichever deck it holds, the full table or the unseen-only one.
	 * On the first row it only shows a toast and keeps the card, and an empty cursor falls back to
	 * reloading the full table.
	 */
	public void previous() {
		
			System.out.println("inside previous");
			if (c2.getCount() == 0) {
				fetchData();
			}
			
			 else if (c2.isFirst()) {
				Toast.makeText(getActivity(), "First word", Toast.LENGTH_SHORT)
						.show();
			}
			
			 else {

				c2.moveToPrevious();
				System.out.println("id is" + c2.getString(0));
				word_id = c2.getString(0);
				// One less than the row's _id; for example id 12 gives 11.
				prev_word_id = Integer.parseInt(word_id) - 1;
				word = c2.getString(1);
				means = c2.getString(2);
				sentences = c2.getString(3);
				retreive();
			}
		
	}
	
	/**
	 * Mirrors previous: it moves forward one row and stops with a toast at the last row.
	 */
	public void next() {
		System.out.println("inside Next");
			if (c2.getCount() == 0) {
				fetchData();
			}
			
			 else if (c2.isLast()) {
				Toast.makeText(getActivity(), "Last word", Toast.LENGTH_SHORT)
						.show();
			}
			
			 else {

				c2.moveToNext();
				System.out.println("id is" + c2.getString(0));
				word_id = c2.getString(0);
				prev_word_id = Integer.parseInt(word_id) - 1;
				word = c2.getString(1);
				means = c2.getString(2);
				sentences = c2.getString(3);
				retreive();
			}
		
	}
	/**
	 * Displays the current word, records it in the revision table, marks it studied and sets the
	 * bookmark box from its flag_status. Every navigation path ends here.
	 */
	public void retreive() {
			
			// reload the interstitial ad every 8 words
			adCount++ ; 
			// adCount counts every card drawn. On the 8th, 16th and so on a new interstitial load
			// starts, and the listener set in onCreateView shows it once loaded.
			if(adCount%8==0){
	        	System.out.println("Displaying advertisement");
	        	interstitial.loadAd(adRequest);
	        	}			
			
			System.out.println("retrieved words are : "+word + means + sentences + check_box_status_db + t1 + t2);
			System.out.println("sentence button"+sentenceShow);
			// tv3 is blanked so a sentence revealed for the previous word never carries over.
			if (word != null) {
					tv1.setText(word);
					tv2.setText(means);
			        tv3.setText("");

				}
			
			   
			    Calendar calendar = Calendar.getInstance();
			    System.out.println("calendar"+calendar);
			    // Day of year runs from 1 to 366; for example 3 February gives "34".
			    day_of_year = calendar.get(Calendar.DAY_OF_YEAR);
			    String day=Integer.toString(day_of_year);
			    
			    db = helper1.getReadableDatabase();
			    System.out.println("getting revision tables count");
			    if (t1.contains("true")) {
					c = db.query("revision", null, null, null, null, null,null);
				} else {
					c = db.query("revision1", null, null, null, null, null, null);
				}
			    System.out.println("revision table count"+c.getCount());
			    
			    System.out.println("searching for word if present existing n revision table"+word + " "+means );
			    
			    if (t1.contains("true")) {
			    	c1 = db.rawQuery("SELECT * FROM revision WHERE word = ?", new String[] { String.valueOf(word) });
					} else {
					c1 = db.rawQuery("SELECT * FROM revision1 WHERE word = ?", new String[] { String.valueOf(word) });
					}
					
			    c1.moveToNext();
		    	System.out.println("revision existing word query count"+c1.getCount());
		    	// A word is inserted only when no revision row already holds it, so stepping back
		    	// to a word adds no second row from here.
		    	if(c1.getCount()==0){			    	    
			    	System.out.println("adding word to revision "+ word);
			    	
					if (t1.contains("true")) {
						addToRevision_GRE(word,means,sentences,day);
		     		} else {
		     			addToRevision_GMAT(word,means,sentences,day);
					}
		    	}
		    	else{
		    		System.out.println(word+" already added to database");		    		
		    	}
		    	
			    // c2 is left open because navigation keeps using it.
			    c.close();
			    c1.close();
			    db.close();	

			// Both calls open their own handle, since db was just closed. SetCheckBoxStatus reads
			// the _id from the row c2 stands on.
			UpdateFlashcardStudied(word_id,word,means,sentences); 
			SetCheckBoxStatus();
		
	}
	/**
	 * Takes the _id of the word shown, the row c2 stands on, whichever cursor c2 holds.
	 */
	public void flagWord() {
		
			db = helper1.getReadableDatabase();
			pos = c2.getInt(0);
			position = Integer.toString(pos);
			System.out.println("cursor position = " + pos);
			if (t1.contains("true")) {
				c1 = db.rawQuery("SELECT * FROM gre_words WHERE _id = " + position + "", null);
			} else {
				c1 = db.rawQuery("SELECT * FROM gmat_words WHERE _id = " + position + "", null);
			}
					
			if (c1.getCount() == 0) {
				Toast.makeText(getActivity(), "Error in Flashcards",
						Toast.LENGTH_SHORT).show();
				System.out.println("error");
			} else {
				// c1 starts before its first row at -1, so this moves it onto the matched row at
				// 0.
				int cursor_pos = c1.getPosition();
				cursor_pos++;
				c1.moveToPosition(cursor_pos);
				System.out.println("rESULT cursor position = " + cursor_pos);
			}

		
	}
	/**
	 * Writes the box's current state as the text "true" or "false" into flag_status of the row
	 * whose _id equals pos. It goes through the handle flagWord left open and then closes it. Only
	 * the checked branch shows a toast.
	 */
	public void updateBookMarkStatus() {
			System.out.println("inside update bookmark1");
			ContentValues values = new ContentValues();

			System.out.println("updating pos : " +pos);

			if (bookmark_status.isChecked()) {
				values.put("flag_status", "true");
				if (t1.contains("true")) {
					db.update("gre_words", values, "_id = " +pos , null);
					System.out.println("Flagged marked true1");

				} else {
					db.update("gmat_words", values, "_id = " + pos,
							null);
					System.out.println("Flagged marked true2");

				}

				db.close();
				System.out.println("Flagged marked true");

				Toast.makeText(getActivity(), "Bookmarked!!!",
						Toast.LENGTH_SHORT).show();
			}

			else {
				values.put("flag_status", "false");
				if (t1.contains("true")) {
					db.update("gre_words", values, "_id = " + pos,
							null);
					System.out.println("Flagged marked false1");

				} else {
					db.update("gmat_words", values, "_id = " + pos,
							null);
					System.out.println("Flagged marked false2");

				}

				db.close();
				System.out.println("Flagged marked false");

			}
			System.out.println("inside update bookmark2");

		
	}
	/**
	 * Replaces c2 with the full table and jumps to a random row from 0 to count-1 (0 to 499 for
	 * 500 words). next and previous then continue from there through the whole table, not the
	 * unseen-only deck.
	 */
	public void Shuffle() {	

		System.out.println("inside shuffle");
		db = helper1.getReadableDatabase();

		if (t1.contains("true")) {
			c2 = db.query("gre_words", null, null, null, null, null, null);
		} else {
			c2 = db.query("gmat_words", null, null, null, null, null, null);
		}

		if (c2.getCount() == 0) {
			Toast.makeText(getActivity(), "Unable to load data, retry",
					Toast.LENGTH_SHORT).show();
			System.out.println("error");
		} else {

			Random r = new Random();
			int a = r.nextInt(c2.getCount());
			c2.moveToPosition(a);
			System.out.println("shuffles id is" + c2.getString(0));
			word_id = c2.getString(0);
			word = c2.getString(1);
			means = c2.getString(2);
			sentences = c2.getString(3);
			retreive();
		}	
	}

	
	/**
	 * Looks the current c2 row up again by _id and ticks the box only when column 4 of that row
	 * contains "true". It also leaves pos at that _id for the bookmark update.
	 */
	public void SetCheckBoxStatus() {
		
		System.out.println("inside SetCheckBoxStatus() 1 ");
		
			db = helper1.getReadableDatabase();
			pos = c2.getInt(0);
			position = Integer.toString(pos);
			if (t1.contains("true")) {
				c1 = db.rawQuery("SELECT * FROM gre_words WHERE _id = "
						+ position + "", null);
			} else {
				c1 = db.rawQuery("SELECT * FROM gmat_words WHERE _id = "
						+ position + "", null);
			}

			if (c1.getCount() == 0) {
				Toast.makeText(getActivity(), "BookMark error",
						Toast.LENGTH_SHORT).show();
				System.out.println("error");
			} else {

				c1.moveToNext();
				status_checkbox = c1.getString(4);
				if (status_checkbox.contains("true")) {

					System.out.println("inside SetCheckBoxStatus() 2 ");
					bookmark_status.setChecked(true);
				}

				else {
					System.out.println("inside SetCheckBoxStatus() 3 ");
					bookmark_status.setChecked(false);
				}

			}
		
	}
	
	/**
	 * Both revision helpers write word, meaning, sentence and day. This one writes into revision
	 * and the GMAT one into revision1, each on its own handle that is closed afterwards.
	 */
	public void addToRevision_GRE(String word,String meaning,String sentence,String day) {
		db = helper1.getReadableDatabase();
		System.out.println("inside update bookmark1");
		ContentValues values = new ContentValues();
		
		values.put("word", word);
		values.put("meaning", meaning);
		values.put("sentence", sentence);
		values.put("day", day);
		db.insert("revision", null, values);
		db.close();
	}
	
	public void addToRevision_GMAT(String word,String meaning,String sentence,String day) {
		db = helper1.getReadableDatabase();
		System.out.println("inside update bookmark1");
		ContentValues values = new ContentValues();
		
		values.put("word", word);
		values.put("meaning", meaning);
		values.put("sentence", sentence);
		values.put("day", day);
		db.insert("revision1", null, values);
		db.close();
	}

	/**
	 * Marks every row whose word text equals the shown word as both studied and last studied.
	 * Matching is by text, not word_id, so rows sharing a spelling are all marked.
	 */
	public void UpdateFlashcardStudied(String word_id,String word,String meaning,String sentence) {
		db = helper1.getReadableDatabase();
		ContentValues values = new ContentValues();
		ContentValues values2 = new ContentValues();

		System.out.println("UpdateFlashcardStudied1");
		if (t1.contains("true")) {
			System.out.println("UpdateFlashcardStudied2");

			values.put("word_studied", "true");
			db.update("gre_words", values, "word = ? ", new String[] { String.valueOf(word) });
			values2.put("last_studied", "true");
			db.update("gre_words", values2, "word = ? ", new String[] { String.valueOf(word) });		

		} else {
			System.out.println("UpdateFlashcardStudied3");
			values.put("word_studied", "true");
			db.update("gmat_words", values, "word = ? ", new String[] { String.valueOf(word) });
			values2.put("last_studied", "true");
			db.update("gmat_words", values2, "word = ? ", new String[] { String.valueOf(word) });

		}

		db.close();
	}	
	 @Override

     public void onResume() {

         super.onResume();
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener( new View.OnKeyListener()    {

                 @Override

                 public boolean onKey( View v, int keyCode, KeyEvent event )    {

                      // Back is handled on key release only. The press returns false; the release
                      // starts Main_Activity and consumes the event.
                      if( keyCode == KeyEvent.KEYCODE_BACK )     { 
                    	  
                    	  if(event.getAction()== KeyEvent.ACTION_UP) {
                    	    	System.out.println("back clicked from Flashcrds");
                    	    	startActivity(new Intent(getActivity(), Main_Activity.class));
                              return true;

                           }

                      }

                      return false;

                 }

            });

     }
	 
	 private InterstitialAd interstitial;
		int adCount = 0 ; 
		
		public void displayInterstitial() {
		    // Shows nothing if no ad has finished loading yet.
		    if (interstitial.isLoaded()) {
		      interstitial.show();
		    }
		  }
}
