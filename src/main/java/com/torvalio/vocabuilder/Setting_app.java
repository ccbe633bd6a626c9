/*
 * Shows a settings screen for the notification switches and the chosen exam, backed by the
 * setting_app table, and restores the saved values when the view is built. On save, the checked
 * radio button sets changed_xam and the exam flag strings t1–t3, and check_xam compares
 * changed_xam with prev_xam, which SettingSaved loaded. If they match, the row is written at once
 * and Homepage is shown. Otherwise a confirmation dialog opens: Yes writes the row, restarts the
 * repeating notification alarm and opens Main_Activity, and No reloads a fresh copy of this
 * screen. updateDB relies on addListenerOnRadioButtonGre_Gmat having run first, because it writes
 * t1–t3.
 */
package com.torvalio.vocabuilder;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ListFragment;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.Toast;

import java.util.Calendar;

public class Setting_app extends ListFragment {
	DBHelper helper2;
	FragmentManager fragmentManager;
	Fragment fragment1, fragment2;
	ArrayAdapter<String> adapter;
	SQLiteDatabase db;
	Cursor c, c1;
	View rootView;
	private RadioGroup radioGre_Gmat_Group;
	private RadioButton radioGre_Gmat;
	private Switch mySwitch1, mySwitch2, mySwitch3;
	int selectedId_gre_gmat = 0;
	/**
	 * Exam flags as the strings "true" or "false", written to the gre, gmat and cat columns;
	 * exactly one is "true" after a radio read.
	 */
	String t1 = "", t2 = "", t3 = "";
	/**
	 * Raw switch column values from the saved row, compared with "1".
	 */
	String sw1 = "", sw2 = "", sw3 = "";
	String xam1 = "", xam2 = "", xam3 = "";
	/**
	 * prev_xam comes from the database and stays "" when no exam flag was saved; changed_xam comes
	 * from the radio button checked at save time.
	 */
	String prev_xam = "", changed_xam = "";
	AlertDialog alertDialog;
	/**
	 * timeInterval is read in minutes from the settings table; the millisecond copy is what the
	 * alarm uses.
	 */
	int timeInterval_millisec = 0;
	int timeInterval = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getActivity().getActionBar().setTitle("App Settings");
		fragmentManager = this.getFragmentManager();
		fragment1 = new Homepage();
		// Used by the dialog's No button; a new instance rereads the database, so the radio
		// selection falls back to the saved exam.
		fragment2 = new Setting_app();

		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		setListAdapter(adapter);
		adapter.clear();

		rootView = inflater.inflate(R.layout.setting_app, container, false);
		helper2 = new DBHelper(getActivity());

		// Using Switch - Notifications
		mySwitch1 = (Switch) rootView.findViewById(R.id.sound_switch);
		mySwitch2 = (Switch) rootView.findViewById(R.id.vibrate_switch);
		mySwitch3 = (Switch) rootView.findViewById(R.id.light_switch);

		// exams GRE/GMAT
		radioGre_Gmat_Group = (RadioGroup) rootView.findViewById(R.id.gre_gmat);
		// Read before SettingSaved restores the saved exam, so this reflects the layout default;
		// both fields are read again on save.
		selectedId_gre_gmat = radioGre_Gmat_Group.getCheckedRadioButtonId();
		radioGre_Gmat = (RadioButton) rootView.findViewById(selectedId_gre_gmat);

		// Saving all the settings to db
		Button saveButton = (Button) rootView.findViewById(R.id.save_setting_app);
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Order matters: the radio read sets changed_xam and t1–t3, which check_xam and
				// updateDB then use.
				addListenerOnRadioButtonGre_Gmat();
				addListenerOnSwitches();
				check_xam();
				System.out.println("Saved setting app data");
			}
		});

		// Runs after the switches and radio group are looked up, because it sets their checked
		// states; it also sets prev_xam for check_xam.
		SettingSaved();

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		alertDialogBuilder.setTitle("Change exam?");
		// Not cancelable, so the dialog closes only through Yes or No.
		alertDialogBuilder.setMessage("On changing the exam, your previous preferences will be deleted, " + "continue??").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// The write comes first because start_notificationService then reads and updates
				// the settings table.
				updateDB();
				start_notificationService();
				Toast.makeText(getActivity(), "Exam changed", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(getActivity(), Main_Activity.class));
			}
		}).setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				FragmentCall(fragment2);
			}
		});
		// Built once per view and shown only by check_xam.
		alertDialog = alertDialogBuilder.create();

		return rootView;
	}

	// Checks for radio button clicked
	public void addListenerOnRadioButtonGre_Gmat() {
		radioGre_Gmat_Group = (RadioGroup) rootView.findViewById(R.id.gre_gmat);
		selectedId_gre_gmat = radioGre_Gmat_Group.getCheckedRadioButtonId();

		// find which radio button is selected
		radioGre_Gmat = (RadioButton) rootView.findViewById(selectedId_gre_gmat);
		System.out.println("Gre/Gmat status : " + radioGre_Gmat.getText());
		// Matches on the button's label. Any label other than GRE or GMAT counts as CAT; for
		// example, a checked "GMAT" gives t1 "false", t2 "true", t3 "false".
		if (((String) radioGre_Gmat.getText()).contentEquals("GRE")) {
			System.out.println("inside 1st if");
			changed_xam = "GRE";
			t1 = "true";
			t2 = "false";
			t3 = "false";
		} else if (((String) radioGre_Gmat.getText()).contentEquals("GMAT")) {
			System.out.println("inside 2nd if");
			changed_xam = "GMAT";
			t1 = "false";
			t2 = "true";
			t3 = "false";
		} else {
			System.out.println("inside 2nd if");
			changed_xam = "CAT";
			t1 = "false";
			t2 = "false";
			t3 = "true";
		}
	}

	// Checks for notifications setter switch in ON/OFF state
	public void addListenerOnSwitches() {
		mySwitch1 = (Switch) rootView.findViewById(R.id.sound_switch);
		mySwitch2 = (Switch) rootView.findViewById(R.id.vibrate_switch);
		mySwitch3 = (Switch) rootView.findViewById(R.id.light_switch);

		System.out.println("Notification status : " + mySwitch1.isChecked() + " : " + mySwitch2.isChecked() + " : " + mySwitch3.isChecked());

	}

	public void updateDB() {
		// saving notification on/off status
		ContentValues values_not = new ContentValues();
		// Boolean values are stored by SQLite as 1 or 0, which SettingSaved reads back as the
		// string "1" or "0".
		values_not.put("sound", mySwitch1.isChecked());
		values_not.put("vibrate", mySwitch2.isChecked());
		values_not.put("light", mySwitch3.isChecked());

		// saving the selected exam
		values_not.put("gre", t1);
		values_not.put("gmat", t2);
		values_not.put("cat", t3);

		db = helper2.getWritableDatabase();
		// A null where clause updates every row, so this relies on setting_app holding one
		// settings row; an empty table stays empty.
		db.update("setting_app", values_not, null, null);
		db.close();
	}

	// Checks if different exam is selected on save button click
	public void check_xam() {
		System.out.println("changed xam :" + changed_xam);
		System.out.println("previous xam :" + prev_xam);
		// Any change of exam waits for the dialog's Yes before anything is written; with no
		// change, the data is saved at once and Homepage is shown.
		if (changed_xam != prev_xam) {
			// show alert dialog
			alertDialog.show();
		} else {
			updateDB();
			FragmentCall(fragment1);
		}
	}

	private void FragmentCall(Fragment fragment) {
		// Swaps the given fragment into content_frame without adding to the back stack.
		fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
	}

	// Restores the saved switches and exam selection from the db
	public void SettingSaved() {
		System.out.println("inside settingsSaved ");
		db = helper2.getReadableDatabase();
		c1 = db.query("setting_app", null, null, null, null, null, null);
		// On an empty table nothing is restored and prev_xam stays "", so the next save always
		// takes the dialog path.
		if (c1.getCount() == 0) {
			Toast.makeText(getActivity(), "Reset Settings", Toast.LENGTH_SHORT).show();
		} else {
			// Only the first row is read. Columns are taken by position: 1–3 are the switches and
			// 4–6 are the gre, gmat and cat flags.
			c1.moveToNext();
			sw1 = c1.getString(1);
			sw2 = c1.getString(2);
			sw3 = c1.getString(3);

			xam1 = c1.getString(4);
			xam2 = c1.getString(5);
			xam3 = c1.getString(6);

			// restoring settings for general switches of notifications
			if (sw1.contentEquals("1")) {
				mySwitch1.setChecked(true);
			} else {
				mySwitch1.setChecked(false);
			}
			if (sw2.contentEquals("1")) {
				mySwitch2.setChecked(true);
			} else {
				mySwitch2.setChecked(false);
			}
			if (sw3.contentEquals("1")) {
				mySwitch3.setChecked(true);
			} else {
				mySwitch3.setChecked(false);
			}
			// restoring exam and its name from previous state
			if (xam1.contentEquals("true")) {
				radioGre_Gmat_Group.check(R.id.gre);
				prev_xam = "GRE";
			} else if (xam2.contentEquals("true")) {
				radioGre_Gmat_Group.check(R.id.gmat);
				prev_xam = "GMAT";
			} else if (xam3.contentEquals("true")) {
				radioGre_Gmat_Group.check(R.id.cat);
				prev_xam = "CAT";
			}
		}
		c1.close();
		db.close();
	}

	public void onResume() {
		super.onResume();
		// The view must hold focus for its key listener to receive the back key.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acting only on ACTION_UP handles each back press once; the press opens
				// Main_Activity instead of popping a fragment.
				if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
					System.out.println("back clicked from Setting_notification");
					startActivity(new Intent(getActivity(), Main_Activity.class));
					return true;
				}
				return false;
			}
		});
	}

	public void start_notificationService() {
		// Stopping any previously running notification service
		Intent intent = new Intent(getActivity(), Notification_Service.class);
		getActivity().stopService(intent);

		/*********** Get current hours of the day *********************/

		Calendar calendar = Calendar.getInstance();
		// The 24-hour value (0–23) is saved; the 12-hour HOUR value is only printed.
		int currentHour_save = calendar.get(Calendar.HOUR_OF_DAY);

		int currentHour_test_disp = calendar.get(Calendar.HOUR);
		System.out.println(" currentHour_test_disp : " + currentHour_test_disp);
		db = helper2.getReadableDatabase();
		Cursor c1 = db.query("settings", null, null, null, null, null, null);
		if (c1.getCount() == 0) {
			Toast.makeText(getActivity(), "Unable to load notification data, please save your settings again", Toast.LENGTH_SHORT).show();
			System.out.println("error");
		} else {
			c1.moveToFirst();
			// Column 2 of the first settings row is the interval in minutes; on an empty table
			// timeInterval keeps its last value, 0 at first.
			timeInterval = (int) c1.getLong(2);
		}
		c1.close();
		db.close();

		// Updating hours of notification start time in settings db

		db = helper2.getWritableDatabase();
		ContentValues values_set = new ContentValues();
		// Restarts the word count at 1 and records the hour the service started.
		values_set.put("words_notified", 1);
		values_set.put("service_start_hour", currentHour_save);
		db.update("settings", values_set, null, null);
		db.close();

		// Converts minutes to milliseconds; for example, 30 minutes gives 30 × 60 × 1000 =
		// 1,800,000.
		timeInterval_millisec = timeInterval * 60 * 1000;

		getActivity().stopService(new Intent(getActivity(), Notification_Service.class));
		Intent alarmIntent = new Intent(getActivity(), Notification_Service.class);
		// Request code 0 and no flags give an equal PendingIntent on every call, so AlarmManager
		// replaces any earlier repeating alarm for this service.
		PendingIntent pintent = PendingIntent.getService(getActivity(), 0, alarmIntent, 0);
		AlarmManager alarm = (AlarmManager) getActivity().getSystemService(getActivity().ALARM_SERVICE);
		// The first run fires immediately, and later runs repeat every interval.
		alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), timeInterval_millisec, pintent);
	}
}
