package unnamed;

import android.os.Message;

import com.tencent.mobileqq.activity.AccountManageActivity;
import com.tencent.qphone.base.util.QLog;

import mqq.os.MqqHandler;

public class AccountManageHandler extends MqqHandler
{
	final AccountManageActivity activity;

	public AccountManageHandler(AccountManageActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * 9875: the sub-account's name is shown again before the account list is reloaded. 9874: the VIP
	 * row shows the word kept for the account's VIP state. Other codes are ignored.
	 */
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 9875:
				if (QLog.isColorLevel())
					QLog.d("AccountManageActivity", 2, "SUBACCOUNT_REQUEST_CHANGE_HANDLER_VALUE");
				this.activity.updateSubAccountName();
				this.activity.refreshAccountList();
				break;
			case AccountManageActivity.UPDATE_VIPWORD_HANDLER_VALUE:
				if (this.activity.vipState != null)
					this.activity.setOpenCenterWordText(this.activity.vipState.getVipWord());
				break;
		}
	}
}
