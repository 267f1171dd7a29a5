/*
 * Hosts the background-replacement editor: the photo produced by the edit screen is shown over a
 * background that can come from bundled assets or a gallery pick, next to a list of color
 * swatches, and the editor frame is captured and saved as a PNG. onCreate wires each view to a
 * listener object that receives this activity, so those listeners act on the fields declared here.
 * Gallery picks return through onActivityResult and land in SharedState before being decoded into
 * sourceBitmap. saveImage captures the frame, keeps the capture in SharedState, writes it under
 * the app folder and registers it with MediaStore. Backing out shows the interstitial first if it
 * has loaded.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gc.materialdesign.widgets.ProgressDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class BGChgBackgroundActivity extends Activity {

	ColorSwatchAdapter	colorAdapter;

	HorizontalListView	backgroundList,
						colorList;
	private InterstitialAd interstitialAd;
	
	ImageView			backButton,
						saveButton,
						galleryButton,
						colorButton,
						backImageView,
						photoImage,
						backgroundImage,
						closeColorButton,
						closeImageButton;
	
	ProgressDialog		dialogView;
	
	/**
	 * Folder for saved PNGs, resolved in onCreate from appFolderName, so it depends on that name
	 * being read first.
	 */
	private File            saveDirectory;

	Bitmap				sourceBitmap;
	public String[]		assetBackgrounds;

	View				backPanel,
						colorPanel,
						mainMenu;
	FrameLayout			editorLayout;
	public ArrayList<String>	backgroundPaths;
	public Drawable		defaultDrawable;
	int					screenWidth,
						screenHeight;
	/**
	 * Static, so it outlives this activity instance; it is rebuilt from the asset listing on every
	 * onCreate.
	 */
	public static ArrayList<String>	backgroundNames				= null;
	String				appFolderName;
	Uri photoUri, savedUri;

	boolean				isApi11OrLater				= false;
	
	PointF startPoint = new PointF();
	PointF lastPoint = new PointF();
	int touchMode = 6;
	float scale = 1;
	float rotation = 0;
	boolean isZooming = false;
	float[] matrixValues = null;
	float previousRotation = 0;
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	PointF startMidPoint = new PointF();
	PointF currentMidPoint = new PointF();


	/**
	 * Starts as the asset scheme prefix that onCreate joins to each background path; saveImage
	 * later overwrites it with the saved file's path.
	 */
	String	photoPath = "assets://";

	/**
	 * 36 opaque ARGB colors (alpha 0xff) handed to ColorSwatchAdapter in this order; a few values
	 * appear twice, so the list shows them twice.
	 */
	int[]	colorPalette				= { 0xff212121,
			0xff226ce0, 0xffef5350, 0xffec407a,
			0xffab47bc, 0xff3f51b5, 0xff2196f3,
			0xff673ab7, 0xff263238, 0xff795548,
			0xff0288d1, 0xff00897b, 0xff004d40,
			0xff37474f, 0xff607d8b, 0xff00bcd4,
			0xff424242, 0xff6200ea, 0xff4a148c,
			0xff9e9e9e, 0xff795548, 0xffd32f2f,
			0xff3d5afe, 0xff455a64, 0xff1b5e20,
			0xffff6f00, 0xff673ab7, 0xff7b1fa2,
			0xff00c853, 0xff039be5, 0xfff50057,
			0xfff44336, 0xff00897b, 0xffd50000,
			0xff006064, 0xff00bfa5						};

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_background);
		loadInterstitialAd();
		
		// Must run before getSaveDirectory, which appends this name to the storage root.
		appFolderName = getResources().getString(R.string.app_name);
		saveDirectory = getSaveDirectory();
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) isApi11OrLater = true;
		photoImage = ((ImageView)findViewById(R.id.photoimg));
		backImageView = (ImageView)findViewById(R.id.backimg);
		colorPanel = findViewById(R.id.color_scroll);
		mainMenu = findViewById(R.id.mainmenu);
		closeColorButton = (ImageView)findViewById(R.id.close_clr);
		closeImageButton = (ImageView)findViewById(R.id.close_img);
		saveButton = (ImageView)findViewById(R.id.save);
		backButton = (ImageView)findViewById(R.id.backb);
		editorLayout = (FrameLayout)findViewById(R.id.fl_editor);
		backgroundList = (HorizontalListView)findViewById(R.id.BG_list);

		colorList = (HorizontalListView)findViewById(R.id.color_list);
		backPanel = findViewById(R.id.back_scroll);
		colorButton = (ImageView)findViewById(R.id.Color_btn);
		backgroundImage = (ImageView)findViewById(R.id.backgrund);
		galleryButton = (ImageView)findViewById(R.id.Gallery_btn);

		DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;

		AssetManager manager = this.getAssets();
		try {
			// Default background shown until another is chosen; a missing asset only logs the
			// error and leaves the view empty.
			InputStream stream = manager.open("Background/b1.jpg");
			Drawable drawable = Drawable.createFromStream(stream, null);
			backImageView.setImageDrawable(drawable);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Reads the static bitmap left by BGChgPhotoEditActivity, so that screen must have set it
		// before this one starts.
		photoImage.setImageBitmap(BGChgPhotoEditActivity.editedBitmap);
		try {
			// Names are relative to the Background folder, e.g. "b1.jpg", which the loop below
			// turns into "Background/b1.jpg".
			assetBackgrounds = getAssets().list("Background");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		StringBuilder sb = new StringBuilder();

		backgroundPaths = new ArrayList<String>();
		for (String path : assetBackgrounds) {
			path = "Background" + File.separator + path;
			backgroundPaths.add(path);
		}
		ArrayList<String> scheme = new ArrayList<String>();

		// Each entry becomes "assets://Background/<file>", joined with commas
		scheme.add(photoPath);
		// scheme holds a single element, so the two inner loops each run once and every path is
		// appended exactly once.
		for (int i = 0; i < backgroundPaths.size(); i++) {
			for (int j = 0; j < scheme.size(); j++) {
				for (String s : scheme) {
					sb.append(s + backgroundPaths.get(i) + ",");
				}
			}
		}
		// Drops the trailing comma; the Background asset folder needs at least one file, or the
		// builder is empty at this point.
		sb.deleteCharAt(sb.length() - 1);

		backgroundNames = new ArrayList<String>(Arrays.asList(sb.toString()
		                                                       .split(",")));


		colorAdapter = new ColorSwatchAdapter(getApplicationContext(),
			colorPalette);
		colorList.setAdapter(colorAdapter);
		
		BackgroundAdapter bgImageAdapter = new BackgroundAdapter(getApplicationContext(),
			backgroundNames);
		backgroundList.setAdapter(bgImageAdapter);

		// Each listener receives this activity so it can reach the views and fields set up above.
		backgroundList.setOnItemClickListener(new BackgroundItemClickListener(this));

		colorList.setOnItemClickListener(new ColorItemClickListener(this));

		backgroundImage.setOnClickListener(new ShowHideClickListener(this));

		colorButton.setOnClickListener(new ShowPanelClickListener(this));

		saveButton.setOnClickListener(new SaveClickListener2(this));

		galleryButton.setOnClickListener(new GalleryButtonClickListener(this));

		backButton.setOnClickListener(new BackClickListener2(this));

		photoImage.setOnTouchListener(new ImageTouchListener(this));
		
		closeColorButton.setOnClickListener(new ToggleVisibilityListener(this));

		closeImageButton.setOnClickListener(new PanelHideClickListener(this));
	}


	/**
	 * Straight-line distance between the first two pointers; the event must carry at least two.
	 * Example: (0,0) and (3,4) give 5.
	 */
	float fingerSpacing(MotionEvent event){
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}


	/**
	 * A BitmapDrawable hands back its own bitmap; any other drawable is drawn into a new ARGB_8888
	 * bitmap at its intrinsic size, which must be positive for createBitmap to succeed.
	 */
	Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap;
		if (drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else {
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), 
					drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap); 
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		}
		return bitmap;
	}

	/**
	 * Writes the average of the first two pointers into the caller's point, e.g. (0,0) and
	 * (100,50) give (50,25).
	 */
	final void midPoint(PointF point, MotionEvent event) {
		point.set((event.getX(0) + event.getX(1)) / 2.0F,
			(event.getY(0) + event.getY(1)) / 2.0F);
	}


	/**
	 * Registers the file path and PNG type with MediaStore so gallery apps can list it; any
	 * failure is swallowed and the file stays on disk.
	 */
	private void addToMediaStore(File file) {
		try {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
			values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
			getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} catch (Exception e) {
		}
	}


	/**
	 * Angle of the line from pointer 1 to pointer 0, in degrees from atan2, so between -180 and
	 * 180; pointer 0 at (10,10) and pointer 1 at (0,0) give 45.
	 */
	final float rotationAngle(MotionEvent event) {
		float rotatedX = event.getX(0) - event.getX(1);
		float rotatedY = event.getY(0) - event.getY(1);
		return (float)Math.toDegrees(Math.atan2(rotatedY, rotatedX));
	}

	/**
	 * Started from onCreate so the ad may be ready by the time back is pressed; the unit id comes
	 * from a string resource, and any failure leaves the ad unloaded.
	 */
	private void loadInterstitialAd() {
		try {
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getString(R.string.full));
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		} catch (Exception e) {
		}
	}


	/**
	 * Returns an app-named folder under external storage, creating it when absent; if the root is
	 * null or mkdirs fails, the storage root itself is returned.
	 */
	private File getSaveDirectory() {
		File saveDirectory = Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO ? 
				Environment.getExternalStorageDirectory() : Environment.getExternalStorageDirectory();
				if (saveDirectory == null) 
					saveDirectory = Environment.getExternalStorageDirectory();
				else {
					saveDirectory = new File(saveDirectory, appFolderName);
					if (!saveDirectory.exists()) 
						if (!saveDirectory.mkdirs()) 
							saveDirectory = Environment.getExternalStorageDirectory();
				}
				return saveDirectory;
	}

	/**
	 * Saves as cameff_<millis>.png. If the directory is missing, photoFile stays null, but the
	 * capture still replaces SharedState.backgroundBitmap before the write stops and the exception
	 * is printed.
	 */
	final void saveImage() {

		File photoFile = null;
		if (saveDirectory != null) {
			if (saveDirectory.exists()) {
				photoFile = new File(saveDirectory, "cameff_" + System.currentTimeMillis() + ".png");
				photoPath = photoFile.getPath();
			}
		}
		try {
			SharedState.backgroundBitmap = captureEditorView();
			savedUri = Uri.parse("file://" + photoFile.getPath());

			FileOutputStream fileOutputStream = new FileOutputStream(photoFile);
			// PNG is lossless, so the quality argument 50 does not change the output.
			SharedState.backgroundBitmap.compress(Bitmap.CompressFormat.PNG, 50, fileOutputStream);
			fileOutputStream.flush();
			fileOutputStream.close();
			// Runs after the stream is closed, so the file being registered is completely written.
			addToMediaStore(photoFile);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Renders the editor frame through its drawing cache and returns a bitmap built from it; the
	 * cache is read while still enabled, because disabling it releases the cached image.
	 */
	public Bitmap captureEditorView() {
		editorLayout.setDrawingCacheEnabled(true);
		editorLayout.refreshDrawableState();
		editorLayout.buildDrawingCache();
		Bitmap bmp = Bitmap.createBitmap(editorLayout.getWidth(), editorLayout.getHeight(), Bitmap.Config.RGB_565);
		bmp = Bitmap.createBitmap(editorLayout.getDrawingCache());
		editorLayout.setDrawingCacheEnabled(false);
		return bmp;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the gallery pick; the DATA column gives the file path, which is stored
		// in SharedState.backgroundName.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			Uri selectedImage = data.getData();
			String [] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
			cursor.moveToFirst();
			SharedState.backgroundName = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
			SharedState.backgroundUri = selectedImage;
			cursor.close();
		}
		// Runs for any result once a background URI exists, so coming back from another screen
		// reloads the last pick.
		if (SharedState.backgroundUri != null) {
			photoUri = SharedState.backgroundUri;
			try {
				// Decoded scaled against the screen height, then copied as a mutable ARGB_8888
				// bitmap.
				sourceBitmap = ImageUtils.decodeScaledBitmap(getApplicationContext(), photoUri, screenHeight);
				sourceBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// sourceBitmap holds the last successful decode, or null if none has happened yet.
		backImageView.setImageBitmap(sourceBitmap);
	}

	@Override
	public void onBackPressed() {
		try {
			// Ad errors are swallowed so the back navigation below always runs.
			if (interstitialAd.isLoaded()) interstitialAd.show();
		} catch (Exception e) {
		}
		super.onBackPressed();

	}
	
}
