package unnamed;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.MemberListHandler;
import com.tencent.mobileqq.activity.TroopMemberListActivity;
import com.tencent.mobileqq.app.FriendListObserver;

/**
 * TroopMemberListActivity's troop answers: a removal of the pending member (kind 8) takes it out
 * of the list and the search results, or tells that it failed; an updated member list is read
 * again.
 */
public class MemberUpdateObserver extends FriendListObserver
{
	/** The troop manager kind of FriendListHandler.removeTroopMembers. */
	private static final int KIND_REMOVE_MEMBERS = 8;

	final TroopMemberListActivity activity;

	public MemberUpdateObserver(TroopMemberListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onTroopManagerSuccess(int kind, byte result, String troopUin)
	{
		if (kind != KIND_REMOVE_MEMBERS)
		{
			return;
		}
		if (result != 0)
		{
			onTroopManagerFailed(kind);
			return;
		}
		if (activity.progressDialog_ != null)
		{
			activity.progressDialog_.dismiss();
		}
		String uin = activity.pendingSearchKeyword;
		if (uin != null)
		{
			activity.removeMember(uin);
			activity.removeSearchResult(uin);
			activity.pendingSearchKeyword = null;
		}
		if (activity.memberAdapter != null)
		{
			activity.memberAdapter.refreshData();
		}
		if (activity.searchResultAdapter != null)
		{
			activity.searchResultAdapter.notifyDataSetChanged();
		}
		activity.updateSearchButton();
	}

	@Override
	protected void onTroopManagerFailed(int kind)
	{
		if (kind != KIND_REMOVE_MEMBERS)
		{
			return;
		}
		if (activity.progressDialog_ != null)
		{
			activity.progressDialog_.dismiss();
		}
		activity.showConfirmDialog(activity.dialog_, activity.getString(R.string.troop_member_delete_failed),
				activity.getString(R.string.tip));
	}

	@Override
	protected void onUpdateTroopGetMemberList(boolean isSuccess)
	{
		if (isSuccess)
		{
			((MemberListHandler) activity.handler).loadMembers();
		}
	}
}
