package quavoza.bgchange.autobackgroundchanger;

import android.view.View;

class AutoClickListener implements View.OnClickListener {
	final BGChgPhotoEditActivity activity;

	AutoClickListener(BGChgPhotoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// A tap then picks the seed of the region to erase. As in startRestoreMode, the pattern
		// overlay is dropped first.
		if (activity.drawMode == activity.modePatternValue) {
			activity.drawMode = 3;
			activity.redrawAll(false);
		}
		activity.drawMode = 3;
		activity.imageView.setPan(false);
		activity.panEnabled = false;
		activity.brushView.setMode(2);
		activity.brushView.invalidate();
		activity.thirdLayout.setVisibility(View.GONE);
		activity.fourthLayout.setVisibility(View.VISIBLE);
	}
}
