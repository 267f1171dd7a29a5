/*
 * Opens the color panel in place of the background panel and menu, and clears the swatch
 * selection.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.view.View;

class ShowPanelClickListener implements View.OnClickListener {
	final BGChgBackgroundActivity activity;

	ShowPanelClickListener(BGChgBackgroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.colorPanel.setVisibility(View.VISIBLE);
		activity.backPanel.setVisibility(View.GONE);
		activity.mainMenu.setVisibility(View.GONE);
		SharedState.selectedPosition = 100;
		// Rebinding removes the arrow left from an earlier pick when the panel reappears.
		activity.colorAdapter.notifyDataSetChanged();

	}

}
