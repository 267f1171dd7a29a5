/*
 * Lets the user drag, pinch-scale and rotate the photo by editing the activity's shared matrix.
 * Touch mode becomes 6 on the first finger, 7 on a second finger and 5 on any lift. Every move
 * rebuilds the matrix from the snapshot taken at the last down event.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class ImageTouchListener implements View.OnTouchListener {
	final BGChgBackgroundActivity activity;

	ImageTouchListener(BGChgBackgroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView imageView = (ImageView) v;
		// Each touch forces the view's layout size to the screen size.
		imageView.getLayoutParams().height = activity.screenHeight;
		imageView.getLayoutParams().width = activity.screenWidth;
		int action = event.getAction() & MotionEvent.ACTION_MASK; // Event touch
																	

		switch (action) {
		case MotionEvent.ACTION_DOWN:

			// ImageView only honours setImageMatrix when its scale type is MATRIX.
			activity.photoImage.setScaleType(ImageView.ScaleType.MATRIX);
			// Moves apply the total change since this snapshot, so changes do not compound from
			// event to event.
			activity.savedMatrix.set(activity.matrix);
			activity.startPoint.set(event.getX(), event.getY());
			activity.touchMode = 6;
			activity.matrixValues = null;
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			// The starting finger spacing is kept as the divisor for later scaling.
			activity.scale = activity.fingerSpacing(event);

			activity.savedMatrix.set(activity.matrix);
			activity.midPoint(activity.lastPoint, event);
			activity.touchMode = 7;
			// A non-null matrixValues enables rotation; it is cleared again on the first down and
			// on every lift.
			activity.matrixValues = new float[4];
			activity.matrixValues[0] = event.getX(0);
			activity.matrixValues[1] = event.getX(1);
			activity.matrixValues[2] = event.getY(0);
			activity.matrixValues[3] = event.getY(1);
			activity.previousRotation = activity.rotationAngle(event);
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			activity.touchMode = 5;
			activity.matrixValues = null;
			break;

		case MotionEvent.ACTION_MOVE:
			// Two-finger gesture scales and rotates; anything else drags
			if (activity.touchMode == 7 && event.getPointerCount() == 2) {
				float newDist = activity.fingerSpacing(event);
				activity.matrix.set(activity.savedMatrix);
				// Fingers 10 px apart or closer skip scaling. For example, a start spacing of 200
				// px and a current spacing of 300 px gives a 1.5x scale around the starting
				// midpoint.
				if (newDist > 10f) {

					float scale = newDist / activity.scale;

					activity.matrix.postScale(scale, scale,
							activity.lastPoint.x, activity.lastPoint.y);

				}

				if (activity.matrixValues != null) {

					activity.rotation = activity.rotationAngle(event);
					// Rotation is the angle change since the second finger went down, pivoting on
					// the view's center rather than the finger midpoint.
					activity.matrix
							.postRotate(
									activity.rotation
											- activity.previousRotation,
									activity.photoImage.getMeasuredWidth() / 2,
									activity.photoImage
											.getMeasuredHeight() / 2);
					// Leaving the switch here skips the drag code below.
					break;
				}

			}
			// Also reached in two-finger mode when the pointer count is not exactly two. The drag
			// offset is measured from the first finger's down point.
			activity.matrix.set(activity.savedMatrix);
			activity.matrix.postTranslate(
					event.getX() - activity.startPoint.x,
					event.getY() - activity.startPoint.y);
			break;
		}

		// The matrix is applied after every event, including down and up.
		imageView.setImageMatrix(activity.matrix);
		return true;
	}
}
