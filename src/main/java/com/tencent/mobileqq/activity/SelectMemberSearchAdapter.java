package com.tencent.mobileqq.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.data.FriendDetail;

import java.util.List;

/** SelectMemberActivity's search results: each matched member with its name and whether it is chosen. */
public class SelectMemberSearchAdapter extends BaseAdapter
{
	final SelectMemberActivity activity;
	final List results;

	public SelectMemberSearchAdapter(SelectMemberActivity activity, List results)
	{
		this.activity = activity;
		this.results = results;
	}

	@Override
	public int getCount()
	{
		return results.size();
	}

	@Override
	public Object getItem(int position)
	{
		return results.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.select_member_friend_item, parent, false);
		}
		FriendDetail d = (FriendDetail) results.get(position);
		((TextView) convertView.findViewById(R.id.select_member_name)).setText(d.getName() + " (" + d.getUin() + ")");
		CheckBox ckb = (CheckBox) convertView.findViewById(R.id.ckb);
		ckb.setChecked(activity.isSelected(d.getUin()));
		ckb.setEnabled(d.enable);
		return convertView;
	}
}
