package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import android.database.Cursor;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.adapter.FriendListAdapter;

/** Shows the friend groups the provider gave in ContactActivity's friend list (the friends of each come from FriendListAdapter's queries). */
public class GroupListUiUpdater implements Runnable
{
	final ContactActivity activity;
	final Cursor cursor;

	public GroupListUiUpdater(ContactActivity activity, Cursor cursor)
	{
		this.activity = activity;
		this.cursor = cursor;
	}

	@Override
	public void run()
	{
		ContactActivity a = this.activity;
		if (a.friendAdapter == null) {
			a.friendAdapter = new FriendListAdapter(a, this.cursor, R.layout.contact_friend_listitem, null);
			a.friendListView.setAdapter(a.friendAdapter);
		} else {
			a.friendAdapter.changeCursor(this.cursor);
		}
		a.friendListReady = true;
	}
}
