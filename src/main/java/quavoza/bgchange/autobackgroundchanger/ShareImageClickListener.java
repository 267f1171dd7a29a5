package quavoza.bgchange.autobackgroundchanger;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

class ShareImageClickListener implements View.OnClickListener {
	final DeleteSharePageListener owner;
	File file;

	ShareImageClickListener(DeleteSharePageListener deleteSharePageListener, int pageIndex) {
		this.owner = deleteSharePageListener;
		// As with delete, the file is the one at this page index when the listener is bound.
		file = BGChgMyImageActivity.imageFiles[pageIndex];
	}

	@Override
	public void onClick(View view) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/png");
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		owner.activity.startActivity(Intent.createChooser(share, "Share Image"));
	}
}
