package com.tencent.mobileqq.filemanager.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The operations under a file viewer (save to cloud, forward, favourite, print, open with...):
 * one item a view with its icon above its name; a click runs the item's listener.
 */
public class HorizontalListViewAdapter extends BaseAdapter {

	/** One operation: icon, name and what a click does. */
	public static class MenuItem {
		public final int iconRes;
		public final String text;
		public final View.OnClickListener listener;

		public MenuItem(int iconRes, String text, View.OnClickListener listener) {
			this.iconRes = iconRes;
			this.text = text;
			this.listener = listener;
		}
	}

	public static MenuItem createItem(int iconRes, String text, View.OnClickListener listener) {
		return new MenuItem(iconRes, text, listener);
	}

	private final Context context;
	private final List items;

	public HorizontalListViewAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(this.context);
		MenuItem item = (MenuItem) getItem(position);
		view.setText(item.text);
		view.setGravity(Gravity.CENTER);
		view.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
		view.setOnClickListener(item.listener);
		return view;
	}
}
