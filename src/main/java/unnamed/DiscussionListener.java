package unnamed;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.MemberListHandler;
import com.tencent.mobileqq.activity.TroopMemberListActivity;
import com.tencent.mobileqq.app.DiscussionObserver;

/**
 * TroopMemberListActivity's discussion answers: a member removal (the discussion's uin comes
 * back) closes the progress dialog and reads the members again, or tells that it failed; a changed
 * discussion is read again.
 */
public class DiscussionListener extends DiscussionObserver
{
	final TroopMemberListActivity activity;

	public DiscussionListener(TroopMemberListActivity activity)
	{
		this.activity = activity;
	}

	private boolean isThisDiscussion(String uin)
	{
		return uin != null && uin.equals(TroopMemberListActivity.getTroopUin(activity));
	}

	@Override
	protected void onDiscussionLongResult(boolean isSuccess, Long data)
	{
		if (data == null || !isThisDiscussion(String.valueOf(data)))
		{
			return;
		}
		if (activity.progressDialog_ != null)
		{
			activity.progressDialog_.dismiss();
		}
		if (isSuccess)
		{
			((MemberListHandler) activity.handler).loadMembers();
		}
		else
		{
			activity.showConfirmDialog(activity.dialog_, activity.getString(R.string.troop_member_delete_failed),
					activity.getString(R.string.tip));
		}
	}

	@Override
	protected void onDiscussionInfoUpdated(boolean isSuccess, String discussId)
	{
		if (isSuccess && isThisDiscussion(discussId))
		{
			((MemberListHandler) activity.handler).loadMembers();
		}
	}
}
