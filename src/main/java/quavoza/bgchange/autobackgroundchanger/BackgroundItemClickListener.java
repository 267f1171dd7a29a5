/*
 * Loads the tapped background image from the app's assets, keeps the decoded drawable on the
 * activity and shows it as a bitmap in the activity's background view.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import java.io.IOException;
import java.io.InputStream;

class BackgroundItemClickListener implements AdapterView.OnItemClickListener {
	final BGChgBackgroundActivity activity;

	BackgroundItemClickListener(BGChgBackgroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// White is set first so any transparent areas of the chosen image show over white rather
		// than over a color picked earlier.
		activity.backImageView.setBackgroundColor(Color.WHITE);

		String backgroundPath = BGChgBackgroundActivity.backgroundNames.get(position);

		if (backgroundPath != null) {

			try {
				InputStream stream = activity.getAssets().open(
						"Background/"
								+ backgroundPath.replace(
										"assets://Background/", ""));
				activity.defaultDrawable = Drawable.createFromStream(stream, null);
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// If opening the asset failed, defaultDrawable keeps its previous value, and that
			// value is what gets shown.
			activity.backImageView.setImageBitmap(activity
					.drawableToBitmap(activity.defaultDrawable));

		}

	}
}
