/*
 * Prepares a photo for cropping and hands the result to the next screen through SharedState.
 * onCreate decodes the image from SharedState.imageUri or, when the "camera" extra is
 * "cameraimage", from the camera's temp file. The user can rotate it in quarter turns before
 * cropping. Crop stores the cropped image in SharedState.originalBitmap and finishes with
 * RESULT_OK, while back leaves the default cancelled result.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

public class BGChgCropPhoto extends Activity implements View.OnClickListener {
	
	ImageButton rightButton,
				leftButton,
				backButton,
				cropButton;

    TextView titleView;
    CropImageView cropView;

    Bitmap croppedBitmap;
    Uri photoUri;
    int screenWidth, screenHeight;

    Boolean isFromMain = false;
    
	/**
	 * Returns a new filtered bitmap rotated by angle degrees; createBitmap shifts the rotated
	 * content back into view, so a 400x300 source turned 90 degrees becomes 300x400.
	 */
	public Bitmap rotateBitmap(Bitmap source, float angle) {
		Matrix matrix = new Matrix();
	    matrix.preRotate(angle);
	    return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}
	
	@Override
    public void onBackPressed() {	
        super.onBackPressed();
    }

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:onBackPressed();
						   break;
			// Each press rotates the image currently in the view, so turns add up: two right
			// presses give 180 degrees.
			case R.id.left:cropView.setImageBitmap(rotateBitmap(cropView.getBitmap(), -90));
						   break;
			case R.id.right:cropView.setImageBitmap(rotateBitmap(cropView.getBitmap(), 90));
						    break;
			// Hands the crop back through SharedState; RESULT_OK makes BGChgMainActivity open the
			// edit screen.
			case R.id.crop:SharedState.originalBitmap = cropView.getCroppedImage();
							setResult(RESULT_OK);
							finish();
							break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_crop_photo);
		
		try { 
			 AdRequest adRequest=new AdRequest.Builder().build(); 
             AdView adView = (AdView)this.findViewById(R.id.adView); 
             adView.loadAd(adRequest); 
		 } catch (Exception e) { 
		 }
		titleView = (TextView)findViewById(R.id.text);
		backButton = (ImageButton)findViewById(R.id.back);
		cropButton = (ImageButton)findViewById(R.id.crop);
		rightButton = (ImageButton)findViewById(R.id.right);
		leftButton = (ImageButton)findViewById(R.id.left);
		cropView = (CropImageView)findViewById(R.id.CropImageView);
		
		// Free-form crop frame; the 10:10 ratio matters only if the fixed ratio is switched on.
		cropView.setFixedAspectRatio(false);
		cropView.setAspectRatio(10, 10);

		DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		
		Intent intent = getIntent();
		isFromMain = intent.getBooleanExtra("isFromMain", false);
		// The "camera" extra must be present, because its value is compared with equals below.
		SharedState.croppedPath = getIntent().getStringExtra("camera");
		
		String f = SharedState.croppedPath;

		// Runs whenever a gallery URI is stored, even on the camera path, where the block below
		// then replaces the result.
		if (SharedState.imageUri != null) {
				photoUri = SharedState.imageUri;
				try {
					croppedBitmap = ImageUtils.decodeScaledBitmap(getApplicationContext(), photoUri, screenHeight);
					croppedBitmap = croppedBitmap.copy(Bitmap.Config.ARGB_8888, true);
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		if (f.equals("cameraimage")) {
			// Decoded to fit within the screen size, turned upright from the EXIF data, then
			// copied as a mutable ARGB_8888 bitmap.
			croppedBitmap = ImageUtils.decodeSampledFile(SharedState.tmpFile, screenHeight, screenWidth);
			croppedBitmap = ImageUtils.rotateBitmapByExif(SharedState.tmpFile, croppedBitmap);
			croppedBitmap = croppedBitmap.copy(Bitmap.Config.ARGB_8888, true);
		}
		// An unreadable gallery image leaves nothing to crop, so the screen closes.
		if (croppedBitmap == null) {
			finish();
			return;
		}
		cropView.setImageBitmap(croppedBitmap);

		// Reached only once an image has loaded, because the early return above skips these
		// listeners.
		cropButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override 
		protected void onDestroy() {
			super.onDestroy();
		}
}
