package unnamed;

import com.tencent.mobileqq.activity.SubAccountBindActivity;
import com.tencent.mobileqq.app.FriendListObserver;

/** Redraws the account rows of SubAccountBindActivity when a name or an avatar has come. */
public class SubAccountFriendListObserver extends FriendListObserver
{
	final SubAccountBindActivity activity;

	public SubAccountFriendListObserver(SubAccountBindActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onUpdateFriendInfo(String uin, boolean isSuccess)
	{
		if (isSuccess)
		{
			this.activity.updateAccountItems();
		}
	}

	@Override
	protected void onUpdateCustomHead(boolean isSuccess, String uin)
	{
		if (isSuccess)
		{
			this.activity.updateAccountItems();
		}
	}
}
