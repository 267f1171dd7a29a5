/*
 * Handles the Yes button of the editor's exit dialog: closes it, then runs the activity's back
 * navigation.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.app.Dialog;
import android.view.View;

class DialogYesListener implements View.OnClickListener {
	final BGChgPhotoEditActivity activity;
	final Dialog dialog;

	DialogYesListener(BGChgPhotoEditActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// Leaves the editor for the main screen.
		dialog.dismiss();
		// Dismissing first keeps the dialog from outliving the activity's window.
		activity.onBackPressed();
	}
}
