/*
 * Handles the No button of the editor's exit dialog by closing the dialog and leaving the editing
 * state as it was.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.app.Dialog;
import android.view.View;

class DialogNoListener implements View.OnClickListener {
	final BGChgPhotoEditActivity activity;
	final Dialog dialog;

	DialogNoListener(BGChgPhotoEditActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// Stays in the editor.
		dialog.dismiss();
	}
}
