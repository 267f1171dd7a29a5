/*
 * Reacts to adapter changes for the horizontal list. A change flags the list to rebuild on its
 * next layout, and invalidation resets it first; both then ask for a redraw and a relayout.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.database.DataSetObserver;

class HorizontalDataObserver extends DataSetObserver {
	final HorizontalListView listView;

	HorizontalDataObserver(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void onChanged() {
		// Locks on the list, the same lock the scroll handler holds when it changes nextX.
		synchronized (listView) {
			listView.dataChanged = true;
		}

		listView.invalidate();
		listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		listView.reset();
		listView.invalidate();
		listView.requestLayout();
	}
}
