/*
 * Static fields that carry selection, image and file state between screens and listeners for as
 * long as the process lives.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

public class SharedState {
	/**
	 * Index of the highlighted color swatch; the panel listeners set it to 100 to mean no
	 * selection.
	 */
	public static int selectedPosition;
	public static Bitmap backgroundBitmap;
	public static File tmpFile;
	public static Bitmap originalBitmap;
	public static String croppedPath;
	public static String tmpFileName = "tmp.png";
	public static int gridWidth = 0;
	public static Uri backgroundUri;
	public static Uri imageUri;
	public static String imagePath;
	public static int imageWidth;

	public static String backgroundName;
}
