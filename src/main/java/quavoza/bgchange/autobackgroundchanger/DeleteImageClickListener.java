/*
 * Deletes the saved image behind one pager page, removes its media store row, then opens a new
 * image list and leaves the current screen.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import java.io.File;

class DeleteImageClickListener implements View.OnClickListener {
	final DeleteSharePageListener owner;
	File file;

	DeleteImageClickListener(DeleteSharePageListener deleteSharePageListener,
			int pageIndex) {
		this.owner = deleteSharePageListener;
		// The file is resolved when the listener is built, so it stays tied to the page index
		// given at that moment.
		file = new File(
				BGChgMyImageActivity.imageFiles[pageIndex].toString());
	}

	@Override
	@SuppressLint("ShowToast")
	public void onClick(View arg0) {

		if (file.exists()) {
			file.delete();
			owner.deleteFromMediaStore(owner.activity.getContentResolver(),
					file);

			// Starting a fresh list activity before going back makes the list reload without the
			// deleted file.
			Intent intent = new Intent(owner.activity,
					BGChgMyImageActivity.class);
			owner.activity.startActivity(intent);
			owner.activity.onBackPressed();

		}

	}

}
