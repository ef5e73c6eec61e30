package com.tencent.mobileqq.activity;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQServiceEntry;

/**
 * ContactActivity's troop list (the other version's cursor adapter, in its screen's package): a row
 * for each troop the friend list provider gives, with its face and name; the row carries a
 * QQServiceEntry.Tag with the troop's number, which onItemClick opens.
 */
public class TroopListAdapter extends ResourceCursorAdapter
{
	final ContactActivity activity;

	public TroopListAdapter(ContactActivity activity, Cursor c)
	{
		super(activity, R.layout.contact_recent_listitem, c, false);
		this.activity = activity;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		String uin = cursor.getString(cursor.getColumnIndex("troopuin"));
		String name = cursor.getString(cursor.getColumnIndex("troopname"));
		((TextView) view.findViewById(android.R.id.text1)).setText(name == null || name.length() == 0 ? uin : name);
		((TextView) view.findViewById(android.R.id.text2)).setText(uin);
		((ImageView) view.findViewById(android.R.id.icon)).setImageDrawable(this.activity.app.getTroopFaceDrawable(uin));
		QQServiceEntry.Tag tag = new QQServiceEntry.Tag();
		tag.uin = uin;
		tag.name = name;
		tag.type = 1;
		view.setTag(tag);
	}
}
