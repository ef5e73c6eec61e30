package com.tencent.mobileqq.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.data.FriendDetail;

import java.util.List;

/** AddTroopMemberActivity's search results: each friend's name and number. */
public class SearchResultAdapter extends BaseAdapter {
	final AddTroopMemberActivity activity;
	final List results;

	public SearchResultAdapter(AddTroopMemberActivity activity, List results) {
		this.activity = activity;
		this.results = results;
	}

	public int getCount() {
		return results.size();
	}

	public Object getItem(int position) {
		return results.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.add_troop_member_result, parent, false);
		FriendDetail friend = (FriendDetail) results.get(position);
		((TextView) row.findViewById(R.id.add_troop_member_result_name)).setText(friend.getName());
		((TextView) row.findViewById(R.id.add_troop_member_result_uin)).setText(friend.getUin());
		row.setTag(friend.getUin());
		return row;
	}
}
