package unnamed;

import com.tencent.mobileqq.activity.selectmember.TroopMemberListInnerFrame;
import com.tencent.mobileqq.app.FriendListObserver;

/**
 * The troop member page's answer of the server's member list: once it came, the page no longer
 * waits; on success the stored members are read again, else the loading goes.
 */
public class MemberFriendListObserver extends FriendListObserver
{
	final TroopMemberListInnerFrame frame;

	public MemberFriendListObserver(TroopMemberListInnerFrame frame)
	{
		this.frame = frame;
	}

	@Override
	protected void onUpdateTroopGetMemberList(boolean isSuccess)
	{
		if (!this.frame.isRequesting) {
			return;
		}
		this.frame.isRequesting = false;
		if (isSuccess) {
			this.frame.app.executeTask(new MemberListLoader(this.frame));
		} else {
			this.frame.activity.hideLoading();
		}
	}
}
