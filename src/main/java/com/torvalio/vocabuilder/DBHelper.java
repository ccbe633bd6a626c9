/*
 * Names the SQLite file GRE.db and the tables and columns that other classes use. When the file is
 * first made, it creates seven empty tables: the GRE and GMAT word lists, a third word table, two
 * revision tables, notification settings and app settings. Callers also read columns by index, so
 * the column order in each CREATE statement is part of the contract. An upgrade drops every table
 * and rebuilds them empty.
 */
package com.torvalio.vocabuilder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//Extending the Class to SQLiteOpenHelper

public class DBHelper extends SQLiteOpenHelper {

	 static final String DATABASE = "GRE.db";
	 /**
	  * gre_words and gmat_words share one layout. Bookmark queries both with the G_ and F_
	  * constants, whose strings are the same column names.
	  */
	 static final String GRE_TABLE1 = "gre_words"; 
	 static final String G_WORD = "word";
	 static final String G_MEANING = "meaning";
	 static final String G_SENTENCE = "sentence";
	 static final String G_ID = "_id";
	 static final String G_FLAG_STATUS = "flag_status";
	 static final String G_SEARCH = "search_status";
	 static final String G_STUDIED = "word_studied";
	 static final String G_LAST_STUDIED = "last_studied";
	 static final String G_STATUS = "Show_in_notification";
	 /**
	  * The GMAT table's last column has this name, while the GRE table's last column uses
	  * F_CURRENT, a different string.
	  */
	 static final String G_CURRENT = "g_current_word";
 
	 
	 static final String GMAT_TABLE1 = "gmat_words"; 
	 static final String HF_TABLE1 = "hf_words"; 
	 /**
	  * The H_, R_, R1_ and F_ names repeat the G_ strings, so either set addresses the same
	  * column.
	  */
	 static final String H_WORD = "word";
	 static final String H_MEANING = "meaning";
	 static final String H_SENTENCE = "sentence";
	 static final String H_FLAG_STATUS = "flag_status";
	 static final String H_ID = "_id";
	 
	 
	 
	 /**
	  * BootCompletedReceiver reads this table's column at index 2, time_setting, as the interval
	  * in minutes.
	  */
	 static final String SETTING = "settings";
	 static final String S_ID = "_id";
	 static final String U_NOTIFICATION = "notification_setting";  
	 static final String U_TIME = "time_setting"; 
	 static final String U_WORD = "word_setting";  
	 
	 static final String U_MAX_WORD = "max_word"; 
	 static final String U_SPINNER_POS = "saved_pos"; 
	 static final String U_SUNDAY = "sunday";
	 static final String U_MONDAY = "monday";
	 static final String U_TUESDAY = "tuesday";
	 static final String U_WEDNESDAY = "wednesday";
	 static final String U_THURSDAY = "thursday";
	 static final String U_FRIDAY = "friday";
	 static final String U_SATURDAY = "saturday";
	 
	 static final String U_ID = "_id";
	 
	 static final String U_HOURS1 = "hours1";
	 static final String U_MINUTES1 = "minutes1";
	 static final String U_AM_PM1 = "am_pm1";
	 
	 static final String U_HOURS2 = "hours2";
	 static final String U_MINUTES2 = "minutes2";
	 static final String U_AM_PM2 = "am_pm2";
	 
	 static final String U_VACATION_NOTIFICATION = "vacation_time_setting";
	 
	 /**
	  * BootCompletedReceiver resets these two together, to 1 and the current hour.
	  */
	 static final String U_WORDS_NOTIFIED_COUNT = "words_notified";
	 static final String U_SERVICE_START_HOUR = "service_start_hour";
	 
	 
	 static final String REVISION_GRE = "revision";
	 static final String REVISION_GMAT = "revision1";
	  
	 static final String R_ID = "_id";
	 static final String R_WORD = "word";
	 static final String R_MEANING = "meaning";
	 static final String R_SENTENCE = "sentence";
	 static final String R_DAY = "day";

	 
	 static final String R1_ID = "_id";
	 static final String R1_WORD = "word";
	 static final String R1_MEANING = "meaning";
	 static final String R1_SENTENCE = "sentence";
	 static final String R1_DAY = "day";

	 /**
	  * Bookmark reads index 4 (gre) and index 5 (gmat) of this table. If the gre text contains
	  * "true", Bookmark uses the GRE word table.
	  */
	 static final String SETTING_APP = "setting_app";
	 static final String S_SOUND = "sound";
	 static final String S_VIBRATE = "vibrate";
	 static final String S_LIGHT = "light";
	 static final String S_GRE = "gre";
	 static final String S_GMAT = "gmat";
	 static final String S_CAT= "cat";
	 static final String LAST_TEST_SCORE = "score";
	 
	 static final String F_CURRENT = "f_current_word"; 
	 static final String F_WORD = "word";
	 static final String F_ID = "_id";
	 static final String F_MEANING = "meaning";
	 static final String F_SENTENCE = "sentence";
	 static final String F_FLAG_STATUS = "flag_status";
	 static final String F_SEARCH = "search_status";
	 static final String F_STUDIED = "word_studied";
	 static final String F_LAST_STUDIED = "last_studied";
	 static final String F_STATUS = "Show_in_notification";
	 
	 /**
	  * Raising this makes SQLiteOpenHelper call onUpgrade on an existing file, which erases all
	  * rows.
	  */
	 static final int VERSION = 1;

	 public DBHelper(Context context) {
		  super(context, DATABASE, null, VERSION);
		 }
	 @Override
	 public void onCreate(SQLiteDatabase db) {
	
		
		// Positions here are _id 0, word 1, meaning 2, sentence 3, flag_status 4. Bookmark reads
		// rows by these indexes, so a column inserted before them shifts every read.
		db.execSQL("CREATE TABLE " + GRE_TABLE1 + " ( "
				+ G_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ G_WORD + "  text,  "
				+ G_MEANING + "  text , "
				+ G_SENTENCE + "  text, "
				+ G_FLAG_STATUS + "  text , "
				+ G_SEARCH + "  text, "
				+ G_STUDIED + "  text, "
				+ G_LAST_STUDIED + "  text,  "
				+ G_STATUS + "  text , "
				+ F_CURRENT + "  text )");
		
		
		db.execSQL("CREATE TABLE " + GMAT_TABLE1 + " ( "
				+ G_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ G_WORD + "  text,  "
				+ G_MEANING + "  text , "
				+ G_SENTENCE + "  text, "
				+ G_FLAG_STATUS + "  text , "
				+ G_SEARCH + "  text, "
				+ G_STUDIED + "  text, "
				+ G_LAST_STUDIED + "  text,  "
				+ G_STATUS + "  text , "
				+ G_CURRENT + "  text )");
		
		// This table keeps only the first four columns of the word layout.
		db.execSQL("CREATE TABLE " + HF_TABLE1 + " ( "
				+ H_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ H_WORD + "  text,  "
				+ H_MEANING + "  text , "
				+ H_SENTENCE + " text )");
		
		// Positions here are _id 0, notification_setting 1, time_setting 2. New columns must go
		// after these to keep index 2 valid.
		db.execSQL("CREATE TABLE " + SETTING + " ( "
				+ S_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ U_NOTIFICATION + "  text,  "
				+ U_TIME + "  integer , "
				+ U_WORD + "  integer, "
				+ U_SUNDAY + " text , "
				+ U_MONDAY + "  text, "
				+ U_TUESDAY + "  text, "
				+ U_WEDNESDAY + "  text, "
				+ U_THURSDAY + "  text, "
				+ U_FRIDAY + "  text, "
				+ U_SATURDAY + "  text, "
				+ U_HOURS1 + "  integer, "
				+ U_MINUTES1 + "  integer, "
				+ U_AM_PM1 + "  text, "
				+ U_HOURS2 + "  integer, "
				+ U_MINUTES2 + "  integer,"
				+ U_AM_PM2 + "  text, "
				+ U_VACATION_NOTIFICATION + "  text, "
				+ U_MAX_WORD + "  text, "
				
				+ U_SPINNER_POS + "  text, "
				+ U_WORDS_NOTIFIED_COUNT + "  int, " 
				+ U_SERVICE_START_HOUR + "  int)");
		
				
		// The two revision tables share one layout, with a day column in place of the flag
		// columns.
		db.execSQL("CREATE TABLE " + REVISION_GRE + " ( "
				+ R_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ R_WORD + "  text,  "
				+ R_MEANING + "  text , "
				+ R_SENTENCE + "  text , "
				+ R_DAY + " text )");
		
		db.execSQL("CREATE TABLE " + REVISION_GMAT + " ( "
				+ R1_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ R1_WORD + "  text,  "
				+ R1_MEANING + "  text , "
				+ R1_SENTENCE + "  text , "
				+ R1_DAY + " text )");
		
		
		// The column order here fixes gre at index 4 and gmat at index 5.
		db.execSQL("CREATE TABLE " + SETTING_APP + " ( "
				 + S_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				  + S_SOUND + "  text,  "
				  + S_VIBRATE + "  text , "
				  + S_LIGHT + "  text , "
				  + S_GRE + "  text , "
				  + S_GMAT + "  text , "
				  + S_CAT + "  text , "
				  + LAST_TEST_SCORE + " text )");
		
	  System.out.println("table created");

	 }


	 /**
	  * Plain DROP TABLE raises an error for a missing table, so all seven tables must exist for
	  * the upgrade to finish.
	  */
	 @Override
	 public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	  db.execSQL("Drop table " + GRE_TABLE1);
	  db.execSQL("Drop table " + GMAT_TABLE1);
	  db.execSQL("Drop table " + HF_TABLE1);
	  db.execSQL("Drop table " + SETTING);
	  db.execSQL("Drop table " + REVISION_GRE);
	  db.execSQL("Drop table " + REVISION_GMAT);
	  db.execSQL("Drop table " + SETTING_APP);

	  // The tables are rebuilt empty and no earlier rows are copied back.
	  onCreate(db);
	 }

	}
