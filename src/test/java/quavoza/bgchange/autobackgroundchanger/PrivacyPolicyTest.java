/*
 * Drives the privacy policy screen under Robolectric in two network states. With the default
 * network it expects the remote policy page to load behind a showing progress dialog. Without an
 * active network it expects the bundled asset page and a toast. The online test calls the screen's
 * WebViewClient by hand, because the shadow WebView only records URLs and fires no page callbacks.
 */
package quavoza.bgchange.autobackgroundchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

	@Test
	public void onlineLoadsThePolicyAndTheEndOfThePageDismissesTheWait() {
		BGChgPrivacyPolicyActivity activity = Robolectric.buildActivity(BGChgPrivacyPolicyActivity.class).setup().get();
		assertEquals("http://policy.example/privacy_policy.html", shadowOf(activity.webView).getLastLoadedUrl());
		assertTrue(activity.progressDialog.isShowing());

		WebViewClient client = shadowOf(activity.webView).getWebViewClient();
		// Stands in for the end of the page load; the dialog must close when this callback runs.
		client.onPageFinished(activity.webView, "http://policy.example/privacy_policy.html");
		assertFalse(activity.progressDialog.isShowing());
		// a link stays inside the screen
		assertTrue(client.shouldOverrideUrlLoading(activity.webView, "http://policy.example/more.html"));
		// A true result means the client loaded the link itself into the same WebView, so it
		// becomes the last loaded URL.
		assertEquals("http://policy.example/more.html", shadowOf(activity.webView).getLastLoadedUrl());

		activity.findViewById(R.id.fback).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void offlineLoadsTheBundledPageAndSaysSo() {
		Context app = RuntimeEnvironment.getApplication();
		// A null active network is what makes the screen take the offline branch.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		BGChgPrivacyPolicyActivity activity = Robolectric.buildActivity(BGChgPrivacyPolicyActivity.class).setup().get();
		assertEquals("file:///android_asset/Privacypolicy.html", shadowOf(activity.webView).getLastLoadedUrl());
		// The match is exact, so the trailing space in the text is required.
		assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
	}
}
