/*
 * Click handler that sends a button tap to the activity's back-press handling, so the button acts
 * like the back key.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
	final BGChgBackgroundActivity activity;

	BackClickListener2(BGChgBackgroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
