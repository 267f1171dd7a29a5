/*
 * Collects every file in the app-named folder on external storage and shows them in a thumbnail
 * grid. Item taps and the back image are handled by listener objects that receive this activity.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class BGChgMyImageActivity extends Activity {

	GridView		gridView;

	ArrayList<String>imagePaths	= new ArrayList<String>();
	private ThumbnailGridAdapter imageAdapter;
	String			saveFolderName;
	static File[] imageFiles;

	/**
	 * Appends each file's absolute path; a missing folder leaves the list empty, and a second call
	 * would add the same paths again. listFiles gives no guaranteed order.
	 */
	public void loadImages() {
		File dir = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
		String     targetPath;
		if (dir.isDirectory()) {
			imageFiles = dir.listFiles();
			for (File image : imageFiles) {
				targetPath = image.getAbsolutePath();
				imagePaths.add(targetPath);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_my_image);
		
		try { 
			 AdRequest adRequest=new AdRequest.Builder().build(); 
	         AdView adView = (AdView)this.findViewById(R.id.adView); 
	         adView.loadAd(adRequest); 
		 } catch (Exception e) { 
		 }
		
		saveFolderName = getString(R.string.saveImage);
		loadImages();
		gridView = ((GridView)findViewById(R.id.gallryGridView));
		// Created after loadImages so the adapter starts with the collected paths.
		imageAdapter = new ThumbnailGridAdapter(BGChgMyImageActivity.this, imagePaths, 0);
		gridView.setAdapter(imageAdapter);
		gridView.setOnItemClickListener(new GalleryItemClickListener(this));
		((ImageView)findViewById(R.id.gridbackimageView1)).setOnClickListener(new GalleryBackClickListener(this));
	}
}
