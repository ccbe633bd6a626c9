/*
 * Checks the study screens reached from the drawer and the Homepage: the 25-question Test and its
 * saved score, the MyProgress counts, Revision's word walks with its count and day windows, and
 * Bookmark's paging and removal. Rows are written straight into gre_words and revision, then the
 * screens are opened and walked with App's tap helpers, with toasts marking where a walk stops.
 * checkDayWindows is shared with NewYearTest, so it relies only on the clock, not on a fixed date.
 */
package com.torvalio.vocabuilder;

import static com.torvalio.vocabuilder.App.shown;
import static com.torvalio.vocabuilder.App.tap;
import static com.torvalio.vocabuilder.App.value;
import static com.torvalio.vocabuilder.StudyTest.items;
import static com.torvalio.vocabuilder.StudyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.graphics.drawable.ColorDrawable;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

	/**
	 * Positions follow the drawer order: 0 Homepage, 1 Test, 2 MyProgress, 3 Revision, 4 Bookmark.
	 */
	static void drawer(Main_Activity main, int position) {
		App.tapItem((ListView) main.findViewById(R.id.left_drawer), position);
	}

	/** The option holding the shown word's meaning, or, with right false, another one. */
	static RadioButton option(Main_Activity main, boolean right) {
		// The meaning is looked up by the shown word in gre_words, so this works only with GRE
		// chosen. It returns the first of the four options whose match equals right, or null if
		// none does.
		String meaning = value("SELECT meaning FROM gre_words WHERE word = ?", text(main, R.id.textView1));
		RadioGroup options = (RadioGroup) App.view(main, R.id.rg_test);
		for (int i = 0; i < 4; i++) {
			RadioButton option = (RadioButton) options.getChildAt(i);
			if (option.getText().toString().equals(meaning) == right) {
				return option;
			}
		}
		return null;
	}

	static int colour(RadioButton option) {
		// Throws ClassCastException unless the background is a ColorDrawable.
		return ((ColorDrawable) option.getBackground()).getColor();
	}

	@Test
	public void testAsksTwentyFiveQuestionsAndSavesTheScore() throws Exception {
		Main_Activity main = App.home("GRE");
		drawer(main, 1);
		tap(main, R.id.next_test);
		assertEquals("Select your Answer please", ShadowToast.getTextOfLatestToast());

		RadioButton right = option(main, true);
		right.performClick();
		tap(main, R.id.next_test);
		// Next is tapped twice per question: the first tap marks the answer, shows a toast and
		// colours the right option, and the second moves on.
		assertEquals("Correct", ShadowToast.getTextOfLatestToast());
		assertEquals(main.getResources().getColor(R.color.holo_green_dark), colour(right));
		assertEquals("1/25", text(main, R.id.score));
		tap(main, R.id.next_test);

		RadioButton wrong = option(main, false);
		right = option(main, true);
		wrong.performClick();
		tap(main, R.id.next_test);
		assertEquals("Incorrect", ShadowToast.getTextOfLatestToast());
		// A wrong answer colours the right option red and leaves the score at 1.
		assertEquals(main.getResources().getColor(R.color.holo_red_light), colour(right));
		assertEquals("1/25", text(main, R.id.score));

		// Questions 3 to 25: right on the odd ones, 12 more.
		for (int question = 3; question <= 25; question++) {
			tap(main, R.id.next_test);
			option(main, question % 2 == 1).performClick();
			tap(main, R.id.next_test);
		}
		assertEquals("13/25", text(main, R.id.score));
		// The Next after the 25th answer saves the score text to setting_app and opens Retest,
		// whose button starts a new test with the score cleared.
		tap(main, R.id.next_test);
		assertEquals("13/25", value("SELECT score FROM setting_app"));
		assertTrue(shown(main) instanceof Retest);
		tap(main, R.id.next_retest);
		assertTrue(shown(main) instanceof com.torvalio.vocabuilder.Test);
		assertEquals("", text(main, R.id.score));

		// With no words to ask, the screen says so and opens without a question.
		App.exec("DELETE FROM gre_words");
		drawer(main, 1);
		assertEquals("Unable to load test data ", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(main, R.id.textView1));
	}

	@Test
	public void progressCountsStudiedBookmarkedSearchedAndTheLastScore() throws Exception {
		Main_Activity main = App.home("GRE");
		LaunchTest.search(main, value("SELECT word FROM gre_words WHERE _id = 9"));
		drawer(main, 2);
		// A searched word alone moves no progress.
		assertEquals(0, ((ProgressBar) App.view(main, R.id.progressBar1)).getProgress());
		drawer(main, 0);
		ContentValues state = new ContentValues();
		state.put("word_studied", "true");
		App.update("gre_words", state, "_id <= 1816");
		// state still holds word_studied, so rows 1 and 2 are written both studied and bookmarked.
		state.put("flag_status", "true");
		App.update("gre_words", state, "_id <= 2");
		drawer(main, 2);
		assertEquals("Flashcards finished: 1816/3629", text(main, R.id.textView1));
		// 1816 of 3629 studied is 50.04 percent, shown as 50.
		assertEquals(50, ((ProgressBar) App.view(main, R.id.progressBar1)).getProgress());
		assertEquals("Bookmark Count: 2/3629", text(main, R.id.textView2));
		assertEquals("Last test Score: No Completed Test", text(main, R.id.test_score));
		tap(main, R.id.searched_words);
		assertEquals(Arrays.asList(value("SELECT word || ' :   ' || meaning FROM gre_words WHERE _id = 9")), items(main));
	}

	/** The words Revision walks from the one shown, with Next, up to its last. */
	static List<String> walk(Main_Activity main) {
		List<String> words = new ArrayList<String>();
		words.add(text(main, R.id.textView1));
		int toasts = ShadowToast.shownToastCount();
		while (true) {
			tap(main, R.id.next_revision);
			// A new toast means Next had nowhere to go, so the shown word is not added again.
			if (ShadowToast.shownToastCount() > toasts) {
				return words;
			}
			words.add(text(main, R.id.textView1));
		}
	}

	@Test
	public void revisionWalksTheWordsStudiedInFlashcards() throws Exception {
		Main_Activity main = App.home("GRE");
		App.tap(main, R.id.flash_cards);
		// Opening Flashcards and tapping Next twice studies rows 1 to 3, which Revision then walks
		// in that order.
		tap(main, R.id.next);
		tap(main, R.id.next);
		int toasts = ShadowToast.shownToastCount();
		drawer(main, 3);
		assertTrue(shown(main) instanceof Revision);
		// Only the user's own choice of a day window loads it; opening shows the words studied.
		assertEquals(toasts, ShadowToast.shownToastCount());
		List<String> studied = Arrays.asList(value("SELECT group_concat(word, ' ') FROM gre_words WHERE _id <= 3").split(" "));
		assertEquals(studied, walk(main));
		assertEquals("You've reachd the last word ", ShadowToast.getTextOfLatestToast());
		tap(main, R.id.previous_revision);
		tap(main, R.id.previous_revision);
		assertEquals(studied.get(1), text(main, R.id.textView1));
		assertEquals(value("SELECT sentence FROM gre_words WHERE _id = 2"), text(main, R.id.textView3));
	}

	/** Puts a revision row studied the given number of days ago; its word names the day. */
	static void studied(int daysAgo) {
		Calendar day = Calendar.getInstance();
		// Calendar.add rolls over year boundaries, so on the year's first day, one day ago is the
		// previous year's last day, stored as its day number, 365 or 366.
		day.add(Calendar.DAY_OF_YEAR, -daysAgo);
		App.exec("INSERT INTO revision (word, day) VALUES (?, ?)", "ago" + daysAgo, Integer.toString(day.get(Calendar.DAY_OF_YEAR)));
	}

	static void select(Main_Activity main, int spinner, int position) {
		((Spinner) App.view(main, spinner)).setSelection(position);
		// The idle lets the spinner's selection callback run before the test reads the screen.
		App.idle();
	}

	/** Revision's day windows: yesterday, the last 3 days and the last 7 days, today included. */
	static void checkDayWindows() throws Exception {
		Main_Activity main = App.home("GRE");
		// Rows are inserted oldest first. Days 8 and 7 fall outside every window, and each walk
		// must list the rows in insertion order.
		for (int daysAgo : new int[] { 8, 7, 6, 3, 2, 1, 0 }) {
			studied(daysAgo);
		}
		drawer(main, 3);
		// Spinner positions 2, 1 and 0 pick the seven-day window, the three-day window and
		// yesterday; the yesterday window leaves out today's ago0.
		select(main, R.id.spinner_rev2, 2);
		assertEquals(Arrays.asList("ago6", "ago3", "ago2", "ago1", "ago0"), walk(main));
		select(main, R.id.spinner_rev2, 1);
		assertEquals(Arrays.asList("ago2", "ago1", "ago0"), walk(main));
		select(main, R.id.spinner_rev2, 0);
		assertEquals(Arrays.asList("ago1"), walk(main));
	}

	@Test
	public void revisionDayWindows() throws Exception {
		checkDayWindows();
	}

	@Test
	public void revisionShowsTheLastFiftyHundredOrTwoHundredWords() throws Exception {
		Main_Activity main = App.home("GRE");
		// With 230 rows, the last 50 start at _id 181 (230 - 50 + 1), the last 100 at 131 and the
		// last 200 at 31.
		App.exec("INSERT INTO revision (word, meaning, sentence, day) SELECT word, meaning, sentence, '1' FROM gre_words WHERE _id <= 230");
		drawer(main, 3);
		assertEquals(value("SELECT word FROM gre_words WHERE _id = 181"), text(main, R.id.textView1));
		assertEquals(50, walk(main).size());
		// Positions 1 and 2 of spinner_rev1 select 100 and 200 words.
		select(main, R.id.spinner_rev1, 1);
		assertEquals(value("SELECT word FROM gre_words WHERE _id = 131"), text(main, R.id.textView1));
		select(main, R.id.spinner_rev1, 2);
		assertEquals(value("SELECT word FROM gre_words WHERE _id = 31"), text(main, R.id.textView1));
		assertEquals(200, walk(main).size());
	}

	@Test
	public void bookmarksWalkTheBookmarkedWordsAndTheCheckboxRemovesOne() throws Exception {
		Main_Activity main = App.home("GRE");
		ContentValues bookmark = new ContentValues();
		bookmark.put("flag_status", "true");
		// Rows 5 and 8 are the only bookmarks, so Bookmark shows 5, then 8, and shows a toast at
		// the end.
		App.update("gre_words", bookmark, "_id IN (5, 8)");
		drawer(main, 4);
		assertTrue(shown(main) instanceof Bookmark);
		String first = value("SELECT word FROM gre_words WHERE _id = 5");
		String second = value("SELECT word FROM gre_words WHERE _id = 8");
		assertEquals(first, text(main, R.id.textView1));
		tap(main, R.id.next_bookmark);
		assertEquals(second, text(main, R.id.textView1));
		tap(main, R.id.next_bookmark);
		assertEquals("Last word", ShadowToast.getTextOfLatestToast());
		tap(main, R.id.prev_bookmark);
		assertEquals(first, text(main, R.id.textView1));
		tap(main, R.id.show_sentence_bookmark);
		assertEquals(value("SELECT sentence FROM gre_words WHERE _id = 5"), text(main, R.id.textView3));

		// The remove checkbox toggles: one tap clears flag_status, and a second tap restores it.
		tap(main, R.id.remove_bookmark);
		assertEquals("false", value("SELECT flag_status FROM gre_words WHERE _id = 5"));
		tap(main, R.id.remove_bookmark);
		assertEquals("true", value("SELECT flag_status FROM gre_words WHERE _id = 5"));
		tap(main, R.id.start_bookmark);
		assertEquals(first, text(main, R.id.textView1));

		// Opened again after the first word was removed: the second word, its box unticked.
		tap(main, R.id.remove_bookmark);
		// Going to the Homepage and back reloads Bookmark, which now holds only row 8.
		drawer(main, 0);
		drawer(main, 4);
		assertEquals(second, text(main, R.id.textView1));
		assertFalse(((CheckBox) App.view(main, R.id.remove_bookmark)).isChecked());
	}
}
