package auto.back;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the brush cursor over the edit screen. Mode 0 draws nothing, 1 the brush circle above the
 * finger, 2 a target at the finger.
 */
public class BrushView extends View {

	// Finger position on screen.
	public float fingerX;
	public float fingerY;
	// Vertical offset of the brush above the finger.
	public float offset;
	// Brush radius.
	public float radius;

	private int mode = 1;
	private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BrushView(Context context) {
		super(context);
		init();
	}

	public BrushView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(3f);
		strokePaint.setColor(Color.RED);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(Color.RED);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mode == 1) {
			canvas.drawCircle(fingerX, fingerY - offset, radius, strokePaint);
			canvas.drawCircle(fingerX, fingerY, 6f, fillPaint);
		} else if (mode == 2) {
			//target
			canvas.drawCircle(fingerX, fingerY, 20f, strokePaint);
			canvas.drawLine(fingerX - 30f, fingerY, fingerX + 30f, fingerY, strokePaint);
			canvas.drawLine(fingerX, fingerY - 30f, fingerX, fingerY + 30f, strokePaint);
		}
	}
}
