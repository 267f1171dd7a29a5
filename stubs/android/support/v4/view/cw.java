package android.support.v4.view;

// Stand-in for the support library's page-change listener of ViewPager.
public interface cw {

	// Scrolled.
	void a(int position, float positionOffset, int positionOffsetPixels);

	// Selected.
	void a(int position);

	// Scroll state changed.
	void b(int state);
}
