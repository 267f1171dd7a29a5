package quavoza.bgchange.autobackgroundchanger;

import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;

/**
 * Erases the region around the selected seed off the UI thread, then records it as one edit.
 */
class BackgroundLoadTask extends AsyncTask<Void, Void, Void> {
	final BGChgPhotoEditActivity activity;

	BackgroundLoadTask(BGChgPhotoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		activity.floodFill(activity.workBitmap, new Point(activity.seedX, activity.seedY),
				activity.workBitmap.getPixel(activity.seedX, activity.seedY), Color.TRANSPARENT);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.loadingDialog.dismiss();
		activity.thresholdSeekBar.setEnabled(true);
		activity.imageView.invalidate();
		// As with the other edits, an undo entry drops the pending redo entries.
		if (activity.currentPoints.size() != 0) {
			activity.clearRedoHistory();
			activity.pushUndo();
		}
	}
}
