/*
 * Stand-in for the ad service's listener (com.google.android.gms.ads.AdListener). Since the
 * stand-in never loads an ad, onAdLoaded is never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
