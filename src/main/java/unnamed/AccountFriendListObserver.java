package unnamed;

import com.tencent.mobileqq.activity.AccountManageActivity;
import com.tencent.mobileqq.app.FriendListObserver;

/** A friend's information came: the bound sub-account's name and the VIP row of the account screen follow it. */
public class AccountFriendListObserver extends FriendListObserver
{
	final AccountManageActivity activity;

	public AccountFriendListObserver(AccountManageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onUpdateFriendInfo(String uin, boolean isSuccess)
	{
		if (isSuccess)
		{
			this.activity.updateSubAccountName();
			this.activity.updateOpenCenterInfo();
		}
	}
}
