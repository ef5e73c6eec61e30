package com.tencent.mobileqq.activity;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.utils.TimeFormatterUtils;

/**
 * SpaceGateActivity's rows (MessageCursorProvider's cursor): the sender's face, name, last message,
 * time and unread count. A sender without a name shows its uin and is asked for once. The row and
 * its face keep the sender (key TAG_PROFILE): the face opens the chat, the row marks it read first.
 */
class RecentListAdapter2 extends CursorAdapter
{
	static final int TAG_PROFILE = 2130838952;

	final SpaceGateActivity activity;

	RecentListAdapter2(SpaceGateActivity activity, Cursor cursor)
	{
		super(activity, cursor, false);
		this.activity = activity;
	}

	/** Shows the rows of a newly read cursor; the old one is closed. */
	void updateCursor(Cursor cursor)
	{
		changeCursor(cursor);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		return LayoutInflater.from(context).inflate(R.layout.space_gate_item, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		String uin = cursor.getString(cursor.getColumnIndex("senderuin"));
		String name = cursor.getString(cursor.getColumnIndex("nickname"));
		if (TextUtils.isEmpty(name) || uin.equals(name)) {
			name = (String) SpaceGateActivity.access$1000(this.activity).get(uin);
		}
		if (TextUtils.isEmpty(name)) {
			if (!SpaceGateActivity.access$1000(this.activity).containsKey(uin)) {
				SpaceGateActivity.access$1000(this.activity).put(uin, null);
				SpaceGateActivity.access$1100(this.activity).requestFriendInfo(uin);
			}
			name = uin;
		}
		ProfileActivity.AllInOne item = new ProfileActivity.AllInOne(uin, 1009);
		item.nickname = name;
		ImageView icon = (ImageView) view.findViewById(R.id.icon);
		icon.setImageDrawable(SpaceGateActivity.access$1200(this.activity).getFaceDrawable(uin));
		icon.setTag(TAG_PROFILE, item);
		icon.setOnClickListener(this.activity);
		view.setTag(TAG_PROFILE, item);
		view.setOnClickListener(SpaceGateActivity.access$300(this.activity));
		((TextView) view.findViewById(R.id.space_gate_name)).setText(name);
		((TextView) view.findViewById(R.id.space_gate_msg)).setText(cursor.getString(cursor.getColumnIndex("msg")));
		long time = cursor.getLong(cursor.getColumnIndex("time"));
		((TextView) view.findViewById(R.id.space_gate_time)).setText(time == 0 ? "" : TimeFormatterUtils.getMessageDateTime(time * 1000L, false));
		int unread = cursor.getInt(cursor.getColumnIndex("unread"));
		TextView unreadView = (TextView) view.findViewById(R.id.space_gate_unread);
		unreadView.setText(unread > 99 ? "99+" : String.valueOf(unread));
		unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
	}
}
