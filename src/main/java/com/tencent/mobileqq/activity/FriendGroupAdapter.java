package com.tencent.mobileqq.activity;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorTreeAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.content.FriendList;
import com.tencent.mobileqq.data.FriendDetail;

/**
 * AddTroopMemberActivity's friends by group, from the friend list provider: a group's rows are its
 * friends (on line first, then by name), each tagged with its uin and checked when chosen; troop
 * members already in the troop are greyed. The friends are also loaded once for choosing and search.
 */
public class FriendGroupAdapter extends CursorTreeAdapter {
	final AddTroopMemberActivity activity;

	public FriendGroupAdapter(AddTroopMemberActivity activity, Context context, Cursor groups) {
		super(groups, context);
		this.activity = activity;
		if (activity.allFriends.isEmpty()) {
			activity.loadFriendList();
		}
	}

	public void setGroupCursor(Cursor groups) {
		changeCursor(groups);
	}

	@Override
	protected Cursor getChildrenCursor(Cursor group) {
		String groupId = group.getString(group.getColumnIndex("group_id"));
		return activity.getContentResolver().query(FriendList.FRIEND_LIST_CONTENT_URI, null, "groupid=?",
				new String[] { groupId }, "status,name");
	}

	@Override
	protected View newGroupView(Context context, Cursor cursor, boolean isExpanded, ViewGroup parent) {
		return activity.getLayoutInflater().inflate(R.layout.add_troop_member_group, parent, false);
	}

	@Override
	protected void bindGroupView(View view, Context context, Cursor cursor, boolean isExpanded) {
		((TextView) view.findViewById(R.id.add_troop_member_group_name))
				.setText(cursor.getString(cursor.getColumnIndex("group_name")));
	}

	@Override
	protected View newChildView(Context context, Cursor cursor, boolean isLastChild, ViewGroup parent) {
		return activity.getLayoutInflater().inflate(R.layout.add_troop_member_friend, parent, false);
	}

	@Override
	protected void bindChildView(View view, Context context, Cursor cursor, boolean isLastChild) {
		String uin = cursor.getString(cursor.getColumnIndex("uin"));
		String name = cursor.getString(cursor.getColumnIndex("name"));
		((TextView) view.findViewById(R.id.add_troop_member_friend_name)).setText(name != null && name.length() > 0 ? name : uin);
		((ImageView) view.findViewById(R.id.add_troop_member_friend_face)).setImageDrawable(activity.app.getFaceDrawable(uin));
		boolean member = activity.memberUinList != null && activity.memberUinList.contains(uin);
		boolean chosen = false;
		for (Object o : activity.selectedFriends) {
			chosen |= ((FriendDetail) o).getUin().equals(uin);
		}
		CheckBox check = (CheckBox) view.findViewById(R.id.add_troop_member_check);
		check.setChecked(chosen || member);
		check.setEnabled(!member);
		view.setTag(uin);
	}
}
