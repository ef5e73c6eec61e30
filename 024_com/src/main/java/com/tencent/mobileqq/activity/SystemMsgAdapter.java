/*
 * Backs SystemMsgActivity's list with a cursor over the system conversation's message table.
 * newView inflates a row once and caches its child views in a ViewHolder tag. bindView hands that
 * holder and the cursor to the activity to fill. deleteMessage removes a row and swaps in a fresh
 * cursor.
 */
package com.tencent.mobileqq.activity;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.SQLiteDatabase;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.data.SystemMsg;

/**
 * The rows of SystemMsgActivity, one per message of the system conversation: a troop notice
 * (join request, invitation, ...) is bound by bindTroopItem, any other (a friend request) by
 * bindFriendItem.
 */
public class SystemMsgAdapter extends CursorAdapter
{
	final SystemMsgActivity activity;

	public SystemMsgAdapter(Context context, SystemMsgActivity activity, Cursor cursor)
	{
		// false turns off auto-requery, so the list changes only through changeCursor, as in
		// deleteMessage.
		super(context, cursor, false);
		this.activity = activity;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		View view = this.activity.getLayoutInflater().inflate(R.layout.system_msg_item, parent, false);
		ViewHolder holder = new ViewHolder();
		holder.timeView = (TextView) view.findViewById(R.id.system_msg_time);
		holder.avatarView = (ImageView) view.findViewById(R.id.system_msg_avatar);
		holder.nameView = (TextView) view.findViewById(R.id.system_msg_name);
		holder.messageView = (TextView) view.findViewById(R.id.system_msg_text);
		holder.replyView = (TextView) view.findViewById(R.id.system_msg_reply);
		holder.unreadView = view.findViewById(R.id.system_msg_unread);
		holder.contentLayout = view.findViewById(R.id.system_msg_content);
		// The holder is kept as the tag, so rows that are reused skip findViewById in bindView.
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		ViewHolder holder = (ViewHolder) view.getTag();
		// The cursor must hold a msgtype column, since getColumnIndex returns -1 when it is
		// missing.
		if (SystemMsg.isTroopSystemMessage(cursor.getInt(cursor.getColumnIndex("msgtype")))) {
			this.activity.bindTroopItem(holder, cursor);
		} else {
			this.activity.bindFriendItem(holder, cursor);
		}
	}

	/** Deletes the message msgId of the system conversation and shows the list without it. */
	public void deleteMessage(int msgId)
	{
		SQLiteDatabase db = this.activity.app.getDatabase();
		// With no database, nothing is deleted and the current cursor stays.
		if (db == null) {
			return;
		}
		String table = MessageRecord.getTableName(this.activity.getSystemUin(), 0);
		db.execSQL("delete from " + table + " where _id=?", new Object[] { Integer.valueOf(msgId) });
		// changeCursor closes the old cursor, and the same query run again shows the list without
		// the deleted _id.
		changeCursor(db.rawQuery(MessageRecord.getSqlStatment(this.activity.getSystemUin(), 0), (String[]) null));
	}
}
