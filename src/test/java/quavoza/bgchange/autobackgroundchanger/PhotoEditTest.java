/*
 * Drives BGChgPhotoEditActivity over a red test photo with two blue blocks. It covers each mode
 * (manual, outline, auto, erase-by-colour and repair), the three seek bars, zoom and pan, undo and
 * redo, leaving and saving. It also calls colorsClose, floodFill, pushUndo, undo, redo and
 * fitPhotoToScreen directly. Touches go to the decor view, so the window's own hit-testing picks
 * the target. Each test builds its activity after placing the photo in SharedState.
 */
package quavoza.bgchange.autobackgroundchanger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The photo edit screen. Bitmap pixel (x, y) lies at screen (x, y + 66). */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditTest {
	static final int RED = Color.RED, BLUE = Color.BLUE;
	BGChgPhotoEditActivity a;

	// a red photo, blue blocks at [10,20)x[10,20) and [40,50)x[60,70)
	private void open(int w, int h) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < w; x++)
			for (int y = 0; y < h; y++) {
				// c numbers the 10 px block. For example, (45, 65) gives 4 + 60 = 64, so it is
				// blue.
				int c = x / 10 + 10 * (y / 10);
				b.setPixel(x, y, c == 11 || c == 64 ? BLUE : RED);
			}
		SharedState.originalBitmap = b;
		a = Robolectric.buildActivity(BGChgPhotoEditActivity.class).setup().get();
	}

	// one event, its pointers at the screen positions x0, y0, x1, y1...
	private void touch(int action, float... xy) {
		// Pointer i gets id i and the coordinates xy[2i], xy[2i+1], so one call can describe a
		// multi-touch event.
		int n = xy.length / 2;
		int[] ids = new int[n];
		MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			ids[i] = i;
			pc[i] = new MotionEvent.PointerCoords();
			pc[i].x = xy[2 * i];
			pc[i].y = xy[2 * i + 1];
		}
		a.getWindow().getDecorView().dispatchTouchEvent(
				MotionEvent.obtain(0, 0, action, n, ids, pc, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
	}

	// down at (x, y), moves 2 px right each, up (no moves: a tap)
	private void drag(float x, float y, int moves) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= moves; i++) touch(MotionEvent.ACTION_MOVE, x + 2 * i, y);
		touch(MotionEvent.ACTION_UP, x + 2 * moves, y);
	}

	private void click(int id) {
		a.findViewById(id).performClick();
	}

	private boolean shown(int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private int px(int x, int y) {
		return a.workBitmap.getPixel(x, y);
	}

	@Test
	public void manualErase() {
		open(60, 100);
		click(R.id.manual);
		assertEquals(1, a.drawMode);
		assertTrue(shown(R.id.third_lay) && !shown(R.id.fourth_lay));
		((SeekBar) a.findViewById(R.id.offsetSeekBar)).setProgress(20);
		// A 20 px drag in manual mode records one type-1 step and leaves the brush marker at the
		// last touch, (30, 136).
		drag(10, 136, 10);
		assertEquals(List.of(1), a.undoTypes);
		assertEquals(30f, a.brushView.fingerX, 0);
		assertEquals(136f, a.brushView.fingerY, 0);
	}

	@Test
	public void outlineCut() {
		open(60, 100);
		// Auto followed by manual twice selects outline mode, 7.
		click(R.id.auto);
		click(R.id.manual);
		click(R.id.manual);
		assertEquals(7, a.drawMode);
		// A 38 px path leaves no undo step, while a 40 px path records one.
		drag(5, 80, 19);
		assertTrue(a.undoTypes.isEmpty());
		drag(5, 80, 20);
		assertEquals(List.of(7), a.undoTypes);
	}

	@Test
	public void autoErase() {
		open(60, 100);
		click(R.id.auto);
		assertTrue(shown(R.id.fourth_lay) && !shown(R.id.third_lay));
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// A tap at bitmap (30, 50). With tasks run inline, the dialog shows and the threshold bar
		// is disabled until the looper runs.
		drag(30, 66 + 50, 0);
		assertTrue(a.loadingDialog.isShowing());
		assertFalse(a.thresholdSeekBar.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertFalse(a.loadingDialog.isShowing());
		assertTrue(a.thresholdSeekBar.isEnabled());
		assertEquals(List.of(6), a.undoTypes);
		// The red area connected to the seed is cleared from edge to edge, while both blue blocks
		// stay.
		assertEquals(0, px(30, 50) | px(0, 0) | px(59, 99) | px(0, 50) | px(59, 50));
		assertEquals(BLUE, px(15, 15));
		assertEquals(BLUE, px(45, 65));
	}

	@Test
	public void eraseColourEverywhere() {
		open(60, 100);
		click(R.id.restore);
		assertTrue(shown(R.id.fourth_lay) && !shown(R.id.third_lay));
		// A tap on one blue pixel clears every blue pixel, including the unconnected block at (45,
		// 65), and leaves red alone.
		drag(15, 66 + 15, 0);
		assertEquals(0, px(15, 15) | px(45, 65) | px(10, 19));
		assertEquals(RED, px(20, 15));
		assertEquals(List.of(6), a.undoTypes);
	}

	// at density 1.5 the area above the image is 99 px high
	@Test
	@Config(qualifiers = "hdpi")
	public void eraseColourAtFractionalDensity() {
		open(60, 100);
		click(R.id.restore);
		// Here the area above the image is 99 px, which is 66 times 1.5.
		drag(15, 99 + 15, 0);
		assertEquals(0, px(15, 15));
		assertEquals(RED, px(20, 15));
	}

	@Test
	public void repair() {
		open(60, 100);
		click(R.id.repair);
		assertEquals(2, a.drawMode);
		assertTrue(shown(R.id.third_lay) && !shown(R.id.fourth_lay));
		((SeekBar) a.findViewById(R.id.offsetSeekBar)).setProgress(0);
		// Repair mode records a type-2 step for a 10 px drag.
		drag(10, 100, 5);
		assertEquals(List.of(2), a.undoTypes);
	}

	@Test
	public void bars() {
		open(60, 100);
		// Starting tolerance 50 becomes 20 at progress 10.
		assertEquals(50, a.tolerance);
		a.thresholdSeekBar.setProgress(10);
		assertEquals(20, a.tolerance);
		// Width progress 30 gives brush size 50 and radius 25. Offset 100 moves the finger
		// marker's y from 235 to 85.
		a.widthSeekBar.setProgress(30);
		assertEquals(50f, a.brushSize, 0);
		assertEquals(25f, a.brushView.radius, 0);
		assertEquals(235f, a.brushView.fingerY, 0);
		a.offsetSeekBar.setProgress(100);
		assertEquals(100, a.defaultOffset);
		assertEquals(100f, a.brushView.offset, 0);
		assertEquals(85f, a.brushView.fingerY, 0);
	}

	@Test
	public void zoomAndPan() {
		open(60, 100);
		a.offsetSeekBar.setProgress(0);
		click(R.id.zoom);
		// pinch from 20 px apart to 40 around view (50, 34): zoom 2
		touch(MotionEvent.ACTION_DOWN, 40, 100);
		touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 40, 100, 60, 100);
		touch(MotionEvent.ACTION_MOVE, 30, 100, 70, 100);
		touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 30, 100, 70, 100);
		touch(MotionEvent.ACTION_UP, 30, 100);
		assertEquals(2f, a.getZoom(), 0.001);
		drag(10, 100, 10);
		PointF t = a.imageView.getTransForm();
		assertEquals(-30f, t.x, 0.001);
		assertEquals(-34f, t.y, 0.001);
		// A pan drag records no undo step.
		assertTrue(a.undoTypes.isEmpty());
		click(R.id.auto);
		// Screen (60, 162) maps back to ((60 + 30) / 2, (162 - 66 + 34) / 2) = (45, 65) in the
		// bitmap.
		drag(2 * 45 - 30, 66 - 34 + 2 * 65, 0);
		assertEquals(new Point(45, 65), new Point(a.seedX, a.seedY));
	}

	@Test
	public void undoRedo() {
		open(60, 100);
		// With nothing to undo, the editor shows a toast instead.
		click(R.id.btnundo);
		assertEquals("Can't undo more", ShadowToast.getTextOfLatestToast());
		click(R.id.restore);
		drag(15, 66 + 15, 0);
		click(R.id.btnundo);
		assertEquals(BLUE, px(15, 15));
		click(R.id.btnredo);
		assertEquals(0, px(15, 15));
		click(R.id.btnredo);
		assertEquals("Can't redo more", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leaveEditor() {
		open(60, 100);
		// Back asks for confirmation. No keeps the editor open, and yes returns to main and
		// finishes.
		click(R.id.backbtn);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		d.findViewById(R.id.btn_no).performClick();
		assertFalse(d.isShowing() || a.isFinishing());
		click(R.id.backbtn);
		d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.btn_yes).performClick();
		assertFalse(d.isShowing());
		assertEquals(BGChgMainActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void save() {
		open(60, 100);
		click(R.id.restore);
		drag(15, 66 + 15, 0);
		// Saving copies the work bitmap, with its erased pixels transparent, into the static
		// editedBitmap and then opens the background screen.
		click(R.id.savebtn);
		Bitmap e = BGChgPhotoEditActivity.editedBitmap;
		assertEquals(0, e.getPixel(15, 15) | e.getPixel(45, 65));
		assertEquals(RED, e.getPixel(30, 50));
		assertEquals(BGChgBackgroundActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void colorsClose() {
		open(60, 100);
		// The first pair differs by at most 50 in each channel. The second differs by 51 in blue.
		// Transparent is never close, even to itself.
		assertTrue(a.colorsClose(Color.rgb(100, 100, 100), Color.rgb(140, 60, 150)));
		assertFalse(a.colorsClose(Color.rgb(100, 100, 100), Color.rgb(100, 100, 151)));
		assertFalse(a.colorsClose(Color.TRANSPARENT, Color.TRANSPARENT));
		assertFalse(a.colorsClose(RED, Color.TRANSPARENT));
	}

	@Test
	public void floodFillRegion() {
		open(60, 100);
		// Filling from (15, 15) clears only its connected 10x10 block, recording 100 points.
		a.floodFill(a.workBitmap, new Point(15, 15), BLUE, 0);
		assertEquals(100, a.currentPoints.size());
		assertEquals(0, px(10, 10) | px(19, 19));
		assertEquals(BLUE, px(45, 65));
		// a seed at x == width or y == height starts no fill
		click(R.id.auto);
		drag(60, 66 + 50, 0);
		drag(30, 66 + 100, 0);
		// Both seeds are out of range, so the dialog was never created.
		assertNull(a.loadingDialog);
	}

	private int size(String list) throws Exception {
		// The undo and redo path and point lists are private, so reflection reads their sizes.
		Field f = BGChgPhotoEditActivity.class.getDeclaredField(list);
		f.setAccessible(true);
		return ((List<?>) f.get(a)).size();
	}

	@Test
	public void undoRedoInStep() throws Exception {
		open(60, 100);
		a.strokeWidth = 7;
		a.pushUndo();
		a.drawMode = 4;
		a.strokeWidth = 9;
		a.currentPoints.add(new Point(1, 1));
		a.pushUndo();
		a.undo();
		// Undo moves the newer step, recorded as type 6 from drawMode 4 with width 9, onto the
		// redo lists. Redo moves it back, clears (1, 1) again and empties the redo lists.
		assertEquals(List.of(1, 1, 1, 1), List.of(size("undoPaths"), size("undoPoints"), a.undoTypes.size(), a.undoWidths.size()));
		assertEquals(List.of(1, 1, 6, 9), List.of(size("redoPaths"), size("redoPoints"), a.redoTypes.get(0), a.redoWidths.get(0)));
		a.redo();
		assertEquals(0, px(1, 1));
		assertEquals(List.of(2, 2, 0, 0), List.of(size("undoPaths"), size("undoPoints"), size("redoPaths"), size("redoPoints")));
		assertEquals(List.of(1, 6), a.undoTypes);
		assertEquals(List.of(7, 9), a.undoWidths);
		assertTrue(a.redoTypes.isEmpty() && a.redoWidths.isEmpty());
	}

	@Test
	public void historyBakesOldest() {
		open(60, 100);
		a.drawMode = 4;
		// Eleven pushes keep ten steps, and the oldest, point (0, 0), is baked into the bitmap. It
		// therefore stays cleared after ten undos, and an eleventh undo shows the toast.
		for (int i = 0; i <= 10; i++) {
			a.currentPoints.add(new Point(i, 0));
			a.pushUndo();
		}
		assertEquals(10, a.undoTypes.size());
		for (int i = 0; i < 10; i++) click(R.id.btnundo);
		assertEquals(0, px(0, 0));
		assertEquals(RED, px(1, 0));
		click(R.id.btnundo);
		assertEquals("Can't undo more", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fitPhotoToScreen() {
		// A 640x400 photo is halved to 320x200. A 400x940 photo is halved to 200x470. A 300x400
		// photo is returned as the same object.
		open(640, 400);
		assertTrue(a.scaledToFit);
		assertEquals(List.of(320, 200), List.of(a.workBitmap.getWidth(), a.workBitmap.getHeight()));
		a.photoBitmap = Bitmap.createBitmap(400, 940, Bitmap.Config.ARGB_8888);
		Bitmap f = a.fitPhotoToScreen(true);
		assertEquals(List.of(200, 470), List.of(f.getWidth(), f.getHeight()));
		a.photoBitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		assertSame(a.photoBitmap, a.fitPhotoToScreen(true));
	}
}
