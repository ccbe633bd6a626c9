/*
 * Shows a study-progress screen as a list fragment. It first reads the exam choice from the first
 * row of setting_app, then counts rows in gre_words or gmat_words to fill the mastered progress
 * bar and label, the bookmark label, the last test score and a cursor of searched words.
 * onCreateView fixes the order: Gre_Gmat must run first because the word-table queries branch on
 * greSetting, and table_count must be set before wordsMastered divides by it. The searched-words
 * cursor stays open after onCreateView so the button can list its rows into the adapter, and
 * onDestroyView closes it.
 */
package com.torvalio.vocabuilder;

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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class MyProgress extends ListFragment {
	private TextView wordsMasteredView;
	private TextView bookmarkCountView;
	private TextView lastScoreView;

	public ProgressBar progressBar1;
	public ProgressBar progressBar2;

	SQLiteDatabase db;
	DBHelper dbHelper;
	/**
	 * cursor is reused by several methods in turn, while searchCursor is kept open past
	 * recentlySearchedWords so retreive can read it later.
	 */
	Cursor cursor, extraCursor, tableCursor, searchCursor,settingCursor;
	ArrayAdapter<String> adapter;
	String greSetting, gmatSetting; 
	
	ArrayList<String> resultWord = new ArrayList<String>();
	ArrayList<String> resultMeaning = new ArrayList<String>();

	int masteredCount = 0;
	int bookmarkCount = 0;
	int searchedCount=0;
	int table_count=0;
	/**
	 * These fixed values are only the denominators shown in the label texts; the progress bar is
	 * scaled by table_count instead.
	 */
	int gre_count=3629;
	int gmat_count=996;

	private int progressStatus1 = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		dbHelper=new DBHelper(getActivity());
		super.onCreate(savedInstanceState);
		View rootView = inflater.inflate(R.layout.my_progress, container, false);
		
		getActivity().getActionBar().setTitle("Progress");

		// The list stays empty until the searched-words button fills it.
		adapter=new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1);
		setListAdapter(adapter);
		adapter.clear();

		progressBar1 = (ProgressBar) rootView.findViewById(R.id.progressBar1);
		wordsMasteredView = (TextView) rootView.findViewById(R.id.textView1);

		progressBar2 = (ProgressBar) rootView.findViewById(R.id.progressBar2);
		bookmarkCountView = (TextView) rootView.findViewById(R.id.textView2);

		lastScoreView = (TextView) rootView.findViewById(R.id.test_score);
		Button Searched_word = (Button)rootView.findViewById(R.id.searched_words);
		Searched_word.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				// Lists the rows held in searchCursor, which recentlySearchedWords filled at the
				// end of onCreateView.
				retreive();
			}
		});
		Gre_Gmat();
		// Any setting other than exactly "true" selects the GMAT table; its full row count becomes
		// the 100% mark for progressBar1.
		if(greSetting.contentEquals("true"))
		{
			tableCursor = db.query("gre_words", null, null, null, null, null, null);
			table_count=tableCursor.getCount();
		}
		else {
			tableCursor = db.query("gmat_words", null, null, null, null, null, null);
			table_count=tableCursor.getCount();
		}
		tableCursor.close();
		wordsMastered();
		bookMarkedWords();
		test_score();
		recentlySearchedWords();

		return rootView;
	}

	/**
	 * Reads columns 4 and 5 of the first setting row into greSetting and gmatSetting; with an
	 * empty table both fields are left unchanged.
	 */
	public void Gre_Gmat(){
		db=dbHelper.getReadableDatabase();
		System.out.println("inside gregmat");
		cursor=db.query("setting_app", null, null, null, null, null, null);
		System.out.println(cursor.getCount());
		System.out.println("inside gregmat para");
		if(cursor.getCount()==0)
		{
			System.out.println("error inside gregmat");
		}
		else
		{
			// moveToNext from the initial position before the first row lands on the first row.
			cursor.moveToNext();
			greSetting= cursor.getString(4);
			gmatSetting= cursor.getString(5);

			System.out.println("inside gre_gmat "+greSetting+": "+gmatSetting);
		}
		cursor.close();
	}

	/**
	 * Counts rows marked word_studied = 'true' in the selected table and turns that count into a
	 * percentage of the table size. masteredCount is only assigned when rows exist, so with none
	 * it keeps its previous value, 0 on first creation.
	 */
	public void wordsMastered()
	{
		wordsMasteredView.setText("");
		db = dbHelper.getReadableDatabase();
		if(greSetting.contains("true"))
		{
			cursor = db.rawQuery(
					"SELECT * FROM gre_words WHERE word_studied = 'true'",
					null);
		}
		else
		{
			cursor = db.rawQuery(
					"SELECT * FROM gmat_words WHERE word_studied = 'true'",
					null);
		}
		if (cursor.getCount() == 0) {
			Toast.makeText(getActivity(), "Start with your Flashcards!!!",
					Toast.LENGTH_SHORT).show();
			System.out.println("no flashcard studied yet");
		} else {
			cursor.moveToNext();
			masteredCount = cursor.getCount();//getting the count of words studied(the count is used to set progress on the progress bar)
			System.out.println("words studied count = "+masteredCount);
			db.close();
		}
		cursor.close();
		// Integer percentage, for example 363 studied rows of 3629 gives 36300 / 3629 = 10.
		progressStatus1=masteredCount*100/table_count;
		progressBar1.setProgress(progressStatus1);
		if(greSetting.contains("true"))
		{
			wordsMasteredView.setText("Flashcards finished: " + masteredCount+"/"+gre_count);//to show in the app user-interface
		}
		else
		{
			wordsMasteredView.setText("Flashcards finished: " + masteredCount+"/"+gmat_count);
		}
	}

	/**
	 * Same pattern as wordsMastered but counts rows with flag_status = 'true' and only sets the
	 * label, not a bar.
	 */
	public void bookMarkedWords()
	{
		bookmarkCountView.setText("");
		db = dbHelper.getReadableDatabase();
		if(greSetting.contains("true"))
		{
			cursor = db.rawQuery(
					"SELECT * FROM gre_words WHERE flag_status = 'true'",
					null);
		}
		else
		{
			cursor = db.rawQuery(
					"SELECT * FROM gmat_words WHERE flag_status = 'true'",
					null);
		}
		if (cursor.getCount() == 0) {
			System.out.println("no bookmarked word");
		} else {
			cursor.moveToNext();
			bookmarkCount = cursor.getCount();
			System.out.println(" bookmarked words studied count = "+bookmarkCount);
			db.close();
		}
		cursor.close();
		if(greSetting.contains("true"))
		{
			bookmarkCountView.setText("Bookmark Count: "+bookmarkCount+"/"+gre_count);
		}
		else
		{
			bookmarkCountView.setText("Bookmark Count: "+bookmarkCount+"/"+gmat_count);
		}
	}
	/**
	 * Expects setting_app to hold at least one row and shows its column 7 as the last score text.
	 */
	public void test_score()
	{
		lastScoreView.setText("");
		db=dbHelper.getReadableDatabase();
		settingCursor = db.query("setting_app",null, null, null, null, null, null);
		String sc;
		settingCursor.moveToNext();
		sc= settingCursor.getString(7);
		lastScoreView.setText("Last test Score: " +sc);
		settingCursor.close();
		db.close();

	}
	/**
	 * Only logs searchedCount; the open searchCursor is what the button later reads.
	 */
	public void recentlySearchedWords()
	{
		db = dbHelper.getReadableDatabase();
		if(greSetting.contains("true"))
		{
			searchCursor = db.rawQuery(
					"SELECT * FROM gre_words WHERE search_status = 'searched'",
					null);
		}
		else
		{
			searchCursor = db.rawQuery(
					"SELECT * FROM gmat_words WHERE search_status = 'searched'",
					null);
		}
		if (searchCursor.getCount() == 0) {
			System.out.println("no words searched recently");
		} else {
			searchCursor.moveToNext();
			searchedCount = searchCursor.getCount();
			System.out.println(" searched words studied count = "+searchedCount);
		}
		db.close();
	}
	public void retreive()
	{
		// The adapter is cleared first so repeated button presses rebuild the list instead of
		// appending duplicates.
		ArrayAdapter<String> adapter=(ArrayAdapter<String>)getListAdapter();
		adapter.clear();
		// Rewinds to the first row, since earlier presses leave the cursor past the last row.
		searchCursor.moveToFirst();
		System.out.println("count search"+searchCursor.getCount());
		if(searchCursor.getCount()==0)
		{
			Toast.makeText(getActivity(), "Search list empty!!",Toast.LENGTH_SHORT).show();
		}
		else
		{
			for(int i=0;i<searchCursor.getCount();i++)
			{
				// Shows columns 1 and 2 of each searched row joined by a colon.
				adapter.add(searchCursor.getString(1)+" :   "+searchCursor.getString(2));
				searchCursor.moveToNext();
			}
			adapter.notifyDataSetChanged();
		}
	}
@Override
public void onResume()
{
	super.onResume();
	// The root view must be focusable and focused, or the key listener receives no back-key
	// events.
	getView().setFocusableInTouchMode(true);
	getView().requestFocus();
	getView().setOnKeyListener( new View.OnKeyListener()
    {
        @Override
        public boolean onKey( View v, int keyCode, KeyEvent event )
        {
            // Reacting only on ACTION_UP starts Main_Activity once per press; returning true
            // consumes the back key, while false lets other keys pass on.
            if( (event.getAction() == KeyEvent.ACTION_UP) && keyCode == KeyEvent.KEYCODE_BACK )
            {
            	System.out.println("back clicked from Myprogress");
            	Intent intent=new Intent(getActivity(),Main_Activity.class);
            	startActivity(intent);;
                return true;
            }
            else
                return false;
        }
    } );
}
@Override
public void onDestroyView()
{
	super.onDestroyView();
	// The searched-words button goes with the view, so nothing reads searchCursor after this.
	searchCursor.close();
}
}
