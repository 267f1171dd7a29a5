package quavoza.bgchange.autobackgroundchanger;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class GalleryButtonClickListener implements View.OnClickListener {
	final BGChgBackgroundActivity activity;

	GalleryButtonClickListener(BGChgBackgroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The picked photo comes back to onActivityResult as request 1 and goes behind the cut-out.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, 1);
	}
}
