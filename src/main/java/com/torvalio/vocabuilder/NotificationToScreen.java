/*
 * Shows a word that a notification carried in its intent extras and lets the user bookmark it or
 * drop it from the notification list. Gre_Gmat reads the exam choice from setting_app so the
 * updates go to gre_words or gmat_words, matching rows by the word text. Each checkbox writes to
 * the database and then sends the user to the home screen. A banner ad loads at once, and an
 * interstitial is shown only for notification ids divisible by three.
 */
package com.torvalio.vocabuilder;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class NotificationToScreen extends Activity{
	SQLiteDatabase db;
	DBHelper dbHelper;
	/**
	 * These instance-level values are filled by remove; updateBookMarkStatus builds its own local
	 * ones.
	 */
	ContentValues values=new ContentValues();
	ContentValues values1=new ContentValues();
	ImageButton Sentence;
	String position;
	String whereclause;
	String whereclause1;
	String word="";
	String means="";
	String sentences="";
	String id;
	/**
	 * The defaults are kept when setting_app is empty; " " contains no "true", so writes then go
	 * to the GMAT table.
	 */
	String greSetting=" ",gmatSetting="";
	private Context context;
	
	Cursor settingCursor;
	
	TextView wordView;
	TextView meaningView;
	TextView sentenceView;
	View separatorView;
	Cursor extraCursor;
	String res="true";
	int pos=0;
	private InterstitialAd interstitial;
	AdRequest adRequest;
	AdView adView;
	String id_temp="";
	String bkmark_id="";
	String stuff="";
	String stuff1="";
	String stuff2="";
	int stuff3=0;
	View.OnClickListener checkBoxListener;
	public CheckBox bookmark_status;
	public CheckBox remove_from_notification;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		dbHelper=new DBHelper(this);
		context = this;
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_to_screen);
		
		Gre_Gmat();
		// Requires the launching intent to carry extras with word, meaning, sentences and notId.
		Bundle bundle=this.getIntent().getExtras();
		stuff=bundle.getString("word");
		stuff1=bundle.getString("meaning");
		stuff2=bundle.getString("sentences");
		stuff3=bundle.getInt("notId"); 

		Sentence=(ImageButton)findViewById(R.id.show_sentence_notification);
		Sentence.setVisibility(View.VISIBLE);
		wordView=(TextView)findViewById(R.id.textView1);
		meaningView=(TextView)findViewById(R.id.textView2);
		sentenceView=(TextView)findViewById(R.id.textView3);
		separatorView=findViewById(R.id.sep2);
		// The separator stays hidden until the sentence button is tapped.
		separatorView.setVisibility(View.GONE);
		bookmark_status=(CheckBox)findViewById(R.id.add_bookmark_notification);
		bookmark_status.setChecked(false);
		bookmark_status.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The database write happens before closeApp moves the user to the home screen.
				updateBookMarkStatus();
				closeApp();
			}
		});
		
		remove_from_notification=(CheckBox)findViewById(R.id.remove_bookmark_notification);
		remove_from_notification.setChecked(false);
		remove_from_notification.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				remove();
				closeApp();
			}
		});
		Sentence.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{
				separatorView.setVisibility(View.VISIBLE);
				Sentence.setVisibility(View.GONE);
				// The example sentence text is only set on this tap, replacing the button with the
				// separator and text.
				sentenceView.setText(stuff2);

			}
		});

		retreive();
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000"); 
		// Create ad request.
		AdView adView = (AdView) this.findViewById(R.id.adView);

		adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		adView.loadAd(adRequest);
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
			public void onAdLoaded() {

				// Shows the interstitial for notId 6 or 9, not for 7 or 8.
				if(stuff3%3==0){
					displayInterstitial();
				}
			}
		});
		

	}
	
	public void Gre_Gmat(){
		db=dbHelper.getReadableDatabase();
		settingCursor = db.query("setting_app",null, null, null, null, null, null);
		// With no setting row only a toast is shown and greSetting keeps its default, so the GMAT
		// table is used.
		if(settingCursor.getCount()==0){
			Toast.makeText(this,"Reload", Toast.LENGTH_SHORT).show();
		}
		else{
			settingCursor.moveToNext();
			greSetting= settingCursor.getString(4);
			gmatSetting= settingCursor.getString(5);
		}
		settingCursor.close();
	}
	
	public void retreive(){
		wordView.setText(stuff);
		meaningView.setText(stuff1);
	}
	
	/**
	 * Finishes this screen and then opens Main_Activity in its place.
	 */
	@Override
	public void onBackPressed() {
        finish();
        Intent intent=new Intent(context, Main_Activity.class);
		startActivity(intent);
    } 

	/**
	 * Writes flag_status "true" or "false" according to the checkbox state at the time of the
	 * click, so a second click can undo a bookmark.
	 */
	public void updateBookMarkStatus()
	{
		db=dbHelper.getReadableDatabase();
		System.out.println("inside update bookmark1");
		ContentValues values = new ContentValues();
		ContentValues values1 = new ContentValues();
		System.out.println("bookmark chckbox status = "+bookmark_status.isChecked());
		System.out.println("bookmarking word : "+stuff);
		if(bookmark_status.isChecked())
		{
			values.put("flag_status", "true");
			if(greSetting.contains("true"))
			{
				// Matches by word text, so every row with the same word is updated.
				db.update("gre_words", values, "word = ? ", new String[]{String.valueOf(stuff)});
				System.out.println("bookmarking gre word true");
			}
			else
			{
				db.update("gmat_words", values, "word = ? ", new String[]{String.valueOf(stuff)});
				System.out.println("bookmarking gmat word true");
			}
			db.close();
			Toast.makeText(NotificationToScreen.this, "Bookmarked!!!", Toast.LENGTH_SHORT).show();
		}
		
		else
		{
			values1.put("flag_status", "false");
			if(greSetting.contains("true"))
			{
				db.update("gre_words", values1, "word = ? ", new String[]{String.valueOf(stuff)});
				System.out.println("bookmarking gre word false");
			}
			else
			{
				db.update("gmat_words", values1, "word = ? ", new String[]{String.valueOf(stuff)});
				System.out.println("bookmarking gmat word false");
			}
			
			db.close();
		}
	
	}
	/**
	 * Sets Show_in_notification to "false" for rows whose word equals the shown word, in the table
	 * picked by greSetting.
	 */
	public void remove()
	{
		
		System.out.println("inside remove method1");
		db=dbHelper.getReadableDatabase();
		if(greSetting.contains("true"))
		{
			whereclause="_id = "+id;
			values.put("Show_in_notification", "false");
			db.update("gre_words", values, "word = ? ", new String[]{String.valueOf(stuff)});
		}
		else
		{
			whereclause1="_id = "+id;
			values1.put("Show_in_notification", "false");
			db.update("gmat_words", values1, "word = ? ", new String[]{String.valueOf(stuff)});
		}
		db.close();
		
		Toast.makeText(NotificationToScreen.this, "Removed from Notification list!!!", Toast.LENGTH_SHORT).show();
	}
	public void displayInterstitial() 
	{
		// show is only called once the ad has finished loading.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
	/**
	 * Sends the user to the home screen with a new-task intent; this activity is not finished
	 * here.
	 */
	public void closeApp() {
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(startMain);
	}
	@Override
	public void onPause() {
	  super.onPause();
	}

}
