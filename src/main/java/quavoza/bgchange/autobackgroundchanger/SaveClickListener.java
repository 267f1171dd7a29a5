package quavoza.bgchange.autobackgroundchanger;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
	final BGChgPhotoEditActivity activity;

	SaveClickListener(BGChgPhotoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The pattern overlay is dropped so only the edit result is kept.
		activity.redrawAll(true);
		activity.buildEditedBitmap();
		activity.openBackground(BGChgPhotoEditActivity.editedBitmap, activity.screenWidth);
	}
}
