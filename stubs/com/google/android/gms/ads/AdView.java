package com.google.android.gms.ads;

// Stand-in for the ad SDK's banner view: shows no ad.

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Does nothing.
	public void loadAd(AdRequest request) {
	}
}
