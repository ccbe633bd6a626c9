/*
 * Exercises the notification path the way the host would: it fires the alarm's PendingIntent,
 * builds and runs the started service once, and reads back the notifications posted so far.
 * installed sets up a GRE install and writes chosen settings straight into the settings row. Each
 * test then checks what was posted, what the service wrote back (the count and the current word),
 * and the screen a notification opens. The sleep-window and weekday tests compute their inputs
 * from the current clock, so they hold at any hour.
 */
package com.torvalio.vocabuilder;

import static com.torvalio.vocabuilder.App.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	/**
	 * The index is Calendar.DAY_OF_WEEK minus one, since Calendar numbers Sunday as 1; the names
	 * are settings columns.
	 */
	static final String[] DAYS = { "sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday" };

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The host's part when the alarm goes off: its PendingIntent starts Notification_Service. */
	static List<Notification> alarmGoesOff() throws Exception {
		SettingsTest.alarm().operation.send();
		Intent start = shadowOf(app()).getNextStartedService();
		assertEquals(Notification_Service.class.getName(), start.getComponent().getClassName());
		// Flags 0 and start id 1, as the host would pass for a first start.
		Robolectric.buildService(Notification_Service.class, start).create().startCommand(0, 1);
		// Returns all notifications still posted, not only new ones, so tests that fire twice
		// cancel them in between.
		return shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications();
	}

	/** After first-run setup and the choice of GRE, with the settings given (none is asleep or off). */
	static void installed(Object... settings) throws Exception {
		App.home("GRE");
		ContentValues values = new ContentValues();
		values.put("vacation_time_setting", "0");
		// Twelve hours from the current hour, so it never equals it: at 9 it is 21, at 15 it is 3.
		values.put("service_start_hour", (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 12) % 24);
		for (int i = 0; i < settings.length; i += 2) {
			// Settings come as name, value pairs and are stored as text; the null where clause
			// then updates every settings row.
			values.put((String) settings[i], settings[i + 1].toString());
		}
		App.update("settings", values, null);
	}

	@Test
	public void theAlarmPostsARandomWordAndCountsIt() throws Exception {
		installed();
		List<Notification> posted = alarmGoesOff();
		assertEquals(1, posted.size());
		Notification word = posted.get(0);
		String title = word.extras.getString(Notification.EXTRA_TITLE);
		assertEquals(value("SELECT meaning FROM gre_words WHERE word = ?", title), word.extras.getString(Notification.EXTRA_TEXT));
		// Posting also advances words_notified and flags exactly one word as f_current_word: the
		// one posted.
		assertEquals("2", value("SELECT words_notified FROM settings"));
		assertEquals(title, value("SELECT word FROM gre_words WHERE f_current_word = 'true'"));
		assertEquals("1", value("SELECT count(*) FROM gre_words WHERE f_current_word = 'true'"));
		assertNotNull(word.sound);
		// Vibration counts whether it is set as a pattern or through the default flag.
		assertTrue(word.vibrate != null || (word.defaults & Notification.DEFAULT_VIBRATE) != 0);
		assertEquals(Color.WHITE, word.ledARGB);
	}

	@Test
	public void appSettingsTurnTheSoundVibrationAndLightOff() throws Exception {
		installed();
		ContentValues off = new ContentValues();
		off.put("sound", "0");
		off.put("vibrate", "0");
		off.put("light", "0");
		App.update("setting_app", off, null);
		Notification word = alarmGoesOff().get(0);
		assertNull(word.sound);
		assertNull(word.vibrate);
		assertEquals(0, word.defaults & Notification.DEFAULT_VIBRATE);
		assertEquals(0, word.flags & Notification.FLAG_SHOW_LIGHTS);
	}

	@Test
	public void nothingIsPostedWhenNotificationsAreOffOrUnset() throws Exception {
		// Both a notification_setting of 0 and a missing settings row must post nothing.
		installed("notification_setting", 0);
		assertEquals(0, alarmGoesOff().size());
		App.exec("DELETE FROM settings");
		assertEquals(0, alarmGoesOff().size());
	}

	@Test
	public void onlyWordsMarkedForNotificationArePosted() throws Exception {
		installed();
		App.exec("UPDATE gre_words SET Show_in_notification = 'false' WHERE _id > 1");
		int toasts = ShadowToast.shownToastCount();
		List<Notification> posted = alarmGoesOff();
		assertEquals(value("SELECT word FROM gre_words WHERE _id = 1"), posted.get(0).extras.getString(Notification.EXTRA_TITLE));
		// No toast is shown for the post, and the wake lock the service takes is released
		// afterwards.
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

		// None marked: nothing to post, and the screen is let go.
		App.exec("UPDATE gre_words SET Show_in_notification = 'false'");
		app().getSystemService(NotificationManager.class).cancelAll();
		assertEquals(0, alarmGoesOff().size());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	/** A time as Setting_notification stores it: hours 1 to 12, minutes, AM or PM. */
	static Object[] window(int fromMinute, int toMinute) {
		// Minutes are reduced mod 1440, so inputs may exceed a day. With now() at 00:10, now() is
		// 1450: now() - 30 = 1420 gives 11:40 PM, and now() + 30 = 1480 gives 12:40 AM, a window
		// spanning midnight.
		return new Object[] { "vacation_time_setting", 1,
				"hours1", hour12(fromMinute), "minutes1", fromMinute % 60, "am_pm1", fromMinute % 1440 < 720 ? "AM" : "PM",
				"hours2", hour12(toMinute), "minutes2", toMinute % 60, "am_pm2", toMinute % 1440 < 720 ? "AM" : "PM" };
	}

	static int hour12(int minute) {
		int hour = minute % 1440 / 60 % 12;
		// Hour 0 and hour 12 both read 12 on a 12-hour clock.
		return hour == 0 ? 12 : hour;
	}

	static int now() {
		Calendar now = Calendar.getInstance();
		// A day is added so that now() - 30 and similar values stay non-negative for the %
		// arithmetic in window.
		return now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + 1440;
	}

	@Test
	public void theSleepWindowKeepsWordsAwayOnlyWhileItLasts() throws Exception {
		installed(window(now() - 30, now() + 30));
		assertEquals(0, alarmGoesOff().size());
	}

	@Test
	public void outsideTheSleepWindowWordsCome() throws Exception {
		installed(window(now() + 60, now() + 120));
		assertEquals(1, alarmGoesOff().size());
	}

	@Test
	public void anOvernightSleepWindowReachesPastMidnight() throws Exception {
		// 12:00 PM to 11:59 AM holds every minute of the day but the last one before noon.
		installed(window(720, 719));
		// now() % 1440 is the current minute of the day.
		assertEquals(now() % 1440 == 719 ? 1 : 0, alarmGoesOff().size());
	}

	@Test
	public void aDayTurnedOffGetsNoWords() throws Exception {
		String today = DAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
		installed(today, 1);
		assertEquals(0, alarmGoesOff().size());
	}

	@Test
	public void otherDaysTurnedOffLeaveTodaysWords() throws Exception {
		int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
		// (today + 1) % 7 is tomorrow and (today + 6) % 7 is yesterday: on Sunday, index 0, they
		// are monday and saturday.
		installed(DAYS[(today + 1) % 7], 1, DAYS[(today + 6) % 7], 1);
		assertEquals(1, alarmGoesOff().size());
	}

	@Test
	public void theDaysLastWordComesAndThenNoMore() throws Exception {
		// With word_setting 3 and words_notified at 3, one more word is posted and the count rises
		// to 4. After that, the next alarm posts nothing and the service stops itself.
		installed("word_setting", 3, "words_notified", 3);
		assertEquals(1, alarmGoesOff().size());
		assertEquals("4", value("SELECT words_notified FROM settings"));
		app().getSystemService(NotificationManager.class).cancelAll();
		assertEquals(0, alarmGoesOff().size());
		assertEquals(Notification_Service.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void theNotificationOpensItsWordToBookmarkOrRemove() throws Exception {
		installed();
		Notification posted = alarmGoesOff().get(0);
		String word = posted.extras.getString(Notification.EXTRA_TITLE);
		// The notification's content intent opens NotificationToScreen on the posted word.
		// Bookmarking sets flag_status and removing clears Show_in_notification, and both then go
		// to the home screen.
		Intent open = shadowOf(posted.contentIntent).getSavedIntent();
		NotificationToScreen screen = Robolectric.buildActivity(NotificationToScreen.class, open).setup().get();
		assertEquals(word, ((TextView) screen.findViewById(R.id.textView1)).getText().toString());
		assertEquals(value("SELECT meaning FROM gre_words WHERE word = ?", word), ((TextView) screen.findViewById(R.id.textView2)).getText().toString());
		screen.findViewById(R.id.show_sentence_notification).performClick();
		assertEquals(value("SELECT sentence FROM gre_words WHERE word = ?", word), ((TextView) screen.findViewById(R.id.textView3)).getText().toString());

		screen.findViewById(R.id.add_bookmark_notification).performClick();
		assertEquals("true", value("SELECT flag_status FROM gre_words WHERE word = ?", word));
		assertTrue(shadowOf(screen).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		screen.findViewById(R.id.remove_bookmark_notification).performClick();
		assertEquals("false", value("SELECT Show_in_notification FROM gre_words WHERE word = ?", word));
		assertTrue(shadowOf(screen).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void afterARebootTheCountStartsAgainAndTheAlarmIsReArmed() throws Exception {
		installed("words_notified", 7, "time_setting", 60);
		long before = System.currentTimeMillis();
		// A boot broadcast resets words_notified to 1 and makes the current hour the service start
		// hour. It also re-arms the alarm with time_setting's 60 minutes (3,600,000 ms), to go off
		// no earlier than now.
		app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		App.idle();
		assertEquals("1", value("SELECT words_notified FROM settings"));
		assertEquals(Integer.toString(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)), value("SELECT service_start_hour FROM settings"));
		assertEquals(60 * 60 * 1000, SettingsTest.alarm().getIntervalMs());
		assertTrue(SettingsTest.alarm().getTriggerAtMs() >= before);
	}
}
