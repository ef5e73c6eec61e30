package com.tencent.sc.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact card's grid: the services whose flag the contact's flags hold, in the order of
 * QQServiceEntry.services, each an icon over its name. The list is also the entry's serviceList,
 * which its item clicks read.
 */
public class ServiceGridAdapter extends BaseAdapter {
	private final QQServiceEntry entry;
	private final List<ServiceItem> items = new ArrayList<ServiceItem>();

	public ServiceGridAdapter(QQServiceEntry entry, int serviceFlags) {
		this.entry = entry;
		for (ServiceItem item : QQServiceEntry.services) {
			if ((item.serviceFlag & serviceFlags) != 0) {
				items.add(item);
			}
		}
		entry.serviceList = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(entry.context);
		ServiceItem item = items.get(position);
		view.setGravity(Gravity.CENTER);
		view.setText(item.label);
		view.setCompoundDrawablesWithIntrinsicBounds(0, item.iconResId, 0, 0);
		return view;
	}
}
