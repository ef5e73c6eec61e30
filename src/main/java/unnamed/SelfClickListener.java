package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.activity.TroopMemberListActivity;
import com.tencent.mobileqq.utils.ContactUtils;

/**
 * The current account's own row at the head of TroopMemberListActivity's list: opens the
 * account's own profile card, as tapping oneself in the list does.
 */
public class SelfClickListener implements View.OnClickListener
{
	final TroopMemberListActivity activity;

	public SelfClickListener(TroopMemberListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		String uin = activity.app.getCurrentUin();
		ProfileActivity.AllInOne profile = new ProfileActivity.AllInOne(uin, 0);
		profile.nickname = ContactUtils.getNickname(activity.app, uin);
		profile.entryType = 3;
		profile.openFrom = 4;
		ProfileActivity.openProfileCard(activity, profile);
	}
}
