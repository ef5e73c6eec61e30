package unnamed;

import com.tencent.mobileqq.activity.ForwardRecentActivity;
import com.tencent.mobileqq.app.FriendListObserver;

/**
 * Shows the forward screen's recent contacts again when the friends' names or the recent list
 * change, so the rows show the new names.
 */
public class ForwardRecentFriendListObserver extends FriendListObserver
{
	final ForwardRecentActivity activity;

	public ForwardRecentFriendListObserver(ForwardRecentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onUpdateFriendInfo(String uin, boolean isSuccess)
	{
		if (isSuccess)
			activity.refreshRecentList();
	}

	@Override
	protected void onUpdateFriendList(boolean isSuccess, boolean isComplete)
	{
		if (isSuccess)
			activity.refreshRecentList();
	}

	@Override
	protected void onUpdateRecentList()
	{
		activity.refreshRecentList();
	}
}
