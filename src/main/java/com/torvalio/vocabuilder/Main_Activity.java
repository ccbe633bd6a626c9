/*
 * Hosts the app's main screen: a navigation drawer that swaps fragments into content_frame, an
 * action-bar search box with word autocompletion, and a quit dialog on Back. At creation it checks
 * the setting_app table and launches Database_creation when it is empty. It then reads the
 * GRE/GMAT settings in Gre_Gmat, which refills the suggestion arrays through getSearchSuggestion.
 * A search runs from onEditorAction to SearchData1, which finds the word in gre_words or
 * gmat_words, marks it searched and lets display_results build a Search fragment from the shared
 * cursor2. Methods reopen db and the cursor fields for each use, and touches on the content area
 * show or hide the action bar.
 */
package com.torvalio.vocabuilder;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Implementing OnEditorActionListener lets the search box's keyboard action arrive at
 * onEditorAction.
 */
public class Main_Activity extends Activity implements TextView.OnEditorActionListener {
	public Context context = this;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private String[] mDrawerTitles;
	public CharSequence mDrawerTitle;
	public CharSequence mTitle;
	SQLiteDatabase db;
	DBHelper helper1;
	Cursor cursor;
	Cursor cursor2;

	TextView searchResultText;
	int count = 0;
	/**
	 * greSetting and gmatSetting hold columns 4 and 5 of setting_app and are only tested with
	 * contains("true"); status is the flag_status value that marks a bookmarked word.
	 */
	String pos = "", greSetting = "", gmatSetting = " ", tempText = "", word = "", means = "",
			sentences = "", search_text_string = "abase", status = "true";
	ArrayAdapter<String> adapter;
	private MenuItem myActionMenuItem;
	Search searchM, searchS, searchW;
	View actionView;
	TextView mSearchText;
	Editable temp_search;

	FragmentManager fragmentManager;
	Fragment fragment_tutorial, fragment_main, fragment1, fragment2, fragment3, fragment4,
			fragment5, fragment6, fragment_about, fragment_setting, fragment_feedback;
	Fragment current_fragment;

	AutoCompleteTextView textView1;
	FragmentTransaction ft = getFragmentManager().beginTransaction();
	AlertDialog alertDialog;
	/**
	 * getSearchSuggestion writes one word per table row, so gre_words may hold at most 3629 rows
	 * and gmat_words at most 995; slots past the last row stay null.
	 */
	String[] suggest1 = new String[3629];
	String[] suggest2 = new String[995];
	public static String KEY_NAME = "NAME";
	String id_1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getActionBar().setTitle("Vocabuilder");
		helper1 = new DBHelper(this);
		this.fragmentManager = getFragmentManager();
		// These instances are built once and reused by every FragmentCall; only fragment5 is
		// rebuilt for each search result.
		fragment_main = new Homepage();
		fragment1 = new Test();
		fragment2 = new MyProgress();
		fragment3 = new Revision();
		fragment4 = new Bookmark();
		fragment5 = new Search();
		fragment_about = new About_us();
		fragment_setting = new Setting_app();
		context = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);

		// Database Creation
		try {
			// An empty setting_app table is taken to mean the word data is not in place yet, so
			// GRE.db is deleted and Database_creation is started; any exception is only printed
			// and startup goes on.
			db = helper1.getReadableDatabase();
			cursor = db.query("setting_app", null, null, null, null, null, null);
			cursor.moveToNext();
			count = cursor.getCount();
			if (count == 0) {
				context.deleteDatabase("GRE.db");
				startActivity(new Intent(context, Database_creation.class));
			} else {
				System.out.println("database already created");

			}
		} catch (Exception e) {
			System.out.println("error on navigation drawer while creating database" + e);

		}

		System.out.println("calling gre_gmat for first tym");
		// Settings have to be read before the menu is built, because onOptionsItemSelected picks
		// the suggestion list from greSetting.
		Gre_Gmat();

		mTitle = mDrawerTitle = getTitle();
		mDrawerTitles = getResources().getStringArray(R.array.planets_array);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);

		// set a custom shadow that overlays the main content when the drawer
		// opens
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);
		// set up the drawer's list view with items and click listener
		mDrawerList.setAdapter(new ArrayAdapter<String>(this,
				R.layout.drawer_list_item, mDrawerTitles));
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

		// enable ActionBar app icon to behave as action to toggle nav drawer
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		// ActionBarDrawerToggle ties together the the proper interactions
		// between the sliding drawer and the action bar app icon
		mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
		mDrawerLayout, /* DrawerLayout object */
		R.drawable.ic_drawer1, /* nav drawer image to replace 'Up' caret */
		R.string.drawer_open, /* "open drawer" description for accessibility */
		R.string.drawer_close /* "close drawer" description for accessibility */
		) {
			public void onDrawerClosed(View view) {

				invalidateOptionsMenu(); // creates call to
											// onPrepareOptionsMenu()
			}

			public void onDrawerOpened(View drawerView) {

				invalidateOptionsMenu(); // creates call to
											// onPrepareOptionsMenu()
			}
		};
		// Registering the toggle as the drawer listener keeps its icon in step with the drawer as
		// it slides.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// The DrawerLayout consumes every touch, so the touches that no view inside content_frame
		// takes are handed to onTouchEvent here.
		findViewById(R.id.content_frame).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return onTouchEvent(event);
			}
		});

		// Starts on the homepage, using the same back-stack path as the drawer items.
		FragmentCall(fragment_main);
	}

	/**
	 * Reads the first row of setting_app; if the table is empty the settings keep their previous
	 * values, which at startup are "" and " ", so neither counts as selected. The suggestion
	 * arrays are refreshed either way.
	 */
	public void Gre_Gmat() {

		db = helper1.getReadableDatabase();
		cursor = db.query("setting_app", null, null, null, null, null, null);
		if (cursor.getCount() == 0) {
			System.out.println("error inside gre gmat");
		} else {
			cursor.moveToNext();
			greSetting = cursor.getString(4);
			gmatSetting = cursor.getString(5);
		}
		cursor.close();
		db.close();
		getSearchSuggestion();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);

		// The search box is this item's action view; onOptionsItemSelected and onEditorAction look
		// it up again from myActionMenuItem.
		myActionMenuItem = menu.findItem(R.id.my_action);
		View actionView = myActionMenuItem.getActionView();

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Quit Application!!");
		alertDialogBuilder
				.setMessage("Quit application??")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							// Yes opens the home screen with a new-task intent, so the activity is
							// sent to the background, not finished.
							public void onClick(DialogInterface dialog, int id) {
								Intent intent = new Intent(Intent.ACTION_MAIN);
								intent.addCategory(Intent.CATEGORY_HOME);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						// No also reloads the homepage onto the back stack.
						FragmentCall(fragment_main);
					}
				});

		// create alert dialog
		alertDialog = alertDialogBuilder.create();

		AutoCompleteTextView textView1 = (AutoCompleteTextView) actionView.findViewById(R.id.autocompleteCountry);
		// The first adapter always uses the GMAT list; onOptionsItemSelected replaces it with the
		// list matching greSetting.
		adapter = new ArrayAdapter<String>(this, R.layout.list_item, suggest2);
		textView1.setAdapter(adapter);
		textView1.requestFocus();
		if (actionView != null) {
			if (textView1 != null) {
				textView1.setOnEditorActionListener(this);
			}

			textView1.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// temp_search keeps the Editable last reported, and onEditorAction searches
					// with it when the keyboard action fires.
					temp_search = s;

				}
			});
		}

		MenuItemCompat.setOnActionExpandListener(
				myActionMenuItem,
				new MenuItemCompat.OnActionExpandListener() {
					@Override
					public boolean onMenuItemActionCollapse(MenuItem item) {
						// Collapsing clears the text, hides the keyboard and puts back the app
						// icon that the my_action branch of onOptionsItemSelected made
						// transparent.
						textView1.setText("");
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(textView1.getWindowToken(), 0);
						getActionBar().setIcon(getApplicationInfo().icon);
						return true;
					}

					@Override
					public boolean onMenuItemActionExpand(MenuItem item) {

						textView1.setText("");

						return true;
					}
				});
		return super.onCreateOptionsMenu(menu);

	}

	/**
	 * Each ACTION_DOWN flips the action bar between shown and hidden; returning true consumes
	 * every touch, including those forwarded from content_frame.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			toggleActionBar();
		}
		return true;
	}

	private void toggleActionBar() {
		ActionBar actionBar = getActionBar();

		if (actionBar != null) {
			if (actionBar.isShowing()) {
				actionBar.hide();
			} else {
				actionBar.show();
			}
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Every item tap, the drawer icon included, first rebuilds the adapter from the current
	 * setting, hides the keyboard and closes the drawer before the item is dispatched.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean flag = true;

		View actionView = myActionMenuItem.getActionView();
		AutoCompleteTextView textView1 = (AutoCompleteTextView) actionView.findViewById(R.id.autocompleteCountry);

		// With greSetting "true" the box suggests the GRE words in suggest1; any other value
		// selects the GMAT words in suggest2.
		if (greSetting.contains("true")) {
			adapter = new ArrayAdapter<String>(this, R.layout.list_item, suggest1);
		} else {
			adapter = new ArrayAdapter<String>(this, R.layout.list_item, suggest2);
		}
		
		textView1.setAdapter(adapter);
		textView1.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(textView1.getWindowToken(), 0);
		mDrawerLayout.closeDrawer(mDrawerList);

		if (actionView != null) {
			if (textView1 != null) {
				textView1.setOnEditorActionListener(this);
			}

		}
		// Pass the event to ActionBarDrawerToggle, if it returns
		// true, then it has handled the app icon touch event
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			flag = true;
		} else
		// Handle your other action bar items...

		{
			if (item.getItemId() == R.id.about_us) {
				FragmentCall(fragment_about);
			} else if (item.getItemId() == R.id.setting_appl) {
				FragmentCall(fragment_setting);
			} else if (item.getItemId() == R.id.share_myapp) {
				share();
			}  else if (item.getItemId() == R.id.my_action) {
				// Opening the search item forces the keyboard up and blanks the icon until the
				// item collapses.
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
				getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

				flag = true;
			} else {
				flag = super.onOptionsItemSelected(item);
			}
		}

		return flag;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		MenuItem searchMenuItem = myActionMenuItem;
		View actionView = searchMenuItem.getActionView();
		AutoCompleteTextView textView1 = (AutoCompleteTextView) actionView.findViewById(R.id.autocompleteCountry);

		// A null event comes from an IME action button; for a hardware Enter key only the key
		// release is handled, so one press runs one search.
		if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
			SearchData1(temp_search);

			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(textView1.getWindowToken(), 0);
			if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
				mDrawerLayout.closeDrawer(mDrawerList);
			}
		}
		// Returning true consumes the action in every case, including the ignored key-down.
		return true;
	}

	/* The click listener for ListView in the navigation drawer */
	private class DrawerItemClickListener implements
			ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (position == 0) {
				FragmentCall(fragment_main);
			} 
			if (position == 1) {
				FragmentCall(fragment1);
			} else if (position == 2) {
				FragmentCall(fragment2);
			} else if (position == 3) {
				db = helper1.getReadableDatabase();
				// Revision rows are read from revision for GRE and revision1 otherwise.
				if (greSetting.contains("true")) {
					cursor = db.query("revision", null, null, null, null, null, null);
					cursor.moveToNext();
				} else {
					cursor = db.query("revision1", null, null, null, null, null, null);
					cursor.moveToNext();
				}

				// The count is read after the database is closed; the moveToNext call above has
				// already run the query.
				db.close();
				if (cursor.getCount() == 0) {
					Toast.makeText(context, "Start with Flashcards",
							Toast.LENGTH_SHORT).show();
				} else {
					FragmentCall(fragment3);
				}
				cursor.close();
			} else if (position == 4) {
				db = helper1.getReadableDatabase();
				if (greSetting.contains("true")) {

					// With status "true" this selects rows whose flag_status is 'true', the
					// bookmarked words.
					cursor = db.rawQuery("SELECT * FROM gre_words WHERE flag_status = '" + status + "' ", null);
					cursor.moveToNext();

				} else {
					cursor = db.rawQuery("SELECT * FROM gmat_words WHERE flag_status = '" + status + "' ", null);
					cursor.moveToNext();

				}
				db.close();
				if (cursor.getCount() == 0) {
					Toast.makeText(context, "Bookmark list empty",
							Toast.LENGTH_SHORT).show();
				} else {
					FragmentCall(fragment4);
				}
				cursor.close();
			}

		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggls
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

/**
 * gre_words is checked first and gmat_words only when it has no exact match. Every row with that
 * word in the matching table gets search_status 'searched'. If nothing was typed, temp_search is
 * null and String.valueOf turns it into the text "null".
 */
private void SearchData1(Editable search_word1) {
		
		helper1 = new DBHelper(context);
		db = helper1.getWritableDatabase();
		ContentValues values = new ContentValues();
		String[] whereArgs = new String[] { String.valueOf(search_word1) };
		cursor2 = db.rawQuery("SELECT * FROM gre_words WHERE word = ?",
				whereArgs);
		if (cursor2.getCount() == 0) {
			cursor2.close();
			cursor2 = db.rawQuery("SELECT * FROM gmat_words WHERE word = ?",
					whereArgs);
			if (cursor2.getCount() == 0) {
				Toast.makeText(this, "Word not present in List:(",
						Toast.LENGTH_SHORT).show();
			} else {
				values.put("search_status", "searched");
				db.update("gmat_words", values, "word = ?", whereArgs);
				// display_results reads the field cursor2, so it must run here, before cursor2 is
				// closed below.
				display_results();
			}

		} else {
			values.put("search_status", "searched");
			db.update("gre_words", values, "word = ?", whereArgs);
			display_results();
		}

		cursor2.close();
		db.close();

		

	}

	/**
	 * Columns 0 to 3 of the first matching row are copied; pos is read but only word, means and
	 * sentences go into the bundle. A fresh Search is created because arguments can only be set on
	 * a fragment that has not been added. Unlike FragmentCall, this replacement is not added to
	 * the back stack.
	 */
	public void display_results() {
		cursor2.moveToFirst();
		pos = cursor2.getString(0);
		word = cursor2.getString(1);
		means = cursor2.getString(2);
		sentences = cursor2.getString(3);
		Bundle args = new Bundle();
		args.putString("word", word);
		args.putString("means", means);
		args.putString("sentences", sentences);
		fragment5 = new Search();
		fragment5.setArguments(args);
		getFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment5).commit();

	}

	/**
	 * Searches only the table chosen by the settings: gre_words when greSetting holds "true", else
	 * gmat_words when gmatSetting does, else the initial gre_words query stays. It fills word,
	 * means and sentences but shows no fragment.
	 */
	public void SearchData(CharSequence search_word) {
		

		helper1 = new DBHelper(context);
		ContentValues values = new ContentValues();
		db = helper1.getWritableDatabase();
		System.out.println("inside search modules search para");
		String[] whereArgs = new String[] { String.valueOf(search_word) };
		// This local cursor2 hides the field of the same name, so display_results cannot see it.
		Cursor cursor2 = db
				.rawQuery("SELECT * FROM gre_words WHERE word = ?",
						whereArgs);
		if (greSetting.contains("true")) {
			cursor2.close();
			cursor2 = db.rawQuery("SELECT * FROM gre_words WHERE word = ?",
					whereArgs);
			if (cursor2.getCount() == 0) {

				Toast.makeText(this, "Word not present in search list!!",
						Toast.LENGTH_SHORT).show();

			} else {
				cursor2.moveToFirst();

				values.put("search_status", "true");

				
			}

			db.close();

		} else if (gmatSetting.contains("true")) {
			cursor2.close();
			cursor2 = db
					.rawQuery("SELECT * FROM gmat_words WHERE word = ?",
							whereArgs);
			if (cursor2.getCount() == 0) {

				Toast.makeText(this, "Word not present in search list!!",
						Toast.LENGTH_SHORT).show();

			} else {
				cursor2.moveToFirst();

				values.put("search_status", "true");

				
			}

			db.close();

		}
		System.out.println("count : " + cursor2.getCount());
		// If the word is missing from the chosen table, the fields keep their last values, which
		// are then printed.
		if (cursor2.getCount() == 0) {

			Toast.makeText(this, "Word not present in search list!!",
					Toast.LENGTH_SHORT).show();

		} else {
			cursor2.moveToFirst();
			word = cursor2.getString(1);
			means = cursor2.getString(2);
			sentences = cursor2.getString(3);
		}
		System.out.println(word + means + sentences);
		cursor2.close();
		// The path that picked neither list has not closed the database yet.
		if (db.isOpen()) {
			db.close();
		}
	}

	/**
	 * Offers the app's store link as plain text through the system share chooser.
	 */
	public void share() {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		String shareBody = "http://play.google.com/store/apps/details?id=com.torvalio.vocabuilder";
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	/**
	 * Every call adds a back-stack entry tagged main_frag; since onBackPressed shows the quit
	 * dialog and never calls super, Back does not pop these entries.
	 */
	private void FragmentCall(Fragment fragment) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.content_frame, fragment, "main_frag");
		ft.addToBackStack("main_frag");
		ft.commit();
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	@Override
	public void onBackPressed() {
		// alertDialog is built in onCreateOptionsMenu, so this relies on the menu having been
		// created first.
		alertDialog.show();
	}

	/**
	 * Copies column 1 of each row, in query order, into suggest1 for GRE or suggest2 for GMAT; for
	 * example 3 rows fill indices 0, 1 and 2. An empty table leaves the array as it was.
	 */
	public void getSearchSuggestion() {

		helper1 = new DBHelper(this);
		db = helper1.getReadableDatabase();

		if (greSetting.contains("true")) {
			cursor = db.query("gre_words", null, null, null, null, null, null);
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				suggest1[0] = cursor.getString(1);

				int i = 1;
				while (i < cursor.getCount()) {

					cursor.moveToNext();
					suggest1[i] = cursor.getString(1);

					i++;

				}

			}
		} else {
			cursor = db.query("gmat_words", null, null, null, null, null, null);
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				suggest2[0] = cursor.getString(1);

				int i = 1;
				while (i < cursor.getCount()) {
					cursor.moveToNext();
					suggest2[i] = cursor.getString(1);

					i++;
				}
			}
		}
		cursor.close();
		db.close();
	}

	@Override
	public void onResume() {

		super.onResume();

	}

	@Override
	public void onPause() {

		super.onPause();

	}

	@Override
	public void onStop() {

		super.onStop();

	}
}
