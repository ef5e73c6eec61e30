package unnamed;

import com.tencent.mobileqq.activity.MayKnowManActivity;
import com.tencent.mobileqq.app.FriendListObserver;

/** Refreshes MayKnowManActivity's rows when the friend list changes (a row notes who is a friend). */
public class MayKnowManFriendObserver extends FriendListObserver
{
	private final MayKnowManActivity activity;

	public MayKnowManFriendObserver(MayKnowManActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onUpdateFriendList(boolean isSuccess, boolean isComplete)
	{
		if (isSuccess) {
			activity.refresh(0);
		}
	}
}
