package quavoza.bgchange.autobackgroundchanger;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class BGChgSplashScreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);

		// The dots bounce while the splash shows, then SplashNavigator opens the main screen.
		new Handler().postDelayed(new SplashNavigator(this), 3000);
	}
}
