/*
 * Supplies one cell per palette color. Each cell is a 70x70 view filled with that color from the
 * rectangleshape drawable, with a selection arrow stacked over it when the cell's position equals
 * SharedState.selectedPosition. The passed-in child is never reused, so a fresh layout is built on
 * every call.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class ColorSwatchAdapter extends BaseAdapter {

	Context context;
	int[] colors;
	ImageView swatch, selectionMark;
	GradientDrawable gradientDrawbale;
	static ArrayList<ImageView> allSwatches = new ArrayList<ImageView>();
	RelativeLayout rl;

	public ColorSwatchAdapter(Context context, int[] colors) {

		this.context = context;
		this.colors = colors;

	}

	@Override
	public int getCount() {
		return colors.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed int color; getView casts it back to Integer.
		return colors[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	public View getView(final int position, View child, ViewGroup parent) {
		// swatch, selectionMark and rl are overwritten on each call, so they only refer to the
		// last cell built.
		rl = new RelativeLayout(context);
		rl.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		rl.setPadding(4, 4, 4, 4);
		swatch = new ImageView(context);
	    selectionMark = new ImageView(context);
		Resources r = context.getResources();
	   	// mutate() gives this cell its own drawable state, so setting its color does not recolor
	   	// other users of the same resource.
	   	gradientDrawbale = (GradientDrawable) r.getDrawable(R.drawable.rectangleshape).mutate();
	    // A selectedPosition outside the palette, such as the 100 set by the panel listeners,
	    // leaves every cell without an arrow.
	    if (SharedState.selectedPosition == position) {
			
			selectionMark
					.setBackgroundResource(R.drawable.select_arrow);
		} else {
			selectionMark.setVisibility(ImageView.GONE);
		}
		gradientDrawbale.setColor((Integer) getItem(position));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			swatch.setBackgroundDrawable(gradientDrawbale);
		} else {
			swatch.setBackgroundDrawable(gradientDrawbale);
		}

		// Both views share the same centered params, so the arrow sits exactly over the swatch.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(70, 70);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
	
		selectionMark.setLayoutParams(params);
		swatch.setLayoutParams(params);
	
		rl.addView(swatch);
		rl.addView(selectionMark);
		return rl;
	}
}
