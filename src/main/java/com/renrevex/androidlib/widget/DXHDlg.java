package com.renrevex.androidlib.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renrevex.androidlib.R;

/**
 * A question with a cancel and a confirm button; cancel closes it, confirm does what
 * setOnSureClick hands in.
 */
public class DXHDlg extends Dialog {

	private final TextView mContent;
	private final TextView mSure;

	public DXHDlg(Context context) {
		super(context);
		setContentView(R.layout.daoxuehaolib_dlg);
		mContent = (TextView) findViewById(R.id.daoxuehaolib_dlg_content);
		// Looked up after setContentView; before it, findViewById gives null.
		mSure = (TextView) findViewById(R.id.daoxuehaolib_dlg_sure);
		findViewById(R.id.daoxuehaolib_dlg_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setContent(String content) {
		mContent.setText(content);
	}

	/**
	 * Confirm does not dismiss by itself; the listener must call dismiss() to close the dialog.
	 */
	public void setOnSureClick(View.OnClickListener listener) {
		mSure.setOnClickListener(listener);
	}
}
