/*
 * Copies the seek bar value into the editor's brush offset on every change, whether made by the
 * user or by code, then repositions the brush.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.widget.SeekBar;

class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
	final BGChgPhotoEditActivity activity;

	OffsetSeekListener(BGChgPhotoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		activity.defaultOffset = progress;
		activity.updateBrushOffset();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
