/*
 * Opens the full-screen viewer for the tapped saved image, passing its grid position under the
 * "position" extra, which the viewer uses as its first page and reads as 0 when absent.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	final BGChgMyImageActivity activity;

	GalleryItemClickListener(BGChgMyImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Grid position i is BGChgMyImageActivity.imageFiles[i], which the display screen pages.
		Intent intent = new Intent(activity, BGChgSaveImageDisplayActivity.class);
		intent.putExtra("position", position);
		activity.startActivity(intent);
	}
}
