/*
 * Tests the saved-images flow over three PNGs written into the app-named folder before each test.
 * The grid lists them, and a tap on a cell opens the display pager at that cell. A swipe moves the
 * pager to the next page, where delete and share act on the page's file. The delete test registers
 * an SQLite-backed media provider, so the media row for the file can be checked as well as the
 * file itself.
 */
package quavoza.bgchange.autobackgroundchanger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.AdapterView;
import android.widget.ImageView;
import java.io.*;
import java.time.Duration;
import java.util.Arrays;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** My images: the grid of saved files, the display screen, delete and share. */
@RunWith(RobolectricTestRunner.class)
public class MyImagesTest {
	BGChgMyImageActivity grid;

	// three saved images, 10, 20 and 30 px wide
	@Before
	public void saveImages() throws IOException {
		// Widths 10, 20 and 30 make each saved image recognisable by width alone.
		File dir = new File(Environment.getExternalStorageDirectory(),
				RuntimeEnvironment.getApplication().getString(R.string.app_name));
		dir.mkdirs();
		for (int i = 1; i <= 3; i++) {
			try (OutputStream out = new FileOutputStream(new File(dir, "cameff_" + i + ".png"))) {
				Bitmap.createBitmap(10 * i, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		// The grid is built only after the files exist, so it lists all three.
		grid = Robolectric.buildActivity(BGChgMyImageActivity.class).setup().get();
	}

	private static void touch(Activity a, int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	private static int width(View v) {
		return ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap().getWidth();
	}

	// taps the second cell, opens the display screen it starts and swipes to the third image
	private Activity openThird() {
		int[] p = new int[2];
		((ViewGroup) grid.findViewById(R.id.gallryGridView)).getChildAt(1).getLocationOnScreen(p);
		touch(grid, MotionEvent.ACTION_DOWN, p[0] + 20, p[1] + 20);
		touch(grid, MotionEvent.ACTION_UP, p[0] + 20, p[1] + 20);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent open = shadowOf(grid).getNextStartedActivity();
		assertEquals(BGChgSaveImageDisplayActivity.class.getName(), open.getComponent().getClassName());
		Activity shown = Robolectric.buildActivity(BGChgSaveImageDisplayActivity.class, open).setup().get();
		ViewPager pager = shown.findViewById(R.id.viewPager);
		// The pager opens at the tapped cell's index, and that page is laid out at the left edge.
		assertEquals(1, pager.getCurrentItem());
		assertEquals(0, pager.getChildAt(1).getLeft());
		// A 150 px leftward swipe moves the pager to the next page, the third image.
		touch(shown, MotionEvent.ACTION_DOWN, 250, 200);
		touch(shown, MotionEvent.ACTION_MOVE, 150, 200);
		touch(shown, MotionEvent.ACTION_UP, 100, 200);
		shadowOf(Looper.getMainLooper()).idle();
		return shown;
	}

	@Test
	public void gridShowsSavedImagesAndBackCloses() {
		ViewGroup cells = grid.findViewById(R.id.gallryGridView);
		assertEquals(3, cells.getChildCount());
		for (int i = 0; i < 3; i++) {
			// Every thumbnail is 110 px wide whatever the source width, so the grid scales its
			// cells to one size.
			assertEquals(110, width(cells.getChildAt(i).findViewById(R.id.grid_item)));
		}
		grid.findViewById(R.id.gridbackimageView1).performClick();
		assertTrue(grid.isFinishing());
	}

	@Test
	public void tapOpensImageAndSwipeShowsNext() {
		ViewPager pager = openThird().findViewById(R.id.viewPager);
		assertEquals(2, pager.getCurrentItem());
		assertEquals(0, pager.getChildAt(2).getLeft());
		File third = BGChgMyImageActivity.imageFiles[2];
		assertEquals(BitmapFactory.decodeFile(third.getPath()).getWidth(), width(pager.getChildAt(2)));
	}

	// the device's media store as far as delete needs it (Robolectric's deletes by row id only)
	public static class Media extends ContentProvider {
		/**
		 * An in-memory database holding only the _id and _data columns that the delete test uses.
		 */
		SQLiteDatabase db = SQLiteDatabase.create(null);

		public boolean onCreate() {
			db.execSQL("create table files (_id integer primary key, _data text)");
			return true;
		}

		public Cursor query(Uri u, String[] c, String s, String[] args, String o) {
			return db.query("files", c, s, args, null, null, o);
		}

		public Uri insert(Uri u, ContentValues v) {
			return ContentUris.withAppendedId(u, db.insert("files", null, v));
		}

		public int delete(Uri u, String s, String[] args) {
			return db.delete("files", s, args);
		}

		public int update(Uri u, ContentValues v, String s, String[] args) {
			return 0;
		}

		public String getType(Uri u) {
			return null;
		}
	}

	@Test
	public void deleteRemovesFileAndRowAndReopensGrid() {
		// Registered under the media authority, so MediaStore URIs resolve to this provider.
		Robolectric.setupContentProvider(Media.class, "media");
		Activity shown = openThird();
		File file = BGChgMyImageActivity.imageFiles[2];
		ContentValues row = new ContentValues();
		// The row's DATA column holds the file path, so the delete can find the row by path.
		row.put(MediaStore.Images.Media.DATA, file.getPath());
		ContentResolver media = shown.getContentResolver();
		Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		media.insert(images, row);
		assertEquals(1, media.query(images, null, null, null, null).getCount());
		// Delete is expected to remove both the file and its media row, finish the display screen
		// and start a fresh grid.
		shown.findViewById(R.id.deleteImageview).performClick();
		assertFalse(file.exists());
		assertEquals(0, media.query(images, null, null, null, null).getCount());
		assertTrue(shown.isFinishing());
		ViewGroup cells = Robolectric.buildActivity(BGChgMyImageActivity.class,
				shadowOf(shown).getNextStartedActivity()).setup().get().findViewById(R.id.gallryGridView);
		// The new grid lists two cells, and the static imageFiles no longer holds the deleted
		// file.
		assertEquals(2, cells.getChildCount());
		assertFalse(Arrays.asList(BGChgMyImageActivity.imageFiles).contains(file));
		// the grid still under it keeps its own three cells
		assertEquals(3, ((AdapterView<?>) grid.findViewById(R.id.gallryGridView)).getAdapter().getCount());
	}

	@Test
	public void shareSendsThePagesFile() {
		Activity shown = openThird();
		shown.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(shown).getNextStartedActivity();
		// The share goes through a chooser wrapping an ACTION_SEND of image/png that carries the
		// page's file URI.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		assertEquals(Uri.fromFile(BGChgMyImageActivity.imageFiles[2]), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
