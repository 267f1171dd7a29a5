package quavoza.bgchange.autobackgroundchanger;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.io.File;

/**
 * Pages through the saved images, one page for each of BGChgMyImageActivity.imageFiles, starting
 * at the one tapped in the grid.
 */
public class BGChgSaveImageDisplayActivity extends Activity {

	ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_save_image_display);

		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		for (File file : BGChgMyImageActivity.imageFiles) {
			ImageView page = new ImageView(this);
			page.setImageBitmap(ImageUtils.decodeSampledFile(file, displayMetrics.heightPixels,
					displayMetrics.widthPixels));
			viewPager.addView(page);
		}
		// The listener binds delete and share to the page shown.
		viewPager.setOnPageChangeListener(new DeleteSharePageListener(this));
		viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
	}
}
