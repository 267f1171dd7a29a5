/*
 * Sends a tap on the editor's back button to the activity's exit confirmation dialog.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final BGChgPhotoEditActivity activity;

	BackClickListener(BGChgPhotoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showExitDialog();
	}
}
