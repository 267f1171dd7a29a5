package quavoza.bgchange.autobackgroundchanger;

/**
 * Posted by showLoading, so the fill starts once the loading dialog is up.
 */
class ProgressDelayTask implements Runnable {
	final BGChgPhotoEditActivity activity;

	ProgressDelayTask(BGChgPhotoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runBackgroundTask();
	}
}
