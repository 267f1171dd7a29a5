/*
 * Opens the system picker for a photo from external image storage; the main screen gets the chosen
 * image in onActivityResult with request code 2, apart from the camera's 1.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class GalleryClickListener implements View.OnClickListener {
	final BGChgMainActivity activity;

	GalleryClickListener(BGChgMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The picked photo comes back to onActivityResult as request 2.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, 2);
	}
}
