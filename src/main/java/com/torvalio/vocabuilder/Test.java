/*
 * Runs a 25-question multiple-choice vocabulary quiz. Gre_Gmat reads the exam flags from
 * setting_app, and startTest then opens gre_words or gmat_words into cursor c, which every later
 * question draws from. fetchData picks a random word and three meanings from other distinct rows,
 * and puts the correct meaning on a random one of the four radio buttons. Next clicks alternate
 * between show_answer, which scores and colours, and next, which clears and loads a new question.
 * Once total reaches 25, the next click saves the score to setting_app and shows Retest.
 */
package com.torvalio.vocabuilder;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;

public class Test extends Fragment {
	DBHelper helper1;
	Fragment fragment1;
	View rootView;
	SQLiteDatabase db;
	Cursor c, c1;
	FragmentManager fragmentManager;
	TextView tv1, tv2;
	ArrayList<String> resultWord = new ArrayList<String>();
	ArrayList<String> resultMeaning = new ArrayList<String>();
	private RadioButton opt11, opt22, opt33, opt44;
	private RadioButton options;
	private RadioGroup test;
	int t = 0;
	int i = 0, size = 0, nextPosition;
	String word = "", means = "";
	String t1 = "", t2 = "";
	String mean_opt1 = "", mean_opt2 = "", mean_opt3 = "";
	/**
	 * correct and total are the running score; the parity of next_click_count decides whether a
	 * click reveals the answer or advances.
	 */
	int opt_selected = 0, correct = 0, total = 0, selectedId_gre_gmat = 0, next_click_count = 0;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getActivity().getActionBar().setTitle("Test");
		helper1 = new DBHelper(getActivity());
		super.onCreate(savedInstanceState);
		fragmentManager = this.getFragmentManager();
		// Shown once the quiz is finished.
		fragment1 = new Retest();
		rootView = inflater.inflate(R.layout.test, container, false);
		Button Next_question;
		Next_question = (Button) rootView.findViewById(R.id.next_test);

		tv1 = (TextView) rootView.findViewById(R.id.textView1);
		tv2 = (TextView) rootView.findViewById(R.id.score);

		test = (RadioGroup) rootView.findViewById(R.id.rg_test);
		// The four options are taken by child index, so the first four children of rg_test must be
		// the radio buttons.
		opt11 = (RadioButton) test.getChildAt(0);
		opt22 = (RadioButton) test.getChildAt(1);
		opt33 = (RadioButton) test.getChildAt(2);
		opt44 = (RadioButton) test.getChildAt(3);

		Next_question.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("total " + total);
				System.out.println("correct " + correct);
				// total is raised in show_answer, so this branch runs on the click after the 25th
				// answer is revealed; 18 correct saves "18/25".
				if (total >= 25) {

					String correct_score = Integer.toString(correct);
					String test_score = correct_score + "/25";

					ContentValues values_test = new ContentValues();
					values_test.put("score", test_score);
					db = helper1.getWritableDatabase();
					// Updates every row of setting_app with the score.
					db.update("setting_app", values_test , null, null);
					db.close();

					FragmentCall(fragment1);
				} else if (!(opt11.isChecked() || opt22.isChecked() || opt33.isChecked() || opt44.isChecked())) {

					Toast.makeText(getActivity(), "Select your Answer please", Toast.LENGTH_SHORT).show();

				} else {
					// odd clicks reveal the answer, even clicks move to the next question
					next_click_count++;
					if (next_click_count % 2 == 0)
						next();
					else
						show_answer();
				}
			}
		});
		Gre_Gmat();
		startTest();

		return rootView;
	}

	private void FragmentCall(Fragment fragment) {
		fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
	}

	public void Gre_Gmat() {
		db = helper1.getReadableDatabase();
		c = db.query("setting_app", null, null, null, null, null, null);
		if (c.getCount() == 0) {
			Toast.makeText(getActivity(), "Reload", Toast.LENGTH_SHORT).show();
		} else {
			c.moveToNext();
			// Column 4 is the gre flag and column 5 is the gmat flag. Cursor c stays open until
			// startTest replaces it; on an empty table t1 stays "".
			t1 = c.getString(4);
			t2 = c.getString(5);
		}
	}

	public void startTest() {
		db = helper1.getReadableDatabase();
		// Closes the cursor this one replaces: the settings row from Gre_Gmat, or an empty table.
		c.close();
		// Any t1 without "true", including "", selects the gmat_words table.
		if (t1.contains("true")) {
			c = db.query("gre_words", null, null, null, null, null, null);

		} else {
			c = db.query("gmat_words", null, null, null, null, null, null);
		}
		if (c.getCount() == 0) {
			Toast.makeText(getActivity(), "Unable to load test data ", Toast.LENGTH_SHORT).show();
		} else {
			fetchData();
		}
	}

	public void fetchData() {
		// A uniform row index in 0..count−1; this local variable hides the field of the same name.
		int nextPosition = new Random().nextInt(c.getCount());
		c.moveToPosition(nextPosition);
		tv1.setText("");
		word = c.getString(1);
		tv1.setText(word);
		means = c.getString(2);
		c.moveToNext();
		System.out.println("word: " + word);
		System.out.println("means: " + means);

		// c1 refers to the same cursor as c, so moving it moves c. word and means are already
		// copied out, so they are unaffected.
		// Each other option is drawn again until its row is neither the question's nor an
		// earlier option's.
		c1 = c;
		int questionPosition = nextPosition;
		// The table needs at least four rows; with fewer, one of these redraw loops can never find
		// a free row.
		do {
			nextPosition = new Random().nextInt(c.getCount());
		} while (nextPosition == questionPosition);
		int optionPosition1 = nextPosition;
		c1.moveToPosition(nextPosition);
		mean_opt1 = c1.getString(2);

		do {
			nextPosition = new Random().nextInt(c.getCount());
		} while (nextPosition == questionPosition || nextPosition == optionPosition1);
		int optionPosition2 = nextPosition;
		c1.moveToPosition(nextPosition);
		mean_opt2 = c1.getString(2);

		do {
			nextPosition = new Random().nextInt(c.getCount());
		} while (nextPosition == questionPosition || nextPosition == optionPosition1
				|| nextPosition == optionPosition2);
		c1.moveToPosition(nextPosition);
		mean_opt3 = c1.getString(2);

		// The correct meaning's slot, 0–3; for example, 2 puts means on opt33 and the three other
		// meanings on opt11, opt22 and opt44 in order.
		int CorrectPosition = new Random().nextInt(4);
		System.out.println("correct pos = " + CorrectPosition);

		if (CorrectPosition == 0) {
			opt11.setText(means);
			opt22.setText(mean_opt1);
			opt33.setText(mean_opt2);
			opt44.setText(mean_opt3);
		} else if (CorrectPosition == 1) {
			opt11.setText(mean_opt1);
			opt22.setText(means);
			opt33.setText(mean_opt2);
			opt44.setText(mean_opt3);
		} else if (CorrectPosition == 2) {
			opt11.setText(mean_opt1);
			opt22.setText(mean_opt2);
			opt33.setText(means);
			opt44.setText(mean_opt3);
		} else {
			opt11.setText(mean_opt1);
			opt22.setText(mean_opt2);
			opt33.setText(mean_opt3);
			opt44.setText(means);
		}
	}

	public void retreive() {
	}

	public void show_answer() {
		test = (RadioGroup) rootView.findViewById(R.id.rg_test);
		// A checked button is guaranteed here, because the click handler already rejected a click
		// with none checked.
		opt_selected = test.getCheckedRadioButtonId();
		System.out.println("radio button checked : " + opt_selected);

		options = (RadioButton) rootView.findViewById(opt_selected);

		// Correctness is judged by the option's text, not its position. A right pick turns green;
		// on a wrong pick, the option holding the correct meaning turns red.
		if (((String) options.getText()).contentEquals(means)) {
			correct++;
			System.out.println("correct answer");
			options.setBackgroundColor(getResources().getColor(R.color.holo_green_dark));
			Toast.makeText(getActivity(), "Correct", Toast.LENGTH_SHORT).show();
		} else {
			if (((String) opt11.getText()).contentEquals(means)) {

				opt11.setBackgroundColor(getResources().getColor(R.color.holo_red_light));
			} else if (((String) opt22.getText()).contentEquals(means)) {

				opt22.setBackgroundColor(getResources().getColor(R.color.holo_red_light));
			} else if (((String) opt33.getText()).contentEquals(means)) {

				opt33.setBackgroundColor(getResources().getColor(R.color.holo_red_light));
			} else if (((String) opt44.getText()).contentEquals(means)) {

				opt44.setBackgroundColor(getResources().getColor(R.color.holo_red_light));
			}
			Toast.makeText(getActivity(), "Incorrect", Toast.LENGTH_SHORT).show();
		}
		// Counts every revealed answer, right or wrong; the denominator shown is fixed at 25.
		total++;
		tv2.setText(correct + "/25");
	}

	public void next() {

		test.clearCheck();
		opt11.setChecked(false);
		opt11.setBackgroundColor(Color.TRANSPARENT);
		opt22.setChecked(false);
		opt22.setBackgroundColor(Color.TRANSPARENT);
		opt33.setChecked(false);
		opt33.setBackgroundColor(Color.TRANSPARENT);
		opt44.setChecked(false);
		opt44.setBackgroundColor(Color.TRANSPARENT);
		// With rows present, a new question comes from the same cursor; otherwise startTest runs
		// the table query again.
		if (c.getCount() != 0)
			fetchData();
		else
			startTest();
	}

	public void onResume() {
		super.onResume();
		System.out.println("inside onresume");
		// onResume also runs right after onCreateView, so the first question shown comes from this
		// fetchData call. The score counters are not reset here; the click count starts again, so
		// the next click after the new question reveals its answer.
		next_click_count = 0;
		test.clearCheck();
		opt11.setText("");
		opt11.setBackgroundColor(Color.TRANSPARENT);
		opt22.setText("");
		opt22.setBackgroundColor(Color.TRANSPARENT);
		opt33.setText("");
		opt33.setBackgroundColor(Color.TRANSPARENT);
		opt44.setText("");
		opt44.setBackgroundColor(Color.TRANSPARENT);
		// An empty word table has no question; startTest has already said so.
		if (c.getCount() != 0)
			fetchData();

		// Focus is needed for the key listener below to receive the back key, which opens
		// Main_Activity on release.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
					System.out.println("back clicked from Test");
					startActivity(new Intent(getActivity(), Main_Activity.class));
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		System.out.println("Paused");
	}

}
