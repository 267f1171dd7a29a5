/*
 * Closes the color panel and shows the main menu again, leaving the background panel unchanged.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.view.View;

class ToggleVisibilityListener implements View.OnClickListener {
	final BGChgBackgroundActivity activity;

	ToggleVisibilityListener(BGChgBackgroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		activity.colorPanel.setVisibility(View.GONE);
		activity.mainMenu.setVisibility(View.VISIBLE);

	}
}
