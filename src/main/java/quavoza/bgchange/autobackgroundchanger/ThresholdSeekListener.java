/*
 * Turns the threshold bar's position into the editor's colour tolerance by doubling the progress
 * on every change, whether from the user or from code. The two tracking callbacks do nothing.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.widget.SeekBar;

class ThresholdSeekListener implements SeekBar.OnSeekBarChangeListener {
	final BGChgPhotoEditActivity activity;

	ThresholdSeekListener(BGChgPhotoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The bar runs 0..50, so the tolerance runs 0..100 and starts at 50.
		activity.tolerance = 2 * progress;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
