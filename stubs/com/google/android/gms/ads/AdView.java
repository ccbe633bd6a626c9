/*
 * Stand-in for the ad service's banner view (com.google.android.gms.ads.AdView): a plain empty
 * View usable in layouts. It never loads or shows an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Asks for nothing: no ad is ever loaded. */
	public void loadAd(AdRequest request) {
	}
}
