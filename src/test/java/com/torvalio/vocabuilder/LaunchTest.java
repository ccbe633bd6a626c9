package com.torvalio.vocabuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/** Idles the main looper until the activity has started another one, as the host would see it. */
	static Intent nextStarted(Activity activity) throws InterruptedException {
		for (int i = 0; i < 1200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = shadowOf(activity).getNextStartedActivity();
			if (started != null) {
				return started;
			}
			Thread.sleep(50);
		}
		return null;
	}

	@Test
	public void freshInstallLoadsTheWordListsAndAsksForTheExam() throws Exception {
		Main_Activity main = Robolectric.buildActivity(Main_Activity.class).setup().get();
		assertTrue(main.getFragmentManager().findFragmentById(R.id.content_frame) instanceof Homepage);
		Intent setup = shadowOf(main).getNextStartedActivity();
		assertEquals(Database_creation.class.getName(), setup.getComponent().getClassName());

		Database_creation creation = Robolectric.buildActivity(Database_creation.class, setup).setup().get();
		Intent exam = nextStarted(creation);
		assertNotNull(exam);
		assertEquals(Exam_preparing.class.getName(), exam.getComponent().getClassName());

		SQLiteDatabase db = new DBHelper(creation).getReadableDatabase();
		assertEquals(3629, DatabaseUtils.queryNumEntries(db, "gre_words"));
		assertEquals(995, DatabaseUtils.queryNumEntries(db, "gmat_words"));
		assertEquals(303, DatabaseUtils.queryNumEntries(db, "hf_words"));
		assertEquals(1, DatabaseUtils.queryNumEntries(db, "setting_app"));
		assertEquals(1, DatabaseUtils.queryNumEntries(db, "settings"));
	}
}
