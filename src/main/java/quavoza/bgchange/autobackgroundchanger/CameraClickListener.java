/*
 * Starts the system camera for the main screen and asks it to write the full photo to the shared
 * temporary file, so the result is read from that file, not from the returned intent.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

class CameraClickListener implements View.OnClickListener {
	final BGChgMainActivity activity;

	CameraClickListener(BGChgMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The camera writes the photo into SharedState.tmpFile; request 1 tells onActivityResult.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(SharedState.tmpFile));
		activity.startActivityForResult(intent, 1);
	}
}
