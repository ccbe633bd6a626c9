package com.torvalio.vocabuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void freshInstallStartsSetupAndShowsHomepage() {
		Main_Activity main = Robolectric.buildActivity(Main_Activity.class).setup().get();

		Intent started = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(Database_creation.class.getName(), started.getComponent().getClassName());
		assertTrue(main.getFragmentManager().findFragmentById(R.id.content_frame) instanceof Homepage);
	}
}
