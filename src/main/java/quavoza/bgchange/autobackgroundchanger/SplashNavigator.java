/*
 * When run, opens the main screen and finishes the splash activity, so pressing back does not
 * return to it.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.content.Intent;

class SplashNavigator implements Runnable {
	final BGChgSplashScreenActivity activity;

	SplashNavigator(BGChgSplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent(activity, BGChgMainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
