/*
 * Opens the saved-images screen from the main screen with a plain intent that carries no extras.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.content.Intent;
import android.view.View;

class ImageClickListener implements View.OnClickListener {
	final BGChgMainActivity activity;

	ImageClickListener(BGChgMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity, BGChgMyImageActivity.class));
	}
}
