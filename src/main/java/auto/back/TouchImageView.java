/*
 * Keeps a zoom and a translation for the shown image and, only while setPan(true) is in effect,
 * turns touches into changes of both; otherwise touches go to the default ImageView handling.
 * onTouchEvent moves between NONE, DRAG and ZOOM by action type, and every handled event ends in
 * updateMatrix, which rebuilds the image matrix from zoom and trans. getCurrentZoom and
 * getTransForm let callers map screen points to bitmap pixels; getTransForm returns a new PointF,
 * so changing it does not move the image.
 */
package auto.back;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Image view that pans with one finger and pinch-zooms with two while pan is on. The bitmap's
 * top-left corner sits at the translation, drawn at scale zoom.
 */
public class TouchImageView extends ImageView {

	private static final float MIN_ZOOM = 1f;
	private static final float MAX_ZOOM = 5f;

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	private Matrix matrix = new Matrix();
	private float zoom = 1f;
	private PointF trans = new PointF(0, 0);
	private boolean pan = false;

	private int mode = NONE;
	private PointF last = new PointF();
	private float oldSpacing;

	public TouchImageView(Context context) {
		super(context);
		init();
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setScaleType(ScaleType.MATRIX);
		updateMatrix();
	}

	public void setPan(boolean pan) {
		this.pan = pan;
	}

	public float getCurrentZoom() {
		return zoom;
	}

	public PointF getTransForm() {
		return new PointF(trans.x, trans.y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!pan) return super.onTouchEvent(event);

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			last.set(event.getX(), event.getY());
			mode = DRAG;
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			oldSpacing = spacing(event);
			mode = ZOOM;
			break;

		case MotionEvent.ACTION_MOVE:
			if (mode == ZOOM && event.getPointerCount() >= 2) {
				float newSpacing = spacing(event);
				// Guards the division below; two fingers at the same spot give a spacing of 0.
				if (oldSpacing > 0) {
					// Zoom around the fingers' midpoint.
					float midX = (event.getX(0) + event.getX(1)) / 2;
					float midY = (event.getY(0) + event.getY(1)) / 2;
					// Clamps to 1..5: at zoom 4, fingers going from 100 to 150 px apart give 4 ×
					// 1.5 = 6, which becomes 5.
					float newZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom * newSpacing / oldSpacing));
					float f = newZoom / zoom;
					// Keeps the bitmap point under the midpoint fixed: with trans.x 0, midX 100
					// and f 2, trans.x becomes 100 − 100 × 2 = −100.
					trans.x = midX - (midX - trans.x) * f;
					trans.y = midY - (midY - trans.y) * f;
					zoom = newZoom;
				}
				// Stored even when oldSpacing was 0, so the next move scales against this one.
				oldSpacing = newSpacing;
			} else if (mode == DRAG) {
				trans.x += event.getX() - last.x;
				trans.y += event.getY() - last.y;
				last.set(event.getX(), event.getY());
			}
			break;

		case MotionEvent.ACTION_POINTER_UP:
			// Keep dragging with a finger that stays down.
			int index = event.getActionIndex() == 0 ? 1 : 0;
			// Resetting last stops a jump on the next DRAG move, which measures from it.
			last.set(event.getX(index), event.getY(index));
			mode = DRAG;
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mode = NONE;
			break;
		}

		// Runs after every action, including ones that changed nothing.
		updateMatrix();
		return true;
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	//scale then translate
	private void updateMatrix() {
		// Scale goes first so that trans is applied in screen pixels, unscaled.
		matrix.reset();
		matrix.postScale(zoom, zoom);
		matrix.postTranslate(trans.x, trans.y);
		setImageMatrix(matrix);
	}
}
