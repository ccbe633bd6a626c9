/*
 * Shows saved flashcards for revision one at a time, reading the word, meaning and sentence from
 * columns 1 to 3 of a shared cursor c. onCreateView first runs Gre_Gmat, which opens the database
 * and reads a settings row; when its column 4 equals "true" the loaders read the revision table,
 * otherwise revision1. It then loads the default set with fifty_words. Each loader, whether by
 * recent count from spinner_rev1 or by study day from spinner_rev2, closes the current cursor,
 * queries a new one, positions it and shows the first card through retreive. The Next and Previous
 * buttons then step that same cursor forward or back.
 */
package com.torvalio.vocabuilder;

import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Revision extends Fragment implements AdapterView.OnItemSelectedListener {

	SQLiteDatabase db;
	/**
	 * c is the cursor that every loader replaces and that next and previous walk.
	 */
	Cursor c, c1, c2, c3, c4, c5, c11;
	DBHelper helper1;
	/**
	 * word, means and sentence hold the card currently on screen; t1 holds the setting that picks
	 * the table.
	 */
	String word = "", means = "", sentence = "", t1 = "", t2 = "",day_db ="";
	TextView tv1, tv2, tv3;
	View v1, v2;
	/**
	 * count holds the row count of the last load. check counts moves since the last load, is reset
	 * by each loader and is only printed.
	 */
	int count = 0,count_50 = 0,count_100 = 0,count_200 = 0, day_of_year = 0, count_day = 0, count_day1 = 0, count_day2 = 0, count_day3 = 0,
	count_day4 = 0, count_day5 = 0, count_day6 = 0,temp_count1 = 1, yesterday = 0, check = 0,pos_spinner1 = 0,pos_spinner2 = 0;
	private Spinner spinner1,spinner2;
	List<String> spinnerArray = new ArrayList<String>();//spinner items

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.revision, container, false);

		helper1 = new DBHelper(getActivity());
		//setting action bar
		getActivity().getActionBar().setTitle("Revision");
		
		//Gre and Gmat
		
		Gre_Gmat();

		//getting textviews
		tv1 = (TextView) rootView.findViewById(R.id.textView1);
		tv2 = (TextView) rootView.findViewById(R.id.textView2);
		tv3 = (TextView) rootView.findViewById(R.id.textView3);
		v1 = rootView.findViewById(R.id.sep1);
		v1.setVisibility(View.GONE);
		v2 = rootView.findViewById(R.id.sep2);
		v2.setVisibility(View.GONE);

		//next and previous buttons
		Button Next = (Button) rootView.findViewById(R.id.next_revision);
		Button Previous = (Button) rootView.findViewById(R.id.previous_revision);
		
		Next.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				System.out.println("calling next");
				next();
				
			}
			
		});
		
		Previous.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				System.out.println("calling previous");
				previous();
				
			}
			
		});


		spinner1 = (Spinner) rootView.findViewById(R.id.spinner_rev1);
		spinner2 = (Spinner) rootView.findViewById(R.id.spinner_rev2);
		
		// Spinners also report their first selection once laid out. Settling that selection before
		// the listeners are set keeps those first reports from replacing the cursor fifty_words
		// loads; only a choice the user makes reaches onItemSelected.
		spinner1.setSelection(0, false);
		spinner2.setSelection(0, false);
		spinner1.setOnItemSelectedListener(this);
		spinner2.setOnItemSelectedListener(this);
		
		// fifty_words needs Gre_Gmat to have run first, because it closes the settings cursor left
		// in c and reads t1 to choose the table.
		db = helper1.getReadableDatabase();
		fifty_words();
		
		
			return rootView;
	}
	

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
		
		Spinner spinner = (Spinner)parent;

	
	
	// spinner_rev2 picks a range of study days: position 0 is yesterday, 1 is the last three days
	// and any other position is the last seven.
	if(spinner.getId() == R.id.spinner_rev2){
		System.out.println("spinner_rev2 selected  @" + pos);

		if(pos == 0){
			yest();
		}
		else if(pos == 1){
			three_days();
		}
		else{
			one_week();
		}
		

	}
	
	// spinner_rev1 picks how many of the latest rows to start from: position 0 is 50, 1 is 100 and
	// any other position is 200.
	if(spinner.getId() == R.id.spinner_rev1){
		System.out.println("spinner_rev1 selected  @" + pos);
		if(pos == 0){
			fifty_words();
		}
	else if(pos == 1){
		hundred_words();
	}
	else{
		two_hundred_words();
	}
	
	}
	}
	/**
	 * Reads the first settings row; its cursor stays open in c until the first loader closes it.
	 */
	public void Gre_Gmat(){
		db = helper1.getReadableDatabase();
		c = db.query("setting_app", null, null, null,
				null, null, null);

		// With no settings row t1 stays empty, so every loader falls back to revision1.
		if (c.getCount() == 0) {
			Toast.makeText(getActivity(), "Reload ",
					Toast.LENGTH_SHORT).show();
		}

		else {
			c.moveToNext();
			t1 = c.getString(4); // t1 -> Gre
			t2 = c.getString(5);// t2 -> Gmat
		}

	}
	/**
	 * Moves c one row forward. At the last row, or on an empty result, moveToNext fails and only a
	 * toast appears, so the card on screen does not change.
	 */
	public void next(){
		
		if (c.moveToNext()) {
			    
				// The separators are hidden here and shown again by retreive once the new card is
				// written.
				v1.setVisibility(View.GONE);//to get rid of line
				v2.setVisibility(View.GONE);//to get rid of line

				word = c.getString(1);// returns word in db
				means = c.getString(2);
				sentence = c.getString(3);

				retreive();
				System.out.println(check++);
		}
		else{
			Toast.makeText(getActivity(), "You've reachd the last word ",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Mirrors next, moving one row back. Before the first row only a toast appears and the card
	 * stays.
	 */
	public void previous(){
		
		if(c.moveToPrevious()){
			
			v1.setVisibility(View.GONE);//to get rid of line
			v2.setVisibility(View.GONE);//to get rid of line

			word = c.getString(1);// returns word in db
			means = c.getString(2);
			sentence = c.getString(3);

			retreive();
			System.out.println(check++);
		}
		else{
			Toast.makeText(getActivity(), "You've reachd the first word ",
					Toast.LENGTH_SHORT).show();
		}
		
	}
	
	
		/**
		 * Loads only the rows whose day column equals yesterday's day of the year.
		 */
		public void yest(){
			check = 0;
			c.close(); // the cursor this load replaces
			Calendar cal = Calendar.getInstance();// creates an instance for the
			// value
			day_of_year = cal.get(Calendar.DAY_OF_YEAR);
			System.out.println("Day of year :" + day_of_year);

			// yesterday's day of the year, also on the first day of a year
			cal.add(Calendar.DAY_OF_YEAR, -1);
			yesterday = cal.get(Calendar.DAY_OF_YEAR);

			String yesterday_string = Integer.toString(yesterday);

			System.out.println("yesterday was " + yesterday_string);

			// reads from the db
			if (t1.contentEquals("true")) {
				// The day is matched as text against the day-of-year number, so on day 45 the
				// query asks for day = '44'.
				c = db.rawQuery(
						"SELECT * FROM revision WHERE day = '"+yesterday_string+"'", null);
			} else {
				c = db.rawQuery(
						"SELECT * FROM revision1 WHERE day = '"+yesterday_string+"'", null);

			}


			// moveToFirst fails without error on an empty result; the count check below decides
			// whether any row is read.
			c.moveToFirst();

			count = c.getCount();
			System.out.println("yest count = " + count);
			// Unlike the three-day and seven-day loaders, an empty result here also blanks the
			// card and hides the separators.
			if (c.getCount() == 0) {
				Toast.makeText(getActivity(),
						"Sorry, you have not studied any Flashcards yesterday ",
						Toast.LENGTH_SHORT)
						.show();
				v1.setVisibility(View.GONE);// to get rid of line
				v2.setVisibility(View.GONE);// to get rid of line
				tv1.setText("");
				tv2.setText("");
				tv3.setText("");
			} else {
				word = c.getString(1);// returns word in db
				means = c.getString(2);
				sentence = c.getString(3);

				retreive();
			}
		}
		
		
		
		/**
		 * Loads the rows studied today or on any of the six days before.
		 */
		public void one_week(){
			check = 0;
			c.close(); // the cursor this load replaces
			Calendar cal = Calendar.getInstance();// creates an instance for the
			// value
			day_of_year = cal.get(Calendar.DAY_OF_YEAR);
			System.out.println("Day of year:" + day_of_year);
			
			// Builds today and the six days before it by subtracting one at each step, so day 40
			// gives 40 down to 34.
			count_day = day_of_year;
			count_day1 = count_day - 1;
			count_day2 = count_day1 - 1;
			count_day3 = count_day2 - 1;
			count_day4 = count_day3 - 1;
			count_day5 = count_day4 - 1;
			count_day6 = count_day5 - 1;

			// wrap around to the end of the previous year in the first days of the year
			if(count_day == 1){
				count_day1 = 365;
				count_day2 = 364;
				count_day3 = 363;
				count_day4 = 362;
				count_day5 = 361;
				count_day6 = 360;
			}
			
			// On day 2 the list is 2, 1, then 365 down to 361. Days 3 to 6 follow the same
			// pattern: each block overrides only the values that reached zero or below.
			if(count_day == 2){
				count_day1 = 1;
				count_day2 = 365;
				count_day3 = 364;
				count_day4 = 363;
				count_day5 = 362;
				count_day6 = 361;
			}
			if(count_day == 3){
				count_day2 = 1;
				count_day3 = 365;
				count_day4 = 364;
				count_day5 = 363;
				count_day6 = 362;
			}
			if(count_day == 4){
				count_day3 = 1;
				count_day4 = 365;
				count_day5 = 364;
				count_day6 = 363;
			}
			if(count_day == 5){
				count_day4 = 1;
				count_day5 = 365;
				count_day6 = 364;
			}
			if(count_day == 6){
				count_day5 = 1;
				count_day6 = 365;
			}
			
			String day = Integer.toString(count_day);
			String day1 = Integer.toString(count_day1);
			String day2 = Integer.toString(count_day2);
			String day3 = Integer.toString(count_day3);
			String day4 = Integer.toString(count_day4);
			String day5 = Integer.toString(count_day5);
			String day6 = Integer.toString(count_day6);

			System.out.println("7 days" + day_of_year +" "+ day +" "+ day1 +" "+ day2 +" "+ day3 +" "+ day4 +" "+ day5 +" "+ day6);
			
			if (t1.contentEquals("true")) {
				c = db.rawQuery(
						"SELECT * FROM revision WHERE day = '"+day+"' OR day = '"+day1+"' OR day = '"+day2+"' OR day = '"+day3+"' OR day = '"+day4+"' OR day = '"+day5+"' OR day = '"+day6+"'", null);

			} else {
				c = db.rawQuery(
						"SELECT * FROM revision1 WHERE day = '"+day+"' OR day = '"+day1+"' OR day = '"+day2+"' OR day = '"+day3+"' OR day = '"+day4+"' OR day = '"+day5+"' OR day = '"+day6+"'", null);


			}


			c.moveToFirst();

			count = c.getCount();
			
			System.out.println("3 days count = " + count);
			// An empty result only shows a toast, so the previous card stays on screen.
			if (c.getCount() == 0) {
				Toast.makeText(getActivity(),
						"Sorry, you have not studied any FLashcards last 7 days ",
						Toast.LENGTH_SHORT)
						.show();
			} else {
				word = c.getString(1);// returns word in db
				means = c.getString(2);
				sentence = c.getString(3);	
				retreive();
			}
		}
		
		/**
		 * Loads the rows studied today, yesterday or the day before.
		 */
		public void three_days() {
			check = 0;
			c.close(); // the cursor this load replaces
			Calendar cal = Calendar.getInstance();// creates an instance for the
			// value
			day_of_year = cal.get(Calendar.DAY_OF_YEAR);
			System.out.println("Day of year:" + day_of_year);
			
			count_day = day_of_year;
			// stepping back on the calendar reaches into the old year in the first days of a year
			cal.add(Calendar.DAY_OF_YEAR, -1);
			// On 1 January this gives the last day of the previous year, 365 or 366, and the next
			// step gives one less.
			count_day1 = cal.get(Calendar.DAY_OF_YEAR);
			cal.add(Calendar.DAY_OF_YEAR, -1);
			count_day2 = cal.get(Calendar.DAY_OF_YEAR);

			String day = Integer.toString(count_day);
			String day1 = Integer.toString(count_day1);
			String day2 = Integer.toString(count_day2);

			System.out.println("3 days" + day_of_year +" "+ day +" "+ day1 +" "+ day2);
			
			if (t1.contentEquals("true")) {
				c = db.rawQuery(
						"SELECT * FROM revision WHERE day = '"+day+"' OR day = '"+day1+"' OR day = '"+day2+"'", null);
			} else {
				c = db.rawQuery(
						"SELECT * FROM revision1 WHERE day = '"+day+"' OR day = '"+day1+"' OR day = '"+day2+"'", null);
			}


			c.moveToFirst();

			count = c.getCount();
			System.out.println("3 days count = " + count);
			// As in one_week, an empty result leaves the previous card showing.
			if (c.getCount() == 0) {
				Toast.makeText(getActivity(),
						"Sorry, you have not studied any FLashcards last 3 days ",
						Toast.LENGTH_SHORT)
						.show();
			} else {
				word = c.getString(1);// returns word in db
				means = c.getString(2);
				sentence = c.getString(3);
				retreive();
			}
		}
		

		/**
		 * Loads the whole chosen table and starts at the 50th row from the end.
		 */
		public void fifty_words(){
			check = 0;
			// On the first call from onCreateView this closes the settings cursor opened by
			// Gre_Gmat.
			c.close(); // the cursor this load replaces
			if (t1.contentEquals("true")) {
				c = db.query("revision", null, null, null, null, null, null);
			} else {
				c = db.query("revision1", null, null, null, null, null, null);
			}

			c.moveToFirst();

			count = c.getCount();

			if (c.getCount() == 0) {
				Toast.makeText(getActivity(),
						"Please start with your Flashcards ",
						Toast.LENGTH_SHORT).show();
			} else {
				
				// With more than 50 rows the cursor starts 50 rows from the end, so 120 rows put
				// it at position 70 and next walks rows 70 to 119. With 50 or fewer rows it stays
				// at row 0.
				if(count>50){
					
					count_50 = count - 50;
					c.moveToPosition(count_50);
					
				}
				
				System.out.println("50 words position" +c.getPosition());
				word = c.getString(1);// returns word in db
				means = c.getString(2);
				sentence = c.getString(3);
				retreive();
			}
		}
		
		/**
		 * Works like fifty_words with a window of 100, so 250 rows start at position 150.
		 */
		public void hundred_words(){
			check = 0;
			c.close(); // the cursor this load replaces
			if (t1.contentEquals("true")) {
				c = db.query("revision", null, null, null, null, null, null);

			} else {
				c = db.query("revision1", null, null, null, null, null, null);

			}

			c.moveToFirst();

			count = c.getCount();

			if (c.getCount() == 0) {
				Toast.makeText(getActivity(),
						"Please start with your Flashcards ",
						Toast.LENGTH_SHORT).show();
			} else {
				
				if(count>100){
					
					count_100 = count - 100;
					c.moveToPosition(count_100);
					
				}
				
				System.out.println("100 words position" +c.getPosition());
				word = c.getString(1);// returns word in db
				means = c.getString(2);
				sentence = c.getString(3);
				retreive();
			}
		}
		
		/**
		 * Works like fifty_words with a window of 200, so 230 rows start at position 30.
		 */
		public void two_hundred_words(){
			check = 0;
			c.close(); // the cursor this load replaces
			if (t1.contentEquals("true")) {
				c = db.query("revision", null, null, null, null, null, null);
			} else {
				c = db.query("revision1", null, null, null, null, null, null);
			}

			c.moveToFirst();

			count = c.getCount();

			if (c.getCount() == 0) {
				Toast.makeText(getActivity(),
						"Please start with your Flashcards ",
						Toast.LENGTH_SHORT).show();
			} else {
				
				if(count>200){
					
					count_200 = count - 200;
					c.moveToPosition(count_200);
					
				}
				
				System.out.println("200 words position" +c.getPosition());
				word = c.getString(1);// returns word in db
				means = c.getString(2);
				sentence = c.getString(3);
				retreive();
			}
		}
		
		/**
		 * Writes word, means and sentence into the three text views and shows the separators;
		 * callers set those fields from c first.
		 */
		public void retreive(){
			
			tv1.setText("");
			tv2.setText("");
			tv3.setText("");

			v1.setVisibility(View.VISIBLE);//to show the line
			v2.setVisibility(View.VISIBLE);//to show the line

			tv1.setText(word);
			tv2.setText(means);
			tv3.setText(sentence);

		}
	
		@Override
		public void onResume() {
			super.onResume();
			// The root view takes focus on each resume so that its key listener receives the back
			// key.
			getView().setFocusableInTouchMode(true);
			getView().requestFocus();
			getView().setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Only the key release is handled, so one press starts Main_Activity once;
					// returning true stops the default back handling.
					if (event.getAction() == KeyEvent.ACTION_UP
							&& keyCode == KeyEvent.KEYCODE_BACK) {
						System.out.println("back clicked from Myprogress");
						startActivity(new Intent(getActivity(),
								Main_Activity.class));
						return true;
					}
					// All other keys go on to default handling.
					return false;
				}
			});
		}
	
		
		/**
		 * Nothing happens here, so the current cursor and card stay as they are.
		 */
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}

}
