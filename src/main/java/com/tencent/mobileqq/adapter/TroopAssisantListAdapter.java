package com.tencent.mobileqq.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.activity.TroopAssistantActivity;
import com.tencent.mobileqq.app.QQAppInterface;

import unnamed.ShortcutConfirmListener;
import unnamed.TroopAvatarClickListener;

/**
 * The troop assistant's list (TroopAssistantActivity's adapter): the rows of the manager's troop
 * cursor, each with the troop's face first. A tap on the face does nothing (TroopAvatarClickListener),
 * so it opens no chat; a long press on it offers to put a shortcut to the troop's chat on the home
 * screen (ShortcutConfirmListener). The row's own long press keeps the screen's menu.
 */
public class TroopAssisantListAdapter extends TroopAssistantActivity.TroopAssistantAdapter
{
	public QQAppInterface app;
	public Context context;

	public TroopAssisantListAdapter(QQAppInterface app, Context context, Cursor cursor)
	{
		super(context, cursor);
		this.app = app;
		this.context = context;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		LinearLayout row = (LinearLayout) super.newView(context, cursor, parent);
		ImageView face = new ImageView(context);
		face.setId(android.R.id.icon);
		int size = (int) (40 * context.getResources().getDisplayMetrics().density);
		row.addView(face, 0, new LinearLayout.LayoutParams(size, size));
		face.setOnClickListener(new TroopAvatarClickListener(this));
		return row;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		super.bindView(view, context, cursor);
		final String uin = cursor.getString(cursor.getColumnIndex("troopUin"));
		ImageView face = (ImageView) view.findViewById(android.R.id.icon);
		Bitmap bitmap = this.app == null ? null : this.app.getFaceBitmap(uin, true);
		if (bitmap != null) {
			face.setImageBitmap(bitmap);
		} else {
			face.setImageResource(com.tencent.mobileqq.R.drawable.h001);
		}
		face.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v)
			{
				new AlertDialog.Builder(TroopAssisantListAdapter.this.context)
						.setItems(new String[] {"发送到桌面"}, new ShortcutConfirmListener(TroopAssisantListAdapter.this, uin))
						.show();
				return true;
			}
		});
	}

	/** Asks the launcher for a home-screen shortcut named name that opens the chat of troop uin. */
	public static void createShortcut(TroopAssisantListAdapter adapter, String uin, String name)
	{
		Intent chat = new Intent(adapter.context, ChatActivity.class);
		chat.setAction(Intent.ACTION_MAIN);
		chat.putExtra("uin", uin);
		chat.putExtra("uinname", name);
		chat.putExtra("uintype", 1);
		chat.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, chat);
		if (adapter.app != null) {
			Bitmap face = adapter.app.getFaceBitmap(uin, true);
			if (face != null) {
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, face);
			}
		}
		// The launcher is asked not to add a second shortcut of the same name.
		shortcut.putExtra("duplicate", false);
		adapter.context.sendBroadcast(shortcut);
	}

	public static void setTroopName(TroopAssisantListAdapter adapter, String uin, String name)
	{
		createShortcut(adapter, uin, name);
	}
}
