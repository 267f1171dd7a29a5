/*
 * Shows the privacy policy in a WebView with JavaScript enabled. It loads the hosted page when
 * ConnectivityChecker reports a connection, and otherwise the copy bundled in assets along with a
 * toast asking the user to connect. A cancelable progress dialog is shown before each load, and
 * this method dismisses it only if loadUrl throws.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

public class BGChgPrivacyPolicyActivity extends Activity {

	ImageView			backButton;
	ProgressDialog		progressDialog;
	WebView				webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_privacy_policy);

		progressDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
		progressDialog.setMessage("Please wait...");
		progressDialog.setCancelable(true);

		backButton = ((ImageView)findViewById(R.id.fback));
		webView = ((WebView) findViewById(R.id.webView1));

		backButton.setOnClickListener(new PrivacyBackClickListener(this));

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PrivacyWebViewClient(this, this));
		if (ConnectivityChecker.getInstance(getApplicationContext())
				.isConnected(getApplicationContext())) {
			progressDialog.show();
			try {
				webView.loadUrl("http://policy.example/privacy_policy.html");
			} catch (Exception e) {
				progressDialog.dismiss();
			}
		}
		else {
			progressDialog.show();
			try {
				webView.loadUrl("file:///android_asset/Privacypolicy.html");
			} catch (Exception e) {
				progressDialog.dismiss();
			}
			Toast.makeText(getApplicationContext(), "Please connect to internet! ",
				Toast.LENGTH_LONG).show();
		}
	}
}
