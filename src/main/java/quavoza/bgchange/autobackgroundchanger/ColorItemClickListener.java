/*
 * Applies the tapped palette color as the background and records the position as the selected
 * swatch.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.view.View;
import android.widget.AdapterView;

class ColorItemClickListener implements AdapterView.OnItemClickListener {
	final BGChgBackgroundActivity activity;

	ColorItemClickListener(BGChgBackgroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {

		// Clearing the bitmap lets the plain background color show through.
		activity.backImageView.setImageBitmap(null);
		SharedState.selectedPosition = position;
		// Rebinding lets the swatch adapter redraw the selection arrow at the new position.
		activity.colorAdapter.notifyDataSetChanged(); // notify the data change
		activity.backImageView.setBackgroundColor(activity.colorPalette[position]);
	}
}
