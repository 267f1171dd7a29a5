/*
 * Draws a centred row of dotCount dots with the one at activeDot in white. DotsAnimationRunnable,
 * posted on handler, moves activeDot and uses step as its direction. Attaching to a window posts
 * it and detaching removes any pending post, so the animation only runs while the view is
 * attached.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots with one highlighted dot bouncing between the ends.
 */
public class DotsProgressBar extends View {

	int dotCount = 5;
	int activeDot = 0;
	int step = 1;
	Handler handler = new Handler();
	DotsAnimationRunnable animationRunnable = new DotsAnimationRunnable(this);

	private static final float RADIUS = 8f;
	private static final float GAP = 12f;
	private static final int HEIGHT = 40;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DotsProgressBar(Context context) {
		super(context);
		init();
	}

	public DotsProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint.setColor(Color.rgb(120, 144, 170));
		activePaint.setColor(Color.WHITE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes whatever width the parent offers and a fixed 40 px height, whatever the height
		// spec says.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), HEIGHT);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Centre the row.
		float rowWidth = dotCount * 2 * RADIUS + (dotCount - 1) * GAP;
		float x = (getWidth() - rowWidth) / 2 + RADIUS;
		float y = getHeight() / 2f;
		for (int i = 0; i < dotCount; i++) {
			canvas.drawCircle(x, y, RADIUS, i == activeDot ? activePaint : paint);
			x += 2 * RADIUS + GAP;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		handler.post(animationRunnable);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(animationRunnable);
		super.onDetachedFromWindow();
	}
}
