package unnamed;

import com.tencent.mobileqq.activity.selectmember.FriendTeamListInnerFrame;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;

/** Keeps the friend groups' phone binding state (the contacts tab's choice) as the manager tells it. */
public class PhoneContactObserver extends ContactBindObserver
{
	final FriendTeamListInnerFrame frame;

	public PhoneContactObserver(FriendTeamListInnerFrame frame)
	{
		this.frame = frame;
	}

	@Override
	protected void onBindStateUpdated(boolean isSuccess, boolean changed)
	{
		this.frame.selectedTab = this.frame.phoneContactManager.getBindState();
	}
}
