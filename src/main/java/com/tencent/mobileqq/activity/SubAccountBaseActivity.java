package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.widget.QQProgressDialog;

/**
 * The screens of the sub-account flow (binding a second account to the signed-in one): the
 * waiting dialog shown while a request is on its way, closed before the screen finishes.
 */
public class SubAccountBaseActivity extends BaseActivity
{
	/** Whether the flow was opened from the account manager, which clears it when it closes. */
	public static boolean isFromAccountManager = false;

	protected QQProgressDialog progressDialog;

	/** Shows the waiting dialog with this text. */
	public void showProgressDialog(int textResId)
	{
		if (isFinishing())
		{
			return;
		}
		if (this.progressDialog == null)
		{
			this.progressDialog = new QQProgressDialog(this);
		}
		this.progressDialog.setMessage(textResId);
		if (!this.progressDialog.isShowing())
		{
			this.progressDialog.show();
		}
	}

	/** Closes the waiting dialog if it shows. */
	public void dismissProgressDialog()
	{
		if (this.progressDialog != null && this.progressDialog.isShowing())
		{
			this.progressDialog.dismiss();
		}
	}

	/** Called as the screen finishes: closes the waiting dialog so it does not outlive the screen. */
	protected void beforeFinish()
	{
		dismissProgressDialog();
	}
}
