package com.tencent.mobileqq.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.util.Timer;

import unnamed.InputDialogOkListener;
import unnamed.ShowKeyboardTask;

/**
 * A custom dialog (see DialogUtil) with a one-line text input under the message. The positive
 * button accepts the text only when it passes InputDialogOkListener's checks; the keyboard opens
 * shortly after the dialog shows.
 */
public class QQCustomDialogWtihInput extends QQCustomDialog
{
	public EditText editText;
	/** The dialog's context, weakly held for the delayed keyboard and the toasts. */
	public WeakReference<Context> contextRef;

	public QQCustomDialogWtihInput(Context context, int theme)
	{
		super(context, theme);
		contextRef = new WeakReference<Context>(context);
	}

	/** Binds the layout's views (as QQCustomDialog does) and adds the input below the message. */
	@Override
	public void setContentView(int layoutResId)
	{
		super.setContentView(layoutResId);
		editText = new EditText(getContext());
		editText.setSingleLine(true);
		customViewContainer.addView(editText, new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/** The button checks the text before telling the listener (with which 1) and closing. */
	@Override
	public QQCustomDialog setPositiveButton(String text, DialogInterface.OnClickListener listener)
	{
		super.setPositiveButton(text, listener);
		positiveButton.setOnClickListener(new InputDialogOkListener(this, listener));
		return this;
	}

	@Override
	public void show()
	{
		super.show();
		editText.requestFocus();
		// The keyboard is asked for once the window has come up.
		new Timer().schedule(new ShowKeyboardTask(this), 300L);
	}
}
