/*
 * Follows a photo from the main screen's gallery and camera buttons into BGChgCropPhoto, through
 * its rotate, back and crop buttons, and on to the editor. The answer helper plays the outside app
 * by returning RESULT_OK to main, then builds the crop screen from the intent main starts next.
 * The remaining tests call ImageUtils' scaled decoding, sampled file decoding and EXIF rotation
 * directly. The static SharedState fields are cleared before each test, because they outlive any
 * one activity.
 */
package quavoza.bgchange.autobackgroundchanger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.database.Cursor;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import com.edmodo.cropper.CropImageView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class MainCropTest {
	Context ctx = RuntimeEnvironment.getApplication();
	BGChgMainActivity main;
	/**
	 * The last intent main sent out, kept so tests can check it after answer returns.
	 */
	Intent asked;

	@Before
	public void reset() {
		SharedState.imageUri = null;
		SharedState.originalBitmap = null;
		main = Robolectric.buildActivity(BGChgMainActivity.class).setup().get();
	}

	// A photo whose pixels each have their own colour.
	private static Bitmap photo(int w, int h) {
		// Red holds x and green holds y. Any shift, crop or turn therefore changes the pixels; for
		// example (10, 0) is 0xff0a0000.
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < w; x++)
			for (int y = 0; y < h; y++)
				b.setPixel(x, y, 0xff000000 | x << 16 | y << 8);
		return b;
	}

	private Uri gallery(Bitmap b, int orientation) throws Exception {
		ContentValues v = new ContentValues();
		// The orientation column goes into the media row, where the 90 case of decodeScaledBitmap
		// finds it.
		v.put(MediaStore.Images.ImageColumns.ORIENTATION, orientation);
		Uri uri = ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
		try (OutputStream out = ctx.getContentResolver().openOutputStream(uri)) {
			b.compress(CompressFormat.PNG, 100, out);
		}
		return uri;
	}

	// Presses the button, has the host answer the request, opens the crop screen that main starts.
	private BGChgCropPhoto answer(int button, String action, int request, Intent data, String camera) {
		main.findViewById(button).performClick();
		IntentForResult sent = shadowOf(main).getNextStartedActivityForResult();
		asked = sent.intent;
		assertEquals(action, asked.getAction());
		assertEquals(request, sent.requestCode);
		// The camera case passes null data, because its photo arrives in the EXTRA_OUTPUT file and
		// not in the result.
		shadowOf(main).receiveResult(asked, Activity.RESULT_OK, data);
		IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
		// The crop screen is started with request code 200, and its "camera" extra names the
		// source, "gallery" or "cameraimage".
		assertEquals(200, crop.requestCode);
		assertEquals(camera, crop.intent.getStringExtra("camera"));
		return Robolectric.buildActivity(BGChgCropPhoto.class, crop.intent).setup().get();
	}

	private BGChgCropPhoto pick(Uri uri) {
		return answer(R.id.gallary, Intent.ACTION_PICK, 2, new Intent().setData(uri), "gallery");
	}

	private static Bitmap shown(BGChgCropPhoto crop) {
		return ((CropImageView) crop.findViewById(R.id.CropImageView)).getBitmap();
	}

	@Test
	public void galleryPhotoReachesTheCropScreen() throws Exception {
		Bitmap b = photo(40, 30);
		assertTrue(b.sameAs(shown(pick(gallery(b, 0)))));
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, asked.getData());
	}

	@Test
	public void cameraPhotoReachesTheCropScreenTurnedByExif() throws Exception {
		// The Scanner stands in for the media authority, so the camera's file output can be
		// resolved.
		Robolectric.setupContentProvider(Scanner.class, "media");
		jpeg(SharedState.tmpFile, 40, 30, ExifInterface.ORIENTATION_ROTATE_90);
		Bitmap shown = shown(answer(R.id.camera, MediaStore.ACTION_IMAGE_CAPTURE, 1, null, "cameraimage"));
		assertEquals(Uri.fromFile(SharedState.tmpFile), asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// The 40x30 JPEG tagged ROTATE_90 shows as 30x40, so the EXIF turn was applied before
		// cropping.
		assertEquals("30x40", size(shown));
	}

	@Test
	public void cropTurnsThePhotoAndCutsTheDraggedWindowThenMainOpensTheEditor() throws Exception {
		Bitmap b = photo(40, 30);
		Uri uri = gallery(b, 0);
		BGChgCropPhoto crop = pick(uri);
		// Left turns the 40x30 photo to 30x40, and right turns it back.
		crop.findViewById(R.id.left).performClick();
		assertEquals("30x40", size(shown(crop)));
		crop.findViewById(R.id.right).performClick();
		assertEquals("40x30", size(shown(crop)));
		crop.findViewById(R.id.back).performClick();
		assertTrue(crop.isFinishing());

		crop = pick(uri);
		View v = crop.findViewById(R.id.CropImageView);
		// s is the scale at which the 40x30 photo fits the view, x is the photo's left edge when
		// centred that way, and y is mid-height. Dragging from x by 10 photo pixels moves the
		// window's left edge, so the crop is the 30x30 block starting at column 10.
		float s = Math.min(v.getWidth() / 40f, v.getHeight() / 30f), x = (v.getWidth() - 40 * s) / 2, y = v.getHeight() / 2f;
		touch(v, MotionEvent.ACTION_DOWN, x, y);
		touch(v, MotionEvent.ACTION_MOVE, x + 10 * s, y);
		touch(v, MotionEvent.ACTION_UP, x + 10 * s, y);
		crop.findViewById(R.id.crop).performClick();
		assertTrue(Bitmap.createBitmap(b, 10, 0, 30, 30).sameAs(SharedState.originalBitmap));
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		assertTrue(crop.isFinishing());
		// Once the crop screen's OK reaches main, main is expected to start the editor.
		shadowOf(main).receiveResult(crop.getIntent(), Activity.RESULT_OK, null);
		assertEquals(BGChgPhotoEditActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	private static void touch(View v, int action, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private static String size(Bitmap b) {
		return b.getWidth() + "x" + b.getHeight();
	}

	@Test
	public void decodeScaledBitmapSamplesBeyondSizeAndTurnsByOrientation() throws Exception {
		// A 100x60 photo with limit 100 is kept whole. A 400x120 photo is sampled by 4 to 100x30
		// and then turned 90 degrees to 30x100.
		assertEquals("100x60", size(ImageUtils.decodeScaledBitmap(ctx, gallery(photo(100, 60), 0), 100)));
		assertEquals("30x100", size(ImageUtils.decodeScaledBitmap(ctx, gallery(photo(400, 120), 90), 100)));
		// The bare collection URI gives -1 from getOrientation.
		assertEquals(-1, ImageUtils.getOrientation(ctx, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
	}

	@Test
	public void decodeSampledFileDoublesWhileHalfStillMeetsBoth() throws Exception {
		File f = new File(ctx.getFilesDir(), "p.png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			photo(400, 300).compress(CompressFormat.PNG, 100, out);
		}
		// The sample doubles while the halved size still meets both limits: 400x300 goes to
		// 200x150 and then to 100x75. The next halving, 50x37, would fall below the limits. A
		// missing file gives null.
		assertEquals("100x75", size(ImageUtils.decodeSampledFile(f, 70, 100)));
		assertNull(ImageUtils.decodeSampledFile(new File(f + "x"), 70, 100));
	}

	@Test
	public void rotateBitmapByExifTurnsOnlyByTheRotateTags() throws Exception {
		File f = new File(ctx.getFilesDir(), "e.jpg");
		jpeg(f, 8, 6, ExifInterface.ORIENTATION_ROTATE_90);
		// Only rotate tags turn the bitmap: ROTATE_90 turns 40x30 into 30x40, and a horizontal
		// flip tag returns the same pixels. A missing file gives null.
		assertEquals("30x40", size(ImageUtils.rotateBitmapByExif(f, photo(40, 30))));
		jpeg(f, 8, 6, ExifInterface.ORIENTATION_FLIP_HORIZONTAL);
		assertTrue(photo(40, 30).sameAs(ImageUtils.rotateBitmapByExif(f, photo(40, 30))));
		assertNull(ImageUtils.rotateBitmapByExif(new File(f + "x"), photo(40, 30)));
	}

	private static void jpeg(File f, int w, int h, int orientation) throws Exception {
		try (FileOutputStream out = new FileOutputStream(f)) {
			photo(w, h).compress(CompressFormat.JPEG, 90, out);
		}
		ExifInterface exif = new ExifInterface(f.getAbsolutePath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + orientation);
		exif.saveAttributes();
	}

	// Plays the device's media scanner, which Robolectric's media provider lacks: Intent turns a
	// file EXTRA_OUTPUT (target < 30) into the URI that the scan of that file gives.
	public static class Scanner extends ContentProvider {
		/**
		 * Only call does work here. The provider's other methods are empty.
		 */
		public Bundle call(String m, String arg, Bundle e) {
			Bundle b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return b;
		}
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}
}
