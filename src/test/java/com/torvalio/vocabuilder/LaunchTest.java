/*
 * Checks the app end to end from a fresh install through its home screen. This covers first-run
 * loading, the exam choice and the repeating alarm it arms, the Homepage buttons and drawer items,
 * search from the action bar, the overflow menu, the quit dialog and the touch toggle of the
 * action bar. Each test after the first starts from App.home, which restores the set-up database
 * and picks an exam. The test then acts through App's tap helpers and reads the database to see
 * the result.
 */
package com.torvalio.vocabuilder;

import static com.torvalio.vocabuilder.App.shown;
import static com.torvalio.vocabuilder.App.tap;
import static com.torvalio.vocabuilder.App.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.database.sqlite.SQLiteDatabase;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void freshInstallLoadsTheWordListsAndAsksForTheExam() throws Exception {
		Intent exam = App.firstRun();
		assertEquals(Exam_preparing.class.getName(), exam.getComponent().getClassName());

		SQLiteDatabase db = App.db();
		// These are the row counts first-run setup must leave: the three word lists, plus one row
		// each in setting_app and settings.
		assertEquals(3629, DatabaseUtils.queryNumEntries(db, "gre_words"));
		assertEquals(995, DatabaseUtils.queryNumEntries(db, "gmat_words"));
		assertEquals(303, DatabaseUtils.queryNumEntries(db, "hf_words"));
		assertEquals(1, DatabaseUtils.queryNumEntries(db, "setting_app"));
		assertEquals(1, DatabaseUtils.queryNumEntries(db, "settings"));
		db.close();
	}

	@Test
	public void choosingTheExamStoresItArmsTheAlarmAndShowsTheHomepage() throws Exception {
		Main_Activity main = App.home("GMAT");

		// The exam choice is stored as text flags, with GMAT true and GRE false.
		assertEquals("true", value("SELECT gmat FROM setting_app"));
		assertEquals("false", value("SELECT gre FROM setting_app"));
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		// A repeating alarm every 45 minutes (45 × 60 × 1000 = 2,700,000 ms), whose PendingIntent
		// targets Notification_Service.
		assertEquals(45 * 60 * 1000, alarm.getIntervalMs());
		assertEquals(Notification_Service.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertTrue(shown(main) instanceof Homepage);
	}

	@Test
	public void homepageButtonsOpenTheirScreens() throws Exception {
		Main_Activity main = App.home("GRE");
		int[] buttons = { R.id.flash_cards, R.id.word_list, R.id.word_box, R.id.high_freq_list, R.id.setting_data1, R.id.tutorials };
		Class<?>[] screens = { Flashcards.class, WordList.class, WordBox.class, HighFrequency.class, Setting_notification.class, Tutorialbutton.class };
		for (int i = 0; i < buttons.length; i++) {
			tap(main, buttons[i]);
			assertEquals(screens[i], shown(main).getClass());
			// Pops the screen's back stack entry so that each button is tapped from the Homepage
			// again.
			main.getFragmentManager().popBackStackImmediate();
			assertTrue(shown(main) instanceof Homepage);
		}
	}

	@Test
	public void drawerOpensHomeTestProgressAndGuardsRevisionAndBookmarks() throws Exception {
		Main_Activity main = App.home("GRE");
		ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
		// Drawer positions are 0 Homepage, 1 Test, 2 MyProgress, 3 Revision and 4 Bookmark. Items
		// 3 and 4 stay on the Homepage with a toast while the revision table and the bookmarks are
		// empty.
		App.tapItem(drawer, 1);
		assertTrue(shown(main) instanceof com.torvalio.vocabuilder.Test);
		App.tapItem(drawer, 2);
		assertTrue(shown(main) instanceof MyProgress);
		App.tapItem(drawer, 0);
		assertTrue(shown(main) instanceof Homepage);
		App.tapItem(drawer, 3);
		assertEquals("Start with Flashcards", ShadowToast.getTextOfLatestToast());
		App.tapItem(drawer, 4);
		assertEquals("Bookmark list empty", ShadowToast.getTextOfLatestToast());
		assertTrue(shown(main) instanceof Homepage);

		// Bookmarking the first GRE word and copying it into revision gives both screens something
		// to show, so the same taps now open them.
		ContentValues bookmark = new ContentValues();
		bookmark.put("flag_status", "true");
		App.update("gre_words", bookmark, "_id = 1");
		App.exec("INSERT INTO revision (word, meaning, sentence, day) SELECT word, meaning, sentence, '1' FROM gre_words WHERE _id = 1");
		App.tapItem(drawer, 3);
		assertTrue(shown(main) instanceof Revision);
		App.tapItem(drawer, 4);
		assertTrue(shown(main) instanceof Bookmark);
	}

	/** Taps the action bar's search item and returns its search box. */
	static AutoCompleteTextView searchBox(Main_Activity main) {
		Menu menu = shadowOf(main).getOptionsMenu();
		AutoCompleteTextView box = (AutoCompleteTextView) menu.findItem(R.id.my_action).getActionView().findViewById(R.id.autocompleteCountry);
		shadowOf(main).clickMenuItem(R.id.my_action);
		return box;
	}

	/** Types a word into the action bar's search box and presses the keyboard's search key. */
	static void search(Main_Activity main, String word) {
		AutoCompleteTextView box = searchBox(main);
		box.setText(word);
		// Sends the keyboard's search action to the box's listener, then idles so the resulting
		// screen change commits.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		App.idle();
	}

	@Test
	public void searchShowsAWordOfEitherListAndMarksItSearched() throws Exception {
		Main_Activity main = App.home("GRE");
		// A GMAT word is searched while GRE is the chosen exam, so the search must cover both
		// lists.
		String gmatWord = value("SELECT word FROM gmat_words WHERE _id = 7");
		search(main, gmatWord);

		assertTrue(shown(main) instanceof Search);
		assertEquals(gmatWord, ((TextView) App.view(main, R.id.textView1)).getText().toString());
		assertEquals(value("SELECT meaning FROM gmat_words WHERE _id = 7"), ((TextView) App.view(main, R.id.textView2)).getText().toString());
		assertEquals("searched", value("SELECT search_status FROM gmat_words WHERE _id = 7"));
	}

	@Test
	public void searchForAWordInNoListSaysSo() throws Exception {
		Main_Activity main = App.home("GRE");
		search(main, "qwertyuiop");
		assertEquals("Word not present in List:(", ShadowToast.getTextOfLatestToast());
		assertTrue(shown(main) instanceof Homepage);
		// A miss leaves no GRE word marked searched.
		assertEquals("0", value("SELECT count(*) FROM gre_words WHERE search_status = 'searched'"));
	}

	@Test
	public void searchSuggestsTheWordsOfTheChosenList() throws Exception {
		Main_Activity main = App.home("GMAT");
		AutoCompleteTextView box = searchBox(main);
		// With GMAT chosen, the suggestions are the 995 GMAT words, starting with the row whose
		// _id is 1.
		assertEquals(995, box.getAdapter().getCount());
		assertEquals(value("SELECT word FROM gmat_words WHERE _id = 1"), box.getAdapter().getItem(0));
	}

	@Test
	public void menuOpensAboutSettingsAndShareAndBackAsksBeforeQuitting() throws Exception {
		Main_Activity main = App.home("GRE");
		shadowOf(main).clickMenuItem(R.id.about_us);
		assertTrue(shown(main) instanceof About_us);
		assertEquals("About us", main.getActionBar().getTitle());
		shadowOf(main).clickMenuItem(R.id.setting_appl);
		assertTrue(shown(main) instanceof Setting_app);
		shadowOf(main).clickMenuItem(R.id.share_myapp);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The share text must end in an id parameter naming the app's package.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.torvalio.vocabuilder"));

		main.onBackPressed();
		AlertDialog quit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Quit application??", shadowOf(quit).getMessage());
		// The negative button dismisses the dialog and leaves the Homepage shown. After a second
		// Back, the positive button must start an intent in the home category, which is how
		// quitting is checked.
		quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(shown(main) instanceof Homepage);
		main.onBackPressed();
		quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.idle();
		assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

		// Taps between the Homepage's first two buttons toggle the action bar; a tap on one opens it.
		assertTrue(main.getActionBar().isShowing());
		tapBetween(main, R.id.flash_cards, R.id.word_list);
		assertFalse(main.getActionBar().isShowing());
		tapBetween(main, R.id.flash_cards, R.id.word_list);
		assertTrue(main.getActionBar().isShowing());
		tapBetween(main, R.id.flash_cards, R.id.flash_cards);
		assertTrue(shown(main) instanceof Flashcards);
	}

	/** A tap delivered as the phone does, halfway between the centres of two views of the screen. */
	static void tapBetween(Main_Activity main, int left, int right) {
		int[] a = new int[2], b = new int[2];
		View view = App.view(main, left);
		view.getLocationInWindow(a);
		App.view(main, right).getLocationInWindow(b);
		// x is the midpoint of the two centres, with both views taken to have the left one's
		// width. Left edges 0 and 200 with width 100 give (0 + 200 + 100) / 2 = 150, halfway
		// between centres 50 and 250. With the same view given twice, x is that view's centre. y
		// is the left view's vertical centre.
		float x = (a[0] + b[0] + view.getWidth()) / 2f, y = a[1] + view.getHeight() / 2f;
		main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		// Advances the main looper's clock by a second so that work the touch posted with a delay
		// has run before the check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
