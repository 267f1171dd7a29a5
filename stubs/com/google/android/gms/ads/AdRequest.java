package com.google.android.gms.ads;

// Stand-in for the ad SDK's ad request: carries nothing.
public final class AdRequest {

	// Stand-in for the request builder.
	public static final class Builder {

		// Builds an empty request.
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
