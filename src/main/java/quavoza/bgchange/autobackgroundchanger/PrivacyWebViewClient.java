/*
 * Keeps link navigation inside the policy WebView and closes the activity's progress dialog when a
 * page finishes loading.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PrivacyWebViewClient extends WebViewClient {
	final BGChgPrivacyPolicyActivity activity;

	PrivacyWebViewClient(BGChgPrivacyPolicyActivity activity, Context context) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Links open inside the policy screen.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Runs after every finished page, including followed links.
		activity.progressDialog.dismiss();
	}
}
