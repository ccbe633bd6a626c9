/*
 * Stand-in for the ad service's full-screen ad (com.google.android.gms.ads.InterstitialAd): it
 * never loads, so isLoaded() answers false and no ad shows.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	/**
	 * Ignores the id; the library's class stores it.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
	}

	/** Asks for nothing: no ad is ever loaded, so the listener is never told of one. */
	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
