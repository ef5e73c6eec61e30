package com.tencent.mobileqq.activity.phone;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.model.PhoneContactManager;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;

import unnamed.ClearDialogRefOnDismissListener;
import unnamed.DialogBaseBackKeyListener;
import unnamed.DialogHandler;
import unnamed.FinishOnClickListener;

/**
 * The base of the phone binding and contact screens: the dialogs they show (progress, a message
 * whose OK closes the screen) and the phone contact manager. It has no page of its own.
 */
public class DialogBaseActivity extends IphoneTitleBarActivity
{
	/** The dialog on show, or null. */
	public Dialog dialog;

	/** The phone contact manager of the app, there once doOnCreate has run. */
	public PhoneContactManager phoneContactManager;

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		boolean created = super.doOnCreate(savedInstanceState);
		if (this.app != null) {
			this.phoneContactManager = (PhoneContactManager) this.app.getManager(10);
		}
		return created;
	}

	/** Shows a progress dialog with the text of the string resource resId, over any dialog on show. */
	public void showProgressDialog(int resId)
	{
		boolean cancelable = this.scheduledCancelable;
		if (isFinishing()) {
			return;
		}
		dismissProgressDialog();
		ProgressDialog progress = new ProgressDialog(this);
		progress.setMessage(getString(resId));
		// one that may not be cancelled keeps the back key and touches beside it
		if (!cancelable) {
			progress.setCanceledOnTouchOutside(false);
			progress.setOnKeyListener(new DialogBaseBackKeyListener(this));
		}
		this.dialog = progress;
		progress.show();
	}

	/** Shows the progress dialog that scheduleMessage asks for (its message 1). */
	private final DialogHandler handler = new DialogHandler(this);

	/** Whether the back key closes the progress dialog that scheduleMessage asked for. */
	private boolean scheduledCancelable;

	/**
	 * Shows a progress dialog with the text of string resId after delayMillis, unless
	 * dismissProgressDialog runs before; cancelable tells whether the back key closes it.
	 */
	public void scheduleMessage(int resId, long delayMillis, boolean cancelable)
	{
		dismissProgressDialog();
		this.scheduledCancelable = cancelable;
		this.handler.sendMessageDelayed(this.handler.obtainMessage(1, resId, cancelable ? 0 : 1), delayMillis);
	}

	/** Shows a dialog with title and message whose OK button closes this screen. */
	public void showDialog(String title, String message)
	{
		if (isFinishing()) {
			return;
		}
		dismissProgressDialog();
		QQCustomDialog alert = DialogUtil.createCustomDialog(this, 230, title, message, 0, android.R.string.ok,
				new FinishOnClickListener(this), null);
		alert.setCancelable(false);
		alert.setOnDismissListener(new ClearDialogRefOnDismissListener(this));
		this.dialog = alert;
		alert.show();
	}

	/** Closes the dialog on show, if any. */
	public void dismissProgressDialog()
	{
		this.handler.removeMessages(1);
		this.scheduledCancelable = false;
		if (this.dialog != null) {
			if (this.dialog.isShowing()) {
				this.dialog.dismiss();
			}
			this.dialog = null;
		}
	}

	/** Shows the string resource resId in a short toast. */
	public void showToast(int resId)
	{
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	/** The text of string resId as a toast (as showToast). */
	public void showStringRes(int resId)
	{
		showToast(resId);
	}
}
