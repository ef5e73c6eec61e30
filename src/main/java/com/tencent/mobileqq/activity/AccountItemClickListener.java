package com.tencent.mobileqq.activity;

import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.SubAccountBindHandler;
import com.tencent.mobileqq.app.BusinessHandler;
import com.tencent.mobileqq.subaccount.SubAccountAssistantManager;
import com.tencent.qphone.base.remote.SimpleAccount;

/**
 * A tap on an account row of SubAccountBindActivity (its tag is the index into accountList): asks
 * to bind that saved account to the signed-in one, signing it in with the ticket it was saved
 * with, and shows the waiting dialog until the answer comes (SubAccountBindResultObserver). The
 * account already bound is not asked for again.
 */
public class AccountItemClickListener implements View.OnClickListener
{
	final SubAccountBindActivity activity;

	public AccountItemClickListener(SubAccountBindActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		Object tag = v.getTag();
		if (!(tag instanceof Integer) || this.activity.accountList == null)
		{
			return;
		}
		int index = ((Integer) tag).intValue();
		if (index < 0 || index >= this.activity.accountList.size())
		{
			return;
		}
		SimpleAccount account = this.activity.accountList.get(index);
		if (account == null || this.activity.app == null)
		{
			return;
		}
		if (account.getUin().equals(SubAccountAssistantManager.getInstance().getBoundSubUin(this.activity.app)))
		{
			return;
		}
		BusinessHandler handler = this.activity.app.getBusinessHandler(16);
		if (handler instanceof SubAccountBindHandler)
		{
			this.activity.showProgressDialog(R.string.subaccount_bind_waiting);
			((SubAccountBindHandler) handler).sendBindRequest(this.activity.app.getAccount(), account.getUin(), account.getSid());
		}
	}
}
