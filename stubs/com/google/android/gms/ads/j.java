package com.google.android.gms.ads;

// Stand-in for the ad SDK's interstitial ad: never loads one, so never shows one.

import android.content.Context;

public class j {

	public j(Context context) {
	}

	// Sets the ad unit id: ignored.
	public void a(String adUnitId) {
	}

	// Load an ad: does nothing.
	public void a(d_2 request) {
	}

	// Loaded: always false.
	public boolean a() {
		return false;
	}

	// Show: nothing to show.
	public void b() {
	}
}
