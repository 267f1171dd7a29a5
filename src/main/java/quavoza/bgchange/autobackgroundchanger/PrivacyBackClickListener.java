/*
 * Returns from the privacy policy screen by running the activity's default back handling on a tap.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.view.View;

class PrivacyBackClickListener implements View.OnClickListener {
	final BGChgPrivacyPolicyActivity activity;

	PrivacyBackClickListener(BGChgPrivacyPolicyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
