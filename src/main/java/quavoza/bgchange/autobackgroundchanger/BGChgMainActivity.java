/*
 * Entry screen that starts the pick, crop and edit chain. onCreate chooses where the camera temp
 * file lives and wires the four buttons to listener objects. Gallery and camera results both open
 * BGChgCropPhoto as request 200, passing "gallery" or "cameraimage" in the "camera" extra, and a
 * successful crop opens BGChgPhotoEditActivity. Image data travels between these screens in
 * SharedState fields, not in intent extras.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class BGChgMainActivity extends Activity {

	ImageButton			imageButton,
						galleryButton,
						cameraButton,
						privacyButton;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored. Request 2 carries a picked gallery URI, request 1 means
		// the camera wrote SharedState.tmpFile, and 200 is a finished crop.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 200:
				Intent intent1 = new Intent(getApplicationContext(), BGChgPhotoEditActivity.class);
				startActivity(intent1);
				break;
			case 2:
				// The DATA column of the picked URI gives its file path; both the path and the URI
				// go into SharedState, where the crop screen reads the URI.
				Uri selectedImage = data.getData();
				String [] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
				cursor.moveToFirst();
				SharedState.imagePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
				cursor.close();
				SharedState.imageUri = selectedImage;

				Intent intent = new Intent(this, BGChgCropPhoto.class);
				intent.putExtra("isFromMain", true);
				intent.putExtra("camera", "gallery");
				// Started for a result so that a finished crop comes back here as request 200.
				startActivityForResult(intent, 200);
				break;
			case 1:
				Intent intent2 = new Intent(this, BGChgCropPhoto.class);
				intent2.putExtra("isFromMain", true);
				intent2.putExtra("camera", "cameraimage");
				startActivityForResult(intent2, 200);
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// Uses external storage when it is mounted, otherwise the app's private files folder;
			// this is set before any button can start the camera.
			SharedState.tmpFile = new File(Environment.getExternalStorageDirectory(), SharedState.tmpFileName);
		}
		else {
			SharedState.tmpFile = new File(getFilesDir(), SharedState.tmpFileName);
		}
		
		try { 
			 AdRequest adRequest=new AdRequest.Builder().build(); 
	         AdView adView = (AdView)this.findViewById(R.id.adView); 
	         adView.loadAd(adRequest); 
		 } catch (Exception e) { 
		 }

		galleryButton = ((ImageButton)findViewById(R.id.gallary));
		cameraButton = ((ImageButton)findViewById(R.id.camera));
		imageButton = ((ImageButton)findViewById(R.id.Image));
		privacyButton = ((ImageButton)findViewById(R.id.privacy));

		galleryButton.setOnClickListener(new GalleryClickListener(this));
		cameraButton.setOnClickListener(new CameraClickListener(this));
		imageButton.setOnClickListener(new ImageClickListener(this));
		privacyButton.setOnClickListener(new PrivacyClickListener(this));
	}
}
