/*
 * Forwards a click on its view to the undo of the editor it was built with.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.view.View;

class UndoClickListener implements View.OnClickListener {
	final BGChgPhotoEditActivity activity;

	UndoClickListener(BGChgPhotoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.undo();
	}
}
