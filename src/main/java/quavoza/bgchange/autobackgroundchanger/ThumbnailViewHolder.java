/*
 * Keeps a grid cell's thumbnail view, so a recycled cell can skip the findViewById lookup.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.widget.ImageView;

class ThumbnailViewHolder {
	ImageView thumbnail;
	final ThumbnailGridAdapter adapter;

	ThumbnailViewHolder(ThumbnailGridAdapter adapter) {
		this.adapter = adapter;
	}
}
