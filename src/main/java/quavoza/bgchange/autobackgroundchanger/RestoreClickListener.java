/*
 * Starts restore mode and swaps the panels the other way, fourthLayout shown and thirdLayout
 * hidden, as AutoClickListener does.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.view.View;

class RestoreClickListener implements View.OnClickListener {
	final BGChgPhotoEditActivity activity;

	RestoreClickListener(BGChgPhotoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startRestoreMode();
		activity.thirdLayout.setVisibility(View.GONE);
		activity.fourthLayout.setVisibility(View.VISIBLE);
	}
}
