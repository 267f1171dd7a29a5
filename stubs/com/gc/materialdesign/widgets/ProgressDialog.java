/*
 * Shows the title and an indeterminate spinner tinted with the given colour in SRC_IN mode, in a
 * dialog without a title bar.
 */
package com.gc.materialdesign.widgets;

// Small replacement for the material design library's progress dialog: a spinner tinted with the
// given colour and a title.

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import quavoza.bgchange.autobackgroundchanger.R;

public class ProgressDialog extends Dialog {
	String title;
	int color;

	public ProgressDialog(Context context, String title, int color) {
		super(context);
		this.title = title;
		this.color = color;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(com.gc.materialdesign.R.layout.progress_dialog);

		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(title);

		ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarCircularIndetermininate);
		progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
	}
}
