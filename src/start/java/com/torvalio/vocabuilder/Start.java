/*
 * Plays the host for a fresh install. It launches Main_Activity under Robolectric, then keeps
 * launching whatever activity the last one started, waiting for the threads each launch starts,
 * until no activity asks for another. The activity it ends on is printed to standard output: its
 * title, a walk of its visible views, and the row counts of the three word tables. main runs the
 * single test through JUnit so that the Robolectric runner builds the Android environment.
 */
package com.torvalio.vocabuilder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a user does on a fresh install, with Robolectric as the Android host, and
 * prints the screen it then waits on. Not one of the tests: run it through main.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Start.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// The exit code is 0 only when the run had no failures, so a calling script can tell
		// success from failure.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		// Kept before the redirection, as the only handle left on the real standard output.
		PrintStream screen = System.out;
		// The app's own log lines go to standard error, the screen to standard output.
		System.setOut(System.err);

		// The host's part: launch what the app asks for, with the app's own intent, until it
		// asks for nothing more.
		Activity activity = Robolectric.buildActivity(Main_Activity.class).setup().get();
		Intent next;
		while ((next = settle(activity)) != null) {
			// The snapshot is taken before the launch so waitForNewThreads can tell the threads
			// this activity starts from those already running.
			Set<Thread> before = Thread.getAllStackTraces().keySet();
			// The intent names its target by class name; the class is loaded and checked to be an
			// Activity before Robolectric builds it with that same intent.
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			activity = Robolectric.buildActivity(type, next).setup().get();
			waitForNewThreads(before);
		}

		screen.println(activity.getActionBar().getTitle());
		print(activity.findViewById(android.R.id.content), screen);
		SQLiteDatabase db = new DBHelper(activity).getReadableDatabase();
		screen.println("Word lists loaded: " + DatabaseUtils.queryNumEntries(db, "gre_words") + " GRE words, "
				+ DatabaseUtils.queryNumEntries(db, "gmat_words") + " GMAT words, "
				+ DatabaseUtils.queryNumEntries(db, "hf_words") + " high-frequency words");
		db.close();
	}

	/** Lets the main looper run; returns the activity the app asked for, if any. */
	private static Intent settle(Activity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric records started activities instead of running them; this takes the next
		// recorded one, or null when there is none, which ends the launch loop.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Waits for the threads the app started, such as first-run setup's worker thread. */
	private static void waitForNewThreads(Set<Thread> before) throws InterruptedException {
		Set<Thread> started = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		started.removeAll(before);
		for (Thread thread : started) {
			// Daemon threads are skipped, and each join gives up after 120000 ms, two minutes, so
			// a thread that never finishes cannot hang the run.
			if (!thread.isDaemon()) {
				thread.join(120000);
			}
		}
	}

	/** Prints the visible texts and choices, one a line. */
	private static void print(View view, PrintStream screen) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// CompoundButton is tested before Button, and Button before TextView, because each is a
		// subclass of the next. An empty TextView prints nothing and, being no ViewGroup, is not
		// descended into.
		if (view instanceof CompoundButton) {
			CompoundButton choice = (CompoundButton) view;
			screen.println((choice.isChecked() ? "  (x) " : "  ( ) ") + choice.getText());
		} else if (view instanceof Button) {
			screen.println("  [" + ((Button) view).getText() + "]");
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			screen.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), screen);
			}
		}
	}
}
