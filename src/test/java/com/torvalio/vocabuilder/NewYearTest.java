/*
 * Reruns ProgressTest's revision day-window check on the year's first day, asserted first, so
 * windows counting back from today must reach day numbers of the previous year.
 */
package com.torvalio.vocabuilder;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs on New Year's Day 2027, under libfaketime (pom.xml's new-year execution). */
@RunWith(RobolectricTestRunner.class)
public class NewYearTest {

	@Test
	public void revisionDayWindowsReachBackIntoTheOldYear() throws Exception {
		assertEquals(1, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
		ProgressTest.checkDayWindows();
	}
}
