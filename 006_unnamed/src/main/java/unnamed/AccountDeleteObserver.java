/*
 * Receives the result of an account deletion and only logs whether it succeeded, at color log
 * level, without changing any activity state.
 */
package unnamed;

import com.tencent.mobileqq.activity.AccountManageActivity;
import com.tencent.qphone.base.util.QLog;

import mqq.observer.AccountObserver;

public class AccountDeleteObserver extends AccountObserver
{
	final AccountManageActivity activity;

	public AccountDeleteObserver(AccountManageActivity activity)
	{
		this.activity = activity;
	}

	public void onDeleteAccount(boolean success)
	{
		if (QLog.isColorLevel())
			QLog.d("Switch_Account", 2, "onDeleteAccount isSuccess " + success);
	}
}
