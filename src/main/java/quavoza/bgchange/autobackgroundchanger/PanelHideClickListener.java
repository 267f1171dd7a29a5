/*
 * Closes the background image panel and brings back the main menu.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.view.View;

class PanelHideClickListener implements View.OnClickListener {
	final BGChgBackgroundActivity activity;

	PanelHideClickListener(BGChgBackgroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		// The color panel's visibility is left as it is.
		activity.backPanel.setVisibility(View.GONE);
		activity.mainMenu.setVisibility(View.VISIBLE);
	}
}
