package com.google.android.gms.ads;

// Stand-in for the ad SDK's interstitial ad: never loads one, so never shows one.

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	// Ignored.
	public void setAdUnitId(String adUnitId) {
	}

	// Does nothing.
	public void loadAd(AdRequest request) {
	}

	// Always false.
	public boolean isLoaded() {
		return false;
	}

	// Nothing to show.
	public void show() {
	}
}
