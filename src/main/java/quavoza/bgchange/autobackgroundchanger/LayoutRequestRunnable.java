/*
 * When run, asks the horizontal list for a fresh layout, so the request can be posted to run
 * later.
 */
package quavoza.bgchange.autobackgroundchanger;

class LayoutRequestRunnable implements Runnable {
	final HorizontalListView listView;

	LayoutRequestRunnable(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		listView.requestLayout();
	}
}
