/*
 * Posts vocabulary words as Android notifications, one word for each start command. onCreate loads
 * the sound, vibrate, light and word-list choice from "setting_app", and the schedule and daily
 * counter from "settings". It also opens a cursor over the chosen table's rows flagged for
 * notification and places it on a random row. onStartCommand goes on only when the status setting
 * is "1". Then onTimerTick checks the quiet-hours window, call checks the weekday flag, and
 * displayNotification enforces the word limit, posts through showNotification and records the
 * shown word through updateNotificationDatabase. The words_notified counter lives in
 * num_words_notified and is written back to "settings" after each attempt.
 */
package com.torvalio.vocabuilder;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Random;

public class Notification_Service extends Service {

	/**
	 * Set from column 1 of "settings". Only the value "1" lets onStartCommand go on to
	 * onTimerTick, and it stays empty when the settings table has no row.
	 */
	String status_notification = "";
	private NotificationManager nm;
	Cursor c,settingsCursor,wordsCursor;
	SQLiteDatabase db;
	DBHelper helper1;
	Intent startIntent;
	AlarmManager am;
	int i = 0,day=0;
	Flashcards g= new Flashcards();
	String word = "";
	String time_switch="";
	int start_hour = 0;
	int start_min = 0;
	int start_am_pm = 0;
	String means="";
	String sentence="";
	String sound;
	String vibrate;
	String light;
	String am_pm1="";
	String am_pm2="";
	String t1="", t2="";
	int h1=0,h2=0,m1=0,m2=0;
	/**
	 * currentHour_save comes from column 21 of "settings". It is the hour of day (0–23) at which
	 * displayNotification resets the daily counter.
	 */
	int currentHour=0,currentHour_save=0;
	int currentMins=0,currentMins_save=0;
	int current_am_pm_int =0,current_am_pm_int_save=0;
	String id="";
	String current_am_pm="";
	String longText="...";
	int timeInterval;
	int NumberOfWords;
	int timeInterval_millisec;
	String sun, mon, tue, wed, thu, fri,sat;
	Notification n;
	Setting_notification s = new Setting_notification();
	String[] data = new String[3];
	int random_pos = 0;
	boolean displayNotificationSet = false;
	boolean notification_status = false;
	String whereclause = "";
	String whereclause1 = "";
	String res = "true";
	ContentValues values = new ContentValues();
	ContentValues values1 = new ContentValues();
	boolean word_count_reset = false;
	/**
	 * All three are minutes since midnight, 0..1439: time1 is the window start, time2 the window
	 * end and curTime the current clock.
	 */
	int time1 = 0, time2 = 0,curTime=0;
	PowerManager.WakeLock wakeLock;
	/**
	 * notId grows by one for each posted notification, so each post gets its own id and none
	 * replaces an earlier one.
	 */
	int notId = 0,time_first_not=0;
	/**
	 * num_words_notified counts the words posted in the current daily cycle. It is loaded from
	 * column 20 of "settings", incremented in showNotification and written back at the end of
	 * displayNotification.
	 */
	int num_words_notified=0,currentHour_save_test=0;
	int count_ser = 0;

	public Notification_Service() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound; binding throws.
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void onCreate() {
		System.out.println("inside oncreate of Notification service");
		helper1 = new DBHelper(this);
		db = helper1.getReadableDatabase();

		// Must run first, because it sets t1, which picks gre_words or gmat_words below.
		Gre_Gmat();

		count_ser = 0;

		// t1 holds the list choice from "setting_app". Any value containing "true" selects the GRE
		// table; every other value selects the GMAT table.
		if(t1.contains("true"))
		{
			c = db.query("gre_words", null, null, null, null, null,
					null);
		}

		else
		{
			c = db.query("gmat_words", null, null, null, null, null,
					null);
		}

		c.moveToFirst();

		// Reads the first row only, with fixed column positions. Days are columns 4–10, where a
		// value containing "1" turns that day off; the window start is 11–13, the end 14–16 and
		// the window switch 17.
		settingsCursor = db.query("settings", null, null, null, null, null, null);
		if(settingsCursor.getCount()==0)
		{
			Toast.makeText(this, "Unable to load notification data, please save your settings again", Toast.LENGTH_SHORT).show();
			System.out.println("error");
		}
		else
		{
			settingsCursor.moveToFirst();
			status_notification = settingsCursor.getString(1);
			System.out.println("notific stat_new service " +status_notification);
			timeInterval = (int) settingsCursor.getLong(2);
			NumberOfWords = (int) settingsCursor.getLong(3);
			System.out.println("new word limit"+NumberOfWords);
			timeInterval_millisec = timeInterval * 60 * 1000;
			sun = settingsCursor.getString(4);
			mon = settingsCursor.getString(5);
			tue = settingsCursor.getString(6);
			wed = settingsCursor.getString(7);
			thu = settingsCursor.getString(8);
			fri = settingsCursor.getString(9);
			sat = settingsCursor.getString(10);
			h1 = (int) settingsCursor.getLong(11);
			m1 = (int) settingsCursor.getLong(12);
			am_pm1 = settingsCursor.getString(13);
			h2 = (int) settingsCursor.getLong(14);
			m2 = (int) settingsCursor.getLong(15);
			am_pm2 = settingsCursor.getString(16);
			time_switch = settingsCursor.getString(17);
			// Both columns are stored as text and parsed here, so a non-numeric value throws
			// NumberFormatException out of onCreate.
			num_words_notified = Integer.parseInt(settingsCursor.getString(20));
			currentHour_save = Integer.parseInt(settingsCursor.getString(21));
			System.out.println("creating notification service with words notified count : "+num_words_notified);
		}

		if(t1.contains("true"))
		{
			// Only rows whose Show_in_notification is the string 'true' are candidates for
			// posting.
			wordsCursor = db.rawQuery("SELECT * FROM gre_words WHERE Show_in_notification = '"+res+"'", null);
		}
		else
		{
			wordsCursor = db.rawQuery("SELECT * FROM gmat_words WHERE Show_in_notification = '"+res+"'", null);
		}

		if(wordsCursor.getCount()==0)
		{
			Toast.makeText(this, "Unable to load notification data, please save your settings again", Toast.LENGTH_SHORT).show();
			System.out.println("error");
		}
		else
		{
			wordsCursor.moveToNext();
			// Any matching row may come first: the result lies in 0..count-1.
			random_pos = new Random().nextInt(wordsCursor.getCount());
			wordsCursor.moveToPosition(random_pos);
			System.out.println("service cursor c3 count "+wordsCursor.getCount());
		}


		Calendar calendar = Calendar.getInstance();
		day = calendar.get(Calendar.DAY_OF_WEEK);
		currentHour = calendar.get(Calendar.HOUR_OF_DAY);
		currentMins = calendar.get(Calendar.MINUTE);
		current_am_pm_int = calendar.get(Calendar.AM_PM);
		System.out.println("am/pm now "+current_am_pm_int);

		super.onCreate();
	}

	@Override
	public void onDestroy() {
		System.out.println("Notification Service Stopped.");
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Starting Service
		System.out.println("Starting notification service with words notified count : "+num_words_notified);

		System.out.println("inside onStartCommand of Notification service");
		startIntent = intent;

		if (status_notification.contentEquals("1")) {
			System.out.println("Status notification true");
			onTimerTick();
		}

		// With START_NOT_STICKY, a killed process does not bring the service back until something
		// starts it again, so each post depends on an explicit start.
		return Service.START_NOT_STICKY;
	}

	public void Gre_Gmat() {

		// Reads the first row of "setting_app": columns 1–3 are the sound, vibrate and light
		// switches, and 4 and 5 are the two list flags.
		db = helper1.getReadableDatabase();

		c = db.query("setting_app", null, null, null, null, null,
				null);

		if (c.getCount() == 0) {
			Toast.makeText(this, "Reload", Toast.LENGTH_SHORT).show();
		} else {
			c.moveToNext();

			sound = c.getString(1);
			vibrate = c.getString(2);
			light = c.getString(3);
			t1 = c.getString(4);
			t2 = c.getString(5);
			System.out.println("gre/gmat "+t1+t2);
		}
	}

	public void onTimerTick() {
		Calendar calendar = Calendar.getInstance();
		day = calendar.get(Calendar.DAY_OF_WEEK);
		currentHour = calendar.get(Calendar.HOUR_OF_DAY);
		currentMins = calendar.get(Calendar.MINUTE);

		if(currentHour>12)
		{
			current_am_pm = "pm";
		}
		else
		{
			current_am_pm = "am";
		}
		// The 24-hour clock as minutes since midnight, e.g. 14:05 → 14*60+5 = 845.
		curTime = (currentHour*60)+currentMins;
		System.out.println("Current minutes "+curTime+current_am_pm);

		// Converts the 12-hour window start to minutes. 12 AM is midnight (m1), 12 PM is noon (m1
		// + 720), other AM hours give h1*60+m1, and other PM hours add 12 hours, e.g. 9:30 PM →
		// (9+12)*60+30 = 1290.
		if(am_pm1.contentEquals("AM") && Integer.toString(h1).contentEquals("12"))
		{
			time1 = m1;
			System.out.println("if time1 minutes "+time1);

		}
		else if(am_pm1.contentEquals("PM") && Integer.toString(h1).contentEquals("12"))
		{
			time1 = m1+720;
			System.out.println("else if1 time1 minutes "+time1);

		}
		else if(am_pm1.contentEquals("AM"))
		{
			time1 = (h1*60)+m1;
			System.out.println("else if2 time1 minutes "+time1);

		}


		else
		{
			time1 = ((h1+12)*60)+m1;

			System.out.println("else time1 minutes "+time1);
		}


		// Same conversion for the window end, e.g. 7:15 AM → 7*60+15 = 435.
		if(am_pm2.contentEquals("AM") && Integer.toString(h2).contentEquals("12"))
		{
			time2 = m2;
			System.out.println("if time2 minutes "+time2);

		}
		else if(am_pm2.contentEquals("PM") && Integer.toString(h2).contentEquals("12"))
		{
			time2 = m2+720;
			System.out.println("else if2 time1 minutes "+time2);
		}
		else if(am_pm2.contentEquals("AM"))
		{
			time2 = (h2*60)+m2;
			System.out.println("if time2 minutes "+time2);
		}
		else
		{
			time2 = ((h2+12)*60)+m2;
			System.out.println("else time2 minutes "+time2);
		}	

		// With the switch at "1", the span between the two times is quiet; with any other value
		// every tick goes straight on to call.
		if(time_switch.contentEquals("1"))
		{	


			// Equal start and end times post nothing at all.
			if(time1==time2)
			{
				System.out.println("Inside time1 == time2");
				System.out.println("Vacation time on");
			}

			else if(am_pm1.contentEquals("PM") && am_pm2.contentEquals("AM"))
			{

				// A PM start with an AM end wraps past midnight, so posting is allowed only
				// strictly between end and start. For example, 22:00 (1320) to 7:00 (420) posts at
				// minutes 421..1319, and the two boundary minutes stay quiet.
				System.out.println("Inside pm to am");
				if(time2 < curTime && curTime < time1)
				{
					System.out.println("calling notification");
					call();
				}
				else
				{
					System.out.println("Vacation time on");
				}


			}


			else
			{

				System.out.println("Inside pm to pm");
				// For any other pairing (AM–AM, AM–PM, PM–PM), the quiet span lies strictly
				// between start and end, so the boundary minutes still post. For example, 13:00 to
				// 17:00 is quiet at minutes 781..1019.
				if(time1 < curTime && curTime < time2)
				{
				    System.out.println("Vacation time on");
				}	
				else
				{
					call();
				}
			}

		}
		else
		{
			call();
		}
	}

	public void call()
	{
		// day is Calendar.DAY_OF_WEEK, 1 = Sunday through 7 = Saturday. A day flag containing "1"
		// suppresses that day, and anything else posts.
		if(day == 1)
		{
			if(sun.contains("1"))
			{
				System.out.println("Notification for sun turned off");				
			}
			else
			{
				System.out.println("calling displynoti 1");
				displayNotification();
			}
		}
		else if(day == 2)
		{
			if(mon.contains("1"))
			{
				System.out.println("Notification for mon turned off");				
			}
			else
			{
				System.out.println("calling displynoti 1");
				displayNotification();
			}
		}
		else if(day == 3)
		{
			if(tue.contains("1"))
			{
				System.out.println("Notification for tue turned off");				
			}
			else
			{
				System.out.println("calling displynoti 1");
				displayNotification();
			}
		}
		else if(day == 4)
		{
			if(wed.contains("1"))
			{
				System.out.println("Notification for wed turned off");				
			}
			else
			{
				System.out.println("calling displynoti 1");				
				displayNotification();
			}
		}
		else if(day == 5)
		{
			if(thu.contains("1"))
			{
				System.out.println("Notification for thu turned off");				
			}
			else
			{
				System.out.println("calling displynoti 1");				
				displayNotification();

			}
		}
		else if(day == 6)
		{
			if(fri.contains("1"))
			{
				System.out.println("Notification for fri turned off");				
			}
			else
			{
				System.out.println("calling displynoti 1");				
				displayNotification();

			}
		}
		else if(day == 7)
		{
			if(sat.contains("1"))
			{
				System.out.println("Notification for sat turned off");				
			}
			else
			{
				System.out.println("calling displynoti 1");				
				displayNotification();

			}
		}
	}

	public void displayNotification()
	{
		Calendar calendar = Calendar.getInstance();
		day = calendar.get(Calendar.DAY_OF_WEEK);
		// This hour (0–23) is compared with currentHour_save for the daily reset; the local
		// current_am_pm_int and both ContentValues shadow the fields of the same names.
		int currentHour_disp = calendar.get(Calendar.HOUR_OF_DAY);
		 currentMins = calendar.get(Calendar.MINUTE);
		int current_am_pm_int = calendar.get(Calendar.AM_PM);
		ContentValues values = new ContentValues();
		ContentValues values1 = new ContentValues();
			
		System.out.println(" saved timing in displaynotification"+currentHour_save+" : "+currentMins_save+" : "+current_am_pm_int_save);
		System.out.println(" Current timing in displaynotification"+currentHour+" : "+currentMins+" : "+current_am_pm_int);

		try {
				// Turns the screen on while the word is posted; it is released after the limit
				// check, or in the catch below when posting fails.
				PowerManager pm = (PowerManager) getApplicationContext().getSystemService(getApplicationContext().POWER_SERVICE);
				wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
						| PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
				if(!wakeLock.isHeld()) {
					wakeLock.acquire();
				}
		
			// During the saved hour the counter is reset to 1 and persisted, unless it is already
			// 2. After the first post in that hour, showNotification raises it to 2, so later
			// ticks in the same hour leave it alone. For example, with saved hour 8, a count of 6
			// at 8:10 becomes 1, the post makes it 2, and at 8:40 it is kept.
			if((currentHour_disp == currentHour_save))
			{
				 if(num_words_notified==2)
				{
					System.out.println("Already initialized");
				}
				else{
		            num_words_notified = 1;
					
					values1.put("words_notified", 1);
				    db = helper1.getWritableDatabase();
		            db.update("settings", values1, null, null);
					
		            db.close();
				    
					
			         System.out.println("initialized notified count at the edn of day : ");
				}
			}

			System.out.println("word limit"+NumberOfWords);
			System.out.println("word count now"+num_words_notified);
			// Posting continues while the counter is at most the limit. Starting at 1 with a limit
			// of 5, posts happen at counts 1..5 and the tick at 6 stops the service, so five words
			// go out per cycle.
			if(num_words_notified>NumberOfWords)
			{
				System.out.println("Maximum words reachd");
				stopService(new Intent(this, Notification_Service.class));
			}
			else
			{
				// Columns 1–3 of the current row are the word, its meaning and an example
				// sentence; showNotification reads these fields for its intent extras.
				word = wordsCursor.getString(1);
				means = wordsCursor.getString(2);
				sentence = wordsCursor.getString(3);
				System.out.println("Word: "+word+" meaning : "+means);
				// showNotification increments num_words_notified, so the limit check on the next
				// tick already counts this post.
				showNotification(word, means, "New word!!!");
				i++;
				updateNotificationDatabase(word, means, sentence);
				// Moving to random_pos (-1..count-2) and then one step on lands on 0..count-1,
				// which is always a valid row.
				random_pos = new Random().nextInt(wordsCursor.getCount()) - 1;
				wordsCursor.moveToFirst();
				wordsCursor.moveToPosition(random_pos);
				wordsCursor.moveToNext();
			}
			// Reached on both branches, including after stopService.
			wakeLock.release();

		} catch (Throwable t) {
			// Any failure, including a cursor with no valid row, is logged, the wake lock is
			// released if still held and a toast is shown; the counter is still saved below.
			Log.e("TimerTick", "Timer Tick Failed.", t);
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
			Toast.makeText(this, "Unable to display notification " ,
					Toast.LENGTH_SHORT).show();

		}

		// Runs after success or failure, writing the counter to every row of "settings" because
		// the where clause is null.
		values.put("words_notified", num_words_notified);
		db = helper1.getWritableDatabase();
		db.update("settings", values, null, null);
		db.close();
		System.out.println("Stopping notification service with words notified count : "+num_words_notified);
		
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void showNotification(String notificationTitle,
			String notificationMessage, String notificationName)
					throws InterruptedException {

		System.out.println("Screen up");
		notification_status = true;
		System.out.println("Inside showNotification method");

		// Extras come from the word, means and sentence fields, not from the parameters;
		// displayNotification sets both to the same values before calling.
		Intent notificationIntent = new Intent(this,
				NotificationToScreen.class);

		System.out.println("Inside showNotification method with id : "+notId);
		// notId1 equals the id passed to notify after notId++, so the opened screen receives its
		// own notification's id.
		int notId1 = notId + 1;
		notificationIntent.putExtra("word",word);
		notificationIntent.putExtra("meaning",means);
		notificationIntent.putExtra("sentences",sentence);
		notificationIntent.putExtra("notId",notId1);
		// The request code, action and data all change with the current time, so each
		// PendingIntent is distinct and a later notification does not replace an earlier one's
		// extras.
		int requestID = (int) System.currentTimeMillis();

		notificationIntent.setAction("myString"+requestID);
		notificationIntent.setData(Uri.parse("mystring" + requestID));
		PendingIntent pendingIntent = PendingIntent.getActivity(this, requestID,
				notificationIntent, 0);

		Uri alarmSound = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
		.setContentTitle(notificationTitle)
		.setContentText(notificationMessage)
		.setContentIntent(pendingIntent)
		.setSmallIcon(R.drawable.app_logo_final_notfctn)
		.setAutoCancel(true)
		.setTicker(notificationName);

		builder.setAutoCancel(true);

		// Re-reads the switches on each post, so a change in "setting_app" takes effect without a
		// restart; if the table is empty, the values from Gre_Gmat remain.
		db = helper1.getReadableDatabase();

		c = db.query("setting_app", null, null, null, null, null,
				null);

		if (c.getCount() == 0) {
			Toast.makeText(this, "Reload", Toast.LENGTH_SHORT).show();
		} else {
			c.moveToNext();

			sound = c.getString(1);
			vibrate = c.getString(2);
			light = c.getString(3);
		}
		c.close();

		// Each switch counts as on only when it is exactly "1".
		if (sound.contentEquals("1")) {
			builder.setSound(alarmSound);
		}

		if (vibrate.contentEquals("1")) {
			// DEFAULT_VIBRATE does not include the default sound, so a sound set above is kept.
			builder.setDefaults(Notification.DEFAULT_VIBRATE);
		}

		if (light.contentEquals("1")) {
			// White light that blinks 500 ms on and 500 ms off.
			builder.setLights(Color.WHITE, 500, 500);
		}

		Notification n = builder.build();

		nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		notId++;
		nm.notify(notId, n);
		
		
		// The only place the counter grows; displayNotification relies on it for the limit check.
		num_words_notified++;

	}

	/**
	 * Marks the shown word as the current one: its row gets "true" in the table's current-word
	 * column (f_current_word for GRE, g_current_word for GMAT) and every other row gets "false".
	 * The row is found by word text, so when words are duplicated the first match wins.
	 */
	public void updateNotificationDatabase(String w1, String m1, String s1) {

		word = w1;
		means = m1;
		sentence = s1;

		System.out.println("inside updatenotificaion with "+w1+m1+s1);
		if(t1.contains("true"))
		{
			db = helper1.getWritableDatabase();

			c = db.rawQuery("SELECT * FROM gre_words WHERE word = ?", new String[] { word });

			if(c.getCount()==0)
			{
				Toast.makeText(this, "Unable to update notification" ,
						Toast.LENGTH_SHORT).show();
				System.out.println("error");
			}
			else
			{
				c.moveToNext();

				id = c.getString(0);

				System.out.println("countinnggggg "+c.getCount());
				System.out.println("id "+id);
				whereclause = "_id = " + id;
				whereclause1 = "_id != " + id;
				// Uses the field ContentValues, which displayNotification shadows with locals;
				// each put replaces the same key, so the true and false sets never mix.
				values.put("f_current_word", "true");
				db.update("gre_words", values, whereclause, null);
				values1.put("f_current_word", "false");
				db.update("gre_words", values1, whereclause1, null);

			}	

		}



		else
		{
			db = helper1.getWritableDatabase();

			c = db.rawQuery("SELECT * FROM gmat_words WHERE word = ?", new String[] { word });
			c.moveToNext();

			id = c.getString(0);

			System.out.println("countinnggggg "+c.getCount());
			System.out.println("id "+id);
			whereclause = "_id = " + id;
			whereclause1 = "_id != " + id;
			values.put("g_current_word", "true");
			db.update("gmat_words", values, whereclause, null);
			values1.put("g_current_word", "false");
			db.update("gmat_words", values1, whereclause1, null);
		}

		// Closes the lookup cursor and the database; later writes reopen it through helper1.
		c.close();
		db.close();


	}

}
