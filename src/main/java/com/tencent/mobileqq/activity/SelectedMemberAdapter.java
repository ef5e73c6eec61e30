package com.tencent.mobileqq.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.data.FriendDetail;

import java.util.List;

/** The row of friends chosen in AddTroopMemberActivity: each one's face. */
public class SelectedMemberAdapter extends BaseAdapter {
	final AddTroopMemberActivity activity;
	final List selected;

	public SelectedMemberAdapter(AddTroopMemberActivity activity, List selected) {
		this.activity = activity;
		this.selected = selected;
	}

	public int getCount() {
		return selected.size();
	}

	public Object getItem(int position) {
		return selected.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView face = (ImageView) (convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.add_troop_member_selected, parent, false));
		FriendDetail friend = (FriendDetail) selected.get(position);
		face.setImageDrawable(activity.app.getFaceDrawable(friend.getUin()));
		face.setContentDescription(friend.getName());
		face.setTag(friend.getUin());
		return face;
	}
}
