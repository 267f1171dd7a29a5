/*
 * Runs the activity's save off the main thread. A progress dialog that cannot be cancelled is
 * shown before the save; afterwards it is dismissed, the photo path is shown in a toast, and the
 * screen goes back.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.graphics.Color;
import android.os.AsyncTask;
import android.widget.Toast;

import com.gc.materialdesign.widgets.ProgressDialog;

class SaveImageTask extends AsyncTask<Void, Integer, Void> {
	final BGChgBackgroundActivity activity;

	SaveImageTask(BGChgBackgroundActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs on the background thread, so nothing reached from here should touch views.
	 */
	protected Void saveImage(Void... arg0) {
		activity.saveImage();
		return null;
	}

	protected void onSaveFinished(Void result) {

		super.onPostExecute(result);
		activity.dialogView.dismiss();
		// The toast shows activity.photoPath as it stands after saveImage has finished.
		Toast.makeText(activity.getApplicationContext(),
				"Image Saved in " + activity.photoPath, Toast.LENGTH_SHORT).show();
		activity.onBackPressed();

	}

	@Override
	protected Void doInBackground(Void... params) {
		return saveImage(params);

	}

	@Override
	protected void onPostExecute(Void result) {

		onSaveFinished(result);

	}

	@Override
	protected void onPreExecute() {

		activity.dialogView = new
				ProgressDialog(activity, "Saving...", Color.parseColor("#00b8d4"));
		// The dialog cannot be cancelled, so the user cannot dismiss it while the save is still
		// running.
		activity.dialogView.setCancelable(false);
		activity.dialogView.show();
		super.onPreExecute();
	}
}
