/*
 * Runnable that switches the activity to the captured uin and then updates the account list, in
 * that order, on whatever thread runs it.
 */
package unnamed;

import com.tencent.mobileqq.activity.AccountManageActivity;

public class AccountSwitchTask implements Runnable
{
	final AccountManageActivity activity;
	final long uin;

	public AccountSwitchTask(AccountManageActivity activity, long uin)
	{
		this.activity = activity;
		this.uin = uin;
	}

	public void run()
	{
		this.activity.switchAccount(this.uin);
		this.activity.updateAccountList();
	}
}
