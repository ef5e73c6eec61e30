/*
 * Friend-list observer that refreshes the member list adapter on every custom head update,
 * whatever its success flag or uin, and does nothing before the adapter exists.
 */
package unnamed;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;
import com.tencent.mobileqq.app.FriendListObserver;

public class DiscussionFriendListObserver extends FriendListObserver
{
	final DiscussionMemberActivity activity;
	public DiscussionFriendListObserver (DiscussionMemberActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	protected void onUpdateCustomHead(boolean isSuccess, String uin)
	{
	    if (activity.memberListAdapter == null){
	    	return;
	    }
	    activity.memberListAdapter.notifyDataSetChanged();
	}
}
