/*
 * Robolectric tests of BGChgBackgroundActivity, each built fresh over a 40x40 edited bitmap. They
 * cover choosing an asset picture, choosing a palette colour, tapping after a scroll, picking a
 * gallery photo, dragging the cut-out and saving. The helpers press views or send raw touch events
 * and then run the main looper, so queued callbacks finish before the assertions. Images are
 * compared by one sample pixel at (5, 5), read either from an asset or from an ImageView's bitmap.
 */
package quavoza.bgchange.autobackgroundchanger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.*;
import android.widget.ImageView;
import java.io.*;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** The background screen as the editor's save opens it. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
	BGChgBackgroundActivity a;
	ImageView back;

	@Before
	public void open() {
		// Set before the activity is built, as the editor's save does: it fills this static field
		// and then starts the background screen.
		BGChgPhotoEditActivity.editedBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		a = Robolectric.buildActivity(BGChgBackgroundActivity.class).setup().get();
		back = a.findViewById(R.id.backimg);
	}

	/**
	 * Returns the main menu's visibility after the click has been handled. GONE means a panel has
	 * replaced the menu, and VISIBLE means the menu is back.
	 */
	private int click(int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return a.findViewById(R.id.mainmenu).getVisibility();
	}

	/**
	 * The down time is now and the event time is late ms after it. Growing late values across a
	 * drag therefore spread the same distance over a long time.
	 */
	private void touch(int action, int x, int y, long late) {
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + late, action, x, y, 0));
	}

	// a tap dx px into v; the list's gesture detector confirms it after the double-tap wait
	private void tap(View v, int dx) {
		int[] p = new int[2];
		v.getLocationOnScreen(p);
		touch(MotionEvent.ACTION_DOWN, p[0] + dx, p[1] + 20, 0);
		touch(MotionEvent.ACTION_UP, p[0] + dx, p[1] + 20, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * A String is read as an asset under Background/, and anything else is taken as an ImageView
	 * holding a BitmapDrawable. A failed decode gives 0, the same value a fully transparent sample
	 * gives.
	 */
	private int pixel(Object v) throws IOException {
		Bitmap b = v instanceof String ? BitmapFactory.decodeStream(a.getAssets().open("Background/" + v))
				: ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
		return b == null ? 0 : b.getPixel(5, 5);
	}

	@Test
	public void pictureBackground() throws IOException {
		// Opening the picture panel hides the menu and shows one list child per asset file, each
		// sampled like its asset.
		assertEquals(View.GONE, click(R.id.backgrund));
		ViewGroup list = a.findViewById(R.id.BG_list);
		assertTrue(list.isShown());
		String[] files = a.getAssets().list("Background");
		assertEquals(files.length, list.getChildCount());
		for (int i = 0; i < files.length; i++) {
			assertEquals(pixel(files[i]), pixel(list.getChildAt(i)));
		}
		// The back image must differ from asset 2 before the tap, or the equality after it would
		// prove nothing.
		assertNotEquals(pixel(files[2]), pixel(back));
		tap(list.getChildAt(2), 35);
		assertEquals(pixel(files[2]), pixel(back));
		assertEquals(View.VISIBLE, click(R.id.close_img));
		assertFalse(list.isShown());
	}

	@Test
	public void colourBackground() throws IOException {
		assertEquals(View.GONE, click(R.id.Color_btn));
		ViewGroup list = a.findViewById(R.id.color_list);
		assertTrue(list.isShown());
		// each swatch keeps its own colour
		assertEquals(a.colorPalette[1], ((GradientDrawable) ((ViewGroup) list.getChildAt(1)).getChildAt(0).getBackground()).getColor().getDefaultColor());
		// After the tap, the back image's bitmap samples as 0 and its background carries the
		// palette colour as a ColorDrawable.
		tap(list.getChildAt(2), 30);
		assertEquals(0, pixel(back));
		assertEquals(a.colorPalette[2], ((ColorDrawable) back.getBackground()).getColor());
		// The second child of each swatch is its selection mark: only the tapped swatch shows it,
		// with the select_arrow drawable.
		View mark = ((ViewGroup) list.getChildAt(2)).getChildAt(1);
		assertEquals(View.VISIBLE, mark.getVisibility());
		assertEquals(R.drawable.select_arrow, shadowOf(mark.getBackground()).getCreatedFromResId());
		assertEquals(View.GONE, ((ViewGroup) list.getChildAt(1)).getChildAt(1).getVisibility());
		assertEquals(View.VISIBLE, click(R.id.close_clr));
		assertFalse(list.isShown());
	}

	// swatches are 78 px wide: after a slow 200 px drag, x = 50 is on position 3 (child 1)
	@Test
	public void tapAfterScrollGivesShownPosition() {
		click(R.id.Color_btn);
		// Four 50 px moves, each 1000 ms after the last, keep the release velocity tiny, so the
		// list should stay where it was dragged. Scrolling 200 px over 78 px swatches leaves
		// position 2 partly shown at the left (156..234). Taking the list's left edge as x 0, x 50
		// then lies at content x 250, and 250 / 78 = 3.2 gives position 3.
		touch(MotionEvent.ACTION_DOWN, 250, 420, 0);
		for (int i = 1; i <= 4; i++) {
			touch(MotionEvent.ACTION_MOVE, 250 - 50 * i, 420, 1000 * i);
		}
		touch(MotionEvent.ACTION_UP, 50, 420, 9000);
		shadowOf(Looper.getMainLooper()).idle();
		tap(a.findViewById(R.id.color_list), 50);
		// The selection is stored as the adapter position, 3, not as the child index, 1.
		assertEquals(3, SharedState.selectedPosition);
		assertEquals(a.colorPalette[3], ((ColorDrawable) back.getBackground()).getColor());
	}

	@Test
	public void photoBackground() throws IOException {
		// The gallery button asks for a pick from the external images collection with request code
		// 1.
		click(R.id.Gallery_btn);
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		assertEquals(1, pick.requestCode);
		// The 30x20 size and the marked pixel make the picked photo recognisable once it reaches
		// the back image.
		Bitmap photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		photo.setPixel(5, 5, 0xff123456);
		Uri uri = a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		try (OutputStream out = a.getContentResolver().openOutputStream(uri)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
		assertEquals(30, back.getDrawable().getIntrinsicWidth());
		assertEquals(0xff123456, pixel(back));
	}

	@Test
	public void dragMovesCutOut() {
		// A 30, 40 px drag is expected to shift the cut-out's image matrix by exactly 30, 40.
		touch(MotionEvent.ACTION_DOWN, 100, 200, 0);
		touch(MotionEvent.ACTION_MOVE, 130, 240, 50);
		float[] m = new float[9];
		((ImageView) a.findViewById(R.id.photoimg)).getImageMatrix().getValues(m);
		assertEquals(30, m[Matrix.MTRANS_X], 0.01);
		assertEquals(40, m[Matrix.MTRANS_Y], 0.01);
	}

	@Test
	public void saveWritesPngOfTheEditorAndReturns() {
		// The save's background work then runs inline, but the dialog is still showing after the
		// click. Only the main-looper idle finishes the save and dismisses it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		a.findViewById(R.id.save).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof com.gc.materialdesign.widgets.ProgressDialog && dialog.isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// The save is expected to produce exactly one PNG in the app-named folder on external
		// storage, sized like the editor frame fl_editor. It is followed by a toast with its path
		// and the closing of the screen.
		File[] saved = new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name)).listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("cameff_\\d+\\.png"));
		Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
		View editor = a.findViewById(R.id.fl_editor);
		assertEquals(editor.getWidth(), png.getWidth());
		assertEquals(editor.getHeight(), png.getHeight());
		assertEquals("Image Saved in " + saved[0].getPath(), ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}
}
