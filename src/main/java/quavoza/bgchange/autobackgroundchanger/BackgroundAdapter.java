package quavoza.bgchange.autobackgroundchanger;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Shows a thumbnail of each "assets://Background/<file>" name.
 */
public class BackgroundAdapter extends BaseAdapter {

	Context context;
	ArrayList<String> names;

	public BackgroundAdapter(Context context, ArrayList<String> names) {
		this.context = context;
		this.names = names;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View child, ViewGroup parent) {
		// The recycled child is ignored, so each call builds and decodes a new thumbnail.
		ImageView thumbnail = new ImageView(context);
		// 70 x 70 raw pixels, as the colour swatches.
		thumbnail.setLayoutParams(new AbsListView.LayoutParams(70, 70));
		thumbnail.setPadding(4, 4, 4, 4);
		thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
		try {
			InputStream stream = context.getAssets().open(names.get(position).replace("assets://", ""));
			thumbnail.setImageBitmap(BitmapFactory.decodeStream(stream));
			stream.close();
		} catch (IOException e) {
			// If the open fails, the thumbnail is still returned, with no image.
			e.printStackTrace();
		}
		return thumbnail;
	}
}
