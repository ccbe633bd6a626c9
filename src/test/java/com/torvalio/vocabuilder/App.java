/*
 * Static helpers that let tests act as both the Android host and the user. They finish first-run
 * setup, choose an exam, find the fragment in content_frame, tap views and list items, and read or
 * change the app's database directly. Setup is costly, so home runs it once per JVM and afterwards
 * restores the saved database file before each Main_Activity launch. Every tap idles the main
 * looper so that the app's queued work has run before the test checks.
 */
package com.torvalio.vocabuilder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app as its host and its user do. First-run setup runs once for real (Main_Activity,
 * then Database_creation); later tests start from a copy of the database it left, saved where
 * the system property firstRun.save says (pom.xml). A test JVM given firstRun.load starts from
 * that copy: the new-year tests, whose faked clock slows setup down.
 */
final class App {

	/** GRE.db as Database_creation left it. */
	private static File loaded;

	private App() {
	}

	/** Idles the main looper until the activity has started another one; null if it never does. */
	static Intent nextStarted(Activity activity) throws InterruptedException {
		// Up to 1200 rounds of 50 ms, about a minute, so work done off the main looper has time to
		// post its result; the sleep lets that thread advance between idles.
		for (int i = 0; i < 1200; i++) {
			idle();
			Intent started = shadowOf(activity).getNextStartedActivity();
			if (started != null) {
				return started;
			}
			Thread.sleep(50);
		}
		return null;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Fresh install: launches Main_Activity and the setup it asks for; returns setup's next intent. */
	static Intent firstRun() throws InterruptedException {
		Main_Activity main = Robolectric.buildActivity(Main_Activity.class).setup().get();
		Intent setup = shadowOf(main).getNextStartedActivity();
		// A fresh install must send Main_Activity straight to Database_creation, which is then
		// launched with that same intent.
		assertEquals(Database_creation.class.getName(), setup.getComponent().getClassName());
		return nextStarted(Robolectric.buildActivity(Database_creation.class, setup).setup().get());
	}

	/** After first-run setup: the exam chosen in Exam_preparing, and the Main_Activity it opens. */
	static Main_Activity home(String exam) throws Exception {
		File db = RuntimeEnvironment.getApplication().getDatabasePath(DBHelper.DATABASE);
		String earlier = System.getProperty("firstRun.load");
		// Only the first call in a JVM looks at firstRun.load; once loaded is set, the static
		// field serves every later test.
		if (loaded == null && earlier != null && new File(earlier).exists()) {
			loaded = new File(earlier);
		}
		if (loaded == null) {
			firstRun();
			// Without firstRun.save, the copy goes next to the database, with .loaded appended to
			// its name; REPLACE_EXISTING lets a later run overwrite it.
			loaded = new File(System.getProperty("firstRun.save", db.getPath() + ".loaded"));
			Files.copy(db.toPath(), loaded.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} else {
			// The database directory may not exist yet in a new test environment, and Files.copy
			// does not create parent directories.
			db.getParentFile().mkdirs();
			Files.copy(loaded.toPath(), db.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		Exam_preparing picker = Robolectric.buildActivity(Exam_preparing.class).setup().get();
		RadioGroup exams = (RadioGroup) picker.findViewById(R.id.gre_gmat_main);
		for (int i = 0; i < exams.getChildCount(); i++) {
			RadioButton choice = (RadioButton) exams.getChildAt(i);
			// Clicks every button whose label equals the exam; if none matches, no choice is
			// clicked before Save.
			if (choice.getText().toString().equals(exam)) {
				choice.performClick();
			}
		}
		picker.findViewById(R.id.save_setting_app).performClick();
		Intent main = shadowOf(picker).getNextStartedActivity();
		return Robolectric.buildActivity(Main_Activity.class, main).setup().get();
	}

	/** The screen shown in content_frame. */
	static Fragment shown(Activity main) {
		idle();
		// Idling first lets pending fragment transactions commit, so the fragment just asked for
		// is the one found.
		return main.getFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** Taps a view of the screen shown, then lets the main looper run. */
	static void tap(Activity main, int id) {
		shown(main).getView().findViewById(id).performClick();
		idle();
	}

	static void tapItem(ListView list, int position) {
		// The item view is built fresh from the adapter, and the position doubles as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	static SQLiteDatabase db() {
		return new DBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
	}

	/** The first value of a query, as text. */
	static String value(String sql, String... args) {
		SQLiteDatabase db = db();
		Cursor c = db.rawQuery(sql, args);
		// Null when the query returns no rows; the cursor and the connection are closed before
		// returning, as in every database helper here.
		String value = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		db.close();
		return value;
	}

	static void exec(String sql, Object... args) {
		SQLiteDatabase db = db();
		db.execSQL(sql, args);
		db.close();
	}

	static void update(String table, ContentValues values, String where, String... args) {
		SQLiteDatabase db = db();
		db.update(table, values, where, args);
		db.close();
	}

	static View view(Activity main, int id) {
		return shown(main).getView().findViewById(id);
	}
}
