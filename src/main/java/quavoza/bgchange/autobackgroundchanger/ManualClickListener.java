package quavoza.bgchange.autobackgroundchanger;

import android.view.View;

class ManualClickListener implements View.OnClickListener {
	final BGChgPhotoEditActivity activity;
	// The screen opens with the eraser on, so only a press after this button's own counts as again.
	boolean pressed;

	ManualClickListener(BGChgPhotoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Pressed again while the eraser is on, it switches to the outline cut (drawMode 7).
		boolean again = pressed && activity.drawMode == activity.modeEraseValue && !activity.panEnabled;
		pressed = true;
		activity.exitPatternMode();
		if (again) activity.drawMode = 7;
		activity.thirdLayout.setVisibility(View.VISIBLE);
		activity.fourthLayout.setVisibility(View.GONE);
	}
}
