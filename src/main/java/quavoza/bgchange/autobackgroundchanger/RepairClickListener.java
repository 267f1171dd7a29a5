/*
 * Switches the editor to pattern mode and shows thirdLayout while hiding fourthLayout, the same
 * panels ManualClickListener shows for the eraser.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.view.View;

class RepairClickListener implements View.OnClickListener {
	final BGChgPhotoEditActivity activity;

	RepairClickListener(BGChgPhotoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startPatternMode();
		activity.thirdLayout.setVisibility(View.VISIBLE);
		activity.fourthLayout.setVisibility(View.GONE);
	}
}
