/*
 * Drives Main_Activity's notification and app settings screens under Robolectric and checks what
 * each save leaves behind: the settings and setting_app rows read through App.value, the repeating
 * alarm in the shadow AlarmManager, toasts, stopped services and the screen shown next. The
 * helpers open the notification screen from a GRE home, set times through its TimePickerDialog and
 * list the words-per-day choices. alarm() reads the scheduled alarm without consuming it, so
 * trigger times can be compared across saves. The tests lean on the row's defaults, such as
 * spinner2 at position 1 and hours2 at 9.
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
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.widget.CompoundButton;
import android.widget.SpinnerAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** The alarm that starts Notification_Service. */
	static ScheduledAlarm alarm() {
		AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
		// Peeking leaves the alarm in the shadow's list, so it can be read again after later
		// saves; with none scheduled it returns null and the caller's getter throws.
		return shadowOf(alarms).peekNextScheduledAlarm();
	}

	/**
	 * Opens the notification settings from a fresh GRE home; the refused-save test shows this
	 * screen is Setting_notification.
	 */
	static Main_Activity notificationSettings() throws Exception {
		Main_Activity main = App.home("GRE");
		tap(main, R.id.setting_data1);
		return main;
	}

	/**
	 * The choices depend on the interval in spinner2, the vacation switch and the sleep window, so
	 * read them only after those are set.
	 */
	static List<String> offered(Main_Activity main) {
		SpinnerAdapter words = ((Spinner) App.view(main, R.id.spinner3)).getAdapter();
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < words.getCount(); i++) {
			items.add((String) words.getItem(i));
		}
		return items;
	}

	/**
	 * updateTime only moves the dialog; clicking the positive button is what hands the hour and
	 * minute to the screen.
	 */
	static void pickTime(Main_Activity main, int field, int hour, int minute) {
		tap(main, field);
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.idle();
	}

	@Test
	public void notificationSettingsSaveAndReArmTheAlarm() throws Exception {
		Main_Activity main = notificationSettings();
		assertEquals(1, ((Spinner) App.view(main, R.id.spinner2)).getSelectedItemPosition());
		ProgressTest.select(main, R.id.spinner2, 0);
		tap(main, R.id.monday);
		pickTime(main, R.id.txtTime1, 23, 15);
		pickTime(main, R.id.txtTime2, 7, 5);
		// 23:15 appears in 12-hour form, with two spaces before PM.
		assertEquals("11:15  PM", StudyTest.text(main, R.id.txtTime1));
		String words = offered(main).get(0);
		long before = System.currentTimeMillis();
		tap(main, R.id.save);

		// Position 0 of spinner2 is stored as 30 minutes, and the alarm below repeats at that,
		// 1,800,000 ms.
		assertEquals("30", value("SELECT time_setting FROM settings"));
		assertEquals("1", value("SELECT monday FROM settings"));
		// Times are stored split into 12-hour parts without zero padding, so 07:05 becomes 7, 5
		// and AM.
		assertEquals("11 15 PM 7 5 AM", value("SELECT hours1 || ' ' || minutes1 || ' ' || am_pm1 || ' ' || hours2 || ' ' || minutes2 || ' ' || am_pm2 FROM settings"));
		assertEquals(words, value("SELECT word_setting FROM settings"));
		ScheduledAlarm alarm = alarm();
		assertEquals(30 * 60 * 1000, alarm.getIntervalMs());
		// A first trigger no earlier than the tap shows this save armed the alarm afresh.
		assertTrue(alarm.getTriggerAtMs() >= before);
		assertTrue(shown(main) instanceof Homepage);
	}

	@Test
	public void wordsPerDayAreOfferedFromTheAwakeMinutes() throws Exception {
		ContentValues sleep = new ContentValues();
		Main_Activity main = App.home("GRE");
		sleep.put("hours1", 10);
		sleep.put("am_pm1", "PM");
		sleep.put("hours2", 6);
		App.update("settings", sleep, null);
		tap(main, R.id.setting_data1);
		// 10 PM to 6 AM asleep leaves 960 minutes: at 30 minutes a word, 32 words at most.
		ProgressTest.select(main, R.id.spinner2, 0);
		// The choices are a quarter, a half and all of the maximum: 32 / 4 = 8, 32 / 2 = 16.
		assertEquals(Arrays.asList("8", "16", "32"), offered(main));
		ProgressTest.select(main, R.id.spinner2, 2);
		// Position 2 tops out at 16, that is 960 minutes over 60 per word.
		assertEquals(Arrays.asList("4", "8", "16"), offered(main));
		// With the vacation switch on, the sleep window is ignored: 1440 minutes over 60 gives 24,
		// then 12 and 6.
		tap(main, R.id.vacation_time_switch);
		assertEquals(Arrays.asList("6", "12", "24"), offered(main));
		// A window within the day: 1 PM to 3 PM leaves 1320 minutes.
		tap(main, R.id.vacation_time_switch);
		pickTime(main, R.id.txtTime1, 13, 0);
		pickTime(main, R.id.txtTime2, 15, 0);
		// 1320 / 60 = 22, and 22 / 4 = 5.5 is offered as 5, so the quarter is rounded down.
		assertEquals(Arrays.asList("5", "11", "22"), offered(main));
		// Saved from 12:30 PM to 2 PM: 1350 minutes awake, and the start picker opens at hour 12.
		sleep.put("hours1", 12);
		sleep.put("minutes1", 30);
		sleep.put("hours2", 2);
		sleep.put("am_pm2", "PM");
		App.update("settings", sleep, null);
		// Reopening the screen makes it read the row just updated rather than the times picked
		// above.
		ProgressTest.drawer(main, 0);
		tap(main, R.id.setting_data1);
		ProgressTest.select(main, R.id.spinner2, 2);
		// 1350 / 60 = 22.5 is offered as 22, with 11 and 5 below it.
		assertEquals(Arrays.asList("5", "11", "22"), offered(main));
		tap(main, R.id.txtTime1);
		// 12 PM must open the picker at hour 12, noon, not at 0.
		assertEquals(12, shadowOf((TimePickerDialog) ShadowDialog.getLatestDialog()).getHourOfDay());
	}

	@Test
	public void aTwentyFourHourSleepWindowIsRefused() throws Exception {
		Main_Activity main = notificationSettings();
		// Equal start and end times make the sleep window the whole day.
		pickTime(main, R.id.txtTime1, 22, 0);
		pickTime(main, R.id.txtTime2, 22, 0);
		tap(main, R.id.save);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("24 hours sleep time not recomended"));
		// The refused save writes nothing: hours2 keeps its default of 9 rather than the 10 from
		// the 22:00 pick.
		assertEquals("9", value("SELECT hours2 FROM settings"));
		assertTrue(shown(main) instanceof Setting_notification);
	}

	@Test
	public void onlyChangedSettingsTouchTheAlarmAndOffStopsTheService() throws Exception {
		Main_Activity main = notificationSettings();
		tap(main, R.id.save);
		long armed = alarm().getTriggerAtMs();
		tap(main, R.id.setting_data1);
		tap(main, R.id.save);
		// A save that changes nothing keeps the same trigger time, so the alarm was not re-armed.
		assertEquals(armed, alarm().getTriggerAtMs());
		assertTrue(shown(main) instanceof Homepage);

		tap(main, R.id.setting_data1);
		// Turning notifications off stores 0 and stops Notification_Service, yet the alarm stays
		// with its earlier trigger.
		tap(main, R.id.notification_switch);
		tap(main, R.id.save);
		assertEquals("0", value("SELECT notification_setting FROM settings"));
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		assertEquals(Notification_Service.class.getName(), app.getNextStoppedService().getComponent().getClassName());
		assertEquals(armed, alarm().getTriggerAtMs());
	}

	@Test
	public void appSettingsSaveTheSwitchesAndAskBeforeChangingTheExam() throws Exception {
		Main_Activity main = App.home("GRE");
		shadowOf(main).clickMenuItem(R.id.setting_appl);
		assertTrue(((CompoundButton) App.view(main, R.id.sound_switch)).isChecked());
		assertTrue(((CompoundButton) App.view(main, R.id.gre)).isChecked());
		tap(main, R.id.sound_switch);
		tap(main, R.id.save_setting_app);
		// The sound switch is stored as 0 or 1, while the exam choices are stored as the strings
		// true and false.
		assertEquals("0", value("SELECT sound FROM setting_app"));
		assertTrue(shown(main) instanceof Homepage);

		shadowOf(main).clickMenuItem(R.id.setting_appl);
		assertFalse(((CompoundButton) App.view(main, R.id.sound_switch)).isChecked());
		tap(main, R.id.gmat);
		tap(main, R.id.save_setting_app);
		// Picking another exam does not save at once: the save first asks through this dialog.
		AlertDialog change = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Change exam?", shadowOf(change).getTitle());
		// Declining keeps Setting_app open, puts the GRE button back and leaves the table
		// untouched.
		change.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(shown(main) instanceof Setting_app);
		assertTrue(((CompoundButton) App.view(main, R.id.gre)).isChecked());
		assertEquals("true", value("SELECT gre FROM setting_app"));

		long before = System.currentTimeMillis();
		tap(main, R.id.gmat);
		tap(main, R.id.save_setting_app);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.idle();
		assertEquals("true", value("SELECT gmat FROM setting_app"));
		assertEquals("false", value("SELECT gre FROM setting_app"));
		assertTrue(alarm().getTriggerAtMs() >= before);
		assertEquals(Main_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
