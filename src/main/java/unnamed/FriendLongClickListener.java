package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

/** A long press on a friend in ContactActivity's friend list: the friend's menu. */
public class FriendLongClickListener implements AdapterView.OnItemLongClickListener
{
	final ContactActivity activity;

	public FriendLongClickListener(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (this.activity.friendAdapter == null)
			return false;
		long packed = this.activity.friendListView.getExpandableListPosition(position);
		if (ExpandableListView.getPackedPositionType(packed) != ExpandableListView.PACKED_POSITION_TYPE_CHILD)
			return false;
		Cursor c = this.activity.friendAdapter.getChild(ExpandableListView.getPackedPositionGroup(packed),
				ExpandableListView.getPackedPositionChild(packed));
		if (c == null)
			return false;
		this.activity.friendAdapter.createItemDialog(c.getString(c.getColumnIndex("name")),
				c.getString(c.getColumnIndex("uin"))).show();
		return true;
	}
}
