/*
 * Exercises the study screens of Main_Activity under Robolectric: flash cards, word list, word
 * box, high-frequency list and tutorials. Each test starts from a fresh home for one exam, taps
 * through a screen and compares what it shows with the word tables queried through App.value,
 * including the bookmark, study and revision records the flash cards write. The helpers text,
 * items and back are shared, and SettingsTest reads fields through text as well.
 */
package com.torvalio.vocabuilder;

import static com.torvalio.vocabuilder.App.shown;
import static com.torvalio.vocabuilder.App.tap;
import static com.torvalio.vocabuilder.App.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.app.ListFragment;
import android.content.ContentValues;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StudyTest {

	static String text(Main_Activity main, int id) {
		return ((TextView) App.view(main, id)).getText().toString();
	}

	/**
	 * Valid only while the shown fragment is a ListFragment; items keep adapter order, so callers
	 * can compare orderings.
	 */
	static List<String> items(Main_Activity main) {
		ListAdapter adapter = ((ListFragment) shown(main)).getListAdapter();
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			items.add((String) adapter.getItem(i));
		}
		return items;
	}

	/**
	 * Only the key-up of BACK is sent, and to the shown fragment's view rather than the activity;
	 * the tests expect that alone to return to the list.
	 */
	static void back(Main_Activity main) {
		shown(main).getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		App.idle();
	}

	@Test
	public void flashcardsWalkTheWordsRecordThemAndBookmarkTheWordShown() throws Exception {
		Main_Activity main = App.home("GRE");
		tap(main, R.id.flash_cards);
		assertEquals(value("SELECT word FROM gre_words WHERE _id = 1"), text(main, R.id.textView1));
		tap(main, R.id.prev);
		// prev on the first word toasts and does not move, as the next, next, prev below landing
		// on word 2 confirms.
		assertEquals("First word", ShadowToast.getTextOfLatestToast());
		tap(main, R.id.next);
		tap(main, R.id.next);
		tap(main, R.id.prev);
		assertEquals(value("SELECT word FROM gre_words WHERE _id = 2"), text(main, R.id.textView1));
		assertEquals(value("SELECT meaning FROM gre_words WHERE _id = 2"), text(main, R.id.textView2));
		assertEquals("", text(main, R.id.textView3));
		tap(main, R.id.show_sentence);
		assertEquals(value("SELECT sentence FROM gre_words WHERE _id = 2"), text(main, R.id.textView3));
		tap(main, R.id.bookmark_word);
		// The bookmark is a toggle stored as the strings true and false.
		assertEquals("true", value("SELECT flag_status FROM gre_words WHERE _id = 2"));
		tap(main, R.id.bookmark_word);
		assertEquals("false", value("SELECT flag_status FROM gre_words WHERE _id = 2"));

		// Words 1 to 3 were shown: each is in today's revision table once, and studied.
		assertEquals("3", value("SELECT count(*) FROM revision"));
		// Word 2 was shown twice, after next and again after prev, yet has one row, so showing a
		// recorded word adds nothing.
		assertEquals("3", value("SELECT count(DISTINCT word) FROM revision"));
		assertEquals("3", value("SELECT count(*) FROM gre_words WHERE word_studied = 'true' AND last_studied = 'true'"));

		// Back on the flash cards later: they resume at word 4, and the checkbox bookmarks it.
		main.getFragmentManager().popBackStackImmediate();
		tap(main, R.id.flash_cards);
		// Resuming starts at the first word whose last_studied is not true: words 1 to 3 were
		// marked, so word 4, not word 2 where the cards were left.
		assertEquals(value("SELECT word FROM gre_words WHERE _id = 4"), text(main, R.id.textView1));
		tap(main, R.id.bookmark_word);
		assertEquals("true", value("SELECT flag_status FROM gre_words WHERE _id = 4"));
		// Only word 4 counts, since word 2 was toggled back off.
		assertEquals("1", value("SELECT count(*) FROM gre_words WHERE flag_status = 'true'"));
		// The box follows the word shown: unticked on word 5, ticked back on word 4.
		CheckBox box = (CheckBox) App.view(main, R.id.bookmark_word);
		tap(main, R.id.next);
		assertFalse(box.isChecked());
		tap(main, R.id.prev);
		assertTrue(box.isChecked());

		tap(main, R.id.restart);
		// restart goes back to word 1 regardless of the resume point.
		assertEquals(value("SELECT word FROM gre_words WHERE _id = 1"), text(main, R.id.textView1));
		tap(main, R.id.shuffle);
		// Whichever word the shuffle brings up, revision holds it exactly once, whether or not it
		// was shown before.
		assertEquals("1", value("SELECT count(*) FROM revision WHERE word = ?", text(main, R.id.textView1)));
	}

	@Test
	public void flashcardsTellTheLastWord() throws Exception {
		Main_Activity main = App.home("GMAT");
		ContentValues studied = new ContentValues();
		studied.put("last_studied", "true");
		// Marking every word before 994 as last studied makes the cards open at 994.
		App.update("gmat_words", studied, "_id < 994");
		tap(main, R.id.flash_cards);
		assertEquals(value("SELECT word FROM gmat_words WHERE _id = 994"), text(main, R.id.textView1));
		tap(main, R.id.next);
		// One next from 994 reaches the row with the highest _id; a further next toasts instead of
		// moving.
		assertEquals(value("SELECT word FROM gmat_words ORDER BY _id DESC"), text(main, R.id.textView1));
		tap(main, R.id.next);
		assertEquals("Last word", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wordListSortsAndOpensAWord() throws Exception {
		Main_Activity main = App.home("GRE");
		tap(main, R.id.word_list);
		List<String> ascending = items(main);
		// 3629 is the GRE word count, and the ascending list begins at _id 1.
		assertEquals(3629, ascending.size());
		assertEquals(value("SELECT word FROM gre_words WHERE _id = 1"), ascending.get(0));
		tap(main, R.id.descending);
		List<String> descending = items(main);
		Collections.reverse(descending);
		assertEquals(ascending, descending);
		tap(main, R.id.shuffle_list);
		List<String> shuffled = items(main);
		Collections.sort(shuffled);
		// Sorting the shuffled list back must give the ascending one, which holds only if the
		// screen's ascending order matches String.compareTo; this checks that no word is lost, not
		// that the order changed.
		assertEquals(ascending, shuffled);

		// Position 5 of a shuffled list is not known ahead, so the word is read from the screen
		// and looked up by text.
		App.tapItem(((ListFragment) shown(main)).getListView(), 5);
		Fragment screen = shown(main);
		assertTrue(screen instanceof WordList_to_screen);
		assertEquals("Word List", main.getActionBar().getTitle());
		String word = text(main, R.id.textView1);
		assertEquals(value("SELECT meaning FROM gre_words WHERE word = ?", word), text(main, R.id.textView2));
		tap(main, R.id.sentence_button);
		assertEquals(value("SELECT sentence FROM gre_words WHERE word = ?", word), text(main, R.id.textView3));
		back(main);
		assertTrue(shown(main) instanceof WordList);
	}

	@Test
	public void wordBoxPagesThroughALettersWordsAndOpensOne() throws Exception {
		Main_Activity main = App.home("GRE");
		tap(main, R.id.word_box);
		List<String> words = new ArrayList<String>();
		// The letter's words are taken in table order by splitting on spaces, which needs no word
		// to contain one.
		for (String word : value("SELECT group_concat(word, ' ') FROM gre_words WHERE word LIKE 'b%'").split(" ")) {
			words.add(word);
		}
		((Spinner) App.view(main, R.id.spinner1)).setSelection(1);
		App.idle();
		// Pages hold 20 words, and the first page shows as soon as the letter is chosen.
		assertEquals(words.subList(0, 20), items(main));
		tap(main, R.id.prev_20);
		assertEquals("First page", ShadowToast.getTextOfLatestToast());
		assertEquals(words.subList(0, 20), items(main));
		// Start of the last page: with 45 words, (45 - 1) / 20 * 20 = 40, so pages start at 0, 20
		// and 40.
		int last = (words.size() - 1) / 20 * 20;
		// The final page may hold fewer than 20 words, hence the Math.min.
		for (int start = 20; start <= last; start += 20) {
			tap(main, R.id.next_20);
			assertEquals(words.subList(start, Math.min(start + 20, words.size())), items(main));
		}
		tap(main, R.id.next_20);
		assertEquals("Last page", ShadowToast.getTextOfLatestToast());
		assertEquals(words.subList(last, words.size()), items(main));
		tap(main, R.id.prev_20);
		// prev from the last page needs at least two pages of b words, or last - 20 would be
		// negative.
		assertEquals(words.subList(last - 20, last), items(main));

		App.tapItem(((ListFragment) shown(main)).getListView(), 0);
		assertTrue(shown(main) instanceof WordBox_to_screen);
		assertEquals("Word Box", main.getActionBar().getTitle());
		assertEquals(words.get(last - 20), text(main, R.id.textView1));
		back(main);
		assertTrue(shown(main) instanceof WordBox);
	}

	@Test
	public void highFrequencyListsItsWordsAndShowsTheGreSentence() throws Exception {
		Main_Activity main = App.home("GRE");
		tap(main, R.id.high_freq_list);
		List<String> alphabetical = items(main);
		// 303 high-frequency words, alphabetical from _id 1.
		assertEquals(303, alphabetical.size());
		assertEquals(value("SELECT word FROM hf_words WHERE _id = 1"), alphabetical.get(0));
		tap(main, R.id.random_hf);
		List<String> random = items(main);
		Collections.sort(random);
		assertEquals(alphabetical, random);
		tap(main, R.id.sort_alp_hf);
		assertEquals(alphabetical, items(main));

		App.tapItem(((ListFragment) shown(main)).getListView(), 3);
		assertTrue(shown(main) instanceof HighFrequency_to_screen);
		String word = alphabetical.get(3);
		assertEquals(word, text(main, R.id.textView1));
		assertEquals(value("SELECT meaning FROM hf_words WHERE word = ?", word), text(main, R.id.textView2));
		tap(main, R.id.sentence_button);
		// The meaning comes from hf_words but the sentence from gre_words, so the tapped word must
		// be in both tables.
		assertEquals(value("SELECT sentence FROM gre_words WHERE word = ?", word), text(main, R.id.textView3));
	}

	@Test
	public void tutorialsShowOneDetailAtATime() throws Exception {
		Main_Activity main = App.home("GRE");
		tap(main, R.id.tutorials);
		int[] titles = { R.id.flash_title, R.id.box_title, R.id.list_title, R.id.bookmark_title, R.id.revision_title, R.id.not_title, R.id.hf_title };
		int[] details = { R.id.flash_detail, R.id.box_detail, R.id.list_detail, R.id.bookmark_detail, R.id.revision_detail, R.id.not_detail, R.id.hf_detail };
		// Tapping a title shows its own detail and hides every other, including one opened by the
		// previous tap; titles and details pair by index.
		for (int i = 0; i < titles.length; i++) {
			tap(main, titles[i]);
			for (int j = 0; j < details.length; j++) {
				assertEquals(i == j ? View.VISIBLE : View.GONE, App.view(main, details[j]).getVisibility());
			}
		}
	}
}
