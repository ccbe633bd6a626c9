/*
 * Lets the user pick an exam and stores that choice. The save button reads the checked radio
 * button into t1 to t3 and writes them as the gre, gmat and cat values of setting_app. It then
 * schedules the repeating alarm for Notification_Service and opens Main_Activity. The radio read
 * must run before updateDB, because updateDB only copies t1 to t3.
 */
package com.torvalio.vocabuilder;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class Exam_preparing extends Activity
{
	
	
	private RadioGroup radioGre_Gmat_Group;
	private RadioButton radioGre_Gmat;
	
	

	int selectedId_gre_gmat;

	FragmentManager fragmentManager;
	Fragment fragment_main;
	SQLiteDatabase db;
	DBHelper helper2;
	
	Cursor c;
	
	/**
	 * String flags for gre, gmat and cat; they stay empty until the save button runs
	 * addListenerOnRadioButtonGre_Gmat.
	 */
	String t1 = "";
	String t2 = "";
	String t3 = "";
	
	int count = 0;
	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);
		helper2=new DBHelper(this);
		setContentView(R.layout.exam_preparing);
		
		
		
		getActionBar().setTitle("Select Exam");

		radioGre_Gmat_Group = (RadioGroup) findViewById(R.id.gre_gmat_main);
		selectedId_gre_gmat = radioGre_Gmat_Group.getCheckedRadioButtonId();
		radioGre_Gmat = (RadioButton) findViewById(selectedId_gre_gmat);
		final Button b = (Button) findViewById(R.id.save_setting_app);
		final Context context=this;
		
		// save button to store user setting preferences
		b.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				
				//reading selected exam
				addListenerOnRadioButtonGre_Gmat();
			
				//storing Exam status
				updateDB();
			
				
				System.out.println("Saved setting app data");
				
				
				//setting on Notification service
				Intent intent1 = new Intent(Exam_preparing.this,
						Notification_Service.class);
				
				
				// Scheduling again with an equal intent replaces the earlier alarm instead of
				// adding a second one.
				PendingIntent pintent = PendingIntent.getService(
						Exam_preparing.this, 0, intent1, 0);
				AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
				// The first run fires five minutes from now, then every 2,700,000 ms (45 minutes).
				alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5 * 60 * 1000,
						45 * 60 * 1000, pintent);
				
				
				 startActivity(new Intent(context, com.torvalio.vocabuilder.Main_Activity.class));
				 	
			}
		});
	}


	
	//function to set gre/gmat/cat status from the selected radio button
	public void addListenerOnRadioButtonGre_Gmat() 
	{
		// Re-reads the checked button at click time, because the one fetched in onCreate reflects
		// only the selection at startup. GRE gives true/false/false, GMAT gives false/true/false,
		// and any other label gives false/false/true.
		radioGre_Gmat_Group = (RadioGroup) findViewById(R.id.gre_gmat_main);
		selectedId_gre_gmat = radioGre_Gmat_Group.getCheckedRadioButtonId();
		radioGre_Gmat = (RadioButton) findViewById(selectedId_gre_gmat);

		
		
		System.out.println("Gre/Gmat status : "+radioGre_Gmat.getText());
		if(((String) radioGre_Gmat.getText()).contentEquals("GRE"))
		{
			System.out.println("inside 1st if");
			
			t1 = "true";
			t2 = "false";
			t3 = "false";
			
			
		}
		else if(((String) radioGre_Gmat.getText()).contentEquals("GMAT"))
		{
			System.out.println("inside 2nd if");
			
			t1 = "false";
			t2 = "true";
			t3 = "false";
			
			
			
		}
		else
		{
			System.out.println("inside 2nd if");
			
			t1 = "false";
			t2 = "false";
			t3 = "true";
		}
		
	}
	
	
	
	
	/**
	 * The null where clause updates every setting_app row, not just the first.
	 */
	public void updateDB()
	{
		
		ContentValues values = new ContentValues();
		
		values.put("gre",t1);
		values.put("gmat",t2);
		values.put("cat",t3);
		
		db=helper2.getWritableDatabase();
		db.update("setting_app",values,null,null);
		db.close();
		
	}
	
	
	
	
	
	/**
	 * Back sends the user to the home screen instead of returning to the previous activity.
	 */
	@Override
	public void onBackPressed()
	{
		System.out.println("backpressed from xam page");
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	
}
