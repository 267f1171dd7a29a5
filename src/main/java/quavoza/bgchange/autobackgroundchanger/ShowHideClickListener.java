/*
 * Opens the background image panel, hiding the color panel and the main menu.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.view.View;

class ShowHideClickListener implements View.OnClickListener {
	final BGChgBackgroundActivity activity;

	ShowHideClickListener(BGChgBackgroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.backPanel.setVisibility(View.VISIBLE);
		activity.colorPanel.setVisibility(View.GONE);
		activity.mainMenu.setVisibility(View.GONE);
		// 100 serves as "no swatch selected", so no arrow shows unless the palette has more than
		// 100 colors.
		SharedState.selectedPosition = 100;

	}
}
