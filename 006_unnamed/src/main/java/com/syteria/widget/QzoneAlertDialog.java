/*
 * Dialog whose content is always qz_dialog_layout, set in both constructors. Because of that, the
 * setters can find the title, message, button and custom views by id at any time. show() sets the
 * window's dim level before the first display, and setTitle hides the title row when the text is
 * empty.
 */
package com.syteria.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class QzoneAlertDialog extends Dialog {	
	public static final String TAG = "dialogBulider";

	public static final int STYLE_BASE = 10;
	/**
	 * Read by the builder's style switch: STYLE_DEL swaps the positive button's background and
	 * STYLE_BASE changes nothing.
	 */
	public static final int STYLE_DEL = 11;

	/**
	 * These map to the platform's numbered button constants, which setButtonText uses to pick a
	 * button id.
	 */
	public static final int BUTTON_POSITIVE = DialogInterface.BUTTON1;
	public static final int BUTTON_NEGATIVE = DialogInterface.BUTTON2;
	public static final int BUTTON_NEUTRAL = DialogInterface.BUTTON3;

	public QzoneAlertDialog(Context context, int theme) {
		super(context, theme);
		// Set at once so the lookups in the setters below find views even when the dialog was not
		// made by the builder.
		setContentView(R.layout.qz_dialog_layout);
	}

	public QzoneAlertDialog(Context context) {
		super(context);
		setContentView(R.layout.qz_dialog_layout);
	}

	@Override
	public void show() {
		WindowManager.LayoutParams params;
		// Skipped when already showing, so a second call neither redoes the window attributes nor
		// shows the dialog again.
		if (!isShowing()) {
			params = getWindow().getAttributes();
			// The 0.4 dim behind the dialog is written to the window's attributes before
			// super.show() displays it.
			params.dimAmount = 0.4f;
			getWindow().setAttributes(params);
			super.show();
		}
	}

	public void setMessage(String message) {
		TextView contentWV = (TextView) findViewById(R.id.txt_messgae);
		contentWV.setText(message);
	}

	public void setMessage(int messageRes) {
		TextView contentWV = (TextView) findViewById(R.id.txt_messgae);
		contentWV.setText(messageRes);
	}

	public void setButtonText(CharSequence charSequence, int which) {
		// Any value other than the three button constants falls through and changes nothing.
		switch (which) {
		case BUTTON_POSITIVE:
			Button PositiveButton = (Button) findViewById(R.id.btn_common_dailog_ok);
			PositiveButton.setText(charSequence);
			break;
		case BUTTON_NEGATIVE:
			Button NegativeButton = (Button) findViewById(R.id.btn_common_dailog_cancel);
			NegativeButton.setText(charSequence);
			break;
		case BUTTON_NEUTRAL:
			Button NeutralButton = (Button) findViewById(R.id.btn_common_dailog_neutral);
			NeutralButton.setText(charSequence);
			break;
		}
	}

	@Override
	public void setTitle(int resid) {
		((TextView) this.findViewById(R.id.txt_title)).setText(resid);
	}

	@Override
	public void setTitle(CharSequence title) {
		TextView text = (TextView) this.findViewById(R.id.txt_title);
		// Null and "" both hide title_layout; a later non-empty title sets the text but leaves the
		// row's visibility unchanged.
		if (!TextUtils.isEmpty(title)) {
			text.setText(title);
		} else {
			findViewById(R.id.title_layout).setVisibility(View.GONE);
		}
	}

	/**
	 * Appends to custom_layout without clearing it, whereas the builder removes all children
	 * first.
	 */
	public void addCustomView(View view) {
		((LinearLayout) findViewById(R.id.custom_layout)).addView(view);
	}
}
