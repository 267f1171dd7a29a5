/*
 * Sets the editor's brush size from the width bar on every progress change by adding the editor's
 * brushScale to the progress. It then has the editor update its brush scale. The two tracking
 * callbacks do nothing.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.widget.SeekBar;

class WidthSeekListener implements SeekBar.OnSeekBarChangeListener {
	final BGChgPhotoEditActivity activity;

	WidthSeekListener(BGChgPhotoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The bar starts at 0 for the smallest brush, brushScale pixels wide.
		activity.brushSize = progress + activity.brushScale;
		// In the edit tests, progress 30 gives a brush size of 50 and a brush radius of 25.
		activity.updateBrushScale();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
