/*
 * Shows a tutorial screen of seven title buttons, each paired with a detail text, and acts as an
 * accordion: tapping a title shows its own detail and hides the other six, so exactly one detail
 * is visible at a time. onCreateView inflates the layout, looks up all fourteen views into fields
 * that the click listeners read later, sets the starting visibility and attaches one listener per
 * button. onResume then makes the root view take key focus so that a released Back key opens
 * Main_Activity in place of the default back handling.
 */
package com.torvalio.vocabuilder;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class Tutorialbutton extends Fragment{
	View rootView;
	/**
	 * Title buttons; each one's listener reveals the detail text with the same prefix, such as
	 * flash with flash_det.
	 */
	public Button flash,box,list,bookmark,rev,notification,hf;
	/**
	 * Kept as fields so the anonymous listeners created in onCreateView can still toggle them
	 * after that method returns.
	 */
	public TextView flash_det,box_det,list_det,bookmark_det,rev_det,notification_det,hf_det;
	
     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
    
    
     getActivity().getActionBar().setTitle("Tutorials");
     
     // Inflated without attaching to container, because the fragment returns the view and the
     // system attaches it.
     rootView = inflater.inflate(R.layout.tutorial_button, container, false);
     flash=(Button)rootView.findViewById(R.id.flash_title);
     box=(Button)rootView.findViewById(R.id.box_title);
     list=(Button)rootView.findViewById(R.id.list_title);
     bookmark=(Button)rootView.findViewById(R.id.bookmark_title);
     rev=(Button)rootView.findViewById(R.id.revision_title);
     notification=(Button)rootView.findViewById(R.id.not_title);
     hf=(Button)rootView.findViewById(R.id.hf_title);
     
     flash_det=(TextView)rootView.findViewById(R.id.flash_detail);
     box_det=(TextView)rootView.findViewById(R.id.box_detail);
     list_det=(TextView)rootView.findViewById(R.id.list_detail);
     bookmark_det=(TextView)rootView.findViewById(R.id.bookmark_detail);
     rev_det=(TextView)rootView.findViewById(R.id.revision_detail);
     notification_det=(TextView)rootView.findViewById(R.id.not_detail);
     hf_det=(TextView)rootView.findViewById(R.id.hf_detail);
     
     // Starting state: every detail is hidden except the notification one, so the screen opens
     // with that tutorial expanded. GONE also frees the space of the hidden texts, so the titles
     // close up around the one shown.
     flash_det.setVisibility(View.GONE);
     box_det.setVisibility(View.GONE);
     list_det.setVisibility(View.GONE);
     bookmark_det.setVisibility(View.GONE);
     rev_det.setVisibility(View.GONE);
     notification_det.setVisibility(View.VISIBLE);
     hf_det.setVisibility(View.GONE);
     
     // Each listener sets all seven details, not only the tapped one, so whatever was open before
     // is closed. A second tap on the same title leaves its detail open; it does not toggle it.
     flash.setOnClickListener(new View.OnClickListener() {
										
			@Override
			public void onClick(View v) {
				 flash_det.setVisibility(View.VISIBLE);
				 box_det.setVisibility(View.GONE);
				 list_det.setVisibility(View.GONE);
				 bookmark_det.setVisibility(View.GONE);
				 rev_det.setVisibility(View.GONE);
				 notification_det.setVisibility(View.GONE);
				 hf_det.setVisibility(View.GONE);
				
			}
	});//onclick()-----flash button click
	
	// Same pattern: only the box detail ends up visible.
	box.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flash_det.setVisibility(View.GONE);
				 box_det.setVisibility(View.VISIBLE);
				 list_det.setVisibility(View.GONE);
				 bookmark_det.setVisibility(View.GONE);
				 rev_det.setVisibility(View.GONE);
				 notification_det.setVisibility(View.GONE);
				 hf_det.setVisibility(View.GONE);
			}
	});//onclick()---box button click
	
	list.setOnClickListener(new View.OnClickListener() {
 			@Override
			public void onClick(View v) {
 				flash_det.setVisibility(View.GONE);
				 box_det.setVisibility(View.GONE);
				 list_det.setVisibility(View.VISIBLE);
				 bookmark_det.setVisibility(View.GONE);
				 rev_det.setVisibility(View.GONE);
				 notification_det.setVisibility(View.GONE);
				 hf_det.setVisibility(View.GONE);
			}
	});//onclick()---list button click
	
	bookmark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flash_det.setVisibility(View.GONE);
				 box_det.setVisibility(View.GONE);
				 list_det.setVisibility(View.GONE);
				 bookmark_det.setVisibility(View.VISIBLE);
				 rev_det.setVisibility(View.GONE);
				 notification_det.setVisibility(View.GONE);
				 hf_det.setVisibility(View.GONE);
			}
	});//click
	
	rev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flash_det.setVisibility(View.GONE);
				 box_det.setVisibility(View.GONE);
				 list_det.setVisibility(View.GONE);
				 bookmark_det.setVisibility(View.GONE);
				 rev_det.setVisibility(View.VISIBLE);
				 notification_det.setVisibility(View.GONE);
				 hf_det.setVisibility(View.GONE);
			}
	});//click
	
	notification.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flash_det.setVisibility(View.GONE);
				 box_det.setVisibility(View.GONE);
				 list_det.setVisibility(View.GONE);
				 bookmark_det.setVisibility(View.GONE);
				 rev_det.setVisibility(View.GONE);
				 notification_det.setVisibility(View.VISIBLE);
				 hf_det.setVisibility(View.GONE);
			}
	});//click
	
	// Same pattern: only the hf detail ends up visible.
	hf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flash_det.setVisibility(View.GONE);
				 box_det.setVisibility(View.GONE);
				 list_det.setVisibility(View.GONE);
				 bookmark_det.setVisibility(View.GONE);
				 rev_det.setVisibility(View.GONE);
				 notification_det.setVisibility(View.GONE);
				 hf_det.setVisibility(View.VISIBLE);
			}
	});//click
     
     return rootView;
     }
     
     @Override
    public void onResume() {
    super.onResume();
    // The root view must be focusable in touch mode and hold focus, or it would not receive the
    // key events that the listener below checks.
    getView().setFocusableInTouchMode(true);
    getView().requestFocus();
    getView().setOnKeyListener(new View.OnKeyListener() {
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
    // Only the release of Back is handled: it starts Main_Activity and returns true to consume the
    // event. The press and every other key return false and keep their normal handling.
    if(event.getAction()==KeyEvent.ACTION_UP && keyCode ==KeyEvent.KEYCODE_BACK)
    {
    	startActivity(new Intent(getActivity(), Main_Activity.class)); 
    return true;
    }
    return false;
    }
    });
	}
}
