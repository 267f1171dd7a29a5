/*
 * Starts a background save of the edited image when the button is tapped.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.view.View;

class SaveClickListener2 implements View.OnClickListener {
	final BGChgBackgroundActivity activity;

	SaveClickListener2(BGChgBackgroundActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {
		// On newer APIs the thread pool executor lets the save run in parallel instead of queuing
		// behind other tasks on the default serial executor.
		if (activity.isApi11OrLater) {
			SaveImageTask saveTask = new SaveImageTask(activity);
			saveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new SaveImageTask(activity).execute();
		}

	}
}
