/*
 * Forwards a click on its view to enablePan of the editor it was built with.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.view.View;

class ZoomClickListener implements View.OnClickListener {
	final BGChgPhotoEditActivity activity;

	ZoomClickListener(BGChgPhotoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.enablePan();
	}
}
