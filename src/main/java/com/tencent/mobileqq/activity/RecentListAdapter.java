package com.tencent.mobileqq.activity;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.R;

/**
 * ContactActivity's recent list (the other version's cursor adapter, in its screen's package): a row
 * for each RecentUser row of the message provider, with the contact's face and name, newest first.
 */
public class RecentListAdapter extends ResourceCursorAdapter
{
	/** Set when a conversation changed while the list was hidden, so that it is drawn again on return. */
	public static boolean isDataChanged = false;

	/** The face of a row's contact (type 1 a troop). */
	public interface AvatarCallback
	{
		Drawable getAvatar(String uin, int type);
	}

	/** The name of a row's contact (type 1 a troop). */
	public interface NameCallback
	{
		String getName(String uin, int type);
	}

	final AvatarCallback avatarCallback;
	final NameCallback nameCallback;

	public RecentListAdapter(Context context, Cursor c, AvatarCallback avatarCallback, NameCallback nameCallback)
	{
		super(context, R.layout.contact_recent_listitem, c, false);
		this.avatarCallback = avatarCallback;
		this.nameCallback = nameCallback;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		String uin = cursor.getString(cursor.getColumnIndex("uin"));
		int type = cursor.getInt(cursor.getColumnIndex("type"));
		((TextView) view.findViewById(android.R.id.text1)).setText(this.nameCallback.getName(uin, type));
		long time = cursor.getLong(cursor.getColumnIndex("lastmsgtime"));
		((TextView) view.findViewById(android.R.id.text2)).setText(time > 0
				? DateFormat.format("MM-dd kk:mm", time * 1000).toString() : "");
		((ImageView) view.findViewById(android.R.id.icon)).setImageDrawable(this.avatarCallback.getAvatar(uin, type));
		isDataChanged = false;
	}
}
