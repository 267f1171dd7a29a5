package quavoza.bgchange.autobackgroundchanger;

import android.view.View;

class ManualClickListener implements View.OnClickListener {
	final BGChgPhotoEditActivity activity;

	ManualClickListener(BGChgPhotoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Pressed again while the eraser is on, it switches to the outline cut (drawMode 7).
		boolean eraserOn = activity.drawMode == activity.modeEraseValue && !activity.panEnabled;
		activity.exitPatternMode();
		if (eraserOn) activity.drawMode = 7;
		activity.thirdLayout.setVisibility(View.VISIBLE);
		activity.fourthLayout.setVisibility(View.GONE);
	}
}
