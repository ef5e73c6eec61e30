package unnamed;

import android.database.Cursor;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ForwardSelectionActivity;
import com.tencent.mobileqq.adapter.ForwardFriendListAdapter;

/**
 * Shows ForwardSelectionActivity's friend groups from their cursor: the first run makes the list's
 * adapter, later runs only swap the group cursor.
 */
public class FriendListRefreshTask implements Runnable
{
	final ForwardSelectionActivity activity;
	final Cursor cursor;

	public FriendListRefreshTask(ForwardSelectionActivity activity, Cursor cursor)
	{
		this.activity = activity;
		this.cursor = cursor;
	}

	@Override
	public void run()
	{
		if (activity.friendAdapter == null)
		{
			activity.friendAdapter = new ForwardFriendListAdapter(activity, activity.app, null, cursor,
					R.layout.group_view, R.layout.contact_list_item_forward, null, false);
			activity.friendAdapter.setShowAll(false);
			activity.friendAdapter.setListView(activity.friendListView);
			activity.friendListView.setAdapter(activity.friendAdapter);
		}
		else
		{
			activity.friendAdapter.setGroupCursor(cursor);
		}
	}
}
