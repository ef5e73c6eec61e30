package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.TroopMemberListActivity;

/**
 * The delete-member button that TroopMemberListActivity shows its troop's owner or admins (uin
 * given): each tap turns delete mode on or off.
 */
public class AdminToggleListener implements View.OnClickListener
{
	final TroopMemberListActivity activity;
	final String selfUin;

	public AdminToggleListener(TroopMemberListActivity activity, String selfUin)
	{
		this.activity = activity;
		this.selfUin = selfUin;
	}

	@Override
	public void onClick(View v)
	{
		TroopMemberListActivity.toggleDeleteModeOf(activity);
	}
}
