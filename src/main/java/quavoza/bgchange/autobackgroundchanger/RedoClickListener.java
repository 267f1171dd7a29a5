/*
 * Forwards a tap on the editor's redo button to the activity's redo handling.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.view.View;

class RedoClickListener implements View.OnClickListener {
	final BGChgPhotoEditActivity activity;

	RedoClickListener(BGChgPhotoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.redo();
	}
}
