package android.support.v4.view;

// Small working replacement for the support library's ViewPager: shows one child page at a time
// and goes to the next or previous page on a swipe.

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup {

	// The support library's page-change listener.
	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}

	OnPageChangeListener listener;
	int current;
	boolean reported;	// the first layout with children has told the listener
	float downX;
	int touchSlop;

	public ViewPager(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void setCurrentItem(int item) {
		item = Math.max(0, Math.min(item, getChildCount() - 1));
		if (item == current) {
			return;
		}
		current = item;
		notifyPage(true);
		requestLayout();
	}

	public int getCurrentItem() {
		return current;
	}

	// Tells the listener the page shown; the idle state follows after a settle.
	void notifyPage(boolean changed) {
		if (listener == null) {
			return;
		}
		listener.onPageScrolled(current, 0f, 0);
		if (changed) {
			listener.onPageSelected(current);
		}
		post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onPageScrollStateChanged(0);
				}
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);

		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		// only the current page lands on screen
		for (int i = 0; i < getChildCount(); i++) {
			int x = (i - current) * width;
			getChildAt(i).layout(x, 0, x + width, height);
		}
		if (!reported && getChildCount() > 0) {
			reported = true;
			notifyPage(false);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				return false;
			case MotionEvent.ACTION_MOVE:
				// take over a horizontal swipe from the page
				return Math.abs(ev.getX() - downX) > touchSlop;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				break;
			case MotionEvent.ACTION_UP:
				float dx = ev.getX() - downX;
				float limit = Math.min(getWidth() / 4f, 50f);
				if (dx < -limit) {
					setCurrentItem(current + 1);
				} else if (dx > limit) {
					setCurrentItem(current - 1);
				}
				break;
		}
		return true;
	}
}
