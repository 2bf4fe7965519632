package com.renrevex.androidlib.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.renrevex.androidlib.R;

/**
 * A waiting dialog: a spinner and an optional message.
 */
public class DXHCustomProgress extends Dialog {

	public DXHCustomProgress(Context context) {
		super(context);
		// Set here so show() can find the message view right after construction.
		setContentView(R.layout.daoxuehaolib_progress);
	}

	/**
	 * Makes and shows one; cancelable lets the back key cancel it, which calls cancelListener.
	 */
	public static DXHCustomProgress show(Context context, CharSequence message, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		DXHCustomProgress dialog = new DXHCustomProgress(context);
		TextView text = (TextView) dialog.findViewById(R.id.daoxuehaolib_progress_message);
		// A null or empty message hides the text, leaving only the spinner.
		if (message == null || message.length() == 0) {
			text.setVisibility(View.GONE);
		} else {
			text.setText(message);
		}
		dialog.setCancelable(cancelable);
		// Outside touches never cancel, even when cancelable is true.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}
}
