package com.edmodo.cropper;

// Small working replacement for the crop library's view, with only what BGChgCropPhoto calls.
// The crop window is kept in bitmap pixels; its edges are dragged with a finger.

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
	static final int NONE = 0, LEFT = 1, TOP = 2, RIGHT = 3, BOTTOM = 4;
	static final float TOUCH_SLOP = 24f;	// view pixels
	static final float MIN_SIZE = 8f;		// bitmap pixels

	Bitmap bitmap;
	final RectF window = new RectF();	// crop window, in bitmap pixels
	boolean fixedRatio;
	int ratioX = 1, ratioY = 1;
	int dragEdge = NONE;

	final Paint shadePaint = new Paint();
	final Paint borderPaint = new Paint();

	public CropImageView(Context context) {
		super(context);
		init();
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	void init() {
		setScaleType(ScaleType.FIT_CENTER);
		shadePaint.setColor(0x99000000);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(3f);
		borderPaint.setAntiAlias(true);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		bitmap = bm;
		if (bm != null) {
			window.set(0, 0, bm.getWidth(), bm.getHeight());
		}
		super.setImageBitmap(bm);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setFixedAspectRatio(boolean fixed) {
		fixedRatio = fixed;
	}

	// Aspect ratio x:y kept while the fixed flag is on.
	public void setAspectRatio(int x, int y) {
		ratioX = x;
		ratioY = y;
	}

	// New bitmap of the pixels inside the crop window.
	public Bitmap getCroppedImage() {
		if (bitmap == null) {
			return null;
		}
		int left = Math.max(0, Math.round(window.left));
		int top = Math.max(0, Math.round(window.top));
		int right = Math.min(bitmap.getWidth(), Math.round(window.right));
		int bottom = Math.min(bitmap.getHeight(), Math.round(window.bottom));
		int w = Math.max(1, right - left);
		int h = Math.max(1, bottom - top);
		return Bitmap.createBitmap(bitmap, left, top, w, h);
	}

	// Bitmap -> view scale of the fitted, centred image.
	float scale() {
		return Math.min((float) getWidth() / bitmap.getWidth(),
				(float) getHeight() / bitmap.getHeight());
	}

	float offsetX() {
		return (getWidth() - bitmap.getWidth() * scale()) / 2f;
	}

	float offsetY() {
		return (getHeight() - bitmap.getHeight() * scale()) / 2f;
	}

	// The crop window in view coordinates.
	RectF windowOnView() {
		float s = scale();
		float ox = offsetX();
		float oy = offsetY();
		return new RectF(ox + window.left * s, oy + window.top * s,
				ox + window.right * s, oy + window.bottom * s);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		RectF r = windowOnView();
		int w = getWidth();
		int h = getHeight();

		// darken outside the window
		canvas.drawRect(0, 0, w, r.top, shadePaint);
		canvas.drawRect(0, r.bottom, w, h, shadePaint);
		canvas.drawRect(0, r.top, r.left, r.bottom, shadePaint);
		canvas.drawRect(r.right, r.top, w, r.bottom, shadePaint);

		canvas.drawRect(r, borderPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();

		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				dragEdge = nearestEdge(x, y);
				return dragEdge != NONE;

			case MotionEvent.ACTION_MOVE:
				if (dragEdge == NONE) {
					return false;
				}
				float s = scale();
				moveEdge((x - offsetX()) / s, (y - offsetY()) / s);
				invalidate();
				return true;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				boolean wasDragging = dragEdge != NONE;
				dragEdge = NONE;
				return wasDragging;
		}
		return dragEdge != NONE;
	}

	// Window edge within the touch slop of (x, y), in view coordinates; NONE when there is none.
	int nearestEdge(float x, float y) {
		RectF r = windowOnView();
		int edge = NONE;
		float best = TOUCH_SLOP;
		boolean inY = y >= r.top - TOUCH_SLOP && y <= r.bottom + TOUCH_SLOP;
		boolean inX = x >= r.left - TOUCH_SLOP && x <= r.right + TOUCH_SLOP;

		if (inY && Math.abs(x - r.left) <= best) {
			best = Math.abs(x - r.left);
			edge = LEFT;
		}
		if (inX && Math.abs(y - r.top) < best) {
			best = Math.abs(y - r.top);
			edge = TOP;
		}
		if (inY && Math.abs(x - r.right) < best) {
			best = Math.abs(x - r.right);
			edge = RIGHT;
		}
		if (inX && Math.abs(y - r.bottom) < best) {
			edge = BOTTOM;
		}
		return edge;
	}

	// Moves the dragged edge to (bx, by), in bitmap pixels.
	void moveEdge(float bx, float by) {
		float bmW = bitmap.getWidth();
		float bmH = bitmap.getHeight();
		float minW = Math.min(MIN_SIZE, bmW);
		float minH = Math.min(MIN_SIZE, bmH);

		switch (dragEdge) {
			case LEFT:
				window.left = clamp(bx, 0, window.right - minW);
				break;
			case RIGHT:
				window.right = clamp(bx, window.left + minW, bmW);
				break;
			case TOP:
				window.top = clamp(by, 0, window.bottom - minH);
				break;
			case BOTTOM:
				window.bottom = clamp(by, window.top + minH, bmH);
				break;
		}
		if (fixedRatio && ratioX > 0 && ratioY > 0) {
			keepRatio(bmW, bmH);
		}
	}

	// Adjusts the dimension not being dragged so the window keeps ratioX:ratioY.
	void keepRatio(float bmW, float bmH) {
		float ratio = (float) ratioX / ratioY;
		if (dragEdge == LEFT || dragEdge == RIGHT) {
			// the width may not need a height taller than the bitmap
			float w = Math.min(window.width(), bmH * ratio);
			if (dragEdge == LEFT) {
				window.left = window.right - w;
			} else {
				window.right = window.left + w;
			}
			float h = w / ratio;
			window.bottom = window.top + h;
			if (window.bottom > bmH) {
				window.bottom = bmH;
				window.top = bmH - h;
			}
		} else {
			float h = Math.min(window.height(), bmW / ratio);
			if (dragEdge == TOP) {
				window.top = window.bottom - h;
			} else {
				window.bottom = window.top + h;
			}
			float w = h * ratio;
			window.right = window.left + w;
			if (window.right > bmW) {
				window.right = bmW;
				window.left = bmW - w;
			}
		}
	}

	static float clamp(float v, float min, float max) {
		return Math.max(min, Math.min(max, v));
	}
}
