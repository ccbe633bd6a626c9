/*
 * Shows and saves the notification settings screen: an on/off switch, the interval between
 * notifications, the words per day, the days of the week and an optional sleep window.
 * onCreateView inflates the layout and calls SettingSaved, which reads the first row of the
 * settings table into shared fields and widgets. The time pickers and spinners then update fields
 * such as hoursFrom, AM_PM1, Seconds1 and IntervalSelected_int. wordSpinnerFill turns the time
 * outside the sleep window and the chosen interval into three word-count choices. The save button
 * writes the screen through updateDB and compares it with the loaded row in settingsChanged. It
 * then reschedules the repeating alarm for Notification_Service or stops that service, and
 * replaces this fragment with Homepage.
 */
package com.torvalio.vocabuilder;

import android.app.AlarmManager;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ListFragment;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Also serves as the item listener for both spinners; onItemSelected tells them apart by view id.
 */
public class Setting_notification extends ListFragment implements
		AdapterView.OnItemSelectedListener {
	/**
	 * c1 holds the settings query in SettingSaved and is closed there; start_notificationService
	 * uses its own local cursor.
	 */
	Cursor c1, c;
	Fragment fragment1, fragment2;
	private Switch mySwitch, mySwitch2;
	private Spinner spinner2, spinner3;
	/**
	 * Settings row values as read in SettingSaved, kept unchanged so settingsChanged can compare
	 * the screen against them; flags hold "1" or "0". numOfWordSelected_string is the text of the
	 * word spinner's selected item and is saved to word_setting.
	 */
	String status_notification, status_time, status_word, numOfWordSelected_string = "";
	/**
	 * The notification switch as "1" or "0", filled by screen_data_toString for settingsChanged.
	 */
	String  status_notification_string1;

	public EditText ed1, ed2;
	private Context context;
	DBHelper helper2;
	SQLiteDatabase db;
	View rootView;
	int selectedId_word = 0, selectedId_time = 0, selectedId_gre_gmat = 0;
	String status_checkbox1;
	/**
	 * Day boxes as loaded (status_checkbox1 to 7 for Sunday to Saturday, columns 4 to 10) and as
	 * currently shown (the _string1 values from screen_data_toString).
	 */
	String chkSun_string1, chkMon_string1, chkTue_string1, chkWed_string1,
			chkThu_string1, chkFri_string1, chkSat_string1, status_checkbox2,
			status_checkbox3, status_checkbox4;
	String  status_checkbox5, status_checkbox6,
			status_checkbox7, IntervalSelected_string1;
	/**
	 * Sleep switch as loaded from column 17, and as shown on screen in the _string1 form.
	 */
	String vacation_time_notification ;
	String vacation_time_notification_string1 ;

	private CheckBox chkSun, chkMon, chkTue, chkWed, chkThu, chkFri, chkSat;

	String status_exam1, status_exam2;
	String sun = "", mon = "", tue = "", wed = "", thu = "", fri = "",
			sat = "", sunStatus = "";
	String item1 = "", item2 = "", item3 = "";
	int h1, h2, m1, m2;
	String t1, t2;
	/**
	 * hours1 starts as the saved 12-hour start hour, and SettingSaved rewrites it in 24-hour form
	 * for display; hours1_saved keeps the stored form and seeds the start picker.
	 */
	String hours1 ;
	String hours1_saved;
	/**
	 * Start hour in 12-hour form, 1 to 12, paired with AM_PM1; this is what updateDB writes to
	 * hours1.
	 */
	int hoursFrom;
	String hoursFrom_string1;

	String mins1 ;
	String mins1_saved ;
	int minsFrom;
	String minsFrom_string1;

	/**
	 * End-time counterparts of hours1 and mins1, handled the same way with hours2_saved and
	 * mins2_saved.
	 */
	String hours2 ;
	String hours2_saved ;
	/**
	 * End hour in 12-hour form paired with AM_PM2, written to hours2.
	 */
	int hoursTo;
	String hoursTo_string1;
	String mins2 ;
	String mins2_saved ;
	int minsTo;
	String minsTo_string1;
	/**
	 * Hour, 0 to 23, that each time picker opens at.
	 */
	int time1_tpd_disp=0, time2_tpd_disp=0;

	/**
	 * Interval in minutes as read back from the settings row, and the same in milliseconds for the
	 * alarm.
	 */
	int timeInterval_millisec=0, timeInterval=0 ;
	CharSequence Selected_string = "";
	CharSequence IntervalSelected_string = "";
	String max_word="" ;
	int max_word_int=0 ;
	/**
	 * Current interval in minutes, 30, 45 or 60 once spinner2 reports a selection; the word count
	 * divides the free minutes by it.
	 */
	int numOfWordSelected_int = 10;
	int IntervalSelected_int = 5;

	boolean Switch_status;
	/**
	 * Index 0 is Sunday through 6 for Saturday; the save button sets an entry true when its box is
	 * checked, and the day getters read it.
	 */
	boolean checkBoxStatus[] = new boolean[7];
	String vacation_time_notification_saved ;

	// edittext for time choosing
	EditText txtTime1, txtTime2;

	TextView to, to_text;

	// time set variable

	int Seconds1=0, Seconds2=0;
	/**
	 * AM or PM for the start and end hour, saved as am_pm1 and am_pm2.
	 */
	String AM_PM1 = "AM", AM_PM2 = "AM";
	/**
	 * Minutes in a day, used as the free time when the sleep window is off.
	 */
	int remaining_mins=1440, remaining_seconds=0;
	int hours1_dummy_int = 0, hours2_dummy_int = 0;

	// AM/PM markers as loaded from the database
	String am_pm1 = "", am_pm2 = "";
	/**
	 * Loaded markers kept for settingsChanged and for seeding the pickers.
	 */
	String am_pm1_saved = "", am_pm2_saved = "";

	int  hours1From=0, hours1To =0;
	/**
	 * hours2From, mins2From, hours2To and mins2To hold the window in 24-hour form, the form the
	 * Seconds values are computed from.
	 */
	int hours2From=0, hours2To =0, mins2From=0, mins2To=0;

	/**
	 * Backing list for the word-count spinner, rebuilt by setNumOfWordsFromDb and wordSpinnerFill
	 * in the order quarter, half, full.
	 */
	List<String> spinnerArray = new ArrayList<String>();

	/**
	 * Largest word count that fits the free minutes, with its half and quarter; vacation_seconds
	 * is the length of a sleep window that does not cross midnight.
	 */
	int max_poss_word_count1=0, max_poss_word_count2=0, max_poss_word_count3=0,
			vacation_seconds=0;
	FragmentManager fragmentManager;
	/**
	 * Last position reported by spinner2 and by spinner3.
	 */
	int pos_spinner2 = 0,spinner3_pos_saved=0;
	/**
	 * False until spinner2's first selection event, so that event does not rebuild the word list
	 * loaded from the database.
	 */
	boolean item_selected_occur = false;
	
	ArrayAdapter<String> adapter;

	/**
	 * Maximum word count and word spinner position as strings, written by updateDB to max_word and
	 * saved_pos.
	 */
	String 
	 max_word_string="", spin_position_string="", spin_position="";
	boolean settingsChanged_status=false;


	/**
	 * Views are found before SettingSaved, because it sets their states and text, and the switch
	 * and spinner listeners are attached after it, so setting the widgets from the database does
	 * not fire them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentManager = getFragmentManager();
		fragment1 = new Homepage();

		helper2 = new DBHelper(getActivity());
		context = this.getActivity();
		this.getActivity().getActionBar().setTitle("Settings");
		
		// The list adapter is created empty and cleared, so the fragment's list shows no rows.
		adapter = new ArrayAdapter<String>(this.getActivity(),
				android.R.layout.simple_list_item_1);
		setListAdapter(adapter);
		
		adapter.clear();
		rootView = inflater.inflate(R.layout.setting_notification, container,
				false);
		spinner2 = (Spinner) rootView.findViewById(R.id.spinner2);
		spinner3 = (Spinner) rootView.findViewById(R.id.spinner3);

		
		txtTime1 = (EditText) rootView.findViewById(R.id.txtTime1);
		txtTime1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TimePickerSet1();
			}

		});
		
		
		txtTime2 = (EditText) rootView.findViewById(R.id.txtTime2);
		txtTime2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TimePickerSet2();
			}

		});

		chkSun = (CheckBox) rootView.findViewById(R.id.sunday);
		chkMon = (CheckBox) rootView.findViewById(R.id.monday);
		chkTue = (CheckBox) rootView.findViewById(R.id.tuesday);
		chkWed = (CheckBox) rootView.findViewById(R.id.wednesday);
		chkThu = (CheckBox) rootView.findViewById(R.id.thursday);
		chkFri = (CheckBox) rootView.findViewById(R.id.friday);
		chkSat = (CheckBox) rootView.findViewById(R.id.saturday);
		mySwitch = (Switch) rootView.findViewById(R.id.notification_switch);
		mySwitch2 = (Switch) rootView.findViewById(R.id.vacation_time_switch);

		to_text=(TextView) rootView.findViewById(R.id.from_to);
		
		SettingSaved();
				
		// Rebuilds the window in seconds from the 24-hour values SettingSaved left in hours2From
		// and mins2From, replacing the values it computed; 22:30 gives (22 × 60 + 30) × 60 =
		// 81000.
		Seconds1 = ((hours2From * 60) + mins2From) * 60;
		System.out.println("Seconds1 on restarting :" + Seconds1);

		Seconds2 = ((hours2To * 60) + mins2To) * 60;
		System.out.println("Seconds2 on restarting :" + Seconds2);

		Button b = (Button) rootView.findViewById(R.id.save);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Looks the notification switch up again and logs its state before it is read
				// below.
				addListenerOnNotificatioSwitch();
				
				// Start and end are compared in 12-hour form with their markers, so 10:00 PM to
				// 10:00 PM is refused with a toast; nothing is saved and the screen stays open.
				if(mySwitch2.isChecked() && hoursFrom==hoursTo && minsFrom==minsTo && AM_PM1.equals(AM_PM2))
					Toast.makeText(getActivity(), "24 hours sleep time not recomended, turn off " +
							"sleep time or change sleep time", Toast.LENGTH_SHORT).show();
				else{	
				System.out.println("Updating database");
				// Writes first; settingsChanged still compares against the fields loaded in
				// SettingSaved, which updateDB does not touch.
				updateDB();
				if (chkSun.isChecked() == true)
					checkBoxStatus[0] = true;

				if (chkMon.isChecked() == true)
					checkBoxStatus[1] = true;

				if (chkTue.isChecked() == true)
					checkBoxStatus[2] = true;

				if (chkWed.isChecked() == true)
					checkBoxStatus[3] = true;

				if (chkThu.isChecked() == true)
					checkBoxStatus[4] = true;

				if (chkFri.isChecked() == true)
					checkBoxStatus[5] = true;

				if (chkSat.isChecked() == true)
					checkBoxStatus[6] = true;

				// Only a real change reschedules or stops the service, so saving unchanged
				// settings leaves the running alarm as it is.
				settingsChanged_status=settingsChanged();
				
				if(settingsChanged_status==true){
					System.out.println("calling service again becoz settings changed");
					// Switch on reschedules the alarm with the new interval; switch off stops the
					// notification service.
					if (mySwitch.isChecked()) {	
					
						start_notificationService();
					}else	
					getActivity().stopService(new Intent(context, Notification_Service.class));
					
				}
				
				
				// Leaves the screen for Homepage after a save that passed the sleep-window check.
				FragmentCall(fragment1);

				System.out.println("inside save of setting");
				}
			}
		});

		// Any toggle rebuilds the word choices; wordSpinnerFill itself reads the sleep switch and
		// interval, not this switch.
		mySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				System.out.println("Notification switch toggled");
				wordSpinnerFill();

			}
		});

		// Shows or hides the time fields and their label with the sleep switch and recomputes the
		// word choices, since the free minutes change.
		mySwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (mySwitch2.isChecked()) {				
					txtTime1.setVisibility(View.VISIBLE);
					txtTime2.setVisibility(View.VISIBLE);
					to_text.setVisibility(View.VISIBLE);
					wordSpinnerFill();
				}
				else{
					txtTime1.setVisibility(View.GONE);
					txtTime2.setVisibility(View.GONE);
					to_text.setVisibility(View.GONE);
					
				}
				System.out.println("Sleep switch toggled");
				wordSpinnerFill();
			}
		});

		// Both spinners report to onItemSelected.
		spinner2.setOnItemSelectedListener(this);
		spinner3.setOnItemSelectedListener(this);

		return rootView;
	}

	/**
	 * Positions 0, 1 and 2 of spinner2 map to 30, 45 and 60 minutes. A new interval changes how
	 * many words fit, so the word list is rebuilt, except on the first event, which keeps the list
	 * and position set from the database.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View rootView, int pos,
			long id) {
		Spinner spinner = (Spinner) parent;
		if (spinner.getId() == R.id.spinner2) {
			System.out.println("spinner selected  @" + pos);
			System.out.println(spinner2.getPositionForView(rootView));
			pos_spinner2 = spinner2.getPositionForView(rootView);
			if (spinner2.getPositionForView(rootView) == 0) {
				IntervalSelected_int = 30;
			}
			else if (spinner2.getPositionForView(rootView) == 1) {
				IntervalSelected_int = 45;
			}
			else if (spinner2.getPositionForView(rootView) == 2) {
				IntervalSelected_int = 60;
			}
			if(item_selected_occur==true){
				System.out.println("calling word spinner");
				wordSpinnerFill();
				System.out.println("word spinner performed");
			}
			item_selected_occur=true;
		}
		if (spinner.getId() == R.id.spinner3) {
			System.out.println("spinner selected 3 @" + pos);
			System.out.println(spinner3.getPositionForView(rootView));
			
			// The chosen word count is taken as the text of the selected item, and its position is
			// kept as a string for saved_pos.
			TextView textView = (TextView) spinner3.getSelectedView();
			String result = textView.getText().toString();
			numOfWordSelected_string = result;
			spinner3_pos_saved=pos;
			spin_position_string=Integer.toString(pos);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/**
	 * Only looks the seven day boxes up again; no listener is attached.
	 */
	public void addListenerOnCheckBox() {

		chkSun = (CheckBox) rootView.findViewById(R.id.sunday);
		chkMon = (CheckBox) rootView.findViewById(R.id.monday);
		chkTue = (CheckBox) rootView.findViewById(R.id.tuesday);
		chkWed = (CheckBox) rootView.findViewById(R.id.wednesday);
		chkThu = (CheckBox) rootView.findViewById(R.id.thursday);
		chkFri = (CheckBox) rootView.findViewById(R.id.friday);
		chkSat = (CheckBox) rootView.findViewById(R.id.saturday);

	}

	/**
	 * Looks the notification switch up again and logs its state.
	 */
	public void addListenerOnNotificatioSwitch() {

		mySwitch = (Switch) rootView.findViewById(R.id.notification_switch);
		System.out.println("Notification status : " + mySwitch.isChecked());
	}

	/**
	 * Looks the sleep switch up again, logs it and rebuilds the word choices.
	 */
	public void addListenerOnVacationTimeSwitch() {

		mySwitch2 = (Switch) rootView.findViewById(R.id.vacation_time_switch);
		System.out.println("vacationtime status : " + mySwitch2.isChecked());
		wordSpinnerFill();

	}

	/**
	 * Every column the screen controls is written from the widgets and fields; with a null where
	 * clause the update applies to every row. Booleans go in through ContentValues and are stored
	 * by SQLite as 1 or 0, read back as "1" or "0" strings, the form SettingSaved and
	 * settingsChanged compare against.
	 */
	public void updateDB() {
		System.out.println("Updated Setting_notification details in database");
		ContentValues values = new ContentValues();

				values.put("notification_setting", mySwitch.isChecked());
				values.put("time_setting", IntervalSelected_int);
				values.put("word_setting", numOfWordSelected_string);
				values.put("sunday", chkSun.isChecked());
				values.put("monday", chkMon.isChecked());
				values.put("tuesday", chkTue.isChecked());
				values.put("wednesday", chkWed.isChecked());
				values.put("thursday", chkThu.isChecked());
				values.put("friday", chkFri.isChecked());
				values.put("saturday", chkSat.isChecked());

				// Hours go in 12-hour form with the AM or PM marker beside them.
				values.put("hours1", hoursFrom);
				values.put("minutes1", minsFrom);
				values.put("am_pm1", AM_PM1);

				values.put("hours2", hoursTo);
				values.put("minutes2", minsTo);
				values.put("am_pm2", AM_PM2);
				
				values.put("vacation_time_setting", mySwitch2.isChecked());
				// max_word and saved_pos let the next load rebuild the word list and reselect the
				// same item.
				values.put("max_word", max_word_string);
				values.put("saved_pos", spin_position_string);

		db = helper2.getWritableDatabase();
		db.update("settings", values, null, null);
		db.close();

	}

	/**
	 * Reports the Sunday flag set by the save button; the other getters do the same for indices 1
	 * to 6.
	 */
	public boolean getSundayStatus() {
		System.out.println("sunday status in settings : " + checkBoxStatus[0]);
		return checkBoxStatus[0];
	}

	public boolean getMonStatus() {
		return checkBoxStatus[1];
	}

	public boolean getTuedayStatus() {
		return checkBoxStatus[2];
	}

	public boolean getWednesdayStatus() {
		return checkBoxStatus[3];
	}

	public boolean getThursdayStatus() {
		return checkBoxStatus[4];
	}

	public boolean getFridayStatus() {
		return checkBoxStatus[5];
	}

	public boolean getSaturdayStatus() {
		return checkBoxStatus[6];
	}

	/**
	 * Reads the settings row into the status fields and the widgets; with no rows it only shows a
	 * toast and leaves every field at its default. Columns are read by index, so they must stay in
	 * this order: 1 notification, 2 interval, 3 word count, 4 to 10 Sunday to Saturday, 11 to 13
	 * start hour, minute and marker, 14 to 16 the end, 17 sleep switch, 18 maximum words, 19
	 * spinner position. Numeric columns go through Integer.parseInt, so a non-numeric value
	 * throws.
	 */
	public void SettingSaved() {
		System.out.println("inside settingsSaved ");
		db = helper2.getReadableDatabase();
		c1 = db.query("settings", null, null, null, null, null, null);

		if (c1.getCount() == 0) {
			Toast.makeText(getActivity(), "Reset Settings", Toast.LENGTH_SHORT)
					.show();
		} else {
			// Moves from before the first row onto it; only that row is read.
			c1.moveToNext();
			status_notification = c1.getString(1);
			status_time = c1.getString(2);
			status_word = c1.getString(3);
			status_checkbox1 = c1.getString(4);
			status_checkbox2 = c1.getString(5);
			status_checkbox3 = c1.getString(6);
			status_checkbox4 = c1.getString(7);
			status_checkbox5 = c1.getString(8);
			status_checkbox6 = c1.getString(9);
			status_checkbox7 = c1.getString(10);

			hours1 = c1.getString(11);
			hours1_saved = hours1;
			hoursFrom=Integer.parseInt(hours1_saved);

			mins1 = c1.getString(12);
			mins1_saved = mins1;
			minsFrom=Integer.parseInt(mins1_saved);

			am_pm1 = c1.getString(13);
			am_pm1_saved = am_pm1;
			AM_PM1=am_pm1_saved;

			// hours1 is turned into 24-hour form for time1FromDb: PM adds 12 except to 12 PM, and
			// 12 AM becomes 0. For example, 9 PM becomes 21. hoursFrom stays in 12-hour form for
			// saving and comparison.
			if (am_pm1.contentEquals("PM")) {
				hours1_dummy_int = Integer.parseInt(hours1);
				hours1_dummy_int = hours1_dummy_int % 12 + 12;
				hours1 = Integer.toString(hours1_dummy_int);
			}

			if (am_pm1.contentEquals("AM")) {
				if(hours1.contentEquals("12")){
					hours1=Integer.toString(0);
				}
			}

			// End time as stored, 12-hour with marker; hoursTo keeps this form for saving.
			hours2 = c1.getString(14);
			hours2_saved = hours2;
			hoursTo=Integer.parseInt(hours2_saved);

			mins2 = c1.getString(15);
			mins2_saved = mins2;
			minsTo=Integer.parseInt(mins2_saved);

			am_pm2 = c1.getString(16);
			am_pm2_saved = am_pm2;
			AM_PM2=am_pm2_saved;
			
			// onCreateView recomputes Seconds1 and Seconds2 from hours2From and hours2To right
			// after this method returns, so these values are only logged here.
			if (am_pm1.contentEquals("AM")) {
				Seconds1 = ((Integer.parseInt(hours1) * 60) + Integer.parseInt(mins1)) * 60;
			} else {
				Seconds1 = (((Integer.parseInt(hours1) + 12) * 60) + Integer.parseInt(mins1)) * 60;
			}

			if (am_pm2.contentEquals("AM")) {
				Seconds2 = ((Integer.parseInt(hours2) * 60) + Integer.parseInt(mins2)) * 60;
			} else {
				Seconds2 = (((Integer.parseInt(hours2) + 12) * 60) + Integer.parseInt(mins2)) * 60;
			}

			System.out.println("Seconds converted from database :" + Seconds1 + " : " + Seconds2);

			// Same 24-hour rewrite for the end hour: 6 PM becomes 18 and 12 AM becomes 0.
			if (am_pm2.contentEquals("PM")) {
				hours2_dummy_int = Integer.parseInt(hours2);
				hours2_dummy_int = hours2_dummy_int % 12 + 12;
				hours2 = Integer.toString(hours2_dummy_int);
			}
			
			if (am_pm2.contentEquals("AM")) {
				if(hours2.contentEquals("12")){
					hours2=Integer.toString(0);
				}
			}
			
			// The saved window in the 24-hour form the pickers set, which onCreateView turns into
			// Seconds1 and Seconds2 for the words-per-day offer.
			hours2From = Integer.parseInt(hours1);
			mins2From = minsFrom;
			hours2To = Integer.parseInt(hours2);
			mins2To = minsTo;

			// Sleep switch flag, "1" when on.
			vacation_time_notification = c1.getString(17);
			vacation_time_notification_saved=vacation_time_notification;
			
			max_word = c1.getString(18);
			max_word_string=max_word;
			// Must parse as an integer; it sizes the word list in setNumOfWordsFromDb.
			max_word_int = Integer.parseInt(max_word);
			
			spin_position=c1.getString(19);
			spin_position_string=spin_position;
			
			// Widgets are filled from the parsed values; time1FromDb and time2FromDb need hours1
			// and hours2 in the 24-hour form produced above.
			setNotificationFromDb();
			setVacation_NotificationFromDb();
			setTimeIntervalFromDb();
			setNumOfWordsFromDb();

			time1FromDb();
			time2FromDb();

			// A day box is checked only when its column holds "1".
			if (status_checkbox1.contentEquals("1")) {
				System.out.println("inside SetCheckBoxStatus() 2 ");
				chkSun.setChecked(true);
			} else {
				System.out.println("inside SetCheckBoxStatus() 3 ");
				chkSun.setChecked(false);
			}
			
			if (status_checkbox2.contentEquals("1")) {
				System.out.println("inside SetCheckBoxStatus() 4 ");
				chkMon.setChecked(true);
			} else {
				System.out.println("inside SetCheckBoxStatus() 5 ");
				chkMon.setChecked(false);
			}
			
			if (status_checkbox3.contentEquals("1")) {
				System.out.println("inside SetCheckBoxStatus() 6 ");
				chkTue.setChecked(true);
			} else {
				System.out.println("inside SetCheckBoxStatus() 7 ");
				chkTue.setChecked(false);
			}
			if (status_checkbox4.contentEquals("1")) {
				System.out.println("inside SetCheckBoxStatus() 8 ");
				chkWed.setChecked(true);
			} else {
				System.out.println("inside SetCheckBoxStatus() 9 ");
				chkWed.setChecked(false);
			}
			if (status_checkbox5.contentEquals("1")) {
				System.out.println("inside SetCheckBoxStatus() 10 ");
				chkThu.setChecked(true);
			} else {
				System.out.println("inside SetCheckBoxStatus() 11 ");
				chkThu.setChecked(false);
			}
			if (status_checkbox6.contentEquals("1")) {
				System.out.println("inside SetCheckBoxStatus() 12 ");
				chkFri.setChecked(true);
			} else {
				System.out.println("inside SetCheckBoxStatus() 13 ");
				chkFri.setChecked(false);
			}
			if (status_checkbox7.contentEquals("1")) {
				System.out.println("inside SetCheckBoxStatus() 14 ");
				chkSat.setChecked(true);
			} else {
				System.out.println("inside SetCheckBoxStatus() 15 ");
				chkSat.setChecked(false);
			}
		}
		c1.close();
		db.close();
	}

	/**
	 * Checks the notification switch when the stored flag is "1"; its listener is not yet attached
	 * when SettingSaved calls this.
	 */
	public void setNotificationFromDb() {
		 System.out.println("status_notification "+status_notification);

		if (status_notification.contentEquals("1")) {
			mySwitch.setChecked(true);

		} else {

			mySwitch.setChecked(false);
		}
	}

	/**
	 * Sets the sleep switch and shows the start, end and label only when the stored flag is "1".
	 */
	public void setVacation_NotificationFromDb() {
		 System.out.println("status_notification "+status_notification);

		if (vacation_time_notification.contentEquals("1")) {
			mySwitch2.setChecked(true);
			txtTime1.setVisibility(TextView.VISIBLE);
			txtTime2.setVisibility(TextView.VISIBLE);
			to_text.setVisibility(View.VISIBLE);
		} else {

			mySwitch2.setChecked(false);
			txtTime1.setVisibility(TextView.GONE);
			txtTime2.setVisibility(TextView.GONE);
			to_text.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Selects the interval item: 30, 45 and 60 map to positions 0, 1 and 2, and any other stored
	 * value selects 45.
	 */
	public void setTimeIntervalFromDb() {

		System.out.println("status_time " + status_time);

		if (status_time.contentEquals("30")) {
			System.out.println("000");
			spinner2.setSelection(0);
		} else if (status_time.contentEquals("45")) {
			System.out.println("001");
			spinner2.setSelection(1);
		} else if (status_time.contentEquals("60")) {
			System.out.println("002");
			spinner2.setSelection(2);
		}
		else{
			spinner2.setSelection(1);
		}
		
		
	}

	/**
	 * Rebuilds the word list from the saved maximum: 32 gives 8, 16 and 32, integer division
	 * dropping remainders. The saved position then reselects the item chosen at the last save, so
	 * spin_position_string must hold a number.
	 */
	public void setNumOfWordsFromDb() {

		// To populate 3 drop down depending on maximum words in table//

		item1 = Integer.toString(max_word_int / 4);
		item2 = Integer.toString(max_word_int / 2);
		item3 = Integer.toString(max_word_int);

		spinnerArray.clear();
		spinnerArray.add(item1);
		spinnerArray.add(item2);
		spinnerArray.add(item3);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, spinnerArray);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner sItems = (Spinner) rootView.findViewById(R.id.spinner3);
		sItems.setAdapter(adapter);
		System.out.println("Saved pos on words spinner : "+spinner3_pos_saved);
		spinner3.setSelection(Integer.parseInt(spin_position_string));
	}

	/**
	 * Turns the 24-hour start hour back into 12-hour text: 13 to 23 lose 12 and read PM, 12 reads
	 * 12 PM, 0 reads 12 AM, and 1 to 11 read AM.
	 */
	public void time1FromDb() {

		// hours1 is in 24-hour form here, 0 to 23. A one-digit minute gets a leading zero, so 21
		// and "5" show as "9:05  PM".
		if (Integer.parseInt(hours1) > 12) {
			if(mins1.length()==1){
				txtTime1.setText(String.valueOf(Integer.parseInt(hours1) - 12)
					+ ":" + "0" + mins1 + "  " + "PM");
			}
			else{
				txtTime1.setText(String.valueOf(Integer.parseInt(hours1) - 12)
					+ ":" + mins1 + "  " + "PM");
			}
		} else {
			if (Integer.parseInt(hours1) == 12) {
				if(mins1.length()==1){
					txtTime1.setText(String.valueOf(hours1) + ":" + "0" + mins1
						+ "  " + "PM");
				}
				else{
					txtTime1.setText(String.valueOf(hours1) + ":" + mins1 + "  " + "PM");
				}

			} else {
				if (Integer.parseInt(hours1) == 0) {
					if(mins1.length()==1){
						txtTime1.setText("12" + ":" + "0" + mins1 + "  " + "AM");	
					}else{
						txtTime1.setText("12" + ":" + mins1 + "  " + "AM");
					}
				} else {
					if(mins1.length()==1){
						txtTime1.setText(String.valueOf(hours1) + ":" + "0" + mins1
							+ "  " + "AM");
					}
					else{
						txtTime1.setText(String.valueOf(hours1) + ":" + mins1 + "  "
							+ "AM");
					}

				}
			}
		}
	}

	/**
	 * Same formatting for the end time: 18 and "30" show as "6:30  PM", 0 and "5" as "12:05  AM".
	 */
	public void time2FromDb() {

		if (Integer.parseInt(hours2) > 12) {

			if(mins2.length()==1){
				txtTime2.setText(String.valueOf(Integer.parseInt(hours2) - 12)
					+ ":" + "0" + mins2 + "  " + "PM");
			}
			else{
				txtTime2.setText(String.valueOf(Integer.parseInt(hours2) - 12)
					+ ":" + mins2 + "  " + "PM");
			}
		} else {
			if (Integer.parseInt(hours2) == 12) {

				if(mins2.length()==1){
					txtTime2.setText(String.valueOf(hours2) + ":" + "0" + mins2 + "  "
						+ "PM");
				}
				else{
					txtTime2.setText(String.valueOf(hours2) + ":" + mins2 + "  "
							+ "PM");
				}
			} else {
				if (Integer.parseInt(hours2) == 0) {
					
					if(mins2.length()==1){
						txtTime2.setText("12" + ":" + "0" + mins2 + "  " + "AM");	
					}else{
						txtTime2.setText("12" + ":" + mins2 + "  " + "AM");
					}
				} else {
					
					if(mins2.length()==1){
						txtTime2.setText(String.valueOf(hours2) + ":" + "0" + mins2
							+ "  " + "AM");
				}else{
					txtTime2.setText(String.valueOf(hours2) + ":" + mins2 + "  "
							+ "AM");
				}
				}
			}
		}
	}

	/**
	 * Swaps the given fragment into content_frame; the transaction is not added to the back stack.
	 */
	private void FragmentCall(Fragment fragment) {
		fragmentManager.beginTransaction()
				.replace(R.id.content_frame, fragment).commit();
	}

	/**
	 * Works out the free minutes outside the sleep window and offers the whole count, its half and
	 * its quarter. A window of 22:00 to 06:00 gives Seconds1 79200 and Seconds2 21600, so the free
	 * time is 57600 s, 960 minutes; at 30 minutes that is 32 words, offered as 8, 16 and 32.
	 * Without the window 1440 / 30 gives 48, offered as 12, 24 and 48.
	 */
	public void wordSpinnerFill() {

		if (mySwitch2.isChecked()) {
			System.out.println("para for adding word in spinner");

			vacation_seconds = 0;
			// Window within one day, e.g. 13:00 to 15:00: 7200 s asleep leaves 86400 − 7200 =
			// 79200 s, 1320 minutes.
			if (Seconds2 > Seconds1) {
				System.out.println("Inside Seconds2 > Seconds1");
				vacation_seconds = (Seconds2 - Seconds1);
				remaining_seconds = (24 * 60 * 60) - vacation_seconds;
				remaining_mins = (remaining_seconds / 60);
			} else {
				// Window across midnight: the free time is the span from end to start. Equal times
				// match neither branch, and remaining_mins keeps its earlier value.
				if (Seconds2 < Seconds1) {
					System.out.println("Inside Seconds2 < Seconds1");
					remaining_seconds = Seconds1 - Seconds2;
					remaining_mins = (remaining_seconds / 60);
				}
			}

		} else {
			remaining_mins = 1440;
		}

		System.out.println("vacation_seconds :" + vacation_seconds);
		System.out.println("remaining_seconds :" + remaining_seconds);
		System.out.println("remaining_mins :" + remaining_mins);
		System.out.println("Spinner2 pos" + pos_spinner2);

		// IntervalSelected_int is only ever 5, 30, 45 or 60, so this division never sees zero.
		max_poss_word_count1 = remaining_mins / IntervalSelected_int;
		max_poss_word_count2 = (max_poss_word_count1/2);
		max_poss_word_count3 = (max_poss_word_count1/4);
		
		System.out.println("Maximum possible word is "+max_poss_word_count1);

		item3 = Integer.toString(max_poss_word_count1);
		item2 = Integer.toString(max_poss_word_count2);
		item1 = Integer.toString(max_poss_word_count3);

		spinnerArray.clear();
		spinnerArray.add(item1);
		spinnerArray.add(item2);
		spinnerArray.add(item3);

		// The full count is what updateDB stores as max_word.
		max_word_string=Integer.toString(max_poss_word_count1);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, spinnerArray);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner sItems = (Spinner) rootView.findViewById(R.id.spinner3);
		// A new adapter resets the word spinner's selection, so a caller that wants to keep a
		// choice must reselect it, as TimePickerSet2 does.
		sItems.setAdapter(adapter);

	}

	/**
	 * The root view takes focus so its key listener receives the back key; on release it starts
	 * Main_Activity and consumes the event, so the default back handling does not run.
	 */
	@Override
	public void onResume() {
		super.onResume();
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(

		new View.OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {

						if (event.getAction() == KeyEvent.ACTION_UP
								&& (keyCode == KeyEvent.KEYCODE_BACK)) {
							System.out
									.println("back clicked from Setting_notification");

							Intent intent = new Intent(getActivity(),
									Main_Activity.class);
							startActivity(intent);
							return true;
						}
						return false;
					}
				});

	}
	
	/**
	 * Returns false only when every loaded value equals its on-screen counterpart as text; any
	 * difference, such as interval "30" loaded and 45 chosen, returns true. It calls
	 * screen_data_toString first so the _string1 fields reflect the current screen.
	 */
	public boolean settingsChanged(){
		
		boolean return_status;
		screen_data_toString();
		
		if(
			status_notification.contentEquals(status_notification_string1) &&
			status_time.contentEquals(IntervalSelected_string1) &&
			status_word.contentEquals(numOfWordSelected_string) &&
			status_checkbox1.contentEquals(chkSun_string1) &&
			status_checkbox2.contentEquals(chkMon_string1) &&
			status_checkbox3.contentEquals(chkTue_string1) &&
			status_checkbox4.contentEquals(chkWed_string1) &&
			status_checkbox5.contentEquals(chkThu_string1) &&
			status_checkbox6.contentEquals(chkFri_string1) &&
			status_checkbox7.contentEquals(chkSat_string1) &&
			hours1_saved.contentEquals(hoursFrom_string1) &&
			hours2_saved.contentEquals(hoursTo_string1) &&
			mins1_saved.contentEquals(minsFrom_string1) &&
			mins2_saved.contentEquals(minsTo_string1) &&
			am_pm1_saved.contentEquals(AM_PM1) &&
			am_pm2_saved.contentEquals(AM_PM2) &&
			vacation_time_notification.contentEquals(vacation_time_notification_string1)	
			)	
		{
			return_status=false;
			System.out.println("Settings dint changed");
		}else{
			return_status=true;
			System.out.println("Settings has changed");
		}
	
		
		return return_status;
		
	}
	
	/**
	 * Turns the current screen into the text forms the loaded row uses: switches and days as "1"
	 * or "0", interval and times as decimal numbers, hours in 12-hour form.
	 */
	public void screen_data_toString(){
		System.out.println("inside screen_data_toString");
		
		if(mySwitch2.isChecked()){
			vacation_time_notification_string1 = "1";
		}else{
			vacation_time_notification_string1 = "0";
		}
		
		
		if(mySwitch.isChecked()){
			status_notification_string1 = "1";
		}else{
			status_notification_string1 = "0";
		}
		
		IntervalSelected_string1 = Integer.toString(IntervalSelected_int);
		
		if(chkSun.isChecked())
			chkSun_string1="1";
		else
			chkSun_string1="0";
		
		if(chkMon.isChecked())
			chkMon_string1="1";
		else
			chkMon_string1="0";
		
		if(chkTue.isChecked())
			chkTue_string1="1";
		else
			chkTue_string1="0";
		
		if(chkWed.isChecked())
			chkWed_string1="1";
		else
			chkWed_string1="0";
		
		if(chkThu.isChecked())
			chkThu_string1="1";
		else
			chkThu_string1="0";
		
		if(chkFri.isChecked())
			chkFri_string1="1";
		else
			chkFri_string1="0";
		
		if(chkSat.isChecked())
			chkSat_string1="1";
		else
			chkSat_string1="0";
		
		hoursFrom_string1=Integer.toString(hoursFrom);
		hoursTo_string1=Integer.toString(hoursTo); 
		minsFrom_string1=Integer.toString(minsFrom) ;
		minsTo_string1=Integer.toString(minsTo);
		
		
	}

	/**
	 * Reads the interval back from the saved row, so it must run after updateDB. It records the
	 * current hour as service_start_hour, sets words_notified to 1 on every row, then schedules
	 * Notification_Service to repeat from now. A 30-minute interval gives 30 × 60 × 1000 = 1800000
	 * ms. With no rows it shows a toast and keeps the previous timeInterval.
	 */
	public void start_notificationService(){
		
		
		getActivity().stopService(new Intent(context, Notification_Service.class));	
		
		Calendar calendar = Calendar.getInstance();
		int currentHour_save = calendar.get(Calendar.HOUR_OF_DAY);
		int currentHour_test_disp = calendar.get(Calendar.HOUR);
		
		System.out.println(" currentHour_test_disp : " + currentHour_test_disp);

		db = helper2.getReadableDatabase();
		Cursor c = db.query("settings", null, null, null, null, null, null);

		// if table is empty then display Toast
		if (c.getCount() == 0) {
			Toast.makeText(getActivity(),
					"Unable to load notification data, please save your settings again", Toast.LENGTH_SHORT)
			.show();
			System.out.println("error");
		} else {
			c.moveToFirst();
			// Column 2 is the interval in minutes, the same column SettingSaved reads as
			// status_time.
			timeInterval = (int) c.getLong(2);
		}

		c.close();
		db.close();
		db = helper2.getWritableDatabase();
		// Code to add service started hr to DB

		ContentValues values1 = new ContentValues();
		values1.put("words_notified", 1);
		// HOUR_OF_DAY gives 0 to 23, so 9 PM is stored as 21.
		values1.put("service_start_hour", currentHour_save);

		db.update("settings", values1, null, null);
		db.close();

		timeInterval_millisec = timeInterval * 60 * 1000;

		getActivity().stopService(new Intent(getActivity(), Notification_Service.class));

		Intent intent1 = new Intent(getActivity(), Notification_Service.class);
		// Request code 0 and an intent with no extras give the same PendingIntent each time, so
		// this repeating alarm replaces any earlier one set with it.
		PendingIntent pintent = PendingIntent.getService(getActivity(), 0,
				intent1, 0);

		AlarmManager alarm = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP fires on wall-clock time and wakes the device; the first run is due
		// immediately.
		alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
				timeInterval_millisec, pintent);
		
	}
	
	/**
	 * Opens an end-time picker and then a start-time picker, each opened at the saved hour with 12
	 * added for PM. Their callbacks do the same work as those in TimePickerSet2 and
	 * TimePickerSet1.
	 */
	public void TimeSetter(){
		if(am_pm1_saved.contains("PM")){
			 time1_tpd_disp = (Integer.parseInt(hours1_saved)+12);
		}else{
			time1_tpd_disp = (Integer.parseInt(hours1_saved));
		}
		if(am_pm2_saved.contains("PM")){
			 time2_tpd_disp = (Integer.parseInt(hours2_saved)+12);
		}else{
			time2_tpd_disp = (Integer.parseInt(hours2_saved));
		}

		System.out.println("time saved for picker : "+time1_tpd_disp+" : "+time2_tpd_disp);

		TimePickerDialog tpd2 = new TimePickerDialog(getActivity(),
				new TimePickerDialog.OnTimeSetListener() {

					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute) {

						if (hourOfDay > 12) {
							if(Integer.toString(minute).length()==1){
								txtTime2.setText(String.valueOf(hourOfDay - 12) + ":"
										+ "0" +minute + "  " + "PM");
							}
							else{
								txtTime2.setText(String.valueOf(hourOfDay - 12) + ":"
									+ minute + "  " + "PM");
							}
						} else {
							if (hourOfDay == 12) {
								if(Integer.toString(minute).length()==1){
									txtTime2.setText(String.valueOf(hourOfDay) + ":" + "0"
										+ minute + "  " + "PM");
								}
								else{
									txtTime2.setText(String.valueOf(hourOfDay) + ":"
											 + minute + "  " + "PM");	
								}
							

							} else {
								if (hourOfDay == 0) {
									if(Integer.toString(minute).length()==1){
										txtTime2.setText("12" + ":" + "0" + minute + "  "
												+ "AM");
									}
									else{
										txtTime2.setText("12" + ":" + minute + "  "
												 + "AM");
									}
								

								} else {
									if(Integer.toString(minute).length()==1){
										txtTime2.setText(String.valueOf(hourOfDay) + ":" + "0"
												+ minute + "  " + "AM");
									}
									else{
										txtTime2.setText(String.valueOf(hourOfDay) + ":"
												 + minute + "  " + "AM");
									}
								
								}
							}
						}

						hoursTo = hourOfDay;
						minsTo = minute;

		// Saving hours2 for showing as last selected in picker
						hours1To=hoursTo;
						hours2To=hourOfDay;
						mins2To=minute;
						
						// Seconds2 uses the 24-hour pick, before hoursTo is turned into 12-hour
						// form below.
						Seconds2 = ((hours2To * 60) + mins2To) * 60;
						
						wordSpinnerFill();
						
						if(hoursTo == 0){
							hoursTo=12;
							AM_PM2 = "AM";
						}
						
						else if(hoursTo == 12){
							AM_PM2 = "PM";
						}
						else if (hoursTo > 12) {
							hoursTo = hoursTo - 12;
							AM_PM2 = "PM";
						} else {
							AM_PM2 = "AM";
						}
						
						
					}
					
				}, time2_tpd_disp, Integer.parseInt(mins2_saved), false);

		tpd2.setMessage("   End Time");
		tpd2.setTitle("Sleep Time");
		tpd2.show();
		
		
		TimePickerDialog tpd1 = new TimePickerDialog(getActivity(),
				new TimePickerDialog.OnTimeSetListener() {

					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute) {

						// Show the selected start time in the edittext
						if (hourOfDay > 12) {
							if(Integer.toString(minute).length()==1){
								txtTime1.setText(String.valueOf(hourOfDay - 12) + ":"
										+ "0" + minute + "  " + "PM");
							}
							else{
								txtTime1.setText(String.valueOf(hourOfDay - 12) + ":"
									+ minute + "  " + "PM");
							}
								
						} else {
							if (hourOfDay == 12) {
								if(Integer.toString(minute).length()==1){
									txtTime1.setText(String.valueOf(hourOfDay) + ":" + "0"
											+ minute + "  " + "PM");
								}
								else{
									txtTime1.setText(String.valueOf(hourOfDay) + ":"
											 + minute + "  " + "PM");
								}
								
							} else {
								if (hourOfDay == 0) {
									if(Integer.toString(minute).length()==1){
										txtTime1.setText("12" + ":" + "0" + minute + "  "
												+ "AM");
									}
									else{
										txtTime1.setText("12" + ":" + minute + "  "
												+ "AM");
									}
									
								} else {
									if(Integer.toString(minute).length()==1){
									txtTime1.setText(String.valueOf(hourOfDay) + ":" + "0"
											+ minute + "  " + "AM");
									}
									else{
										txtTime1.setText(String.valueOf(hourOfDay) + ":"
												+ minute + "  " + "AM");
									
									}
								}
							}
						}

						hoursFrom = hourOfDay;
						minsFrom = minute;
						// Saving hours1 for showing as last selected in picker
						hours1From=hoursFrom;
						hours2From=hourOfDay;
						mins2From=minute;
						// Seconds1 likewise uses the 24-hour pick, before hoursFrom is converted.
						Seconds1 = ((hours2From * 60) + mins2From) * 60;
						
						wordSpinnerFill();
						
						if(hoursFrom == 0){
							hoursFrom=12;
							AM_PM1 = "AM";
						}
						else if (hoursFrom == 12) {
							AM_PM1 = "PM";
						}
						else if (hoursFrom > 12) {
							hoursFrom = hoursFrom - 12;
							AM_PM1 = "PM";
						} else {
							AM_PM1 = "AM";
						}
									}

				}, time1_tpd_disp, Integer.parseInt(mins1_saved), false);

		tpd1.setMessage("   Start time");
		tpd1.setTitle("Sleep Time");
		tpd1.show();
		
	}
	
	
	/**
	 * Opens the start-time picker in 12-hour mode. Its callback shows the pick as text, keeps the
	 * 24-hour form in hours2From and mins2From for Seconds1, rebuilds the word list, then stores
	 * hoursFrom and AM_PM1 in the 12-hour form updateDB saves.
	 */
	public void TimePickerSet1(){
		// The picker wants a 24-hour start hour: 12 AM opens at 0, 12 PM at 12, and other PM hours
		// get 12 added. For example, 9 PM opens at 21.
		if(am_pm1_saved.contains("PM")){
			time1_tpd_disp = (Integer.parseInt(hours1_saved)%12+12);
		}else{
			time1_tpd_disp = (Integer.parseInt(hours1_saved)%12);
		}
		
		TimePickerDialog tpd1 = new TimePickerDialog(getActivity(),
				new TimePickerDialog.OnTimeSetListener() {

					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute) {

						// Show the selected start time in the edittext
						if (hourOfDay > 12) {
							if(Integer.toString(minute).length()==1){
								txtTime1.setText(String.valueOf(hourOfDay - 12) + ":"
										+ "0" + minute + "  " + "PM");
							}
							else{
								txtTime1.setText(String.valueOf(hourOfDay - 12) + ":"
									+ minute + "  " + "PM");
							}
								
						} else {
							if (hourOfDay == 12) {
								if(Integer.toString(minute).length()==1){
									txtTime1.setText(String.valueOf(hourOfDay) + ":" + "0"
											+ minute + "  " + "PM");
								}
								else{
									txtTime1.setText(String.valueOf(hourOfDay) + ":"
											 + minute + "  " + "PM");
								}
								
							} else {
								if (hourOfDay == 0) {
									if(Integer.toString(minute).length()==1){
										txtTime1.setText("12" + ":" + "0" + minute + "  "
												+ "AM");
									}
									else{
										txtTime1.setText("12" + ":" + minute + "  "
												+ "AM");
									}
									
								} else {
									if(Integer.toString(minute).length()==1){
									txtTime1.setText(String.valueOf(hourOfDay) + ":" + "0"
											+ minute + "  " + "AM");
									}
									else{
										txtTime1.setText(String.valueOf(hourOfDay) + ":"
												+ minute + "  " + "AM");
									
									}
								}
							}
						}

						hoursFrom = hourOfDay;
						minsFrom = minute;
						// Saving hours1 for showing as last selected in picker
						hours1From=hoursFrom;
						hours2From=hourOfDay;
						mins2From=minute;
						// Seconds after midnight from the 24-hour pick: 21:07 gives (21 × 60 + 7)
						// × 60 = 76020.
						Seconds1 = ((hours2From * 60) + mins2From) * 60;
						
						// Runs before hoursFrom is converted; wordSpinnerFill reads only the
						// seconds, the sleep switch and the interval, so this order does not
						// change its result.
						wordSpinnerFill();
						
						// Back to 12-hour form: 0 becomes 12 AM, 12 stays and reads PM, 13 to 23
						// lose 12 and read PM, so 21 becomes 9 PM.
						if(hoursFrom == 0){
							hoursFrom=12;
							AM_PM1 = "AM";
						}
						else if (hoursFrom == 12) {
							AM_PM1 = "PM";
						}
						else if (hoursFrom > 12) {
							hoursFrom = hoursFrom - 12;
							AM_PM1 = "PM";
						} else {
							AM_PM1 = "AM";
						}
					}

				}, time1_tpd_disp, Integer.parseInt(mins1_saved), false);

		tpd1.setMessage("   Start time");
		tpd1.setTitle("Sleep Time");
		tpd1.show();

	}
	
	/**
	 * Opens the end-time picker; its callback mirrors the start picker's, writing txtTime2,
	 * hoursTo, AM_PM2, hours2To, mins2To and Seconds2.
	 */
	public void TimePickerSet2(){
		// The end picker is seeded in the same way from the saved 12-hour hour.
		if(am_pm2_saved.contains("PM")){
			time2_tpd_disp = (Integer.parseInt(hours2_saved)%12+12);
		}else{
		time2_tpd_disp = (Integer.parseInt(hours2_saved)%12);
		}
		
		TimePickerDialog tpd2 = new TimePickerDialog(getActivity(),
				new TimePickerDialog.OnTimeSetListener() {

					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute) {

						if (hourOfDay > 12) {
							if(Integer.toString(minute).length()==1){
								txtTime2.setText(String.valueOf(hourOfDay - 12) + ":"
										+ "0" +minute + "  " + "PM");
							}
							else{
								txtTime2.setText(String.valueOf(hourOfDay - 12) + ":"
									+ minute + "  " + "PM");
							}
						} else {
							if (hourOfDay == 12) {
								if(Integer.toString(minute).length()==1){
									txtTime2.setText(String.valueOf(hourOfDay) + ":" + "0"
										+ minute + "  " + "PM");
								}
								else{
									txtTime2.setText(String.valueOf(hourOfDay) + ":"
											 + minute + "  " + "PM");	
								}
							

							} else {
								if (hourOfDay == 0) {
									if(Integer.toString(minute).length()==1){
										txtTime2.setText("12" + ":" + "0" + minute + "  "
												+ "AM");
									}
									else{
										txtTime2.setText("12" + ":" + minute + "  "
												 + "AM");
									}
								

								} else {
									if(Integer.toString(minute).length()==1){
										txtTime2.setText(String.valueOf(hourOfDay) + ":" + "0"
												+ minute + "  " + "AM");
									}
									else{
										txtTime2.setText(String.valueOf(hourOfDay) + ":"
												 + minute + "  " + "AM");
									}
								
								}
							}
						}

						// hoursTo holds the raw 24-hour pick until the conversion below.
						hoursTo = hourOfDay;
						minsTo = minute;

		// Saving hours2 for showing as last selected in picker
						hours1To=hoursTo;
						hours2To=hourOfDay;
						mins2To=minute;
						
						// From the 24-hour pick: 06:00 gives (6 × 60 + 0) × 60 = 21600.
						Seconds2 = ((hours2To * 60) + mins2To) * 60;
						
						wordSpinnerFill();
						
						// 0 becomes 12 AM and 18 becomes 6 PM, matching the form updateDB stores
						// in hours2.
						if(hoursTo == 0){
							hoursTo=12;
							AM_PM2 = "AM";
						}else if(hoursTo == 12){
							AM_PM2 = "PM";
						}
						else if (hoursTo > 12) {
							hoursTo = hoursTo - 12;
							AM_PM2 = "PM";
						} else {
							AM_PM2 = "AM";
						}
						

					}
				}, time2_tpd_disp, Integer.parseInt(mins2_saved), false);

		tpd2.setMessage("   End Time");
		tpd2.setTitle("Sleep Time");
		tpd2.show();
		// Rebuilds the word counts with the current window while the dialog is open, keeping the
		// count chosen. The callback rebuilds them again once a time is picked.
		int chosen = spinner3.getSelectedItemPosition();
		wordSpinnerFill();
		spinner3.setSelection(chosen);

	}

}
