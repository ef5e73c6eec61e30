package com.tencent.mobileqq.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A QQCustomDialog with one button: a title, a message and the button that closes it.
 */
public class QQCustomSingleButtonDialog extends QQCustomDialog {

	public QQCustomSingleButtonDialog(Context context, int theme) {
		super(context, theme);
	}

	public QQCustomSingleButtonDialog setMessage(int messageRes) {
		setMessageRes(messageRes);
		return this;
	}

	/**
	 * The icon beside the title: 0 hides it; otherwise it shows the drawable, described by
	 * descriptionRes (0: none), and a click on it goes to the listener.
	 */
	public QQCustomSingleButtonDialog setTitleIcon(int iconRes, int descriptionRes, View.OnClickListener listener) {
		if (this.titleIcon == null) {
			return this;
		}
		if (iconRes == 0) {
			this.titleIcon.setVisibility(View.GONE);
			return this;
		}
		this.titleIcon.setImageResource(iconRes);
		if (descriptionRes != 0) {
			this.titleIcon.setContentDescription(getContext().getString(descriptionRes));
		}
		this.titleIcon.setOnClickListener(listener);
		this.titleIcon.setVisibility(View.VISIBLE);
		return this;
	}

	/** The one button: its text, and the listener that runs when it is pressed (the dialog closes). */
	public QQCustomSingleButtonDialog setButton(int textRes, DialogInterface.OnClickListener listener) {
		setPositiveButtonRes(textRes, listener);
		return this;
	}
}
