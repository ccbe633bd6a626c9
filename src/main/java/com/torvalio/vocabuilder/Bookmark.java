/*
 * Shows the user's bookmarked words one at a time from the GRE or GMAT word table, whichever the
 * saved app setting picks, and lets the user step through them, reveal the example sentence and
 * toggle a word's bookmark. Gre_Gmat reads the exam choice. fetchData then opens the shared list
 * cursor of rows whose flag is "true". next and previous move that cursor, copy the row into
 * fields, and call retreive to show it. The checkbox runs flagWord then updateBookMarkStatus,
 * which rewrite the current word's flag. A banner ad and an interstitial ad are loaded alongside.
 */
package com.torvalio.vocabuilder;

import android.app.Fragment;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Bookmark extends Fragment implements CompoundButton.OnCheckedChangeListener  {
	  
	    TextView wordView;
	    TextView meaningView;
	    TextView sentenceView;
	    
	    DBHelper dbHelper;
	    SQLiteDatabase db;
	    Flashcards flashcards = new Flashcards();
	    
	    public CheckBox bookmark_status; // to read the current checkbox status
	    
	    String word = "";
	    String means = "";
	    String sentences = "";
	    /**
	     * Only rows whose flag_status text equals this value are listed by fetchData as bookmarks.
	     */
	    String status = "true";
	    /**
	     * Raw text of the settings row's gre column (greSetting) and gmat column (gmatSetting),
	     * filled by Gre_Gmat. If greSetting contains "true", every query here uses the GRE table.
	     * Otherwise, including when the settings table is empty and this stays "", the GMAT table
	     * is used.
	     */
	    String greSetting = "";
	    String gmatSetting = "";
	    String check_box_status_db;
	    public ImageButton Sentence;
	    int pos=0;
	    String position;
	    int temp_id = 0;
	    /**
	     * _id of the row that flagWord matched for the current word. updateBookMarkStatus puts it
	     * in its WHERE clause, so flagWord must run first.
	     */
	    String temp_id_string="";
	    
	    
	    Context context;
	    /**
	     * The list cursor shared by fetchData, next, previous and flagWord; its position marks the
	     * word on screen.
	     */
	    Cursor cursor;
	    Cursor cursor1;
	    boolean testCheckBox = false;
	    
	    View separatorView;
	    AdRequest adRequest;
	    private InterstitialAd interstitial;
	    
	    int adCount = 0;
	    
	    String status_checkbox;
	    
 @Override
 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
  getActivity().getActionBar().setTitle("Bookmark");
  
  View rootView = inflater.inflate(R.layout.bookmark, container, false);
  dbHelper = new DBHelper(getActivity());
  
  
      super.onCreate(savedInstanceState);
      
      bookmark_status =(CheckBox)rootView.findViewById(R.id.remove_bookmark);
      bookmark_status.setChecked(false);
   
      wordView=(TextView)rootView.findViewById(R.id.textView1);
      meaningView=(TextView)rootView.findViewById(R.id.textView2);
      sentenceView=(TextView)rootView.findViewById(R.id.textView3);
      
      separatorView=rootView.findViewById(R.id.sep2);
      // The sentence separator stays hidden until the sentence button is pressed, which hides that
      // button. Start, Next and Previous hide the separator again and bring the button back.
      separatorView.setVisibility(View.GONE);
      
      Button Start=(Button)rootView.findViewById(R.id.start_bookmark);
      Button Next=(Button)rootView.findViewById(R.id.next_bookmark);
      Button Previous=(Button)rootView.findViewById(R.id.prev_bookmark);
      Sentence=(ImageButton)rootView.findViewById(R.id.show_sentence_bookmark);
      Sentence.setVisibility(View.VISIBLE);
      
      Start.setOnClickListener(new View.OnClickListener() {

 			
 			@Override
 			public void onClick(View v) {
 				bookmark_status.setChecked(false);
 				separatorView.setVisibility(View.GONE);
 				Sentence.setVisibility(View.VISIBLE);
 				
 				System.out.println("calling start");
 				// The list is queried again only here, so words whose flag changed since the last
 				// fetch join or leave the list on Start.
 				fetchData();
 				
 			}
 		});
      
      Next.setOnClickListener(new View.OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
 	 				next();
 			}
 		});
      
      Previous.setOnClickListener(new View.OnClickListener() {

 			
 			@Override
 			public void onClick(View v) {
 				previous();
 			}
 		});
      
      Sentence.setOnClickListener(new View.OnClickListener() {


 			@Override 
 			public void onClick(View v) {
 				bookmark_status.setChecked(false);
 				
 				separatorView.setVisibility(View.VISIBLE);
 				
 				Sentence.setVisibility(View.GONE);
 				retreive();
 				sentenceView.setText(sentences);
 				sentenceView.setVisibility(View.VISIBLE);
 			}
 		});
   // Both branches make the same two calls, because updateBookMarkStatus reads isChecked itself.
   // Checking the box removes the bookmark and unchecking it restores it.
   bookmark_status.setOnClickListener(new View.OnClickListener() {
   
   @Override
   public void onClick(View v) {
	   System.out.println("checkbox changed stattus 1");
	   testCheckBox = true;
	   
	   if (bookmark_status.isChecked()) {
		   	System.out.println("checkbox changed stattus 2");
		   	
		    flagWord();
		   	updateBookMarkStatus();  

		   }
		    else {
		    	System.out.println("checkbox changed stattus 3");
		   		flagWord();
			    updateBookMarkStatus();  
			}
    }
   });
   
   interstitial = new InterstitialAd(getActivity());
    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
    
    
    
    AdView adView = (AdView) rootView.findViewById(R.id.adView);
    
    adRequest = new AdRequest.Builder()
    .build();
    
    adView.loadAd(adRequest);
    interstitial.loadAd(adRequest);

    // The listener shows the interstitial whenever any load finishes, including the reloads that
    // retreive requests.
    interstitial.setAdListener(new AdListener() {
     @Override
     public void onAdLoaded() {
         displayInterstitial();
        }
     });  
  
  
  // Gre_Gmat must run before fetchData. It sets greSetting, which picks the table, and it assigns
  // the shared cursor that fetchData closes.
  Gre_Gmat();
  fetchData();
  
  return rootView;
 }
 
 
 
 /**
  * Reads the first setting_app row. In DBHelper's column order, index 4 is gre and index 5 is
  * gmat. With no rows it shows a toast and leaves both settings empty.
  */
 public void Gre_Gmat() 
 {
	
	 db=dbHelper.getReadableDatabase();
	  cursor = db.query(dbHelper.SETTING_APP, null, null, null,
	    null, null, null);
	  if (cursor.getCount() == 0) {
	   Toast.makeText(getActivity(), "BookMark error",
	     Toast.LENGTH_SHORT).show();
	   System.out.println("error");

	  }
	  
	  else 
	  {
		  cursor.moveToNext();
		  greSetting = cursor.getString(4);
		  gmatSetting = cursor.getString(5);
	  }
	  db.close();
	 }
 
public void fetchData() {
	testCheckBox = false;
	
	db=dbHelper.getReadableDatabase();
	// Closes the cursor this one replaces: the settings row from Gre_Gmat, or the last list.
	cursor.close();
	
	// Lists every row of the chosen table whose flag_status equals status. moveToNext takes the
	// new cursor from position -1 to the first row.
	if(greSetting.contains("true"))
	{
		cursor = db.rawQuery(
				  "SELECT * FROM " + dbHelper.GRE_TABLE1 + " WHERE "
				    + dbHelper.F_FLAG_STATUS + " = '" + status + "' " ,
				  null);
		cursor.moveToNext();
	}
	else
	{
		cursor = db.rawQuery(
				  "SELECT * FROM " + dbHelper.GMAT_TABLE1 + " WHERE "
				    + dbHelper.F_FLAG_STATUS + " = '" + status + "' ",
				  null);
		cursor.moveToNext();
	}
	db.close();
	
	
	System.out.println("executed the query with count result : "+cursor.getCount());
	 
	 if (cursor.getCount() == 0) {
   	  	Toast.makeText(getActivity(), "Bookmark list empty",
   	  			Toast.LENGTH_SHORT).show();
   	  	System.out.println("error");
   	  }
   	  else{
   		  // Indexes 1 to 4 follow the word table's column order: word, meaning, sentence,
   		  // flag_status.
   		  word = cursor.getString(1);
		  means = cursor.getString(2);
		  sentences = cursor.getString(3);
		  check_box_status_db = cursor.getString(4);
		  
		  retreive();
   	  }	 
   	  
 
 }
 
 
/**
 * Steps the list back one row, for example from position 2 to 1. An empty list runs fetchData
 * again instead, and at row 0 only a toast appears.
 */
public void previous() {
	testCheckBox = false;
	System.out.println("inside previous");
	if (cursor.getCount() == 0) {
		fetchData();
	} 
	else if (cursor.isFirst()) {
		Toast.makeText(getActivity(), "First word",
    			Toast.LENGTH_SHORT).show();
	} 
	else {
		bookmark_status.setChecked(false);
		sentenceView.setVisibility(View.GONE);
		separatorView.setVisibility(View.GONE);
		
		Sentence.setVisibility(View.VISIBLE);
		
		cursor.moveToPrevious();
		word = cursor.getString(1);
		means = cursor.getString(2);
		sentences = cursor.getString(3);
		
		retreive();
	}
	  
	 }
public void next() {
	testCheckBox = false;
	System.out.println("inside Next");
	// With an empty list, runs fetchData again, so bookmarks made elsewhere can appear. At
	// position count-1 only a toast appears.
	if (cursor.getCount() == 0) {
		fetchData();
	} 
	else if (cursor.isLast()) {
		Toast.makeText(getActivity(), "Last word",
    			Toast.LENGTH_SHORT).show();
	} 
	else {
		bookmark_status.setChecked(false);
		sentenceView.setVisibility(View.GONE);
		separatorView.setVisibility(View.GONE);
		
		Sentence.setVisibility(View.VISIBLE);
		
		cursor.moveToNext();
		word = cursor.getString(1);
		means = cursor.getString(2);
		sentences = cursor.getString(3);
		
		retreive();
	}
}




/**
 * Finds the current word again by its text, passed as a bound argument, and stores the _id of the
 * first match in temp_id_string. The fresh cursor starts at -1, so adding one moves it to row 0.
 * If the word is stored twice, only the first row's id is used. With no match, temp_id_string
 * keeps its previous value.
 */
public void flagWord() 
{
	db=dbHelper.getReadableDatabase();
	
	pos = cursor.getPosition();
	pos++;
	position = Integer.toString(pos);
	
	System.out.println("cursor position = "+ pos);
	
	Cursor cursor1;
	if(greSetting.contains("true"))
	{
		 cursor1 = db
				  .rawQuery("SELECT * FROM " + dbHelper.GRE_TABLE1 + " WHERE "
				    + dbHelper.G_WORD + " = ?", new String[] { String.valueOf(word) }); 
	}
	else
	{
		cursor1 = db
				  .rawQuery("SELECT * FROM " + dbHelper.GMAT_TABLE1 + " WHERE "
				    + dbHelper.G_WORD + " = ?", new String[] { String.valueOf(word) });
	}
	
	
	
	if (cursor1.getCount() == 0) {
	   	  	Toast.makeText(getActivity(), "BookMark error",
	   	  			Toast.LENGTH_SHORT).show();
	   	  	System.out.println("error");
	   	  }	 
	   	  else{
	   		int cursor_pos = cursor1.getPosition();
	   		
	   		cursor_pos++;
	   		cursor1.moveToPosition(cursor_pos);
	   		System.out.println("rESULT cursor position = "+ cursor_pos);
	   		
	   		temp_id_string=cursor1.getString(0);
	   		
	   		System.out.println("changing bkm status of id "+ temp_id_string);
	   	}
	  cursor1.close();
	  db.close();

}

/**
 * Sets the flag of the row whose _id is temp_id_string. A checked box stores "false", which takes
 * the word off fetchData's list; an unchecked box stores "true". The open list cursor is not
 * queried again, so the word stays reachable by Next and Previous until Start is pressed.
 */
public void updateBookMarkStatus()
{
	db=dbHelper.getReadableDatabase();
	System.out.println("inside update bookmark1");
	ContentValues values1 = new ContentValues();
	
	System.out.println("bookmark chckbox status = "+bookmark_status.isChecked());
	if (bookmark_status.isChecked()) {
        values1.put(dbHelper.G_FLAG_STATUS, "false");

        if(greSetting.contains("true"))
    	{
        	db.update(dbHelper.GRE_TABLE1, values1, dbHelper.G_ID
    				+ " = ?", new String[] { temp_id_string });
        	System.out.println("Flagged marked false1");
    	}
        else
    	{
        	db.update(dbHelper.GMAT_TABLE1, values1, dbHelper.G_ID
    				+ " = ?", new String[] { temp_id_string });
        	System.out.println("Flagged marked false2");
    	}
        System.out.println("Flagged marked false");
        Toast.makeText(getActivity(),"Removed from Bookmark list!!!", Toast.LENGTH_SHORT).show();
	}
	else {
		values1.put(dbHelper.G_FLAG_STATUS, "true");
       
       if(greSetting.contains("true"))
   	{
       	db.update(dbHelper.GRE_TABLE1, values1, dbHelper.G_ID
   				+ " = ?", new String[] { temp_id_string });
       	System.out.println("Flagged marked true1");
   	}
       else
   	{
       	db.update(dbHelper.GMAT_TABLE1, values1, dbHelper.G_ID
   				+ " = ?", new String[] { temp_id_string });
       	System.out.println("Flagged marked true2");
   	}
       
       System.out.println("Flagged marked true");
       
       
	}

    db.close();
}


 /**
  * Shows word and means, clears the sentence text and unchecks the box. setChecked does not fire
  * the click listener, so this reset writes nothing to the database. adCount reaches a multiple of
  * 4 on calls 4, 8, 12 and so on, each of which requests a new interstitial.
  */
 public void retreive() {
	 adCount ++;
     if (adCount % 4 == 0){
         interstitial.loadAd(adRequest);
     }
   
   bookmark_status.setChecked(false);       
   
   if(word != null){
	    wordView.setText(word);
	    meaningView.setText(means);
	    sentenceView.setText("");
   }
   
 }
 
 @Override
 public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
  
 }
 
 @Override  
	public void onResume() {
	  super.onResume();  
	  getView().setFocusableInTouchMode(true);  
	  getView().requestFocus();  
	  getView().setOnKeyListener( new View.OnKeyListener()
	  {  
	    @Override  
	    public boolean onKey(View v, int keyCode, KeyEvent event) { 
	             
	        // On release of the back key, opens Main_Activity and consumes the event. Every other
	        // event, including back key-down, is passed on.
	        if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {  
	            startActivity(new Intent(getActivity(), Main_Activity.class));
	          return true;  
	        }  
	        else    
	        {  
	          return false;  
	        }  
	    }  
	  }); 
	}
 
 
 
 public void displayInterstitial() {
     if (interstitial.isLoaded()) {
         interstitial.show();
     }
 }
}
