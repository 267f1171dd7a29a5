/*
 * Fills a grid with square thumbnails of image files given by path, reusing cell views through a
 * holder kept in each view's tag. Cells are one third of the screen width wide. Every time a cell
 * is bound, its file is decoded in full and cut down to 110x110.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class ThumbnailGridAdapter extends BaseAdapter {
	/**
	 * Thumbnail edge length in pixels.
	 */
	final int thumbSize = 110;
	Context context;
	LayoutInflater inflater;
	int cellSize;
	int columnCount;
	int itemHeight;
	ArrayList<String> paths = new ArrayList<String>();
	/**
	 * Static and overwritten by every three-argument constructor.
	 */
	static ArrayList<String> allPaths = new ArrayList<String>();

	public String getPath(int position) {
		return paths.get(position);
	}

	/**
	 * With this constructor paths stays empty and inflater stays null; getCount returns 0.
	 */
	public ThumbnailGridAdapter(Context context) {
		this.context = context;
	}

	public ThumbnailGridAdapter(Context context, ArrayList<String> paths,
			int columnCount) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.paths = paths;
		allPaths = paths;
		this.columnCount = columnCount;
		// The cell width is always a third of the screen width, whatever columnCount is.
		cellSize = context.getResources().getDisplayMetrics().widthPixels / 3;

		itemHeight = cellSize + 73;

	}

	@Override
	public int getCount() {
		return paths.size();

	}

	@Override
	public Object getItem(int position) {
		return getPath(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		ThumbnailViewHolder holder = null;

		// Only new cells are inflated and sized; recycled cells take their holder from the tag.
		if (view == null) {
			holder = new ThumbnailViewHolder(this);
			view = inflater.inflate(R.layout.imageiew_xml, null);
			view.setLayoutParams(new AbsListView.LayoutParams(cellSize,
					cellSize));
			holder.thumbnail = (ImageView) view.findViewById(R.id.grid_item);
			holder.thumbnail.setAdjustViewBounds(true);
			holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setTag(holder);
		} else {
			holder = (ThumbnailViewHolder) view.getTag();
		}

		// extractThumbnail crops the center and scales it to thumbSize on each side. The full-size
		// decode happens again on every bind.
		Bitmap thumbBitmap = ThumbnailUtils.extractThumbnail(BitmapFactory
				.decodeFile(paths.get(i)), thumbSize, thumbSize);
		holder.thumbnail.setImageBitmap(thumbBitmap);

		return view;
	}
}
