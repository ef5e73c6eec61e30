/*
 * Reacts to message code 9875 by refreshing the activity's sub-account data and then reloading its
 * account list; all other message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.AccountManageActivity;
import com.tencent.qphone.base.util.QLog;

public class AccountManageHandler extends Handler
{
	final AccountManageActivity activity;

	public AccountManageHandler(AccountManageActivity activity)
	{
		this.activity = activity;
	}

	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 9875:
				if (QLog.isColorLevel())
					QLog.d("AccountManageActivity", 2, "SUBACCOUNT_REQUEST_CHANGE_HANDLER_VALUE");
				// The sub-account refresh always runs before the account list reload.
				AccountManageActivity.refreshSubAccounts(this.activity);
				AccountManageActivity.loadAccounts(this.activity);
				break;
		}
	}
}
