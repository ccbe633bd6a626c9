/*
 * Seeds the app's SQLite database on first launch from bundled text assets, then opens either exam
 * selection or the main screen. onCreate builds the layout and a quit dialog, then getFile starts
 * a worker thread. That thread reads eight asset files into line lists and inserts vocabulary rows
 * into gmat_words, hf_words and gre_words. It then writes one default row each to setting_app and
 * settings, and reads setting_app back to choose the next activity. The counter count, the
 * connection db and the nine lists are shared between the worker thread and the helper methods,
 * and every insert step relies on the lists being filled first.
 */
package com.torvalio.vocabuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;

public class Database_creation extends Activity {

	/**
	 * Parallel lists filled line by line from the asset files: index i of a word list pairs with
	 * index i of its meaning and sentence lists, so the files must be line-aligned.
	 */
	ArrayList<String> resultWordGRE = new ArrayList<String>();
	ArrayList<String> resultMeaningGRE = new ArrayList<String>();
	ArrayList<String> resultSentenceGRE = new ArrayList<String>();
	ArrayList<String> resultWordGMAT = new ArrayList<String>();
	ArrayList<String> resultMeaningGMAT = new ArrayList<String>();
	ArrayList<String> resultSentenceGMAT = new ArrayList<String>();
	ArrayList<String> resultWordHF = new ArrayList<String>();
	ArrayList<String> resultMeaningHF = new ArrayList<String>();
	ArrayList<String> resultSentenceHF = new ArrayList<String>();

	/**
	 * Reassigned for each insert and closed right after it; the quit dialog closes it only if it
	 * is non-null at that moment.
	 */
	SQLiteDatabase db;

	DBHelper helper1;
	AlertDialog alertDialog;
	Matcher mTD, m1, m2, m3, mpara;
	String TimeTD = "";
	String ShowTD = "";
	String Todays = "";
	Cursor c;
	
	private Context context;
	
	private ProgressBar progressBar;
	private TextView complete_percent;
	
	int tableSizeToday = 0;
	int t = 0;
	int i = 0;
	int size = 0;
	/**
	 * Shared counter. getFile resets it to 0, and addArrayList uses it to pick the target list and
	 * increments it after each file. Values 0 to 7 map to the GRE word, meaning and sentence
	 * lists, then the same three for GMAT, then the HF word and meaning lists. After setup,
	 * getFile reuses it for the setting_app row count.
	 */
	int count = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		
		System.out.println("inside database creation module");
		helper1 = new DBHelper(this);
		context=this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.database_creation);
		
		 progressBar=(ProgressBar)findViewById(R.id.progressBar_db);
		 complete_percent=(TextView)findViewById(R.id.completed);
		
		progressBar.setProgress(10);
		//percentage of completion
	     complete_percent.setText("10% complete");
		// The quit dialog is shown by onBackPressed and is not cancelable, so the user must answer
		// Yes or No.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle("Stop Initializing app??");
		alertDialogBuilder
				.setMessage("Quit application??")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Yes closes the connection if one has been opened, then brings up
								// the home screen with an ACTION_MAIN intent in CATEGORY_HOME.
								if (db != null) {
									db.close();
								}
								Intent intent = new Intent(Intent.ACTION_MAIN);
								intent.addCategory(Intent.CATEGORY_HOME);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
								
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// if this button is clicked, just close
						// the dialog box and do nothing
						dialog.cancel();
					}
				});
		// create alert dialog
		alertDialog = alertDialogBuilder.create();

		// All file reading and database work runs inside getFile's thread, so onCreate returns at
		// once.
		getFile();
	}

	
	public void getFile() 
	{
		 Runnable runnable = new Runnable() 
		 {
	         public void run() 
	         {
		
		// Resetting count here ties the first file read to index 0 in addArrayList.
		count = 0;
		try 
		{

			AssetManager am = context.getAssets();
			
			// All eight streams are opened before any reading. If any asset is missing, am.open
			// throws and the outer catch skips every insert and the navigation.
			InputStream inputStream1 = am.open("Gre_words.txt");

			InputStream inputStream2 = am.open("Gre_meaning.txt");
			InputStream inputStream3 = am.open("Gre_sentence.txt");
			InputStream inputStream4 = am.open("Gmat_words.txt");
			InputStream inputStream5 = am.open("Gmat_meaning.txt");
			InputStream inputStream6 = am.open("Gmat_sentence.txt");
			InputStream inputStream7 = am.open("HighFreq_words.txt");
			InputStream inputStream8 = am.open("HighFreq_meaning.txt");

			
			// Order matters: each call consumes the next count value, so swapping two calls would
			// send a file's lines into the wrong list.
			addArrayList(inputStream1);
			addArrayList(inputStream2);
			addArrayList(inputStream3);
			
			addArrayList(inputStream4);
			addArrayList(inputStream5);
			addArrayList(inputStream6);
			addArrayList(inputStream7);
			addArrayList(inputStream8);	
			// Inserts run only after all lists are filled. The four GRE steps together insert GRE
			// rows in index order.
			addDB_gmat();
			addDB_hf();
			addDB_gre();
			addDB_gre1();
			addDB_gre2();
			addDB_gre3();
			addDB_setting_app();
			addDB_setting();
			
			try {
				// Reads back the first setting_app row and takes gre, gmat and cat by column
				// position 4, 5 and 6. On a fresh table this is the default row just written by
				// addDB_setting_app, with all three set to 'false'.
				db = helper1.getReadableDatabase();

				c = db.query("setting_app", null, null, null, null, null, null);
				c.moveToNext();
				count = c.getCount();

				String gre = c.getString(4);
				String gmat = c.getString(5);
				String cat = c.getString(6);
				c.close();
				db.close();

				// Only when none of the three equals 'true' does the user go to Exam_preparing.
				// For example, the all-'false' default row leads there, while a stored gre of
				// 'true' leads to Main_Activity. Putting the literal first in each equals call
				// means a null column value counts as not 'true'.
				if (!"true".equals(gre) && !"true".equals(gmat) && !"true".equals(cat)) 
				{

					System.out.println("select your xam module");
					startActivity(new Intent(context,
							com.torvalio.vocabuilder.Exam_preparing.class));

				} 
				else 
				{

					System.out.println("xam already set ");
					
					startActivity(new Intent(context,
							com.torvalio.vocabuilder.Main_Activity.class));
				}
				
			} catch (Exception e) {
				System.out.println("error on homepage" + e);
			}

		} 
		catch (Exception e) 
		{
			System.out.println("Exception caught" + e);
			e.printStackTrace();
		}
	         
		} //end of run method
		 
		 };

		    new Thread(runnable).start();
		
		
	}

	

	/**
	 * Appends every line of the stream to the list chosen by count, then closes the reader and
	 * advances count. When count is above 7, the lines are read but stored nowhere. If reading
	 * throws, count is not advanced, so the next file goes to the list slot of the failed one.
	 */
	public void addArrayList(InputStream inputStream) {
		try {
			
			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream);
			BufferedReader in = new BufferedReader(inputStreamReader);
			String line;
			
			while ((line = in.readLine()) != null) 
			{
				if(count==0)
				resultWordGRE.add(line);
				if(count==1)
					resultMeaningGRE.add(line);
				if(count==2)
					resultSentenceGRE.add(line);
				
				
				if(count==3)
					resultWordGMAT.add(line);
				if(count==4)
					resultMeaningGMAT.add(line);
				if(count==5)
					resultSentenceGMAT.add(line);
				
				if(count==6)
					resultWordHF.add(line);
				if(count==7)
					resultMeaningHF.add(line);
							
			}

			in.close();
						
			count++;

		} 
		
		catch (Exception e) {
			System.out.println("Exception caught" + e);
			e.printStackTrace();
		}
	}

	/**
	 * Inserts one gmat_words row per GMAT word. Every status column is fixed at 'false' except
	 * Show_in_notification, which is 'true'. The meaning and sentence lists must be at least as
	 * long as the word list, or get throws. Each row opens and closes its own writable connection.
	 */
	public void addDB_gmat() 
	{
		progressBar.setProgress(10);
		
		// The label is a view, so its text is set through runOnUiThread from this worker thread.
		runOnUiThread(new Runnable() {
            public void run() {
           //percentage of completion
       	     complete_percent.setText("10% complete");
            }
   	});
		
		// filling gmat_words with contents from list
		for (int i = 0; i < resultWordGMAT.size(); i++) {
			ContentValues values = new ContentValues();
			values.put("word", resultWordGMAT.get(i));
			values.put("meaning", resultMeaningGMAT.get(i));
			values.put("sentence", resultSentenceGMAT.get(i));
			values.put("flag_status", "false");
			values.put("search_status", "false");
			values.put("word_studied", "false");
			values.put("last_studied", "false");
			values.put("Show_in_notification", "true");
			values.put("g_current_word", "false");
			
			db = helper1.getWritableDatabase();
			db.insert("gmat_words", null, values);
			db.close();

		}

	}
	
	
	/**
	 * Stores only word and meaning in each hf_words row, with one connection per row.
	 */
	public void addDB_hf() 
	{
		progressBar.setProgress(30);
		
		runOnUiThread(new Runnable() {
            public void run() {
           //percentage of completion
       	     complete_percent.setText("30% complete");
            }
   	});
		
		// filling hf_words with contents from list
		for (int i = 0; i < resultWordHF.size(); i++) {
			ContentValues values = new ContentValues();
			values.put("word", resultWordHF.get(i));
			values.put("meaning", resultMeaningHF.get(i));
			
			db = helper1.getWritableDatabase();
			db.insert("hf_words", null, values);
			db.close();
			

		}
		System.out.println("HF words added to database");

	}

	/**
	 * Inserts GRE indices 0 to 999 with the same status defaults as the GMAT rows. The fixed bound
	 * needs at least 1000 entries in each GRE list; otherwise get throws and getFile's outer catch
	 * stops the rest of setup.
	 */
	public void addDB_gre() 
	{
		progressBar.setProgress(40);
		
		runOnUiThread(new Runnable() {
            public void run() {
           //percentage of completion
       	     complete_percent.setText("40% complete");
            }
   	});
		
		// filling gre_words with contents from list from 0 to 1000
		for (int i = 0; i < 1000; i++) {
			ContentValues values = new ContentValues();
			values.put("word", resultWordGRE.get(i));
			values.put("meaning", resultMeaningGRE.get(i));
			values.put("sentence", resultSentenceGRE.get(i));
			values.put("flag_status", "false");
			values.put("search_status", "false");
			values.put("word_studied", "false");
			values.put("last_studied", "false");
			values.put("Show_in_notification", "true");
			values.put("f_current_word", "false");
			db = helper1.getWritableDatabase();
			db.insert("gre_words", null, values);
			db.close();

		}

	}

	/**
	 * Inserts GRE indices 1000 to 1999, using the same row layout as addDB_gre.
	 */
	public void addDB_gre1() 
	{
		progressBar.setProgress(55);
		
		runOnUiThread(new Runnable() {
            public void run() {
           //percentage of completion
       	     complete_percent.setText("55% complete");
            }
   	});
		
		// filling gre_words with contents from list from 1000 to 2000
		for (int i = 1000; i < 2000; i++) {
			ContentValues values = new ContentValues();
			values.put("word", resultWordGRE.get(i));
			values.put("meaning", resultMeaningGRE.get(i));
			values.put("sentence", resultSentenceGRE.get(i));
			values.put("flag_status", "false");
			values.put("search_status", "false");
			values.put("word_studied", "false");
			values.put("last_studied", "false");
			values.put("Show_in_notification", "true");
			values.put("f_current_word", "false");
			db = helper1.getWritableDatabase();
			db.insert("gre_words", null, values);
			db.close();
		}
		System.out.println("GRE words added to database");

	}
	
	

	/**
	 * Inserts GRE indices 2000 to 2999, so all three GRE lists need at least 3000 lines.
	 */
	public void addDB_gre2() 
	{
		progressBar.setProgress(70);
		
		runOnUiThread(new Runnable() {
            public void run() {
           //percentage of completion
       	     complete_percent.setText("70% complete");
            }
   	});
		System.out.println("Adding GRE words to database");
		// filling gre_words with contents from list
		for (int i = 2000; i < 3000; i++) {
			ContentValues values = new ContentValues();
			values.put("word", resultWordGRE.get(i));
			values.put("meaning", resultMeaningGRE.get(i));
			values.put("sentence", resultSentenceGRE.get(i));
			values.put("flag_status", "false");
			values.put("search_status", "false");
			values.put("word_studied", "false");
			values.put("last_studied", "false");
			values.put("Show_in_notification", "true");
			values.put("f_current_word", "false");
			db = helper1.getWritableDatabase();
			db.insert("gre_words", null, values);
			db.close();
		}

	}

	public void addDB_gre3() 
	{
		progressBar.setProgress(85);
		
		runOnUiThread(new Runnable() {
            public void run() {
           //percentage of completion
       	     complete_percent.setText("85% complete");
            }
   	});
		
		// filling gre_words with contents from list
		for (int i = 3000; i < resultWordGRE.size(); i++) {
			ContentValues values = new ContentValues();
			values.put("word", resultWordGRE.get(i));
			values.put("meaning", resultMeaningGRE.get(i));
			values.put("sentence", resultSentenceGRE.get(i));
			values.put("flag_status", "false");
			values.put("search_status", "false");
			values.put("word_studied", "false");
			values.put("last_studied", "false");
			values.put("Show_in_notification", "true");
			values.put("f_current_word", "false");
			db = helper1.getWritableDatabase();
			db.insert("gre_words", null, values);
			db.close();
		}

	}
	
	
	/**
	 * Writes the one default setting_app row: sound, vibrate and light set to '1', no exam chosen,
	 * and a placeholder score. getFile later reads this row to decide where to go.
	 */
	public void addDB_setting_app() 
	{
		
		progressBar.setProgress(90);
		
		runOnUiThread(new Runnable() {
            public void run() {
           //percentage of completion
       	     complete_percent.setText("90% complete");
            }
   	});
		
		ContentValues values = new ContentValues();
		values.put("sound", "1");
		values.put("vibrate", "1");
		values.put("light", "1");
		values.put("gre", "false");
		values.put("gmat", "false");
		values.put("cat", "false");
		values.put("score", "No Completed Test");
		db = helper1.getWritableDatabase();
		db.insert("setting_app", null, values);
		db.close();
		
		progressBar.setProgress(10);
	}

	/**
	 * Writes one default settings row. Notifications are on, time_setting is 45 and word_setting
	 * is 10 as integers, and every weekday is '0'. The two times are 0:00 AM and 9:00 AM, and
	 * max_word is '20'.
	 */
	public void addDB_setting() 
	{
		
		progressBar.setProgress(95);
		
		runOnUiThread(new Runnable() {
            public void run() {
           //percentage of completion
       	     complete_percent.setText("95% complete");
            }
   	});
		
		
		
		ContentValues values = new ContentValues();
		String time1 = "time_setting";
		String t_1 = time1.substring(0, 2);
		String word1 = "word_setting";
		String w1 = word1.substring(0, 2);

		values.put("notification_setting", "1");
		values.put("time_setting", 45);
		values.put("word_setting",10);
		values.put("sunday", "0");
		values.put("monday", "0");
		values.put("tuesday", "0");
		values.put("wednesday", "0");
		values.put("thursday", "0");
		values.put("friday", "0");
		values.put("saturday", "0");
		values.put("hours1", 0);
		values.put("minutes1", 0);
		values.put("am_pm1", "AM");
		values.put("hours2", 9);
		values.put("minutes2", 0);
		values.put("am_pm2", "AM");
		values.put("vacation_time_setting", "1");
		values.put("max_word", "20");
		values.put("saved_pos", "0");
		values.put("words_notified", 1);
		values.put("service_start_hour",0);
		db = helper1.getWritableDatabase();
		db.insert("settings", null, values);
		db.close();
	}

	
	/**
	 * Back shows the quit dialog instead of finishing the activity during setup.
	 */
	@Override
	public void onBackPressed()
	{
		alertDialog.show();
	}
	
	

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

}
