/*
 * Turns gestures on the horizontal list into scrolling and item events. Down and fling go straight
 * to the list, scroll distances add to its pending offset, and taps and long presses map to the
 * child under the finger.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {

	final HorizontalListView listView;

	HorizontalGestureListener(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return listView.onDown(e);
	}

	/**
	 * Compares raw screen coordinates with the child's on-screen bounds, so the list's scroll
	 * offset does not matter.
	 */
	private boolean isTouchInside(MotionEvent event, View view) {

		Rect rect = new Rect();
		int[] loc = new int[2];

		view.getLocationOnScreen(loc);

		rect.set(loc[0], loc[1], loc[0] + view.getWidth(), loc[1]
				+ view.getHeight());
		return rect.contains((int) event.getRawX(), (int) event.getRawY());
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, final float velocityX,
			float velocityY) {
		return listView.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public void onLongPress(MotionEvent e) {

		int childCount = listView.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = listView.getChildAt(i);
			if (!isTouchInside(e, child))
				continue;

			if (listView.onItemLongClickListener != null) {
				// The adapter position is leftViewIndex + 1 + child index. For example, with
				// leftViewIndex 4 the first child reports position 5.
				listView.onItemLongClickListener.onItemLongClick(listView, child, listView.leftViewIndex + 1
						+ i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
			}
			// Only the first child containing the touch gets the event.
			break;
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			final float distanceX, float distanceY) {

		// The offset is only recorded here. requestLayout lets the list apply the accumulated
		// distance on its next layout pass.
		synchronized (listView) {
			listView.nextX += (int) distanceX;
		}

		listView.requestLayout();

		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		for (int i = 0; i < listView.getChildCount(); i++) {
			View child = listView.getChildAt(i);

			if (!isTouchInside(e, child))
				continue;

			// A confirmed tap fires the click listener and then the selected listener, both with
			// the same position.
			if (listView.onItemClickListener != null) {
				listView.onItemClickListener.onItemClick(listView, child, listView.leftViewIndex
						+ 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
			}

			if (listView.onItemSelectedListener != null) {
				listView.onItemSelectedListener.onItemSelected(listView, child, listView.leftViewIndex
						+ 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
			}
			break;
		}

		return true;
	}

}
