package quavoza.bgchange.autobackgroundchanger;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the drawing view, by drawMode: 1 and 2 draw strokes, 7 traces an outline to keep,
 * 3 and 4 act on the tapped pixel. Stroke points are the view's own (getX, getY); the tap modes
 * and the brush cursor take the screen position.
 */
class DrawTouchListener implements View.OnTouchListener {
	final BGChgPhotoEditActivity activity;

	DrawTouchListener(BGChgPhotoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// While panning, the touch goes on to TouchImageView.
		if (activity.panEnabled) return false;
		int mode = activity.drawMode;
		boolean stroke = mode == activity.modeEraseValue || mode == activity.modePatternValue || mode == 7;

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (stroke) {
				// A stroke that never entered the bitmap was not stored, so its path is dropped.
				activity.currentPath.reset();
				activity.touchCount = 0;
				activity.strokeReady = false;
				activity.strokeStarted = false;
				activity.beginStroke(activity.imageView, activity.workBitmap, event.getX(), event.getY());
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (stroke) {
				activity.extendStroke(activity.imageView, activity.workBitmap, event.getX(), event.getY());
				if (mode != 7) activity.drawStrokePreview();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mode == 7) {
				// An outline needs strokeLimit moves before it is closed and applied.
				if (activity.strokeReady) {
					activity.currentPath.lineTo(activity.startX, activity.startY);
					activity.currentPath.close();
					activity.drawEraseMask();
					activity.pushUndo();
				}
			} else if (stroke) {
				if (activity.strokeStarted) activity.pushUndo();
			} else if (mode == 3) {
				activity.selectSeed(event.getRawX(), event.getRawY());
			} else if (mode == 4) {
				activity.pickRegion(event.getRawX(), event.getRawY());
			}
			break;
		}
		activity.updateBrushPosition(event.getRawX(), event.getRawY());
		return true;
	}
}
