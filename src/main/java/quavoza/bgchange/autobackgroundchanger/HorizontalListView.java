package quavoza.bgchange.autobackgroundchanger;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * Sideways list. Child i on screen is adapter position leftViewIndex + 1 + i.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	ListAdapter adapter;
	// Adapter index of the last view that went off the left edge, and of the next view to add on the right.
	int leftViewIndex = -1;
	int rightViewIndex = 0;
	// Scroll position of the last layout and the one the next layout moves to.
	int currentX;
	int nextX;
	boolean dataChanged = false;

	AdapterView.OnItemClickListener onItemClickListener;
	AdapterView.OnItemSelectedListener onItemSelectedListener;
	AdapterView.OnItemLongClickListener onItemLongClickListener;

	private int maxX = Integer.MAX_VALUE;
	// Left edge of the first child on screen.
	private int displayOffset = 0;
	private Scroller scroller;
	private GestureDetector gestureDetector;
	private DataSetObserver dataObserver = new HorizontalDataObserver(this);

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(getContext());
		gestureDetector = new GestureDetector(getContext(), new HorizontalGestureListener(this));
	}

	private void initState() {
		leftViewIndex = -1;
		rightViewIndex = 0;
		displayOffset = 0;
		currentX = 0;
		nextX = 0;
		maxX = Integer.MAX_VALUE;
	}

	//back to the start
	synchronized void reset() {
		initState();
		scroller.forceFinished(true);
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(dataObserver);
		reset();
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Non short-circuit or, so the gesture detector sees every event even over children.
		return super.dispatchTouchEvent(ev) | gestureDetector.onTouchEvent(ev);
	}

	boolean onDown(MotionEvent e) {
		scroller.forceFinished(true);
		return true;
	}

	boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		synchronized (this) {
			scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		}
		requestLayout();
		return true;
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		if (adapter == null) return;

		if (dataChanged) {
			// Rebuild the children but stay at the same scroll position.
			int oldCurrentX = currentX;
			initState();
			removeAllViewsInLayout();
			nextX = oldCurrentX;
			dataChanged = false;
		}

		if (scroller.computeScrollOffset()) {
			nextX = scroller.getCurrX();
		}

		if (nextX <= 0) {
			nextX = 0;
			scroller.forceFinished(true);
		}
		if (nextX >= maxX) {
			nextX = maxX;
			scroller.forceFinished(true);
		}

		int dx = currentX - nextX;

		removeNonVisibleItems(dx);
		fillListRight(dx);
		fillListLeft(dx);
		positionItems(dx);

		currentX = nextX;

		if (!scroller.isFinished()) {
			post(new LayoutRequestRunnable(this));
		}
	}

	private void removeNonVisibleItems(int dx) {
		View child = getChildAt(0);
		while (child != null && child.getRight() + dx <= 0) {
			displayOffset += child.getMeasuredWidth();
			leftViewIndex++;
			removeViewInLayout(child);
			child = getChildAt(0);
		}

		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			rightViewIndex--;
			removeViewInLayout(child);
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void fillListRight(int dx) {
		View last = getChildAt(getChildCount() - 1);
		int rightEdge = last != null ? last.getRight() : displayOffset;
		while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
			View child = adapter.getView(rightViewIndex, null, this);
			int width = measureItem(child);
			if (getChildCount() == 0 && rightEdge + width + dx <= 0) {
				// Already off the left edge, skip it.
				leftViewIndex = rightViewIndex;
				displayOffset += width;
			} else {
				addItem(child, -1);
			}
			rightEdge += width;

			if (rightViewIndex == adapter.getCount() - 1) {
				maxX = Math.max(currentX + rightEdge - getWidth(), 0);
			}
			rightViewIndex++;
		}
	}

	private void fillListLeft(int dx) {
		View first = getChildAt(0);
		int leftEdge = first != null ? first.getLeft() : displayOffset;
		while (leftEdge + dx > 0 && leftViewIndex >= 0) {
			View child = adapter.getView(leftViewIndex, null, this);
			int width = measureItem(child);
			if (getChildCount() == 0 && leftEdge - width + dx >= getWidth()) {
				// Already off the right edge, skip it.
				rightViewIndex = leftViewIndex;
			} else {
				addItem(child, 0);
			}
			leftEdge -= width;
			displayOffset -= width;
			leftViewIndex--;
		}
	}

	private ViewGroup.LayoutParams paramsOf(View child) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		return params;
	}

	//free width in the row (a fill-parent row wraps its content), at most the list's height; returns the width
	private int measureItem(View child) {
		ViewGroup.LayoutParams params = paramsOf(child);
		int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, params.width);
		int heightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST), 0, params.height);
		child.measure(widthSpec, heightSpec);
		return child.getMeasuredWidth();
	}

	private void addItem(View child, int index) {
		addViewInLayout(child, index, paramsOf(child), true);
	}

	//lay children out in a row from displayOffset
	private void positionItems(int dx) {
		displayOffset += dx;
		int left = displayOffset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int width = child.getMeasuredWidth();
			child.layout(left, 0, left + width, child.getMeasuredHeight());
			left += width;
		}
	}
}
