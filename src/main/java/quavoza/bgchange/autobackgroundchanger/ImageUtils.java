/*
 * Bitmap loading helpers: read an image's orientation from the media store, decode with
 * downsampling to limit memory, and turn an image upright using its EXIF tag. Both decoders read
 * the source twice, first for bounds only and then for pixels, with a sample size derived from
 * those bounds.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

	/**
	 * Width and height of the last bitmap given to rotateBitmapByExif, taken before rotation.
	 */
	static int bitmapWidth;
	static int bitmapHeight;

	/**
	 * Returns the orientation column in degrees when the query yields exactly one row, and -1 for
	 * zero or several rows.
	 */
	public static int getOrientation(Context context, Uri photoUri) {
		Cursor cursor = context.getContentResolver().query(photoUri,
				new String[] { MediaStore.Images.ImageColumns.ORIENTATION },
				null, null, null);
		int reqOrientation;

		if (cursor.getCount() != 1) {
			reqOrientation = -1;
		} else {
			cursor.moveToFirst();
			reqOrientation = cursor.getInt(0);
		}
		cursor.close();
		return reqOrientation;
	}

	/*
	 * Decodes a bitmap from the given uri. If the width or height of the
	 * bitmap exceeds the given size, it is subsampled to fit it. Otherwise,
	 * the original unscaled image is returned.
	 */
	public static Bitmap decodeScaledBitmap(Context context, Uri filePath,
			int size) throws IOException {
		Bitmap scaled = null;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// This pass fills in outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		InputStream bitmapStream = context.getContentResolver().openInputStream(
				filePath);
		BitmapFactory.decodeStream(bitmapStream, null, options);
		bitmapStream.close();
		int width = options.outWidth;
		int height = options.outHeight;

		int orientation = getOrientation(context, filePath);
		// For 90 or 270 degrees, width and height are swapped so the size limit is checked against
		// the upright dimensions.
		if (orientation == 90 || orientation == 270) {
			width = options.outHeight;
			height = options.outWidth;
		}
		bitmapStream = context.getContentResolver().openInputStream(filePath);
		// For example, 4000x3000 with a size of 1024 gives ratios 3.9 and 2.9, so inSampleSize is
		// 3. The decoder rounds that down to 2, giving 2000x1500, so the result can still exceed
		// size.
		if (width > size || height > size) {
			float widthRatio = (float) width / size;
			float heightRatio = (float) height / size;
			BitmapFactory.Options optionsInTurn = new BitmapFactory.Options();
			float scale = Math.max(widthRatio, heightRatio);
			optionsInTurn.inSampleSize = (int) scale;
			scaled = BitmapFactory.decodeStream(bitmapStream, null,
					optionsInTurn);
		} else {
			scaled = BitmapFactory.decodeStream(bitmapStream);
		}
		bitmapStream.close();
		// rotate the Bitmap accordingly
		if (orientation > 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(orientation);

			scaled = Bitmap.createBitmap(scaled, 0, 0, scaled.getWidth(),
					scaled.getHeight(), matrix, true);
		}
		return scaled;
	}

	/**
	 * Note the parameter order: height comes before width.
	 */
	public static Bitmap decodeSampledFile(File ImageFile, int reqHeight,
			int reqWidth) {
		Bitmap bitmap = null;

		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			int inSamleSize = 1;
			FileInputStream in = new FileInputStream(ImageFile);
			BitmapFactory.decodeStream(in, null, o);
			in.close();
			// Doubles the sample size while another halving still meets both requested sizes. For
			// example, 4000x3000 with a 500x500 request goes 1, 2, 4 and stops, because 3000/4/2 =
			// 375 is below 500; the result is 1000x750.
			while (o.outWidth / inSamleSize / 2 >= reqWidth
					&& o.outHeight / inSamleSize / 2 >= reqHeight)
				inSamleSize *= 2;
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = inSamleSize;
			in = new FileInputStream(ImageFile);
			bitmap = BitmapFactory.decodeStream(in, null, o2);
			in.close();

		} catch (IOException e) {

		}
		return bitmap;
	}

	/**
	 * Returns a mutable ARGB_8888 copy, rotated when the EXIF tag says 90, 180 or 270 degrees, or
	 * null if the EXIF data cannot be read.
	 */
	public static Bitmap rotateBitmapByExif(File imageFile, Bitmap bitmap) {
		try {
			ExifInterface ei = new ExifInterface(imageFile.getAbsolutePath());
			int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_UNDEFINED);
			int rotationAngle = 0;
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotationAngle = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotationAngle = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotationAngle = 270;
				break;
			default:
				// The value 1 means no rotation; only angles above 1 are applied below.
				rotationAngle = 1;
			}

			Matrix matrix = new Matrix();
			bitmapWidth = bitmap.getWidth();
			bitmapHeight = bitmap.getHeight();

			if (rotationAngle > 1) {
				matrix.preRotate(rotationAngle);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth,
						bitmapHeight, matrix, false);
			}

			return bitmap.copy(Bitmap.Config.ARGB_8888, true);
		} catch (IOException e) {
			return null;
		}
	}
}
