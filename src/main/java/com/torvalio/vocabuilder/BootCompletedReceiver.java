/*
 * Handles a broadcast by reading the notification interval in minutes from the settings table. It
 * then resets the notified-word count to 1 and the service start hour to the current hour. Finally
 * it schedules Notification_Service to start now and repeat at that interval through AlarmManager.
 */
package com.torvalio.vocabuilder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import java.util.Calendar;

public class BootCompletedReceiver extends BroadcastReceiver {

	DBHelper dbHelper;
	SQLiteDatabase db;

	int timeInterval_millisec = 0;
	int timeInterval = 0;
	@Override
	public void onReceive(Context context, Intent intent) {

		dbHelper = new DBHelper(context);
		  
        context.stopService(new Intent(context, Notification_Service.class));
		int currentHour_save = Calendar.getInstance().get(Calendar.HOUR_OF_DAY); 
		
		
		
		db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query(dbHelper.SETTING, null, null, null, null, null, null);
		if (cursor.getCount() == 0) {
			Toast.makeText(context,"Unable to load notification data, please save your settings again" , Toast.LENGTH_SHORT).show();
			System.out.println("error");
		} else {
			cursor.moveToFirst();
			// Index 2 of the settings table is time_setting in DBHelper's column order. With no
			// row the interval stays 0.
			timeInterval = (int) cursor.getLong(2);
		}
		cursor.close();
		db.close();
		

		 db = dbHelper.getWritableDatabase();
		 ContentValues values = new ContentValues();	
			values.put(dbHelper.U_WORDS_NOTIFIED_COUNT, 1);
			values.put(dbHelper.U_SERVICE_START_HOUR, currentHour_save);
			// A null WHERE clause updates every settings row.
			db.update(dbHelper.SETTING, values, null, null);
			db.close();
		
		
		// minutes to milliseconds
		timeInterval_millisec = timeInterval * 60 * 1000;
		
		context.stopService(new Intent(context, Notification_Service.class));
		
		Intent serviceIntent = new Intent(context, Notification_Service.class);
		
		PendingIntent pintent = PendingIntent.getService(context, 0, serviceIntent, 0);

		// Get the AlarmManager service
		AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		
		// For example, 30 minutes gives 30 * 60 * 1000 = 1,800,000 ms. The int product is exact
		// only up to 35,791 minutes. An alarm set with an equal PendingIntent replaces one set
		// earlier with it.
		alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), timeInterval_millisec, pintent);
	}
	
	public void start_notificationService() {

	}

}
