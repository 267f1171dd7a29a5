/*
 * Opens the privacy policy screen from the main screen when its button is tapped, with no extras.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.content.Intent;
import android.view.View;

class PrivacyClickListener implements View.OnClickListener {
	final BGChgMainActivity activity;

	PrivacyClickListener(BGChgMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity, BGChgPrivacyPolicyActivity.class));
	}
}
