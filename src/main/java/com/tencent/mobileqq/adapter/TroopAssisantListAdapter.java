package com.tencent.mobileqq.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.QQServiceEntry;

import java.util.List;

import unnamed.ShortcutConfirmListener;
import unnamed.TroopAvatarClickListener;

/**
 * The troop assistant's list: the troops whose messages are kept out of the recent list. From a
 * row (a long press) the user can put a shortcut to the troop's chat on the home screen
 * (ShortcutConfirmListener); a tap on a face does nothing here (TroopAvatarClickListener).
 */
public class TroopAssisantListAdapter extends TroopListAdapter
{
	public TroopAssisantListAdapter(QQAppInterface app, Context context, List troopList, int layoutResId)
	{
		super(app, context, troopList, layoutResId);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = super.getView(position, convertView, parent);
		ImageView face = findFirst(view, ImageView.class);
		if (face != null && this.avatarClickable) {
			face.setOnClickListener(new TroopAvatarClickListener(this));
		}
		if (view.getTag() instanceof QQServiceEntry.Tag) {
			final String uin = ((QQServiceEntry.Tag) view.getTag()).uin;
			view.setOnLongClickListener(new View.OnLongClickListener() {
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
		return view;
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
