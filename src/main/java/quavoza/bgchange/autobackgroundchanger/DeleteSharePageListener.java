/*
 * Keeps the viewer's delete and share buttons tied to a pager page, and removes a deleted file's
 * entry from the media store index.
 */
package quavoza.bgchange.autobackgroundchanger;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

/**
 * Each call to onPageScrolled rebinds the delete and share buttons, so their clicks act on the
 * page index passed in.
 */
class DeleteSharePageListener implements ViewPager.OnPageChangeListener {
	final BGChgSaveImageDisplayActivity activity;

	DeleteSharePageListener(BGChgSaveImageDisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int pageIndex, float offset, int offsetPixels) {
		ImageView deleteButton_bgchg = (ImageView) activity
				.findViewById(R.id.deleteImageview);

		deleteButton_bgchg.setOnClickListener(new DeleteImageClickListener(this,
				pageIndex));

		ImageView share_bgchg = (ImageView) activity.findViewById(R.id.share);
		share_bgchg.setOnClickListener(new ShareImageClickListener(this, pageIndex));
	}

	@Override
	public void onPageSelected(int arg0) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	/**
	 * Matches the file's row in the external files table by its _data column. The canonical path
	 * is tried first. The absolute path is tried only if nothing was deleted and the two paths
	 * differ, for example when a symbolic link separates them.
	 */
	@SuppressLint("NewApi")
	public void deleteFromMediaStore(ContentResolver contentResolver, File file) {
		try {
			String canonicalPath;
			try {
				canonicalPath = file.getCanonicalPath();
			} catch (IOException e) {
				// If resolving the canonical path fails, the absolute path is used for the first
				// attempt instead.
				canonicalPath = file.getAbsolutePath();
			}
			Uri filesUri = MediaStore.Files.getContentUri("external");
			if (contentResolver.delete(filesUri, "_data=?",
					new String[] { canonicalPath }) == 0) {
				String absolutePath = file.getAbsolutePath();
				if (!absolutePath.equals(canonicalPath)) {
					contentResolver.delete(filesUri, "_data=?",
							new String[] { absolutePath });
				}
			}
		} catch (Exception e) {
		}
	}
}
