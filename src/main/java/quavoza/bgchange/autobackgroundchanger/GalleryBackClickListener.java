/*
 * Sends a tap on the saved-images screen's back button to the activity's normal back handling.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.view.View;

class GalleryBackClickListener implements View.OnClickListener {
	final BGChgMyImageActivity activity;

	GalleryBackClickListener(BGChgMyImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
